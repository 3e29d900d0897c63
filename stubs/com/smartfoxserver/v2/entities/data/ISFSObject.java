/*
 * Stand-in for the SmartFoxServer 2X Java client API (no registry serves it): a small working
 * replacement with the members that RunFastSfs calls.
 */
package com.smartfoxserver.v2.entities.data;

public interface ISFSObject {

	Integer getInt(String key);

	Long getLong(String key);

	String getUtfString(String key);

	ISFSObject getSFSObject(String key);

	ISFSArray getSFSArray(String key);

	void putInt(String key, int value);

	void putUtfString(String key, String value);
}
