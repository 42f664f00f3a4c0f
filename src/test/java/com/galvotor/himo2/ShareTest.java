/*
 * Drives the game's static share and dialog calls on Cocos2dxMyActivity under Robolectric and
 * checks what they start and what they store. A share test first registers the target app through
 * install(), makes the call, then reads the started ACTION_SEND back with shared(), which also
 * checks its request code, package and text. Handing that intent back through receiveResult plays
 * the share screen's answer, after which the test reads the preferences the reward logic writes.
 * Dialog tests press OK through clickOk(), which runs the main looper so whatever the click starts
 * is there to assert on.
 */
package com.galvotor.himo2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;

public class ShareTest extends AppCase {

	@Test
	public void tweetSharesTextAndImageAndRewards() throws Exception {
		install("com.twitter.android");
		// The third argument asks for the reward: rewardRulesOfTheShareResult passes false and
		// gets no ts_count_key.
		Cocos2dxMyActivity.tweet("hello", "img/share_common_3.png", true);
		Intent share = shared(Cocos2dxMyActivity.SHARE_TYPE_TWITTER, "com.twitter.android", "hello");
		// The stream extra names a file on disk, and its first four bytes must be the PNG
		// signature, so the shared file really holds image data.
		File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		byte[] header = new byte[4];
		try (FileInputStream in = new FileInputStream(image)) {
			assertEquals(4, in.read(header));
		}
		assertEquals("\u0089PNG", new String(header, "ISO-8859-1"));

		// Answers this very request with RESULT_OK; the reward is written only after this, not
		// when tweet() starts the share.
		shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
		// Sharing a common image moves the stored image id on, here to 2; from 8 it wraps to 1, as
		// rewardRulesOfTheShareResult checks.
		assertEquals("2", prefs().getString("share_common_image_id_key", null));
		assertEquals("1", prefs().getString("ts_count_key", null));
		// The reward time is kept in whole seconds, so it is compared with the clock divided by
		// 1000, allowing five seconds of slack.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - prefs().getInt("get_tg_time_key", 0)) < 5);
		assertEquals(app.getString(R.string.get_tg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void facebookSharesAndRewardsLikeTweet() {
		install("com.facebook.katana");
		Cocos2dxMyActivity.facebook("hello", null, true);
		Intent share = shared(Cocos2dxMyActivity.SHARE_TYPE_FACEBOOK, "com.facebook.katana", "hello");
		assertNotNull("share_common_1 by default", share.getParcelableExtra(Intent.EXTRA_STREAM));
		shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
		assertEquals("1", prefs().getString("ts_count_key", null));
	}

	@Test
	public void lineSharesTheTextAlone() {
		install("jp.naver.line.android");
		Cocos2dxMyActivity.line("hello");
		Intent share = shared(Cocos2dxMyActivity.SHARE_TYPE_LINE, "jp.naver.line.android", "hello");
		assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
		shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
		// LINE is never rewarded: even after RESULT_OK, ts_count_key stays unset.
		assertNull(prefs().getString("ts_count_key", null));
	}

	@Test
	public void notInstalledOffersTheStorePage() {
		Cocos2dxMyActivity.tweet("hello", null, true);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(app.getString(R.string.share_app_not_installed), clickOk());
		assertEquals(Uri.parse("market://details?id=com.twitter.android"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void dialogsShowTheirTextAndTheAppDialogOpensTheStore() {
		Cocos2dxMyActivity.showDialog("お知らせ");
		assertEquals("お知らせ", clickOk());
		// A plain dialog's OK starts nothing, while showAppDialog's OK opens the store page of the
		// package it was given.
		assertNull(shadowOf(activity).getNextStartedActivity());
		Cocos2dxMyActivity.showAppDialog("新作", "com.example.other");
		assertEquals("新作", clickOk());
		assertEquals(Uri.parse("market://details?id=com.example.other"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void rewardRulesOfTheShareResult() {
		install("com.twitter.android");
		// Starting at 8 makes this share hit the wrap back to 1.
		prefs().edit().putString("share_common_image_id_key", "8").commit();
		Cocos2dxMyActivity.tweet("hello", "img/share_common_8.png", false);
		shadowOf(activity).receiveResult(shared(0, "com.twitter.android", "hello"), Activity.RESULT_OK, null);
		assertEquals("8 wraps to 1", "1", prefs().getString("share_common_image_id_key", null));
		assertNull("no reward without isGetTg", prefs().getString("ts_count_key", null));

		Cocos2dxMyActivity.tweet("hello", "img/special.png", true);
		Intent share = shared(0, "com.twitter.android", "hello");
		assertNull("no image by that name", share.getParcelableExtra(Intent.EXTRA_STREAM));
		shadowOf(activity).receiveResult(share, Activity.RESULT_CANCELED, null);
		assertNull("no reward when cancelled", prefs().getString("ts_count_key", null));
		// Answering the same intent again with RESULT_OK now rewards, so the earlier cancel did
		// not use the reward up.
		shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
		assertEquals("only a common image advances", "1", prefs().getString("share_common_image_id_key", null));
		assertEquals("1", prefs().getString("ts_count_key", null));
	}

	/**
	 * A bare PackageInfo is enough for the share code to find the app; without it the
	 * not-installed dialog is shown instead.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** The share screen that was started, checked for its request code, app and text. */
	private Intent shared(int requestCode, String packageName, String text) {
		// Takes the next started-for-result intent, so each call consumes one; if nothing was
		// started this is null and the next line fails with a NullPointerException.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		assertEquals(Intent.ACTION_SEND, started.intent.getAction());
		assertEquals(packageName, started.intent.getPackage());
		assertEquals(text, started.intent.getStringExtra(Intent.EXTRA_TEXT));
		return started.intent;
	}

	/** Clicks OK on the dialog shown last and gives its message. */
	private static String clickOk() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button click only posts its handling to the main looper; idling runs it, so an
		// activity it starts is there for the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}
}
