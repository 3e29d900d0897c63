/*
 * Starts AppActivity under Robolectric and checks that the app name resource is "RunFast" and is
 * the application label, and that onCreate stored the activity as the static instance and built
 * the WeChat API.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import cn.com.gardalix.RunFast20160726.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startKeepsTheInstanceAndCreatesTheWeChatApi() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals(R.string.app_name, activity.getApplicationInfo().labelRes);
		assertEquals("RunFast", activity.getString(R.string.app_name));
		assertSame(activity, AppActivity.getInstance());
		assertNotNull(AppActivity.getWXAPI());
	}
}
