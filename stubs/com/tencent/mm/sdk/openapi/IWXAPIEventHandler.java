/*
 * Stand-in for WeChat's Android SDK (a sign-in service, not rebuilt here): only what WXEntryActivity
 * and AppActivity call.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
