// Stand-in for the Flurry analytics SDK, which is not here: it logs each session and event.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Unlike the real agent, this class keeps and sends no session or event; it only writes the Logcat
 * lines that the tests read.
 */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession");
	}

	public static void logEvent(String event) {
		Log.d(TAG, "logEvent " + event);
	}

	public static void logEvent(String event, boolean timed) {
		Log.d(TAG, "logEvent " + event + " timed=" + timed);
	}

	public static void logEvent(String event, Map<String, String> parameters) {
		Log.d(TAG, "logEvent " + event + " " + parameters);
	}

	public static void logEvent(String event, Map<String, String> parameters, boolean timed) {
		Log.d(TAG, "logEvent " + event + " " + parameters + " timed=" + timed);
	}

	public static void endTimedEvent(String event) {
		Log.d(TAG, "endTimedEvent " + event);
	}
}
