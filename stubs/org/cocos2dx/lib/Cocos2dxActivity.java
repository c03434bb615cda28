// Stand-in for the cocos2d-x engine's activity, which is not here: an Activity that keeps the
// package name the game sets.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	private String mPackageName;

	protected void setPackageName(String packageName) {
		mPackageName = packageName;
	}
}
