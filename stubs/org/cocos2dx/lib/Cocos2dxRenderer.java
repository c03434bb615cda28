// Stand-in for the cocos2d-x engine's renderer, which is not here: it logs what would be told to
// the native game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxRenderer {
	public static void setClosedWebView() {
		Log.d("Cocos2dxRenderer", "setClosedWebView");
	}
}
