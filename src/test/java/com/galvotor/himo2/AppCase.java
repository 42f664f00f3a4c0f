/*
 * Base for the Robolectric tests. Before each test it clears the activity's static ad intents,
 * makes a StandInStore answer the billing bind, builds AppActivity through setup and waits in
 * settle. The helpers count log lines and registered purchase receivers, and open the activity's
 * preferences file.
 */
package com.galvotor.himo2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.vending.billing.StandInStore;
import com.galvotor.himo2.InAppPurchaseStudy.util.IabBroadcastReceiver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays the hosts' part: binds the stand-in store, handed the six products with a price each, and
 * launches AppActivity as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	/**
	 * A LinkedHashMap keeps insertion order, so the products stay in the order listed below.
	 */
	public static final Map<String, String> PRICES = new LinkedHashMap<String, String>();
	static {
		PRICES.put(Cocos2dxMyActivity.PRODUCT_ID_OF1, "¥120");
		PRICES.put(Cocos2dxMyActivity.PRODUCT_ID_OF2, "¥240");
		PRICES.put(Cocos2dxMyActivity.PRODUCT_ID_OF6, "¥600");
		PRICES.put(Cocos2dxMyActivity.PRODUCT_ID_OF10, "¥960");
		PRICES.put(Cocos2dxMyActivity.PRODUCT_ID_PLAY, "¥360");
		PRICES.put(Cocos2dxMyActivity.PRODUCT_ID_REMOVE_ADS, "¥480");
	}

	public Application app;
	public StandInStore store;
	public ActivityController<AppActivity> controller;
	public AppActivity activity;

	@Before
	public void launch() throws InterruptedException {
		// Static fields survive from one test to the next in the same JVM, so they are reset
		// before the activity is built.
		Cocos2dxMyActivity.intentVideo = null;
		Cocos2dxMyActivity.intentInterstitial = null;
		app = RuntimeEnvironment.getApplication();
		store = new StandInStore(app, PRICES);
		// Robolectric answers bindService with this component and hands the store over as the
		// binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", StandInStore.class.getName()), store);
		// setup drives the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		settle();
	}

	/** Runs the main looper until no billing operation is left on its thread. */
	public static void settle() throws InterruptedException {
		// Repeats because a finished worker can post to the main looper, and a looper task can
		// start a new worker. The loop stops only after a pass finds neither.
		boolean busy = true;
		while (busy) {
			busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().equals("IabHelper")) {
					// Waits for a worker named after IabHelper's TAG to finish.
					thread.join();
					busy = true;
				}
			}
			// Idleness is read before idle() runs, so a pass that ran tasks loops once more.
			busy |= !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** How many purchases-updated receivers are registered. */
	public int purchaseReceivers() {
		int count = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			// Only IabBroadcastReceiver instances are counted, not every registered receiver.
			count += wrapper.getBroadcastReceiver() instanceof IabBroadcastReceiver ? 1 : 0;
		}
		return count;
	}

	/** How many log lines under tag contain text. */
	public static int logs(String tag, String text) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			count += item.msg.contains(text) ? 1 : 0;
		}
		return count;
	}

	public SharedPreferences prefs() {
		// The preferences file from which the tests read every flag, count and price.
		return activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}
}
