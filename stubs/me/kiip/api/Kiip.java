// Stand-in for the Kiip rewards SDK, which is not here: one instance, made by init, that logs
// each call. The listeners the game passes are null and are not called.
package me.kiip.api;

import android.content.Context;
import android.util.Log;

public class Kiip {
	private static final String TAG = "Kiip";
	private static Kiip sInstance;

	public static void init(Context context, String appKey, String appSecret) {
		Log.d(TAG, "init " + appKey + " " + appSecret);
		sInstance = new Kiip();
	}

	public static Kiip getInstance() {
		return sInstance;
	}

	public void startSession(Context context, Object listener) {
		Log.d(TAG, "startSession");
	}

	public void endSession(Context context, Object listener) {
		Log.d(TAG, "endSession");
	}

	public void saveLeaderboard(String leaderboard, int score, Object listener) {
		Log.d(TAG, "saveLeaderboard " + leaderboard + " " + score);
	}

	public void unlockAchievement(String achievement, Object listener) {
		Log.d(TAG, "unlockAchievement " + achievement);
	}
}
