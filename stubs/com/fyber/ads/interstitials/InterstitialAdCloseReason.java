/* Stand-in for the Fyber ad SDK: why an interstitial ad screen closed. */
package com.fyber.ads.interstitials;

public enum InterstitialAdCloseReason {
	ReasonUserClosed, ReasonError
}
