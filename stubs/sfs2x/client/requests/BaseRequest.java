/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package sfs2x.client.requests;

import java.io.Serializable;

/** What SmartFox.send writes to the server. */
public abstract class BaseRequest implements Serializable {
}
