/*
 * Decides at each launch whether to show the rating dialog, keeping a launch count, a first-launch
 * time and a never-again flag in a private preferences file. appLaunched updates that state and
 * calls open once both thresholds from the string resources are met. open builds a dialog whose
 * buttons either set the never-again flag or restart the count and the clock. In test mode nothing
 * is read or written before the dialog opens.
 */
package com.gallelor.savethebirds;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * The rating prompt. Counts the launches and the days since the first counted one in its own
 * preferences, and asks the player to rate the game once both reach the thresholds in
 * strings.xml, until the player rates or declines. In test mode it asks at every launch.
 */
public class Appirater {

	private static final String PREFS = "appirater";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String FIRST_LAUNCH = "date_firstlaunch";
	private static final String DONT_SHOW_AGAIN = "dontshowagain";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	public static void appLaunched(Context context)
	{
		if (Boolean.parseBoolean(context.getString(R.string.test_mode)))
		{
			open(context);
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false))
			return;

		long launches = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		// A missing first-launch time defaults to now and is written back below, so the day count
		// runs from the first counted launch; a stored time is kept unchanged.
		long firstLaunch = prefs.getLong(FIRST_LAUNCH, System.currentTimeMillis());
		prefs.edit().putLong(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH, firstLaunch).commit();

		int launchesUntilPrompt = Integer.parseInt(context.getString(R.string.launches_until_prompt));
		int daysUntilPrompt = Integer.parseInt(context.getString(R.string.days_until_prompt));
		// Both conditions must hold. Example: with thresholds of 5 launches and 3 days, the 5th
		// launch prompts only if 3 * 86,400,000 ms have passed since the stored first launch.
		// DAY_MILLIS is long, so the product cannot overflow int.
		if (launches >= launchesUntilPrompt
				&& System.currentTimeMillis() >= firstLaunch + daysUntilPrompt * DAY_MILLIS)
			open(context);
	}

	public static void open(final Context context)
	{
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(R.string.rate_title);
		dialog.setContentView(R.layout.appirater);

		dialog.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The store page is found by this app's own package name.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.rateLater).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Rate later restarts both conditions: the count goes to 0 and the clock to now,
				// so the full thresholds must be reached again.
				prefs.edit().putLong(LAUNCH_COUNT, 0).putLong(FIRST_LAUNCH, System.currentTimeMillis()).commit();
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
