/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package sfs2x.client.entities;

import java.io.Serializable;

public class Room implements Serializable {

	private final String name;

	public Room(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
