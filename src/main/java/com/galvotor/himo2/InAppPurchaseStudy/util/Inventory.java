/*
 * Two maps keyed by product ID, filled through the package-private adders by IabHelper's query and
 * read by callers. A later entry with the same ID replaces the earlier one, and an unknown ID
 * gives null or false.
 */
package com.galvotor.himo2.InAppPurchaseStudy.util;

import java.util.HashMap;
import java.util.Map;

/** What an inventory query found: the products' details and the owned purchases. */
public class Inventory {
	private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	void addSkuDetails(SkuDetails details) {
		mSkuMap.put(details.getSku(), details);
	}

	void addPurchase(Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
	}
}
