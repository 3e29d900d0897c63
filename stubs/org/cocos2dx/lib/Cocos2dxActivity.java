/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: the engine is not rebuilt here. No GL thread
 * runs, so runOnGLThread runs each Runnable at once, in posting order.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		synchronized (Cocos2dxActivity.class) {
			runnable.run();
		}
	}
}
