/*
 * Calls the static entry points of SaveTheBirds and checks their effects on the activity's content
 * RelativeLayout, whose child 0 is the game view, and on the Logcat lines that the SDK classes
 * write under their own tags. Several entry points post their work to the main thread, so tests
 * idle the main looper before they assert. The screen qualifiers give 720x1280 px at density 2,
 * and the expected pixel margins below follow from that size. A new activity is built before every
 * test.
 */
package com.gallelor.savethebirds;

import static com.gallelor.savethebirds.StartTest.lastLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The static entry points that the native game calls, on a 720x1280 px screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveTheBirdsTest {
	private SaveTheBirds activity;
	private RelativeLayout layout;

	@Before
	public void launch() {
		// A launch of SaveTheBirdsFull in the same run leaves the static flag false.
		SaveTheBirds.mUseAdMob = true;
		activity = Robolectric.buildActivity(SaveTheBirds.class).setup().get();
		// content returns the first child of android.R.id.content, the game's RelativeLayout.
		layout = (RelativeLayout) StartTest.content(activity);
	}

	private static RelativeLayout.LayoutParams params(View view) {
		return (RelativeLayout.LayoutParams) view.getLayoutParams();
	}

	private View webViewClose() {
		return activity.findViewById(R.id.imageButtonWebViewCloseCustom);
	}

	@Test
	public void adBannerSitsAtTheViewportTopAndItsCloseButtonRemovesIt() {
		SaveTheBirds.setAdBannerVisible(true);
		ShadowLooper.idleMainLooper();
		// There are three children: the game view at index 0, the banner at 1 and the close-button
		// group at 2.
		assertEquals(3, layout.getChildCount());
		// The banner's top margin and the close group's right margin are in pixels, so other
		// screen qualifiers give other values.
		assertEquals(40, params(layout.getChildAt(1)).topMargin);
		ViewGroup close = (ViewGroup) layout.getChildAt(2);
		assertEquals(60, params(close).rightMargin);
		// Clicking the close group's first child removes both the banner and the group, which
		// leaves only the game view. It also destroys the AdView, as AdView's last log line shows.
		close.getChildAt(0).performClick();
		assertEquals(1, layout.getChildCount());
		assertEquals("destroy", lastLog("AdView"));
	}

	@Test
	public void adBannerIsShownOnceAndHiddenHarmlessly() {
		// Hiding with no banner shown must do nothing, and the second show must not add a second
		// banner; if either failed, the count below would not be 3.
		SaveTheBirds.setAdBannerVisible(false);
		SaveTheBirds.setAdBannerVisible(true);
		SaveTheBirds.setAdBannerVisible(true);
		ShadowLooper.idleMainLooper();
		assertEquals(3, layout.getChildCount());
		SaveTheBirds.setAdBannerVisible(false);
		ShadowLooper.idleMainLooper();
		assertEquals(1, layout.getChildCount());
		assertEquals("destroy", lastLog("AdView"));
	}

	@Test
	public void adBannerIsShownAgainAfterTheActivityIsDestroyedAndLaunchedAgain() {
		SaveTheBirds.setAdBannerVisible(true);
		ShadowLooper.idleMainLooper();
		// A second activity is built and destroyed. The show on the third activity must still add
		// a banner, so whatever marks the banner as shown does not outlive a destroy.
		Robolectric.buildActivity(SaveTheBirds.class).setup().pause().stop().destroy();
		layout = (RelativeLayout) StartTest.content(Robolectric.buildActivity(SaveTheBirds.class).setup().get());
		SaveTheBirds.setAdBannerVisible(true);
		ShadowLooper.idleMainLooper();
		assertEquals(3, layout.getChildCount());
	}

	@Test
	public void webSiteOpensOverTheGameAndClosesWithItsButton() {
		SaveTheBirds.openWebSite("http://localhost/news");
		ShadowLooper.idleMainLooper();
		WebView web = (WebView) layout.getChildAt(1);
		// The page is loaded by URL with JavaScript on. The 14 and 25 px margins are what the
		// layout works out for this 720x1280 screen.
		assertEquals("http://localhost/news", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(14, params(web).leftMargin);
		assertEquals(25, params(web).topMargin);
		// The close button is two levels below the WebView, inside a container that is itself the
		// WebView's child.
		assertSame(web, webViewClose().getParent().getParent());
		webViewClose().performClick();
		assertEquals(1, layout.getChildCount());
		// Closing removes the WebView and tells the native game through
		// Cocos2dxRenderer.setClosedWebView.
		assertEquals("setClosedWebView", lastLog("Cocos2dxRenderer"));
	}

	@Test
	public void secondWebSiteIsDroppedWhileOneIsOpenAndOpensAfterClose() {
		SaveTheBirds.openWebSite("http://localhost/first");
		// Only one WebView may be open: after idling there are just two children, and the WebView
		// shows the first page.
		SaveTheBirds.openWebSite("http://localhost/second");
		ShadowLooper.idleMainLooper();
		assertEquals(2, layout.getChildCount());
		assertEquals("http://localhost/first", shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());
		webViewClose().performClick();
		SaveTheBirds.openWebSite("http://localhost/third");
		ShadowLooper.idleMainLooper();
		// A page opens again after the close, so the close button clears whatever blocked the
		// second call.
		assertEquals("http://localhost/third", shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());
	}

	@Test
	public void htmlOpensInACentredBox() {
		SaveTheBirds.openHTMLInWebView("<p>Hello</p>");
		ShadowLooper.idleMainLooper();
		WebView web = (WebView) layout.getChildAt(1);
		assertEquals("<p>Hello</p>", shadowOf(web).getLastLoadData().data);
		// If the box is centred, these margins make it 600 px wide (720 - 2*60) and 500 px high
		// (1280 - 2*390).
		assertEquals(60, params(web).leftMargin);
		assertEquals(390, params(web).topMargin);
	}

	@Test
	@Config(qualifiers = "w200dp-h200dp-xhdpi")
	public void htmlFillsAScreenSmallerThanTheBox() {
		SaveTheBirds.openHTMLInWebView("<p>Hello</p>");
		ShadowLooper.idleMainLooper();
		// At w200dp-h200dp and density 2 the screen is 400x400 px, smaller than the box, so both
		// margins are 0 and the WebView fills the screen.
		assertEquals(0, params(layout.getChildAt(1)).leftMargin);
		assertEquals(0, params(layout.getChildAt(1)).topMargin);
	}

	@Test
	public void backGoesBackInTheWebViewThenClosesIt() {
		SaveTheBirds.openWebSite("http://localhost/first");
		ShadowLooper.idleMainLooper();
		WebView web = (WebView) layout.getChildAt(1);
		// Robolectric's WebView refuses requestFocus; this is the focus that the real one takes.
		ReflectionHelpers.callInstanceMethod(View.class, web, "handleFocusGainInternal",
				ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
		// Two history entries let the first back press go back one page inside the WebView instead
		// of closing it.
		shadowOf(web).pushEntryToHistory("http://localhost/first");
		shadowOf(web).pushEntryToHistory("http://localhost/second");
		// onKeyDown returns true for both presses: the first goes back in the page and the second
		// closes the WebView.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, layout.getChildCount());
		assertEquals("setClosedWebView", lastLog("Cocos2dxRenderer"));
	}

	@Test
	public void backWithoutWebViewGoesToTheActivity() {
		// With no WebView, back reaches the activity's default handling. Android acts on the
		// key-up of back, so both events are sent before checking that the activity is finishing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storePagesOpen() {
		SaveTheBirds.rateGame();
		// Each store link is built from a package name: this game's for rating, and the same name
		// with .full for the full version.
		assertEquals("market://details?id=com.gallelor.savethebirds", shadowOf(activity).getNextStartedActivity().getDataString());
		SaveTheBirds.downloadFullVersion();
		assertEquals("market://details?id=com.gallelor.savethebirds.full", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void savedValuesLoadBack() {
		SaveTheBirds.saveInt("coins", 7);
		SaveTheBirds.saveString("name", "Robin");
		// The looper is idled so that any save posted to the main thread has run before the loads.
		ShadowLooper.idleMainLooper();
		assertEquals(7, SaveTheBirds.loadInt("coins"));
		assertEquals("Robin", SaveTheBirds.loadString("name"));
	}

	@Test
	public void missingSavedValuesAreZeroAndEmpty() {
		// Missing keys give 0 and the empty string, not null.
		assertEquals(0, SaveTheBirds.loadInt("coins"));
		assertEquals("", SaveTheBirds.loadString("name"));
	}

	@Test
	public void scoresAndAchievementsReachKiip() {
		SaveTheBirds.sendPostScore("level1", 1234L);
		ShadowLooper.idleMainLooper();
		assertEquals("saveLeaderboard level1 1234", lastLog("Kiip"));
		SaveTheBirds.sendPostAchievement("firstBird", true);
		ShadowLooper.idleMainLooper();
		assertEquals("unlockAchievement firstBird", lastLog("Kiip"));
		SaveTheBirds.sendPostAchievement("secondBird", false);
		ShadowLooper.idleMainLooper();
		// A false flag sends nothing, so the last Kiip line is still the first achievement.
		assertEquals("unlockAchievement firstBird", lastLog("Kiip"));
	}

	@Test
	public void interstitialsShow() {
		SaveTheBirds.sendOnMainMenuLoading();
		ShadowLooper.idleMainLooper();
		int count = ShadowLog.getLogsForTag("ChartBoost").size();
		// Main-menu loading caches an interstitial and then shows it at MainMenu, so the cache
		// line is the second-last ChartBoost entry.
		assertEquals("cacheInterstitial", ShadowLog.getLogsForTag("ChartBoost").get(count - 2).msg);
		assertEquals("showInterstitial MainMenu", lastLog("ChartBoost"));
		SaveTheBirds.chartboostOpen("LevelEnd");
		ShadowLooper.idleMainLooper();
		assertEquals("showInterstitial LevelEnd", lastLog("ChartBoost"));
	}

	@Test
	public void analyticsEventsAreLogged() {
		SaveTheBirds.logEvent("start");
		assertEquals("logEvent start", lastLog("FlurryAgent"));
		SaveTheBirds.startFlurryTimedEvent("level");
		// A timed event uses the two-argument logEvent with timed=true, and endTimedEvent ends it
		// by the same name.
		assertEquals("logEvent level timed=true", lastLog("FlurryAgent"));
		SaveTheBirds.endFlurryTimedEvent("level");
		assertEquals("endTimedEvent level", lastLog("FlurryAgent"));
	}

	@Test
	public void mapArgumentsGoWithOneEventOnly() {
		SaveTheBirds.insertFlurryMapArgument("bird", "robin");
		SaveTheBirds.logFlurryMapEvent("saved");
		ShadowLooper.idleMainLooper();
		// Map arguments collect until a map event is logged, which sends them and clears them.
		// That is why the next timed map event carries an empty map.
		assertEquals("logEvent saved {bird=robin}", lastLog("FlurryAgent"));
		SaveTheBirds.startFlurryTimedMapEvent("flight");
		ShadowLooper.idleMainLooper();
		assertEquals("logEvent flight {} timed=true", lastLog("FlurryAgent"));
	}

	@Test
	public void connectedWhenWifiOrMobileIsConnected() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With every network cleared there is no active network, so the check is false.
		shadowOf(cm).clearAllNetworks();
		assertFalse(SaveTheBirds.isConnectedToInternet());
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// newInstance takes no type name, so mTypeName is set to MOBILE by reflection to match the
		// connection type.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		assertTrue(SaveTheBirds.isConnectedToInternet());
	}

	@Test
	public void emailAndSmsAreSent() {
		activity.sendEmail("Birds", "I saved them all");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// sendEmail wraps the ACTION_SEND intent in a chooser, so the mail intent is read from the
		// chooser's EXTRA_INTENT extra.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/html", mail.getType());
		assertEquals("Birds", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I saved them all", mail.getStringExtra(Intent.EXTRA_TEXT));
		activity.sendSMS("Come and play");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		// The SMS is sent by MIME type to the messaging app, with the text in the sms_body extra.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("Come and play", sms.getStringExtra("sms_body"));
	}

	@Test
	public void emailWithoutClientShowsToast() {
		// With activity checking on, startActivity fails when no app handles the intent, which is
		// the no-email-client case; sendEmail then starts nothing and shows a toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.sendEmail("Birds", "I saved them all");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void memoryReportIsLogged() {
		activity.showMemoryInfo();
		// Only the first line under the Memory tag is checked, and only for the available-memory
		// field.
		assertTrue(ShadowLog.getLogsForTag("Memory").get(0).msg.contains("memoryInfo.availMem"));
	}
}
