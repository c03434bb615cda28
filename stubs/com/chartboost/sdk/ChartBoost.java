// Stand-in for the Chartboost SDK, which is not here: one shared instance that logs each call.
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class ChartBoost {
	private static final String TAG = "ChartBoost";
	private static ChartBoost sShared;

	public static ChartBoost getSharedChartBoost(Context context) {
		if (sShared == null)
			sShared = new ChartBoost();
		return sShared;
	}

	public void setAppId(String appId) {
		Log.d(TAG, "setAppId " + appId);
	}

	public void setAppSignature(String appSignature) {
		Log.d(TAG, "setAppSignature " + appSignature);
	}

	public void install() {
		Log.d(TAG, "install");
	}

	public void cacheInterstitial() {
		Log.d(TAG, "cacheInterstitial");
	}

	public void showInterstitial(String location) {
		Log.d(TAG, "showInterstitial " + location);
	}
}
