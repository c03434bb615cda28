/*
 * Launches the free activity and then SaveTheBirdsFull in one test. It checks that each puts the
 * game view first in its content layout, starts Flurry with its own key and sets the shared AdMob
 * flag to match. The static helpers content and lastLog are also used by the other test classes to
 * reach the content layout and the newest log message for a tag.
 */
package com.gallelor.savethebirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gallelor.savethebirds.full.SaveTheBirdsFull;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The start: launches the free game, then the full one, through their whole life cycle. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsFreeGameThenFullGame() {
		// Robolectric's captured log lines are also echoed to standard output, so a failing run
		// can be read.
		ShadowLog.stream = System.out;
		ActivityController<SaveTheBirds> free = Robolectric.buildActivity(SaveTheBirds.class).setup();
		assertGameIsContent(free.get());
		assertTrue(SaveTheBirds.getUseAdMob());
		assertEquals("onStartSession YOUR_FLURRY_API_KEY_ADS", lastLog("FlurryAgent"));
		assertEquals("install", lastLog("ChartBoost"));
		free.pause().stop();
		// Stopping the activity ends the Flurry session.
		assertEquals("onEndSession", lastLog("FlurryAgent"));
		free.destroy();

		ActivityController<SaveTheBirdsFull> full = Robolectric.buildActivity(SaveTheBirdsFull.class).setup();
		assertGameIsContent(full.get());
		assertFalse(SaveTheBirds.getUseAdMob());
		assertEquals("onStartSession YOUR_FLURRY_API_KEY_NO_ADS", lastLog("FlurryAgent"));
		// The full game has AdMob off, so showing the banner adds nothing and the layout keeps
		// only the game view.
		SaveTheBirds.setAdBannerVisible(true);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ViewGroup) content(full.get())).getChildCount());
		full.pause().stop().destroy();
	}

	private static void assertGameIsContent(Activity activity) {
		RelativeLayout layout = (RelativeLayout) content(activity);
		assertTrue(layout.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	static Object content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static String lastLog(String tag) {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// This returns null when the tag has no lines, so a test comparing messages fails instead
		// of throwing.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}
}
