/*
 * Keeps the latest created activity and a WeChat API made for it in static fields, which other
 * classes such as HallSfs reach through the getters.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Both stay null until onCreate runs, and each later onCreate replaces them.
	 */
	private static AppActivity _instance;
	private static IWXAPI _wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_instance = this;
		_wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
	}

	public static AppActivity getInstance() {
		return _instance;
	}

	public static IWXAPI getWXAPI() {
		return _wxApi;
	}
}
