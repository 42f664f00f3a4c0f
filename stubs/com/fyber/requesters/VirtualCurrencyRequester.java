/* Stand-in for the Fyber ad SDK: asks the currency server after a rewarded video. */
package com.fyber.requesters;

public class VirtualCurrencyRequester {

	private VirtualCurrencyRequester() {
	}

	public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
		// The callback is dropped, so it is never called.
		return new VirtualCurrencyRequester();
	}

	public VirtualCurrencyRequester notifyUserOnReward(boolean notify) {
		return this;
	}
}
