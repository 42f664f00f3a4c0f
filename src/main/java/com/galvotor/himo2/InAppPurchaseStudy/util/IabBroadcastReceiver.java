/*
 * Forwards each broadcast it receives to the one listener fixed at construction. The intent's
 * action and extras are never read, so every broadcast this receiver is registered for produces
 * the same call.
 */
package com.galvotor.himo2.InAppPurchaseStudy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's "purchases updated" broadcast (registered for
 * com.android.vending.billing.PURCHASES_UPDATED) and tells its listener.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

	public interface IabBroadcastListener {
		void receivedBroadcast();
	}

	private final IabBroadcastListener mListener;

	public IabBroadcastReceiver(IabBroadcastListener listener) {
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mListener.receivedBroadcast();
	}
}
