/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package sfs2x.client.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseEvent implements Serializable {

	private final String type;
	private final HashMap<String, Object> arguments;

	public BaseEvent(String type, HashMap<String, Object> arguments) {
		this.type = type;
		this.arguments = arguments;
	}

	public String getType() {
		return type;
	}

	public Map<String, Object> getArguments() {
		return arguments;
	}
}
