/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package sfs2x.client.core;

import java.util.HashMap;

public class SFSEvent extends BaseEvent {

	public static final String CONNECTION = "connection";
	public static final String CONNECTION_LOST = "connectionLost";
	public static final String LOGIN = "login";
	public static final String LOGIN_ERROR = "loginError";
	public static final String LOGOUT = "logout";
	public static final String ROOM_JOIN = "roomJoin";
	public static final String ROOM_JOIN_ERROR = "roomJoinError";
	public static final String USER_ENTER_ROOM = "userEnterRoom";
	public static final String USER_EXIT_ROOM = "userExitRoom";
	public static final String USER_VARIABLES_UPDATE = "userVariablesUpdate";
	public static final String ROOM_VARIABLES_UPDATE = "roomVariablesUpdate";
	public static final String EXTENSION_RESPONSE = "extensionResponse";

	/** An event with one argument, or none when key is null. */
	public SFSEvent(String type, String key, Object value) {
		super(type, new HashMap<String, Object>());
		if (key != null) {
			getArguments().put(key, value);
		}
	}
}
