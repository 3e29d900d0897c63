/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package com.smartfoxserver.v2.entities.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Typed values by key. A getter returns null for a missing key and throws ClassCastException for a
 * value stored under another type.
 */
public class SFSObject implements ISFSObject, Serializable {

	private final Map<String, Object> data = new HashMap<String, Object>();

	public Integer getInt(String key) {
		return (Integer) data.get(key);
	}

	public Long getLong(String key) {
		return (Long) data.get(key);
	}

	public String getUtfString(String key) {
		return (String) data.get(key);
	}

	public ISFSObject getSFSObject(String key) {
		return (ISFSObject) data.get(key);
	}

	public ISFSArray getSFSArray(String key) {
		return (ISFSArray) data.get(key);
	}

	public void putInt(String key, int value) {
		data.put(key, value);
	}

	public void putLong(String key, long value) {
		data.put(key, value);
	}

	public void putUtfString(String key, String value) {
		data.put(key, value);
	}

	public void putSFSObject(String key, ISFSObject value) {
		data.put(key, value);
	}

	public void putSFSArray(String key, ISFSArray value) {
		data.put(key, value);
	}
}
