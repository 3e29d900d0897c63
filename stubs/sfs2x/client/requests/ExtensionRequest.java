/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.Room;

public class ExtensionRequest extends BaseRequest {

	private final String cmd;
	private final ISFSObject params;
	private final Room room;

	public ExtensionRequest(String cmd, ISFSObject params, Room room) {
		this.cmd = cmd;
		this.params = params;
		this.room = room;
	}

	public String getCmd() {
		return cmd;
	}

	public ISFSObject getParams() {
		return params;
	}

	public Room getRoom() {
		return room;
	}
}
