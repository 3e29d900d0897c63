/*
 * Stand-in for the cocos2d-x engine's Lua-Java bridge: no Lua runs here. Each call, the function id and
 * the string, is printed and kept in order, for the start's example and the tests to read.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

	public static final List<String> calls = new ArrayList<String>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		String call = luaFunctionId + " " + value;
		System.out.println("lua " + call);
		synchronized (calls) {
			calls.add(call);
		}
		return 0;
	}
}
