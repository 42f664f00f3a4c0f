/* Stand-in for the Fyber ad SDK: a request always finds a rewarded video. */
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.AdFormat;

public class RewardedVideoRequester {

	private final RequestCallback callback;

	private RewardedVideoRequester(RequestCallback callback) {
		this.callback = callback;
	}

	public static RewardedVideoRequester create(RequestCallback callback) {
		return new RewardedVideoRequester(callback);
	}

	public RewardedVideoRequester withVirtualCurrencyRequester(VirtualCurrencyRequester requester) {
		// The currency requester is dropped, so no currency server is asked after the video.
		return this;
	}

	public RewardedVideoRequester notifyUserOnCompletion(boolean notify) {
		return this;
	}

	public void request(Context context) {
		callback.onAdAvailable(AdFormat.REWARDED_VIDEO.adScreen());
	}
}
