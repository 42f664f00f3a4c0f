/* Stand-in for the Fyber ad SDK: a request always finds an interstitial. */
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.AdFormat;

public class InterstitialRequester {

	private final RequestCallback callback;

	private InterstitialRequester(RequestCallback callback) {
		this.callback = callback;
	}

	public static InterstitialRequester create(RequestCallback callback) {
		return new InterstitialRequester(callback);
	}

	public void request(Context context) {
		// Calls back before request returns, on the caller's thread, whereas the SDK answers only
		// after asking its servers.
		callback.onAdAvailable(AdFormat.INTERSTITIAL.adScreen());
	}
}
