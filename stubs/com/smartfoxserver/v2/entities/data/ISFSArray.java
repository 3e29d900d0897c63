/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package com.smartfoxserver.v2.entities.data;

public interface ISFSArray {

	int size();

	ISFSObject getSFSObject(int index);
}
