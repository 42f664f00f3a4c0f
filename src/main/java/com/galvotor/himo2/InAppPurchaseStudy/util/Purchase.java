/*
 * Parses the purchase JSON once, in the constructor. A missing productId throws JSONException,
 * while a missing purchaseToken becomes an empty string, which consumeAsync would then send.
 */
package com.galvotor.himo2.InAppPurchaseStudy.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store reports it in its purchase data (JSON). */
public class Purchase {
	private final String mSku;
	private final String mToken;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mToken = o.optString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}
}
