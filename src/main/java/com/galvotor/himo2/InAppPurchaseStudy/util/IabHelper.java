/*
 * Binds the store's billing service, then runs inventory queries and consumes on a worker thread,
 * while the purchase flow finishes through an activity result. startSetup must come first: its
 * onServiceConnected sets mService, which the other operations call into. flagStartAsync and
 * flagEndAsync guard mAsyncOperation so only one operation runs at a time, and a second caller
 * gets IabAsyncInProgressException. Worker results reach their listeners through mMainHandler,
 * while handleActivityResult calls its listener directly on the caller's thread.
 * disposeWhenFinished puts off unbinding until the running operation ends.
 */
package com.galvotor.himo2.InAppPurchaseStudy.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing over the store's billing service (version 3): setup, inventory queries, the
 * purchase flow and consuming. One asynchronous operation runs at a time; listeners are called on
 * the main thread. Every purchase is verified with the app's public key before it counts.
 */
public class IabHelper {
	/**
	 * Also names every worker thread started in runAsync, and AppCase.settle finds billing work by
	 * this exact name.
	 */
	private static final String TAG = "IabHelper";
	/**
	 * Passed as the API version to every call into the billing service.
	 */
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * Bundle key under which the store puts its response code; getResponseCode reads it.
	 */
	private static final String RESPONSE_CODE = "RESPONSE_CODE";

	// The store's response codes
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	// This helper's own failures
	static final int IABHELPER_BAD_RESPONSE = -1;
	/**
	 * Both of this helper's own codes are negative, so neither can be mistaken for a store code.
	 * IabResult counts any code other than 0 as a failure.
	 */
	static final int IABHELPER_VERIFICATION_FAILED = -2;

	/**
	 * Thrown by flagStartAsync when mAsyncOperation is already set. The caller must wait for the
	 * running operation's listener before trying again.
	 */
	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	/**
	 * Called once: from onServiceConnected, or synchronously inside startSetup when binding fails.
	 */
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	/**
	 * inventory is null whenever result is a failure.
	 */
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	/**
	 * purchase is non-null only when result is a success.
	 */
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * The application context, not the one passed in; it is used for binding, unbinding and
	 * package-name lookups.
	 */
	private final Context mContext;
	/**
	 * Base64 of an X.509-encoded RSA public key, decoded again on every verifyPurchase call.
	 */
	private final String mSignatureBase64;
	/**
	 * endAsync posts worker results through this handler so listeners run on the main thread.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private ServiceConnection mServiceConn;
	/**
	 * Volatile because the connection callbacks and dispose write it, while worker threads read
	 * it.
	 */
	private volatile IInAppBillingService mService;
	/** The running asynchronous operation, or null. */
	private String mAsyncOperation;
	/**
	 * Set only when disposeWhenFinished finds an operation running; flagEndAsync then disposes.
	 */
	private boolean mDisposeAfterAsync;
	/**
	 * Request code of the open buy screen; handleActivityResult matches incoming results against
	 * it.
	 */
	private int mRequestCode;
	/**
	 * Non-null only while a buy screen is open. It is cleared before the listener is called, so
	 * each answer is delivered once.
	 */
	private OnIabPurchaseFinishedListener mPurchaseListener;

	/**
	 * Nothing is bound here; startSetup must be called before any other operation.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	/** Binds the store's billing service and reports whether it supports in-app billing. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		// Kept in a field so dispose can unbind the same connection later.
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A null binder yields null here; it is then reported as billing unavailable
				// rather than queried.
				mService = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				try {
					int response = mService == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
							: mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
					result = new IabResult(response, "Billing setup");
				} catch (RemoteException e) {
					result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Billing setup: " + e);
				}
				Log.d(TAG, result.toString());
				// Service connection callbacks run on the main thread, so the listener does too.
				listener.onIabSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// The listener is not told. launchPurchaseFlow then reports that billing is not
				// set up.
				mService = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Binding the service requires an explicit package, because Android rejects implicit
		// service intents from version 5.0 on.
		intent.setPackage("com.android.vending");
		// When bindService returns false, no connection callback follows, so the failure is
		// reported here before startSetup returns.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			IabResult result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable");
			Log.d(TAG, result.toString());
			listener.onIabSetupFinished(result);
		}
	}

	/** Asks the owned purchases. */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		// A null list skips the product-details request entirely.
		queryInventoryAsync(null, listener);
	}

	/** Asks the owned purchases and the details (price) of each product in moreSkus. */
	public void queryInventoryAsync(final List<String> moreSkus, final QueryInventoryFinishedListener listener)
			throws IabAsyncInProgressException {
		// Created before the thread starts and filled by it; the listener receives it only on
		// success.
		final Inventory inventory = new Inventory();
		runAsync("queryInventory", new Runnable() {
			@Override
			public void run() {
				IabResult result;
				try {
					// Runs on the worker thread. A failed remote call or malformed JSON becomes
					// IABHELPER_BAD_RESPONSE instead of escaping the thread.
					result = queryInventory(inventory, moreSkus);
				} catch (RemoteException | JSONException e) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Inventory query: " + e);
				}
				final IabResult queried = result;
				endAsync(queried, new Runnable() {
					@Override
					public void run() {
						// On failure the listener gets null, even if some purchases were already
						// added.
						listener.onQueryInventoryFinished(queried, queried.isSuccess() ? inventory : null);
					}
				});
			}
		});
	}

	/**
	 * Owned purchases are fetched first, then product details. The first non-OK response returns
	 * at once and discards the rest.
	 */
	private IabResult queryInventory(Inventory inventory, List<String> moreSkus) throws RemoteException, JSONException {
		Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
		int response = getResponseCode(owned);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			return new IabResult(response, "Inventory query: owned purchases");
		}
		ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		// The data and signature lists are paired by index. A purchase whose signature fails is
		// skipped silently, so it is simply absent from the inventory.
		for (int i = 0; i < data.size(); i++) {
			if (verifyPurchase(data.get(i), signatures.get(i))) {
				inventory.addPurchase(new Purchase(data.get(i)));
			}
		}
		if (moreSkus != null) {
			Bundle query = new Bundle();
			// The list is copied because a Bundle accepts only an ArrayList here.
			query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
			Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
			response = getResponseCode(details);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return new IabResult(response, "Inventory query: product details");
			}
			// Only products the store returns are added; for any other ID, getSkuDetails later
			// returns null.
			for (String json : details.getStringArrayList("DETAILS_LIST")) {
				inventory.addSkuDetails(new SkuDetails(json));
			}
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory query");
	}

	/** Starts the store's buy screen for requestCode; handleActivityResult takes its answer. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
			throws IabAsyncInProgressException {
		// Checked before flagStartAsync, so this early failure leaves no operation flagged.
		if (mService == null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing not set up"), null);
			return;
		}
		// If this throws, nothing else has changed and the listener is not called.
		flagStartAsync("launchPurchaseFlow");
		IabResult failure;
		try {
			// The last argument passes an empty developer payload.
			Bundle buy = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			int response = getResponseCode(buy);
			if (response == BILLING_RESPONSE_RESULT_OK) {
				PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
				// Stored before the screen starts so that handleActivityResult can recognise the
				// answer.
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				// The operation flag stays set until the activity passes this result to
				// handleActivityResult.
				act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			failure = new IabResult(response, "Buy screen for " + sku);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			failure = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Buy screen for " + sku + ": " + e);
		}
		// On every failure path the flag is cleared and the listener is called synchronously.
		mPurchaseListener = null;
		flagEndAsync();
		listener.onIabPurchaseFinished(failure, null);
	}

	/**
	 * Takes the buy screen's answer. Returns false when requestCode is not the purchase flow's;
	 * else calls the purchase listener with the purchase, or with a failure when the user
	 * cancelled, the store answered an error or the signature does not verify.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A null listener means no flow is open. A stray result with the same code returns false,
		// leaving it to the activity.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared, and the flag ended, before the listener runs, so the listener may start the
		// next operation, such as consumeAsync.
		mPurchaseListener = null;
		flagEndAsync();
		IabResult result;
		Purchase purchase = null;
		// RESULT_CANCELED counts as a user cancel whatever the extras say.
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase cancelled");
		} else if (resultCode != Activity.RESULT_OK || data == null) {
			result = new IabResult(IABHELPER_BAD_RESPONSE, "Purchase: result " + resultCode);
		} else {
			// Extras without a response code count as OK, through getResponseCode.
			int response = getResponseCode(data.getExtras());
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			if (response != BILLING_RESPONSE_RESULT_OK) {
				result = new IabResult(response, "Purchase");
			} else if (!verifyPurchase(purchaseData, signature)) {
				result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Purchase signature not verified");
			} else {
				try {
					purchase = new Purchase(purchaseData);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase");
				} catch (JSONException e) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Purchase data: " + e);
				}
			}
		}
		Log.d(TAG, result.toString());
		// Called on the caller's thread, not posted through mMainHandler.
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/** Consumes an owned purchase, so that it can be bought again. */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
			throws IabAsyncInProgressException {
		runAsync("consume", new Runnable() {
			@Override
			public void run() {
				IabResult result;
				try {
					// The store's code is passed through unchanged; 0 means the purchase was
					// consumed and can be bought again.
					int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
					result = new IabResult(response, "Consume " + purchase.getSku());
				} catch (RemoteException e) {
					result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Consume " + purchase.getSku() + ": " + e);
				}
				final IabResult consumed = result;
				endAsync(consumed, new Runnable() {
					@Override
					public void run() {
						listener.onConsumeFinished(purchase, consumed);
					}
				});
			}
		});
	}

	/** Unbinds the service now, or when the running operation ends. */
	public synchronized void disposeWhenFinished() {
		// Synchronized like flagEndAsync, so a worker cannot end the operation between this check
		// and the set.
		if (mAsyncOperation != null) {
			mDisposeAfterAsync = true;
		} else {
			dispose();
		}
	}

	/**
	 * Only called while holding the lock (from disposeWhenFinished or flagEndAsync). Clearing
	 * mPurchaseListener makes a later buy-screen answer return false.
	 */
	private void dispose() {
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
			mServiceConn = null;
		}
		mService = null;
		mPurchaseListener = null;
	}

	private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
		if (mAsyncOperation != null) {
			throw new IabAsyncInProgressException(operation + " cannot start while " + mAsyncOperation + " is in progress");
		}
		mAsyncOperation = operation;
	}

	private synchronized void flagEndAsync() {
		mAsyncOperation = null;
		// For queries and consumes this runs on the worker thread that ends the operation.
		if (mDisposeAfterAsync) {
			dispose();
		}
	}

	/** Starts an operation on a thread of its own. */
	private void runAsync(String operation, Runnable work) throws IabAsyncInProgressException {
		flagStartAsync(operation);
		// A new thread for each operation, named TAG.
		new Thread(work, TAG).start();
	}

	/** Ends the running operation and reports its result on the main thread. */
	private void endAsync(IabResult result, Runnable report) {
		Log.d(TAG, result.toString());
		// The flag is cleared before the report is posted, so the listener can start the next
		// operation. A pending dispose can therefore happen before the report runs.
		flagEndAsync();
		mMainHandler.post(report);
	}

	/** The store gives the response code as an Integer or a Long; none means success. */
	private static int getResponseCode(Bundle bundle) {
		// Bundle.get returns the raw object; for example, a Long 7 and an Integer 7 both become 7
		// below.
		Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
		// A null bundle or a missing key both count as OK.
		return code == null ? BILLING_RESPONSE_RESULT_OK : ((Number) code).intValue();
	}

	/** True only when signature is the store's over data, checked with the app's public key. */
	private boolean verifyPurchase(String data, String signature) {
		// A missing data or signature string never verifies.
		if (data == null || signature == null) {
			return false;
		}
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			sig.update(data.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			Log.w(TAG, "Purchase not verified: " + e);
			return false;
		}
	}
}
