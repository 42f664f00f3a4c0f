/*
 * Checks how Cocos2dxMyActivity handles billing against AppCase's StandInStore. Some tests go
 * through IabHelper end to end, where the store's answers fail the signature check and are
 * refused. Others fetch the activity's private listeners by reflection and call them with results
 * and purchases built here, bypassing verification. settle follows steps that start worker
 * threads.
 */
package com.galvotor.himo2.InAppPurchaseStudy.util;

import static com.galvotor.himo2.Cocos2dxMyActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvotor.himo2.AppActivity;
import com.galvotor.himo2.AppCase;
import com.galvotor.himo2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

public class BillingTest extends AppCase {

	@Test
	public void startStoresTheSixPrices() {
		// One key per product, matching the prices AppCase hands the store.
		assertEquals("¥120", prefs().getString("price_locale_item_set_1_key", null));
		assertEquals("¥240", prefs().getString("price_locale_item_set_2_key", null));
		assertEquals("¥600", prefs().getString("price_locale_item_set_3_key", null));
		assertEquals("¥960", prefs().getString("price_locale_item_set_4_key", null));
		assertEquals("¥360", prefs().getString("price_locale_item_play_key", null));
		assertEquals("¥480", prefs().getString("price_locale_item_remove_ads_key", null));
	}

	@Test
	public void purchaseThatFailsTheSignatureCheckCreditsNothing() throws Exception {
		ShadowActivity shadow = shadowOf(activity);
		requestPurchasing(PRODUCT_ID_OF2);
		ShadowActivity.IntentForResult buyScreen = shadow.getNextStartedActivityForResult();
		// The buy screen is expected under request code 10000.
		assertEquals(10000, buyScreen.requestCode);
		assertEquals(PRODUCT_ID_OF2, buyScreen.intent.getStringExtra("productId"));
		shadow.receiveResult(buyScreen.intent, Activity.RESULT_CANCELED, new Intent());

		// the cancel ended the flow, so another purchase can start; the store's unsigned answer is refused
		requestPurchasing(PRODUCT_ID_OF2);
		buyScreen = shadow.getNextStartedActivityForResult();
		// store.buy supplies the purchase data; its signature does not verify, so nothing may be
		// credited.
		shadow.receiveResult(buyScreen.intent, Activity.RESULT_OK, store.buy(PRODUCT_ID_OF2));
		settle();
		assertNull(prefs().getString("of_count_key", null));
		assertFalse(prefs().getBoolean("is_buy_of_set_2_key", false));
	}

	@Test
	public void purchaseListenerCreditsEachProduct() throws Exception {
		IabHelper.OnIabPurchaseFinishedListener listener = field("mPurchaseFinishedListener");
		// Code 1 is the store's user-cancelled code, so nothing may be credited.
		listener.onIabPurchaseFinished(new IabResult(1, "cancelled"), null);
		assertNull(prefs().getString("of_count_key", null));

		listener.onIabPurchaseFinished(success(), bought(PRODUCT_ID_OF1));
		settle();
		assertEquals("1", prefs().getString("of_count_key", null));
		assertDialog(R.string.get_of);
		// Queries the store directly to show that the credited product no longer counts as owned.
		assertTrue("of1 is consumed", store.getPurchases(3, null, "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());

		listener.onIabPurchaseFinished(success(), bought(PRODUCT_ID_OF2));
		listener.onIabPurchaseFinished(success(), bought(PRODUCT_ID_OF6));
		listener.onIabPurchaseFinished(success(), bought(PRODUCT_ID_OF10));
		// 1 from of1, plus 2, 6 and 10, gives 19.
		assertEquals("19", prefs().getString("of_count_key", null));
		for (int n : new int[] {2, 6, 10}) {
			assertTrue(prefs().getBoolean("is_buy_of_set_" + n + "_key", false));
		}

		listener.onIabPurchaseFinished(success(), bought(PRODUCT_ID_PLAY));
		assertTrue(prefs().getBoolean(KEY_IS_PURCHASED_STAMINA_ALL, false));
		assertDialog(R.string.stamina_recovery_all);

		listener.onIabPurchaseFinished(success(), bought(PRODUCT_ID_REMOVE_ADS));
		assertTrue(prefs().getBoolean("is_buy_of_remove_ads_key", false));
	}

	@Test
	public void inventoryCreditsOwnedSetsOnceAndConsumesOf1() throws Exception {
		IabHelper.QueryInventoryFinishedListener listener = field("mGotInventoryListener");
		// Built by hand so these purchases reach the listener without the signature check.
		Inventory inventory = new Inventory();
		inventory.addPurchase(bought(PRODUCT_ID_OF1));
		inventory.addPurchase(bought(PRODUCT_ID_OF6));
		inventory.addPurchase(bought(PRODUCT_ID_REMOVE_ADS));
		listener.onQueryInventoryFinished(success(), inventory);
		settle();
		// The same inventory is delivered a second time; the count of 6 asserted below must hold
		// after both deliveries.
		listener.onQueryInventoryFinished(success(), inventory);
		settle();
		assertEquals("6", prefs().getString("of_count_key", null));
		assertTrue(prefs().getBoolean("is_buy_of_remove_ads_key", false));
		// of1 was consumed by the first query; the second found it gone from the store
		assertEquals(2, store.getPurchases(3, null, "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").size());

		// A failed query arrives with a null inventory and must leave the count unchanged.
		listener.onQueryInventoryFinished(new IabResult(6, "error"), null);
		assertEquals("6", prefs().getString("of_count_key", null));
	}

	@Test
	public void purchasesUpdatedBroadcastQueriesTheInventoryAgain() throws Exception {
		// IabHelper's endAsync logs one result line containing "Inventory query" per query, so the
		// difference counts queries.
		int queries = inventoryQueries();
		// Adds an owned purchase in the store; because its signature fails, the query that follows
		// must not credit it.
		store.buy(PRODUCT_ID_OF10);
		app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		settle();
		assertEquals(queries + 1, inventoryQueries());
		assertNull("an owned purchase that does not verify is not owned", prefs().getString("of_count_key", null));
	}

	@Test
	public void storeThatCannotBeBoundLeavesBillingOff() throws Exception {
		// The first activity is torn down and its stored prices are cleared, so the assertions see
		// only the new launch.
		controller.pause().stop().destroy();
		prefs().edit().clear().commit();
		// bindService now returns false, so startSetup reports failure before it returns.
		shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		settle();
		assertEquals(0, purchaseReceivers());
		assertNull(prefs().getString("price_locale_item_set_1_key", null));
	}

	private static int inventoryQueries() {
		return logs("IabHelper", "Inventory query");
	}

	private static IabResult success() {
		return new IabResult(0, "OK");
	}

	/** A purchase the store owns, as it would be behind the signature check. */
	private Purchase bought(String sku) throws Exception {
		// Parses the store's purchase data directly, skipping verifyPurchase.
		return new Purchase(store.buy(sku).getStringExtra("INAPP_PURCHASE_DATA"));
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		// The listener fields are declared on the superclass, because AppActivity declares none of
		// its own.
		Field field = activity.getClass().getSuperclass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(activity);
	}

	private void assertDialog(int message) {
		// Compares against the most recently shown alert dialog.
		assertEquals(app.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
