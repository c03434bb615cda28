/*
 * Drives the rating prompt through the SaveTheBirds activity under Robolectric, where each built
 * activity counts as one app launch. The helpers read and rewrite the same preference keys that
 * Appirater uses, so a test can age the stored first launch or set a launch count instead of
 * waiting. promptsAfterClicking combines them to check what each dialog button does to the next
 * launch.
 */
package com.gallelor.savethebirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rating prompt, as SaveTheBirds starts and opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppiraterTest {
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static SaveTheBirds launch() {
		return Robolectric.buildActivity(SaveTheBirds.class).setup().get();
	}

	private static SharedPreferences prefs(Context context) {
		// The file name and key strings must match Appirater's, or the helpers edit values the
		// prompt never reads.
		return context.getSharedPreferences("appirater", Context.MODE_PRIVATE);
	}

	// The stored time is moved rather than set: the game's clock is Robolectric's, not the test's.
	private static void moveFirstLaunchBack(Context context, long millis) {
		SharedPreferences prefs = prefs(context);
		prefs.edit().putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - millis).commit();
	}

	/** Stores 10 launches and moves the first 10 days back, so that the next launch is due to prompt. */
	private static void makeDue(Context context) {
		prefs(context).edit().putLong("launch_count", 10).commit();
		// The following launch raises the count to 11, and the first launch lies 10 days back; the
		// tests take this to be past both thresholds.
		moveFirstLaunchBack(context, 10 * DAY);
	}

	/** Opens the prompt, makes it due, clicks the button, and says whether the next launch prompts. */
	private static boolean promptsAfterClicking(int button) {
		SaveTheBirds activity = launch();
		SaveTheBirds.appiraterOpen();
		// Idling runs anything appiraterOpen posted to the main thread, so the latest dialog can
		// be read.
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The state is made due before the click, so only the button can stop the next launch from
		// prompting: rate and cancel set the never-again flag, and rate later resets the count and
		// the clock.
		makeDue(activity);
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		launch();
		// A different dialog object means the next launch prompted; the same one means no dialog
		// was shown.
		return ShadowDialog.getLatestDialog() != dialog;
	}

	@Test
	public void launchPromptsOnceLaunchesAndDaysAreReached() {
		SaveTheBirds activity = null;
		for (int i = 0; i < 5; i++)
			activity = launch();
		assertNull(ShadowDialog.getLatestDialog());
		// After 5 launches no dialog exists. Ageing the first launch by 3 days lets the 6th launch
		// meet both thresholds.
		moveFirstLaunchBack(activity, 3 * DAY);
		launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.rate_title), shadowOf(dialog).getTitle());
	}

	@Test
	public void rateOpensStorePageAndNeverAsksAgain() {
		assertFalse(promptsAfterClicking(R.id.rate));
		assertEquals("market://details?id=com.gallelor.savethebirds",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void cancelNeverAsksAgain() {
		assertFalse(promptsAfterClicking(R.id.cancel));
	}

	@Test
	public void rateLaterStartsTheCountAgain() {
		assertFalse(promptsAfterClicking(R.id.rateLater));
		SaveTheBirds activity = launch();
		// Rate later set the count to 0. The launch inside promptsAfterClicking and this one bring
		// it to 2.
		assertEquals(2, prefs(activity).getLong("launch_count", 0));
		Dialog before = ShadowDialog.getLatestDialog();
		makeDue(activity);
		launch();
		assertTrue(ShadowDialog.getLatestDialog() != before);
	}
}
