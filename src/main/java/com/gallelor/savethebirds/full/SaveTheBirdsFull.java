/*
 * Activity subclass that turns off AdMob, runs the base setup, then gives the base class the app's
 * package name.
 */
package com.gallelor.savethebirds.full;

import android.os.Bundle;

import com.gallelor.savethebirds.SaveTheBirds;

public class SaveTheBirdsFull extends SaveTheBirds {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base setup already sees false.
		mUseAdMob = false;
        super.onCreate(savedInstanceState);
        String packagename = getApplication().getPackageName();
        super.setPackageName(packagename);
    }
}
