/*
 * Hosts a cocos2d-x game in one Android activity and offers static entry points that show ads and
 * web views, log analytics events, post scores and achievements, and read or write saved values.
 * onCreate inflates a layout, detaches the GL surface and the close-button containers from it, and
 * moves the GL view into a new RelativeLayout held in mLayout. Banners and web views are later
 * added to and removed from that layout. Most static entry points wrap their work in a Funktor and
 * send it through mHandler, which runs it on the thread that built the activity. All static entry
 * points go through mInstance, which is set only at the end of onCreate.
 */
package com.gallelor.savethebirds;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.ChartBoost;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.letang.biz.PostBehavior;

import java.util.HashMap;
import java.util.Map;

import me.kiip.api.Kiip;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class SaveTheBirds extends Cocos2dxActivity{
	
	/**
	 * Top margin in pixels for the banner and its close container, recomputed by
	 * calculateViewPortOffset each time createAdMobView runs.
	 */
	private static int m_add_offset_top = 0; 
	/**
	 * The button sits inside a container view; the container, not the button, is what gets moved
	 * into and out of mLayout.
	 */
	private Button m_close_ads_button;
	/**
	 * Its container is detached in onCreate and added into each new WebView by createWebView.
	 */
	private Button m_close_webview_button;
	/**
	 * Null whenever no banner is shown; every add path checks for null, and every remove path
	 * destroys the banner and resets this to null.
	 */
	private static AdView mAdView;
	/**
	 * Root content view set in onCreate; it holds the GL view, the banner, the banner's close
	 * container and the web view.
	 */
	private RelativeLayout mLayout;

	private static final String TAG = "SaveTheBirds";
	/**
	 * Static entry points dereference this, so calling any of them before onCreate finishes throws
	 * NullPointerException.
	 */
	private static SaveTheBirds mInstance = null;
	
	private MessageHandler mHandler;
	/**
	 * Arguments gathered by insertFlurryMapArgument and consumed and cleared by
	 * LogFlurryMapEventFunktor; both run through mHandler.
	 */
	private static Map<String, String> mFlurryMap = new HashMap<String,String>();

	
	/**
	 * When false, onCreate skips the ad close button, setAdBannerVisible queues nothing, and
	 * onStart uses the other Flurry key.
	 */
	protected static boolean mUseAdMob = true;
	/**
	 * Non-null exactly while a web view is on screen; both open functors skip their work when it
	 * is set, so at most one exists at a time.
	 */
	private WebView mWebView;
	private Cocos2dxGLSurfaceView mGLView;

	public final String KP_APP_KEY = "YOUR_KIIP_APP_KEY";
	public final String KP_APP_SECRET = "YOUR_KIIP_APP_SECRET";
	
	static {
		// Loads the native library named game once, when the class is first loaded, before any
		// instance is built.
		System.loadLibrary("game");
	}
	
	public SaveTheBirds() {
		// Created in the constructor, so the Handler binds to the looper of the thread that
		// constructs the activity; queued Funktors run there.
		mHandler = new MessageHandler();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		String packageName = this.getApplication().getPackageName();
		super.setPackageName(packageName);
		
		setContentView(R.layout.helloworld_demo);
		mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.helloworld_gl_surfaceview);
		mGLView.setTextField((Cocos2dxEditText) findViewById(R.id.textField));
		
		// Without AdMob the ad close button is never looked up, so m_close_ads_button stays null.
		if (this.getUseAdMob())
		{
			m_close_ads_button = (Button) findViewById(R.id.imageButtonAdCloseCustom);
			m_close_ads_button.setOnClickListener(
					new View.OnClickListener() 
					{
						public void onClick(View v)
						{
	
							// Same teardown as SetAdBannerVisibleFunktor with false; nulling
							// mAdView lets a later setAdBannerVisible(true) build a new banner.
							mLayout.removeView(mAdView);
							mLayout.removeView((ViewGroup)m_close_ads_button.getParent());
							
							mAdView.destroy();
							mAdView = null;
						}
					}
			);
		}
		m_close_webview_button = (Button) findViewById(R.id.imageButtonWebViewCloseCustom);
		m_close_webview_button.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View v)
					{
						if (mWebView != null)
						{
							// createWebView put the close container inside the WebView, so it is
							// taken off the WebView before the WebView leaves mLayout.
							mWebView.removeView((ViewGroup) m_close_webview_button.getParent());
							mLayout.removeView(mWebView);
							mWebView = null;
							Cocos2dxRenderer.setClosedWebView();
						}
					}
				}
		);
		
		// Detach the views from the inflated layout so they can be re-parented into mLayout
	    ViewGroup parent = (ViewGroup) mGLView.getParent();
		parent.removeView(mGLView);
		if (this.getUseAdMob())
		{
			// The button's parent is its container and the container's parent is the inflated
			// layout; only the container is detached, and createAdMobView adds it later.
			ViewGroup parent2 = (ViewGroup)m_close_ads_button.getParent().getParent();
			parent2.removeView((ViewGroup)m_close_ads_button.getParent());
		}
			      
		ViewGroup parent3 = (ViewGroup)m_close_webview_button.getParent().getParent();
		parent3.removeView((ViewGroup)m_close_webview_button.getParent());

		
		mLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams new_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Must follow the detaching above, because adding a view to mLayout throws if the view
		// still has a parent.
		setContentView(mLayout, new_params);
		mLayout.addView(mGLView);
 
		// Kiip is set up here so that onStart, which runs after onCreate, can start a session
		// through Kiip.getInstance().
		Kiip.init(this, KP_APP_KEY, KP_APP_SECRET);
		
		Appirater.appLaunched(this);
		
		// mChartboost is a static flag declared further down and initialised to true.
		if (mChartboost)
		{
			ChartBoost _cb = ChartBoost.getSharedChartBoost(this);
		    _cb.setAppId("YOUR_CHARTBOOST_APP_ID");
		    _cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
		    _cb.install();    	
		}
		
		// Assigned last, so a static entry point called during the setup above would see null, or
		// an instance left over from an earlier activity.
		mInstance = this;
		
		
		PostBehavior.postData(this);
		
	}
	// Computes the top letterbox offset for a 480x800 design resolution
	private void calculateViewPortOffset()
	{
		int width_point = 480;
		int height_point = 800;
		
		float add_offset = 0.0f;
		
		
	    int width_pixel = mGLView.getScreenWidth();
	    int height_pixel = mGLView.getScreenHeight();
	    
	    
        // Fits the 480x800 design into the screen while keeping its aspect ratio. For example, on
        // a 720x1280 screen the scale is min(1.5, 1.6) = 1.5, viewPortH is 1200, and the offset is
        // (1280 - 1200) / 2 = 40 pixels.
        float screen_scale_factor = Math.min((float)width_pixel/width_point, (float)height_pixel/height_point);
        
        
        int viewPortH = (int)(height_point * screen_scale_factor);
        
        // add_offset is 0, so this is half the vertical leftover. It is positive when width limits
        // the scale and about 0 when height does.
        m_add_offset_top = (int)((height_pixel-viewPortH-add_offset)/2);

	    
	}
	public static boolean getUseAdMob()
	{
		return mUseAdMob;
	}
	/**
	 * Read in onCreate to decide whether Chartboost is configured and installed.
	 */
	protected static boolean mChartboost = true;

	
	public void postScore(String leaderboard, long score)
	{
		// Kiip takes an int, so scores beyond the int range wrap when cast.
		Kiip.getInstance().saveLeaderboard(leaderboard, (int)score, null);
	}
	public void postAchievement(String ID)
	{
	}
	public void postAchievementKiip(String ID)
	{
		Kiip.getInstance().unlockAchievement(ID, null);	
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Runs only through SetAdBannerVisibleFunktor when mAdView is null. It adds the banner at the
	 * top left and the close container at the top right, both pushed down by m_add_offset_top.
	 */
	private void createAdMobView() {
		
		calculateViewPortOffset();
		
		mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		
		params.topMargin = m_add_offset_top;
		
		mAdView.setLayoutParams(params);
		mLayout.addView(mAdView);
		
		AdRequest adRequest = new AdRequest();
		mAdView.loadAd(adRequest);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params1.topMargin = m_add_offset_top;
		
		// Banner width converted from dp to pixels for this display's density.
		int bannerWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AdSize.BANNER.getWidth(), this.getResources().getDisplayMetrics());
		
		int screen_width = mGLView.getScreenWidth();
		
		// Place the close button near the right edge of the banner
		if (screen_width > bannerWidth)
		{
			int minimumBorderToCloseButton = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics());
			// The container's right edge ends up bannerWidth plus 10dp from the left screen edge.
			// At density 1.5 on a 720-pixel screen that gives 720 - 480 - 15 = 225. Math.max keeps
			// the margin at 0 when the spare space is under 10dp.
			params1.rightMargin = Math.max(0, screen_width - bannerWidth - minimumBorderToCloseButton);
		}
		
		ViewGroup parent = (ViewGroup)m_close_ads_button.getParent();
		parent.setLayoutParams(params1);
		// The container is re-added here each time, and every path that removes the banner removes
		// it again, so it never has two parents.
		mLayout.addView(parent);
						
	}
	
	
	public void onStart()
	{
		super.onStart();
		Kiip.getInstance().startSession(this, null);
		// The Flurry key depends on whether AdMob is in use, so configurations with and without
		// ads open sessions under different keys.
		if (getUseAdMob() == true)
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY_ADS");
		else
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY_NO_ADS");
		
		
		
	}
	@Override
	public void onStop()
	{
		super.onStop();
		
		// Ends the Kiip and Flurry sessions opened in onStart.
		Kiip.getInstance().endSession(this, null);
		FlurryAgent.onEndSession(this);
	}

	@Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the GL surface so its rendering pauses along with the activity.
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ChartBoost.getSharedChartBoost(this);
        
        
        mGLView.onResume();
    }
    
    @Override
	protected void onDestroy() {
    	// Destroys any banner still showing before the activity goes away.
    	if(mAdView!=null) {
    		mAdView.destroy();
    		mAdView = null;
    	}
    	super.onDestroy();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean res = false;
    	
    	// Back is consumed whenever a web view is open. It steps back in page history if the web
    	// view has focus and history; otherwise it closes the web view the same way its close
    	// button does.
    	if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null) { 
	    	if (mWebView.isFocused() && mWebView.canGoBack()) {
	    		mWebView.goBack();
	    	}
	    	else
	    	{
	    		mWebView.removeView((ViewGroup) m_close_webview_button.getParent());
	    		mLayout.removeView(mWebView);
	    		mWebView = null;
	    		Cocos2dxRenderer.setClosedWebView();
	    	}
    		res = true;
    	}
    	else
    	{
    		// Other keys, and Back with no web view, go to Cocos2dxActivity.
    		res = super.onKeyDown(keyCode, event);
    	}
    	
    	return res;
    }

	public boolean isConnectedToWifi() {
		return isConnectedTo("WIFI");
	}

	public boolean isConnectedToMobile() {
		return isConnectedTo("MOBILE");
	}
	
	public boolean isConnected() {
		// True if either the WIFI check or the MOBILE check reports a connection.
		return isConnectedToWifi() || isConnectedToMobile();
	}
	

	// Checks only the first network whose type name matches
	private boolean isConnectedTo(String connectionMethod) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// An empty list, or no entry with a matching type name, leaves result false.
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			if (connectionMethod.equalsIgnoreCase(ni.getTypeName())) {
				if (ni.isConnected()) {
					result = true;
				}
				break;
			}
		}
		return result;
	}
	
	public void sendEmail(final String subject, final String text) {	  
	    // If no app can handle the chooser, ActivityNotFoundException is caught and a toast is
	    // shown instead.
	    Intent i = new Intent(Intent.ACTION_SEND);
	    i.setType("text/html");
	    i.putExtra(Intent.EXTRA_SUBJECT, subject);
	    i.putExtra(Intent.EXTRA_TEXT, text);
	    try {
	        startActivity(Intent.createChooser(i, "Send mail..."));
	    } catch (ActivityNotFoundException ex) {
	    	Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
	    }
	}
	public void sendSMS(final String text) {	  
	    Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setType("vnd.android-dir/mms-sms");
		intent.putExtra("sms_body",text); 
		startActivity(intent);
	}
	
	/**
	 * Logs directly on the caller's thread, without going through mHandler, just as logFlurryEvent
	 * does.
	 */
	public static void logEvent(final String message)
	{
		FlurryAgent.logEvent(message);
	}

	/**
	 * Callers check that mWebView is null first; that matters because the close container can only
	 * be inside one WebView at a time.
	 */
	private void createWebView(boolean makeHolesInLayout)
	{
		mWebView = new WebView(mInstance);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// Puts the close container inside the WebView; both close paths remove it from the WebView
		// before dropping mWebView.
		mWebView.addView((ViewGroup) m_close_webview_button.getParent());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		int sidesOffset;
		int topsOffset;
	
		if (makeHolesInLayout==true)
		{
			// Center a 300x250 dp box
			int wv_width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this.getResources().getDisplayMetrics());	
			int wv_height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, this.getResources().getDisplayMetrics());	
			int width_side_sum = mGLView.getScreenWidth() - wv_width;
			int height_top_sum = mGLView.getScreenHeight() - wv_height;
			// For example, at density 1.5 on 720x1280 the box is 450x375 pixels. That gives sides
			// of (720 - 450) / 2 = 135 and top and bottom of (1280 - 375) / 2 = 452. A screen
			// smaller than the box gets 0 margins.
			sidesOffset = width_side_sum > 0 ? width_side_sum / 2 : 0;
			topsOffset = height_top_sum > 0 ? height_top_sum / 2 : 0;
	
		}
		else
		{
			float widthOffset = 2;
			float heightOffset = 2;
			
			// Uses 2% margins instead. On 720x1280 that is 14 pixels at the sides and 25 at top
			// and bottom, after truncation.
			sidesOffset =(int)(mGLView.getScreenWidth() * (widthOffset / 100));
			topsOffset = (int)(mGLView.getScreenHeight() * (heightOffset / 100));
		}
		
		params.topMargin = topsOffset;
		params.bottomMargin = topsOffset;
		params.leftMargin = sidesOffset;
		params.rightMargin = sidesOffset;

		mWebView.setLayoutParams(params);
		mInstance.mLayout.addView(mWebView);
		// Giving the web view focus lets onKeyDown use its page history when Back is pressed.
		mWebView.requestFocus(View.FOCUS_DOWN);
	}
	
	// Unit of work posted to the UI thread through mHandler
	private abstract class Funktor
	{
        public abstract void execute();
	}
    
    private class MessageHandler extends Handler{
        /**
         * Messages without an obj are ignored; any other obj must be a Funktor, or the cast throws
         * ClassCastException.
         */
        public void handleMessage(Message msg) {
        	if (msg.obj != null)
        	{
        		((Funktor)(msg.obj)).execute();
        	}
        }
    }

    private class OpenWebSiteFunktor extends Funktor
    {
    	String url;
    	OpenWebSiteFunktor(String url)
    	{
    		this.url = url;
    	}
    	public void execute() 
    	{
    		// A second open request while a web view is showing is dropped, not queued.
    		if (mWebView == null)
    		{
    			createWebView(false);
    			mWebView.setBackgroundColor(Color.TRANSPARENT);
    			mWebView.loadUrl(url);
    		}
		}
    }
    private class OpenHTMLInWebViewFunktor extends Funktor
    {
    	String html;
    	OpenHTMLInWebViewFunktor(String html)
    	{
    		this.html = html;
    	}
    	public void execute() 
    	{
    		if (mWebView == null)
    		{
    			createWebView(true);
    			mWebView.setBackgroundColor(Color.TRANSPARENT);
    			// The HTML is shown in the centred 300x250 dp box built by createWebView(true).
    			mWebView.loadData(html, "text/html", "utf-8");
    		}
		}
    }
	public static void openWebSite(String url)
	{
		// Only queues work on the caller's thread; the web view is built later, when mHandler
		// processes the message.
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new  OpenWebSiteFunktor(url);
		mInstance.mHandler.sendMessage(msg);
		
	}
	
	public static void openHTMLInWebView(String html)
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new  OpenHTMLInWebViewFunktor(html);
		mInstance.mHandler.sendMessage(msg);
	}
    private class SetAdBannerVisibleFunktor extends Funktor
    {

    	private boolean set;
    	
    	public SetAdBannerVisibleFunktor(boolean set)
    	{
    		this.set = set;
    	}
    	
    	public void execute() 
    	{
    		// true builds a banner only if none exists, and false tears down only an existing one,
    		// so repeated calls with the same value change nothing.
    		if (set == true)
        	{
        		if (mAdView == null)
        			createAdMobView();
        	}
        	else
        	{
        		if (mAdView != null)
        		{
					mLayout.removeView(mAdView);
					mLayout.removeView((ViewGroup)m_close_ads_button.getParent());
						
					mAdView.destroy();
					mAdView = null;
        		}
        	}
		}
    }

	public static void sendBuyItem(final String Activationcode)
	{
	}
	public static void purchasedRemoveAdds()
	{
	}
	public static void setAdBannerVisible(boolean set)
	{
		// With AdMob off nothing is queued, so m_close_ads_button, which is null in that case, is
		// never touched.
		if (getUseAdMob()==true) {

			Message msg = mInstance.mHandler.obtainMessage();
			msg.obj = mInstance.new SetAdBannerVisibleFunktor(set);
			mInstance.mHandler.sendMessage(msg);
		}

	}

	public static void rateGame()
	{
		// Opens this package's store page through a market URI, starting the activity directly on
		// the caller's thread.
		mInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mInstance.getPackageName())));
		
	}
	
	public static void sendOpenDashboard()
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new SendOpenDashboardFunktor();
		mInstance.mHandler.sendMessage(msg);

	}	
	
	private class SendOpenDashboardFunktor extends Funktor
    {
    	public void execute()
    	{
    	}
	}
	public static boolean isConnectedToInternet()
	{
		return mInstance.isConnected();
	}	
	public static void sendLogOutGree()
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new SendLogOutGreeFunktor();
		mInstance.mHandler.sendMessage(msg);
	}
	private class SendLogOutGreeFunktor extends Funktor
	{
		
		public void execute()
		{
		}
	}
	public static void closeApplication()
	{
		
		
        // Ends the process at once, without going through the activity lifecycle callbacks.
        System.exit(0);
	}
	public static void sendPostScore(String leaderboard, long score)
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new SendPostScoreFunktor(leaderboard, score);
		mInstance.mHandler.sendMessage(msg);
	}
	private class SendPostScoreFunktor extends Funktor
	{
		String leaderboard;
		long score;
		
		SendPostScoreFunktor(String leaderboard, long score)
		{
			this.leaderboard = leaderboard;
			this.score = score;
		}
		public void execute()
		{
			// Runs on the handler thread and passes the score to Kiip through postScore.
			mInstance.postScore(leaderboard, score);
		}
	}
	public static void sendPostAchievement(String ID, boolean kiip)
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new SendPostAchievementFunktor(ID, kiip);
		mInstance.mHandler.sendMessage(msg);
	}
	private class SendPostAchievementFunktor extends Funktor
	{
		String ID;
		boolean kiip;

		SendPostAchievementFunktor(String ID, boolean kiip)
		{
			this.ID = ID;
			this.kiip = kiip;
		}
		public void execute()
		{
			// kiip true routes the ID to Kiip's unlockAchievement; false routes it to
			// postAchievement.
			if (kiip == true)
				mInstance.postAchievementKiip(ID);	
			else
				mInstance.postAchievement(ID);
		}
	}
	

	public static void sendOnMainMenuLoading()
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new SendOnMainMenuLoadingFunktor();
		mInstance.mHandler.sendMessage(msg);
	}
	
	private class SendOnMainMenuLoadingFunktor extends Funktor
	{
		public void execute()
		{
			// Caches an interstitial and then requests the MainMenu one in the same step.
			ChartBoost.getSharedChartBoost(mInstance).cacheInterstitial();
			ChartBoost.getSharedChartBoost(mInstance).showInterstitial("MainMenu");
		}
	}

	public static void chartboostOpen(String id)
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new ChartboostOpenFunktor(id);
		mInstance.mHandler.sendMessage(msg);
	}
	
	private class ChartboostOpenFunktor extends Funktor
	{
		String m_id;
		ChartboostOpenFunktor(String id)
		{
			super();
			m_id = id;
		}
		
		public void execute()
		{
			ChartBoost.getSharedChartBoost(mInstance).showInterstitial(m_id);
		

		}
	}
	
	public static void heyzapStart()
	{

	}
	public static void heyzapCheckin()
	{
	}
	public static void heyzapCheckin(String message)
	{
	}
	
	public static void appiraterAppLaunched(boolean canPromptForRating)
	{
	}
	public static void appiraterUserDidSignificantEvent(boolean canPromptForRating)
	{
	}
	
	public static void downloadFullVersion()
	{
		mInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gallelor.savethebirds.full")));
	}
	
	public static void appiraterOpen()
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new SendAppiraterOpenFunktor();
		mInstance.mHandler.sendMessage(msg);
	}
	
	private class SendAppiraterOpenFunktor extends Funktor
	{
		public void execute()
		{
			Appirater.open(mInstance);
		}
	}
	/**
	 * Writes are only queued, so a loadInt made before the queued message runs still returns the
	 * earlier value, even on the same thread.
	 */
	public static void saveInt(String key,int saveInt)
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new SendSaveIntFunktor(key, saveInt);
		mInstance.mHandler.sendMessage(msg);
	}
	public static int loadInt(String key)
	{
		// Reads the activity's private preferences file, which the save functors also write; a
		// missing key reads as 0.
		SharedPreferences prefs = mInstance.getPreferences(Context.MODE_PRIVATE);
		int load = prefs.getInt(key, 0);
		Log.d(TAG, "loadInt: " + key + " " + Integer.toString(load));
		return load;
	}
	public static void saveString(String key,String saveString)
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new SendSaveStringFunktor(key, saveString);
		mInstance.mHandler.sendMessage(msg);
	}
	public static String loadString(String key)
	{
		SharedPreferences prefs = mInstance.getPreferences(Context.MODE_PRIVATE);
		// A missing key returns the default given here.
		String load = prefs.getString(key, "");
		Log.d(TAG, "loadString: " + key + " " + load);
		return load;
	}
	private class SendSaveIntFunktor extends Funktor
	{
		String key;
		int value;
		public SendSaveIntFunktor(String _key, int _value)
		{
			this.key = _key;
			this.value = _value;
		}
		public void execute()
		{
			SharedPreferences prefs = mInstance.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(key, value);
			// commit writes synchronously, so the handler thread waits until the value is stored.
			edit.commit();
			Log.d(TAG, "saveInt: " + key + " " + Integer.toString(value));

		}
	}
	private class SendSaveStringFunktor extends Funktor
	{
		String key;
		String value;
		public SendSaveStringFunktor(String _key, String _value)
		{
			this.key = _key;
			this.value = _value;
		}
		public void execute()
		{
			SharedPreferences prefs = mInstance.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(key, value);
			edit.commit();
			Log.d(TAG, "saveString: " + key + " " + value);

		}
	}
	
	/**
	 * Uses the same handler as map-event logging, so arguments inserted before a logFlurryMapEvent
	 * call are processed first and included in that event.
	 */
	public static void insertFlurryMapArgument(String key,String message) 
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new InsertFlurryMapArgumentFunktor(key,message);
		mInstance.mHandler.sendMessage(msg);
	}
	
	private class InsertFlurryMapArgumentFunktor extends Funktor
	{
		String key;
		String value;
		InsertFlurryMapArgumentFunktor(String key,String value) 
		{
			this.key= key;
			this.value = value;
		}
		public void execute()
		{
			// A repeated key overwrites the earlier value.
			mFlurryMap.put(key, value);
		}
	}

	public static void logFlurryEvent(String message)
	{
		FlurryAgent.logEvent(message);
	}
	
	/**
	 * Unlike logFlurryEvent, this goes through mHandler, so it stays in order with
	 * insertFlurryMapArgument.
	 */
	public static void logFlurryMapEvent(String message) 
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new LogFlurryMapEventFunktor(message,false);
		mInstance.mHandler.sendMessage(msg);
	}
	
	public static void startFlurryTimedEvent(String message) 
	{
		// Starts a timed event with no arguments; endFlurryTimedEvent with the same name ends it.
		FlurryAgent.logEvent(message,true);
	}
	public static void startFlurryTimedMapEvent(String message) 
	{
		Message msg = mInstance.mHandler.obtainMessage();
		msg.obj = mInstance.new LogFlurryMapEventFunktor(message,true);
		mInstance.mHandler.sendMessage(msg);

	}
	
	public static void endFlurryTimedEvent(String message) 
	{
		FlurryAgent.endTimedEvent(message);
	}
	
	// Logs the collected map arguments with the event, then clears them
	private class LogFlurryMapEventFunktor extends Funktor
	{
		String event;
		boolean timed;
		LogFlurryMapEventFunktor(String event,boolean timed)
		{
			super();
			this.event=event;
			this.timed = timed;
		}
		public void execute()
		{
			// timed true starts a timed event that carries the map; false logs a plain event with
			// it.
			if (this.timed == true)
				FlurryAgent.logEvent(this.event, mFlurryMap, this.timed);
			else
				FlurryAgent.logEvent(this.event, mFlurryMap);
			
			// Clearing here means each map event carries only the arguments inserted since the
			// previous map event.
			mFlurryMap.clear();
		}
	}
    /**
     * Logs system-wide memory figures from ActivityManager and this process's figures from Debug;
     * it has no other effect.
     */
    public void showMemoryInfo()
	{
    	// Shadows the class TAG so these lines are logged under Memory.
    	String TAG = "Memory";
		ActivityManager activityManager =  (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		Log.i(TAG, " memoryInfo.availMem " + memoryInfo.availMem + "\n");
		Log.i(TAG, " memoryInfo.lowMemory " + memoryInfo.lowMemory + "\n");
		Log.i(TAG, " memoryInfo.threshold " + memoryInfo.threshold + "\n");

		Debug.MemoryInfo pidMemoryInfo= new Debug.MemoryInfo();
		Debug.getMemoryInfo(pidMemoryInfo);
		// Debug.MemoryInfo totals are reported in kilobytes.
		Log.i(TAG, " pidMemoryInfo.getTotalPrivateDirty(): " + pidMemoryInfo.getTotalPrivateDirty() + "\n");
		Log.i(TAG, " pidMemoryInfo.getTotalPss(): " + pidMemoryInfo.getTotalPss() + "\n");
		Log.i(TAG, " pidMemoryInfo.getTotalSharedDirty(): " + pidMemoryInfo.getTotalSharedDirty() + "\n");

		
	}
    

}
