/*
 * Drives the ad paths of Cocos2dxMyActivity on the activity AppCase builds, and checks the boolean
 * flags it leaves in shared preferences. Ad screens are taken from Robolectric's record of started
 * activities and answered with receiveResult, so each test walks through request, launch and close
 * in that order. SDK starts are counted from log lines under the Fyber tag.
 */
package com.galvotor.himo2;

import static com.galvotor.himo2.Cocos2dxMyActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.currency.VirtualCurrencyErrorResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppCase {

	@Test
	public void rewardedVideoFinishedGivesTheCoin() {
		requestRewardedVideo();
		assertTrue(flag(KEY_IS_LOADED_PLAY_MOVIE_AD));
		// Only the CLOSE_FINISHED status is expected to set the coin flag; the loaded flag is
		// expected to clear, so another video needs a new request.
		closeVideo(Activity.RESULT_OK, "CLOSE_FINISHED");
		assertTrue(flag(KEY_IS_GET_COIN_MOVIE_AD));
		assertFalse(flag(KEY_IS_LOADED_PLAY_MOVIE_AD));
	}

	@Test
	public void interstitialShowsAndCloses() {
		requestInterstitial();
		assertTrue(flag(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD));
		launchInterstitial();
		ShadowActivity.IntentForResult ad = shadowOf(activity).getNextStartedActivityForResult();
		// The interstitial screen is expected under 5678, while closeVideo expects 1234 for the
		// video screen.
		assertEquals(5678, ad.requestCode);
		// Expected to clear as soon as the ad is launched, before any result arrives.
		assertFalse(flag(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD));
		shadowOf(activity).receiveResult(ad.intent, Activity.RESULT_OK,
				new Intent().putExtra("AD_STATUS", InterstitialAdCloseReason.ReasonUserClosed));
		assertTrue(flag(IS_SHOW_INTERSTISIAL_KEY));
		assertTrue(flag(IS_CLOSE_ADMOB_INTERSTISIAL_KEY));
	}

	@Test
	public void interstitialErrorAndCancelOutcomes() {
		requestInterstitial();
		launchInterstitial();
		ShadowActivity.IntentForResult ad = shadowOf(activity).getNextStartedActivityForResult();
		// An error close still counts as shown, as the next assertion expects.
		shadowOf(activity).receiveResult(ad.intent, Activity.RESULT_OK, new Intent()
				.putExtra("AD_STATUS", InterstitialAdCloseReason.ReasonError).putExtra("ERROR_MESSAGE", "no fill"));
		assertTrue(flag(IS_SHOW_INTERSTISIAL_KEY));

		requestInterstitial();
		launchInterstitial();
		ad = shadowOf(activity).getNextStartedActivityForResult();
		// A cancel with no data intent must clear the loaded flag, so the next launch starts
		// nothing.
		shadowOf(activity).receiveResult(ad.intent, Activity.RESULT_CANCELED, null);
		assertFalse(flag(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD));
		launchInterstitial(); // the ad was used
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void videoStatusesOtherThanFinishedReenableTheButton() {
		// Covers an error, an aborted close and an unrecognised status. Each pass requests again,
		// because every close clears the loaded flag.
		for (String status : new String[] {"ERROR", "CLOSE_ABORTED", "UNKNOWN"}) {
			requestRewardedVideo();
			closeVideo(Activity.RESULT_OK, status);
			assertTrue(status, flag(KEY_IS_ENABLE_BUTTON_MOVIE_AD));
			assertFalse(status, flag(KEY_IS_LOADED_PLAY_MOVIE_AD));
			assertFalse(status, flag(KEY_IS_GET_COIN_MOVIE_AD));
		}
		requestRewardedVideo();
		closeVideo(Activity.RESULT_CANCELED, null);
		assertFalse(flag(KEY_IS_LOADED_PLAY_MOVIE_AD));
		assertFalse(flag(KEY_IS_GET_COIN_MOVIE_AD));
	}

	@Test
	public void withoutACachedVideoNothingPlays() {
		requestRewardedVideo();
		// Calls the SDK callback directly to simulate a missing video.
		activity.onAdNotAvailable(AdFormat.REWARDED_VIDEO);
		assertFalse(flag(KEY_IS_LOADED_PLAY_MOVIE_AD));
		playingVideoAd();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(flag(KEY_IS_ENABLE_BUTTON_MOVIE_AD));

		// Flags are set by hand to recreate a loaded state before the currency error arrives.
		activity.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, true);
		activity.setSharedPreferencesIsBool(KEY_IS_ENABLE_BUTTON_MOVIE_AD, false);
		activity.onError(new VirtualCurrencyErrorResponse("server down"));
		assertFalse(flag(KEY_IS_LOADED_PLAY_MOVIE_AD));
		assertTrue(flag(KEY_IS_ENABLE_BUTTON_MOVIE_AD));
	}

	@Test
	public void removeAdsStopsTheSdkAndTheRequests() {
		// Counted first, so the starts already made by setup are left out.
		int starts = sdkStarts();
		activity.setSharedPreferencesIsBool("is_buy_of_remove_ads_key", true);
		// The purchase flag is set before this resume, so no new SDK start is expected from it.
		controller.pause().resume();
		requestRewardedVideo();
		requestInterstitial();
		assertEquals(starts, sdkStarts());
		assertFalse(flag(KEY_IS_LOADED_PLAY_MOVIE_AD));
		assertFalse(flag(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD));
	}

	@Test
	public void sdkReadsTheFiveMediationNetworksAtEachStart() {
		// setup runs both onCreate and onResume, hence 2.
		assertEquals(2, sdkStarts()); // onCreate and onResume
		requestInterstitial();
		assertEquals(3, sdkStarts());
		// Every start line in the log must end with these five networks in this order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Fyber")) {
			if (item.msg.startsWith("SDK started")) {
				assertTrue(item.msg, item.msg.endsWith("[admob, applifier, chartboost, facebookaudiencenetwork, vungle]"));
			}
		}
	}

	@Test
	public void requestCodeFollowsTheAdFormat() {
		// Each ad format is expected to map to a fixed request code.
		assertEquals(1, activity.getRequestCode(AdFormat.OFFER_WALL));
		assertEquals(2, activity.getRequestCode(AdFormat.REWARDED_VIDEO));
		assertEquals(3, activity.getRequestCode(AdFormat.INTERSTITIAL));
	}

	/** Plays the cached video and answers its screen with the given result and status. */
	private void closeVideo(int resultCode, String status) {
		playingVideoAd();
		ShadowActivity.IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1234, video.requestCode);
		assertFalse(flag(KEY_IS_ENABLE_BUTTON_MOVIE_AD));
		// The status extra is sent even for a cancel; with RESULT_CANCELED it is null.
		shadowOf(activity).receiveResult(video.intent, resultCode, new Intent().putExtra("ENGAGEMENT_STATUS", status));
	}

	private boolean flag(String key) {
		// A key that was never written reads as false.
		return prefs().getBoolean(key, false);
	}

	private static int sdkStarts() {
		// Counts log lines under the Fyber tag that contain "SDK started".
		return logs("Fyber", "SDK started");
	}
}
