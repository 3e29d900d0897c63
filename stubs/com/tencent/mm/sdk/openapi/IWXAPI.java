/*
 * Stand-in for WeChat's Android SDK (a sign-in service, not rebuilt here): only what WXEntryActivity
 * and AppActivity call.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
