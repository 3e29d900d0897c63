/*
 * Tests that WeChat answers delivered to WXEntryActivity reach Lua as JSON strings through the
 * callback registered with HallSfs, and that the activity finishes after each one. An answer is an
 * Intent whose extras WXAPIFactory's handleIntent turns into a response. The recorded bridge calls
 * are then compared in order.
 */
package cn.com.gardalix.RunFast20160726.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.HallSfs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WeChatApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Before
	public void setUp() {
		// HallSfs posts to Lua through AppActivity.getInstance(), which stays null until onCreate
		// runs.
		Robolectric.buildActivity(AppActivity.class).setup();
		// Lua function 9, so each expected call starts with "9 ".
		HallSfs.init(9);
		// The call list is static and shared by every test, so leftover calls are cleared.
		Cocos2dxLuaJavaBridge.calls.clear();
	}

	/** Delivers WeChat's answer as WeChat does, and checks that the activity finishes. */
	public static void answer(int type, int errCode, String code) {
		Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, type)
				.putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode)
				.putExtra(WXAPIFactory.EXTRA_CODE, code)
				.putExtra(WXAPIFactory.EXTRA_STATE, "st");
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
	}

	@Test
	public void loginAnswerIsExchangedForTheUserAtWeChatsApi() throws Exception {
		WeChatApiStandIn api = new WeChatApiStandIn();
		try {
			api.addUser("c1", "o1", "Nick", 2, "http://img/a b.png");
			// "c1" maps to user o1, while "unknown" matches no user and is expected as
			// ERROR_COMMON. The head URL is form-encoded, so "a b" becomes "a+b" and each slash
			// becomes %2F.
			answer(1, BaseResp.ErrCode.ERR_OK, "c1");
			answer(1, BaseResp.ErrCode.ERR_OK, "unknown");
		} finally {
			api.stop();
		}
		assertEquals(Arrays.asList("9 {\"cmd\":\"WCHAT_AUTH_SUCCESS\",\"state\":\"st\",\"sex\":2,\"nick\":\"Nick\","
				+ "\"openid\":\"o1\",\"headUrl\":\"http%3A%2F%2Fimg%2Fa+b.png\"}",
				"9 {\"cmd\":\"WCHAT_ERROR\",\"data\":\"ERROR_COMMON\"}"), Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void errorsAndOtherSuccessesReachLua() {
		answer(1, BaseResp.ErrCode.ERR_USER_CANCEL, null);
		answer(1, BaseResp.ErrCode.ERR_AUTH_DENIED, null);
		// -99 matches no ErrCode constant and is expected as ERROR_UNKNOWN. Type 2 is not a login,
		// so its ERR_OK is expected as WCHAT_OTHER_SUCCESS.
		answer(1, -99, null);
		answer(2, BaseResp.ErrCode.ERR_OK, null);
		assertEquals(Arrays.asList("9 {\"cmd\":\"WCHAT_ERROR\",\"data\":\"ERROR_USER_CANCEL\"}",
				"9 {\"cmd\":\"WCHAT_ERROR\",\"data\":\"ERROR_AUTH_DENIED\"}",
				"9 {\"cmd\":\"WCHAT_ERROR\",\"data\":\"ERROR_UNKNOWN\"}",
				"9 {\"cmd\":\"WCHAT_OTHER_SUCCESS\"}"), Cocos2dxLuaJavaBridge.calls);
	}
}
