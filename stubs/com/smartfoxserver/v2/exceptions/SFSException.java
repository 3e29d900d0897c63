/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package com.smartfoxserver.v2.exceptions;

public class SFSException extends Exception {
}
