package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The hall's side of the Lua bridge: hands messages such as WeChat's answers to the Lua callback
 * registered in init.
 */
public class HallSfs {

	private static HallSfs _instance;
	private static int _luaFunctionId;

	public static HallSfs getInstance() {
		if (_instance == null) {
			_instance = new HallSfs();
		}
		return _instance;
	}

	/**
	 * 注册大厅的Lua回调
	 * @param luaFunctionId
	 */
	public static void init(int luaFunctionId) {
		_luaFunctionId = luaFunctionId;
	}

	public void sendMsgTolua(final String msg) {
		// Lua is called on the GL thread. AppActivity must already be created, or this throws
		// NullPointerException. The id is read when run executes, not when posted.
		AppActivity.getInstance().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId, msg);
			}
		});
	}
}
