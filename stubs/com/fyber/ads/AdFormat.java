/*
 * Stand-in for the Fyber ad SDK's ad formats. The stand-in's ad screen intent carries its format
 * as an extra, which fromIntent reads back.
 */
package com.fyber.ads;

import android.content.Intent;

public enum AdFormat {
	OFFER_WALL, REWARDED_VIDEO, INTERSTITIAL;

	private static final String EXTRA_AD_FORMAT = "AD_FORMAT";

	/** The ad screen of this format. */
	public Intent adScreen() {
		return new Intent("com.fyber.ads.SHOW_AD").putExtra(EXTRA_AD_FORMAT, name());
	}

	public static AdFormat fromIntent(Intent intent) {
		return valueOf(intent.getStringExtra(EXTRA_AD_FORMAT));
	}
}
