// Stand-in for the AdMob SDK, which is not here: an empty View that logs what it is asked to do.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String TAG = "AdView";

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		Log.d(TAG, "AdView " + size.getWidth() + " " + adUnitId);
	}

	public void loadAd(AdRequest request) {
		Log.d(TAG, "loadAd");
	}

	public void destroy() {
		Log.d(TAG, "destroy");
	}
}
