/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package com.smartfoxserver.v2.entities.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SFSArray implements ISFSArray, Serializable {

	private final List<Object> data = new ArrayList<Object>();

	public int size() {
		return data.size();
	}

	public ISFSObject getSFSObject(int index) {
		return (ISFSObject) data.get(index);
	}

	public void addSFSObject(ISFSObject value) {
		data.add(value);
	}
}
