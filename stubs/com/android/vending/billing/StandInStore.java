/*
 * Stand-in for the store's billing service, which cannot be had here. It is handed the products
 * (id and price) by whoever creates it, supports in-app billing, gives the details of the
 * products it knows and a buy screen for each. It answers unpaid: it owns nothing until a test's
 * own call to buy(), and it has no private key, so the signatures it gives never verify.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInStore extends IInAppBillingService.Stub {

	private static final int RESULT_OK = 0;
	private static final int RESULT_ITEM_UNAVAILABLE = 4;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context context;
	private final Map<String, String> prices;
	/** Owned purchase data by purchase token. */
	private final Map<String, String> owned = new LinkedHashMap<String, String>();

	public StandInStore(Context context, Map<String, String> prices) {
		this.context = context;
		this.prices = prices;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// Always 0, whatever the version or type, whereas the store answers unsupported versions
		// with a nonzero code.
		return RESULT_OK;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (prices.containsKey(sku)) {
				// Details carry only productId, type and price; the store's also give title,
				// description, price_amount_micros and price_currency_code.
				details.add(json("productId", sku, "type", type, "price", prices.get(sku)));
			}
		}
		Bundle answer = answer(RESULT_OK);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		if (!prices.containsKey(sku)) {
			return answer(RESULT_ITEM_UNAVAILABLE);
		}
		Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku);
		Bundle answer = answer(RESULT_OK);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buyScreen, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		// The type and continuationToken are ignored and every owned purchase comes in one page;
		// the store's answer also fills INAPP_PURCHASE_ITEM_LIST, which this one lacks.
		for (String purchase : owned.values()) {
			data.add(purchase);
			signatures.add(unsigned(purchase));
		}
		Bundle answer = answer(RESULT_OK);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	/**
	 * Called by a test only: buys the product, which the store then owns, and gives the buy
	 * screen's answer.
	 */
	public synchronized Intent buy(String sku) {
		String token = sku + "." + System.nanoTime();
		String purchase = json("productId", sku, "purchaseToken", token, "purchaseTime", String.valueOf(System.currentTimeMillis()));
		owned.put(token, purchase);
		return new Intent().putExtra("RESPONSE_CODE", RESULT_OK)
				.putExtra("INAPP_PURCHASE_DATA", purchase)
				.putExtra("INAPP_DATA_SIGNATURE", unsigned(purchase));
	}

	/** Stands where the store's signature goes; without the store's private key it cannot be valid. */
	private static String unsigned(String purchase) {
		return Base64.encodeToString(Integer.toHexString(purchase.hashCode()).getBytes(), Base64.NO_WRAP);
	}

	private static Bundle answer(int responseCode) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", responseCode);
		return answer;
	}

	private static String json(String... keysAndValues) {
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				object.put(keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return object.toString();
	}
}
