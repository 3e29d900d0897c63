/*
 * Stand-in for WeChat's Android SDK (a sign-in service, not rebuilt here): only what WXEntryActivity
 * and AppActivity call.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

	/** The login answer: type 1. */
	public static class Resp extends BaseResp {

		public String code;
		public String state;

		@Override
		public int getType() {
			return 1;
		}
	}
}
