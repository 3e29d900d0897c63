/*
 * Stand-in for WeChat's Android SDK (a sign-in service, not rebuilt here): only what WXEntryActivity
 * and AppActivity call.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * handleIntent stands in for the WeChat app's answer: it reads the answer from the Intent's extras
 * (EXTRA_TYPE, EXTRA_ERR_CODE, and for a login, type 1, EXTRA_CODE and EXTRA_STATE), and hands the
 * response to the handler's onResp. An Intent without an answer is left alone.
 */
public class WXAPIFactory {

	public static final String EXTRA_TYPE = "wechat.type";
	public static final String EXTRA_ERR_CODE = "wechat.errCode";
	public static final String EXTRA_CODE = "wechat.code";
	public static final String EXTRA_STATE = "wechat.state";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
					return false;
				}
				final int type = intent.getIntExtra(EXTRA_TYPE, 0);
				BaseResp resp;
				if (type == 1) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra(EXTRA_CODE);
					auth.state = intent.getStringExtra(EXTRA_STATE);
					resp = auth;
				} else {
					resp = new BaseResp() {

						@Override
						public int getType() {
							return type;
						}
					};
				}
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
