// Stand-in for the AdMob SDK, which is not here: the banner size, width in dp.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320);

	private final int mWidth;

	private AdSize(int width) {
		mWidth = width;
	}

	public int getWidth() {
		return mWidth;
	}
}
