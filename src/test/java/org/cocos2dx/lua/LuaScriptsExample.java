package org.cocos2dx.lua;

import cn.com.gardalix.RunFast20160726.wxapi.WXEntryActivityTest;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameServerStandIn;
import standin.WeChatApiStandIn;

/**
 * The start's example: plays the Lua scripts' part against the stand-in game server and WeChat API
 * on this machine. The Lua bridge stand-in prints each message that reaches Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaScriptsExample {

	@Test
	public void playTheLuaScriptsPart() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Port 0 makes GameServerStandIn listen on a free port, read back with getPort.
		GameServerStandIn server = new GameServerStandIn(0, RunFastSfsTest.ZONE);
		WeChatApiStandIn wechat = new WeChatApiStandIn();
		try {
			RunFastSfs.connectSfs(1, "127.0.0.1", server.getPort(), 1);
			// Each lua(n) waits until n messages have reached Lua, so the next step starts after
			// the connect and login answers.
			RunFastSfsTest.lua(1);
			RunFastSfs.login("player1", "secret", RunFastSfsTest.ZONE);
			RunFastSfsTest.lua(3);
			RunFastSfs.roomInfo();
			RunFastSfs.ready();
			RunFastSfs.speak("hello", 1);
			// The three requests must reach the server before it pushes its answers.
			RunFastSfsTest.await(server.requests, 3);
			server.push("SGPDK003", RunFastSfsTest.roomInfo());
			server.push("SGPDK027", RunFastSfsTest.speak(4, "hello there"));
			RunFastSfsTest.lua(5);
			// The hall's callback gets id 2, so WeChat's answer prints apart from the game's id 1.
			HallSfs.init(2);
			wechat.addUser("code-1", "openid-1", "Xiao Ming", 1, "http://img.example/1.png");
			WXEntryActivityTest.answer(1, BaseResp.ErrCode.ERR_OK, "code-1");
			RunFastSfs.distoryCommunication();
		} finally {
			server.stop();
			wechat.stop();
		}
	}
}
