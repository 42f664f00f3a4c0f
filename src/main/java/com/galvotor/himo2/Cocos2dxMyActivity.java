/*
 * Connects the game engine's activity to in-app billing, the Fyber ad SDK, share intents and
 * alarm-based local notifications, and reports most results as flags and counters in the
 * preferences file "Cocos2dxPrefsFile". onCreate stores the instance in the static field my and
 * the application context in sContext, and every static entry point relies on both, so none of
 * them may run before onCreate. Ad request callbacks keep the returned intents in static fields
 * until playingVideoAd or launchInterstitial starts them. onActivityResult then reads the outcome
 * of billing, ads and shares.
 */
package com.galvotor.himo2;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.LinearLayout;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.fyber.utils.FyberLogger;
import com.galvotor.himo2.InAppPurchaseStudy.util.IabBroadcastReceiver;
import com.galvotor.himo2.InAppPurchaseStudy.util.IabHelper;
import com.galvotor.himo2.InAppPurchaseStudy.util.IabResult;
import com.galvotor.himo2.InAppPurchaseStudy.util.Inventory;
import com.galvotor.himo2.InAppPurchaseStudy.util.Purchase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Abstract base activity that serves as its own Fyber request callback, virtual currency callback
 * and billing broadcast listener, so the results of those SDKs arrive at the instance methods
 * below.
 */
public abstract class Cocos2dxMyActivity extends Cocos2dxActivity 
	 implements RequestCallback, VirtualCurrencyCallback, IabBroadcastReceiver.IabBroadcastListener {
	
	/**
	 * These keys name boolean flags that this class writes into Cocos2dxPrefsFile through
	 * setSharedPreferencesIsBool; changing a string changes the stored key.
	 */
	public final static String KEY_IS_LOADED_PLAY_MOVIE_AD = "key_is_loaded_play_movie_ad"; // 動画をロードしたかどうかを判定
	public final static String KEY_IS_ENABLE_BUTTON_MOVIE_AD = "key_is_enable_button_movie_ad"; // 動画再生ボタンが有効かどうか
	public final static String KEY_IS_GET_COIN_MOVIE_AD = "key_is_get_coin_movie_ad"; // 動画再生でコインを獲得したかどうか

	public final static String KEY_IS_LOADED_SHOW_INTERSTISIAL_AD = "key_is_loaded_show_interstisial_ad"; // インターステがロードされているかどうか
	public final static String IS_SHOW_INTERSTISIAL_KEY = "is_show_interstisial_key"; // インターステが出現したか。出現後にゲームを読み込む
	public final static String IS_CLOSE_ADMOB_INTERSTISIAL_KEY = "is_close_admob_interstitial_key"; // 他社のインターステが出現したことによる画面の待避状態を解除する
	public final static String KEY_PLAY_MOVIE_AD_TIME = "key_play_movie_ad_time"; // 動画再生をした時間
	public final static String KEY_IS_PURCHASED_STAMINA_ALL = "key_is_purchased_stamina_all"; // 全回復をしたかどうか。

	/**
	 * Product IDs sent to billing. OF1 and PLAY are consumed after purchase so they can be bought
	 * again, while OF2, OF6, OF10 and REMOVE_ADS stay owned and are credited once through their
	 * is_buy_of_* flags.
	 */
	public final static String PRODUCT_ID_OF1 = "com.galvotor.himo2.of1";
	public final static String PRODUCT_ID_OF2 = "com.galvotor.himo2.of2";
	public final static String PRODUCT_ID_OF6 = "com.galvotor.himo2.of6";
	public final static String PRODUCT_ID_OF10 = "com.galvotor.himo2.of10";
	public final static String PRODUCT_ID_PLAY = "com.galvotor.himo2.play"; // 全回復
	public final static String PRODUCT_ID_REMOVE_ADS = "com.galvotor.himo2.removeads"; // 広告を出さない

	static final int MC = LinearLayout.LayoutParams.MATCH_PARENT;
	static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;

	public static LinearLayout linearLayout;
	public static LinearLayout linearLayout2;
	public static LinearLayout linearLayout3;

	/**
	 * Set to null in onDestroy; every billing listener returns early when it is null, so callbacks
	 * that arrive after destruction do nothing.
	 */
	IabHelper mHelper;
	IabBroadcastReceiver mBroadcastReceiver;

	/**
	 * Application context used for strings, resources, the package manager and storage paths by
	 * the static methods, which have no instance of their own.
	 */
	private static Context sContext;
	/**
	 * The current activity instance, which all static entry points use to start activities, post
	 * to the UI thread and write preferences.
	 */
	static Cocos2dxMyActivity my;

	/**
	 * Set by share and read by onActivityResult when the share activity returns, to decide whether
	 * to give the share reward and whether to rotate the common image id.
	 */
	boolean isGetTg = false;
	String imagePath = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this.getApplicationContext();
        my = this;

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Setup runs asynchronously. Only on success is the purchase-update receiver registered
		// and the inventory queried, with SKU details for all six products so that their localized
		// prices can be cached.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				// If onDestroy ran before setup finished, the helper is already null and the
				// result is ignored.
				if (mHelper == null) return;
				if ( ! result.isFailure()) {
					// The receiver reports to my through receivedBroadcast, which queries the
					// inventory again.
					mBroadcastReceiver = new IabBroadcastReceiver(my);
					IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
					registerReceiver(mBroadcastReceiver, broadcastFilter);

					List<String> additionalSkuList = new ArrayList<String>();
					additionalSkuList.add(PRODUCT_ID_OF1);
					additionalSkuList.add(PRODUCT_ID_OF2);
					additionalSkuList.add(PRODUCT_ID_OF6);
					additionalSkuList.add(PRODUCT_ID_OF10);
					additionalSkuList.add(PRODUCT_ID_PLAY);
					additionalSkuList.add(PRODUCT_ID_REMOVE_ADS);

					// If another asynchronous billing operation is running, the query is skipped
					// and only the stack trace is printed.
					try {
						mHelper.queryInventoryAsync(additionalSkuList, mGotInventoryListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					}
				}
			}
		});

		// This runs as soon as startSetup returns, before any inventory result, so the remove-ads
		// flag it checks is the value stored by an earlier run.
		callFyberSDK();

    }

	/**
	 * Fyber SDK の読み込み
	 * 広告非表示を購入していない場合のみ起動する
	 * @return 成否
	 */
	static boolean callFyberSDK(){
		// Returns true only when the remove-ads flag is unset and start did not throw.
		// requestRewardedVideo and requestInterstitial both depend on this result, so buying
		// REMOVE_ADS stops every later ad request.
		boolean retFlg = false;
		SharedPreferences pref = my.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		boolean is_buy_of_remove_ads_key = pref.getBoolean("is_buy_of_remove_ads_key", false);
		if (!is_buy_of_remove_ads_key) {
			// Fyber のアプリキーとセキュリティトークンを渡す
			try {
				Fyber.with("YOUR_FYBER_APP_ID", my)
						.withSecurityToken("YOUR_FYBER_SECURITY_TOKEN")
						.start();
				retFlg = true;
			} catch (IllegalArgumentException e) {
				Log.d("Fyber", e.getLocalizedMessage());
			}
		}

		return retFlg;
	}

	/**
	 * 動画のリクエスト
	 */
	public static void requestRewardedVideo() {
		Log.d("Fyber", "requestRewardedVideo()");
		if (callFyberSDK()) {
			// The request is built on the UI thread so that callers on other threads can use this
			// entry point. When the caller is already on the UI thread the runnable runs inline,
			// so these catches can also see its errors.
			try{
				my.runOnUiThread(new Runnable(){
					@Override
					public void run(){
						// The outcome arrives at my's onAdAvailable, onAdNotAvailable or
						// onRequestError. The attached currency requester reports the reward to
						// onSuccess or onError.
						RewardedVideoRequester.create(my)
								.withVirtualCurrencyRequester(my.getVirtualCurrencyRequester())
								.notifyUserOnCompletion(false)
								.request(my);
					}
				});
			} catch (ExceptionInInitializerError e) {
				Log.e("Fyber", "RewardedVideoRequesterError");
				e.getCause().printStackTrace();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Codes returned by getRequestCode. The ad activities themselves are started with
	 * FYBER_MOVIE_ADS_REQUEST_CODE and FYBER_INTERSTITIOAL_ADS_REQUEST_CODE.
	 */
	static final int OFFER_WALL_REQUEST_CODE = 1;
	static final int REWARDED_VIDEO_REQUEST_CODE = 2;
	static final int INTERSTITIAL_REQUEST_CODE = 3;
	private final static String LOG_TAG = "interstitial";

	/**
	 * 動画広告の再生
	 */
	public static void playingVideoAd() {
		// Starts the stored video intent, whose result comes back to onActivityResult under 1234,
		// and disables the button flag while it plays. With no intent loaded, it clears the loaded
		// flag and re-enables the button so that the player can try again.
		if (intentVideo != null) {
			my.startActivityForResult(intentVideo, FYBER_MOVIE_ADS_REQUEST_CODE);
			my.setSharedPreferencesIsBool(KEY_IS_ENABLE_BUTTON_MOVIE_AD, false);
		}else{
			my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, false);
			my.setSharedPreferencesIsBool(KEY_IS_ENABLE_BUTTON_MOVIE_AD, true);
		}
	}

	/**
	 * Filled by onAdAvailable and cleared by onAdNotAvailable, by launchInterstitial and by the
	 * movie branch of onActivityResult.
	 */
	public static Intent intentInterstitial = null;
	public static Intent intentVideo = null;

	/**
	 * リクエストが失敗したときに呼ばれる
	 * @param requestError
	 */
	@Override
	public void onRequestError(RequestError requestError) {
		Log.e("Fyber", "onRequestError");
		Log.e("Fyber", "request error: " + requestError.getDescription());
	}

	@Override
	public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
		Log.d("Fyber", "onSuccess");
	}

	@Override
	public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
		Log.e("Fyber", "onError");
		Log.d("", "Virtual Currency Server error received - " + virtualCurrencyErrorResponse.getErrorMessage());
		// A currency server error resets the video flags to the same state as an aborted video,
		// which makes the button usable again.
		my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, false);
		my.setSharedPreferencesIsBool(KEY_IS_ENABLE_BUTTON_MOVIE_AD, true);
	}

	/**
	 * The reward is reported only through this instance's onSuccess and onError, with the SDK's
	 * own user notification turned off.
	 */
	private VirtualCurrencyRequester getVirtualCurrencyRequester() {
		return VirtualCurrencyRequester.create(this)
				.notifyUserOnReward(false);
	}

	/**
	 * インターステリクエスト
	 */
	public static void requestInterstitial() {
		Log.d("Fyber", "requestInterstitial()");
		if (callFyberSDK()) {
			try{
				my.runOnUiThread(new Runnable(){
					@Override
					public void run(){
						InterstitialRequester.create(my)
								.request(my);
					}
				});
			} catch (Exception e) {

			}
		}
	}

	static final int FYBER_MOVIE_ADS_REQUEST_CODE = 1234;
	static final int FYBER_INTERSTITIOAL_ADS_REQUEST_CODE = 5678;
	/**
	 * インターステの広告の表示
	 */
	public static void launchInterstitial() {
		// The intent is cleared after it starts, so each loaded interstitial is shown at most
		// once. The loaded flag ends up false on both branches.
		if (intentInterstitial != null) {
			Log.d("Fyber", "launchInterstitial()");
			my.startActivityForResult(intentInterstitial, FYBER_INTERSTITIOAL_ADS_REQUEST_CODE);
			my.setSharedPreferencesIsBool(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD, false);
			intentInterstitial = null;
		} else {
			my.setSharedPreferencesIsBool(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD, false);
		}
	}

	/**
	 * 広告がある場合のコールバック
	 * @param intent
	 */
	@Override
	public void onAdAvailable(Intent intent) {
		// The video and interstitial requesters share this callback, so the format read from the
		// intent decides which slot and flag the ad fills.
		AdFormat adFormat = AdFormat.fromIntent(intent);
		switch (adFormat) {
			case REWARDED_VIDEO:
				my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, true);
				intentVideo = intent;
				Log.d("Fyber", "onAdAvailable rewardedVideo");
				break;
			case INTERSTITIAL:
				my.setSharedPreferencesIsBool(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD, true);
				intentInterstitial = intent;
				Log.d("Fyber", "onAdAvailable intentInterstitial");
				break;
			default:
				break;
		}
	}

	/**
	 * 広告がない場合
	 * @param adFormat
	 */
	@Override
	public void onAdNotAvailable(AdFormat adFormat) {
		Log.e("Fyber", "onAdNotAvailable");
		Log.e("Fyber", "No ads available for the ad format: " + adFormat);

		// Each format clears only its own slot, so a missing interstitial does not discard a video
		// that has already loaded.
		switch (adFormat) {
			case REWARDED_VIDEO:
				my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, false);
				intentVideo = null;
				break;
			case INTERSTITIAL:
				my.setSharedPreferencesIsBool(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD, false);
				intentInterstitial = null;
				break;
			default:
				break;
		}
	}

	/**
	 * ボタンの広告種別判定
	 * @param adFormat 広告種別
	 * @return リクエストコード
	 */
	public int getRequestCode(AdFormat adFormat) {
		// Maps an ad format to its code, for example REWARDED_VIDEO to 2 and INTERSTITIAL to 3.
		// Any other format gives -1.
		int requestCode;
		switch (adFormat) {
			case OFFER_WALL:
				requestCode = OFFER_WALL_REQUEST_CODE;
				break;

			case REWARDED_VIDEO:
				requestCode = REWARDED_VIDEO_REQUEST_CODE;
				break;

			case INTERSTITIAL:
				requestCode = INTERSTITIAL_REQUEST_CODE;
				break;

			default:
				requestCode = -1;
				break;
		}
		return requestCode;
	}

	/**
	 * 購入したアイテムの処理
	 */
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Works in three steps: it caches the localized prices, consumes leftover OF1 and PLAY
		// purchases, and credits the owned non-consumables once each.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (mHelper == null) return;
			if (result.isFailure()) {
				return;
			}

			SharedPreferences prefPrice = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor editorPrice = prefPrice.edit();
			// Each price is stored under a slot key, not a quantity key; for example, OF6 goes to
			// price_locale_item_set_3_key and OF10 to price_locale_item_set_4_key.
			if (inventory != null) {
				if (inventory.getSkuDetails(PRODUCT_ID_OF1) != null)
					editorPrice.putString("price_locale_item_set_1_key", inventory.getSkuDetails(PRODUCT_ID_OF1).getPrice());
				if (inventory.getSkuDetails(PRODUCT_ID_OF2) != null)
					editorPrice.putString("price_locale_item_set_2_key", inventory.getSkuDetails(PRODUCT_ID_OF2).getPrice());
				if (inventory.getSkuDetails(PRODUCT_ID_OF6) != null)
					editorPrice.putString("price_locale_item_set_3_key", inventory.getSkuDetails(PRODUCT_ID_OF6).getPrice());
				if (inventory.getSkuDetails(PRODUCT_ID_OF10) != null)
					editorPrice.putString("price_locale_item_set_4_key", inventory.getSkuDetails(PRODUCT_ID_OF10).getPrice());
				if (inventory.getSkuDetails(PRODUCT_ID_PLAY) != null)
					editorPrice.putString("price_locale_item_play_key", inventory.getSkuDetails(PRODUCT_ID_PLAY).getPrice());
				if (inventory.getSkuDetails(PRODUCT_ID_REMOVE_ADS) != null)
					editorPrice.putString("price_locale_item_remove_ads_key", inventory.getSkuDetails(PRODUCT_ID_REMOVE_ADS).getPrice());

				// commit writes synchronously, so the prices are on disk before the purchase
				// checks below read the same file.
				editorPrice.commit();
			}

			// A leftover OF1 purchase is consumed here without adding to of_count_key. Credit is
			// given only in mPurchaseFinishedListener, and mConsumeFinishedListener adds nothing.
			if (inventory.getPurchase(PRODUCT_ID_OF1) != null) {
				try {
					mHelper.consumeAsync(inventory.getPurchase(PRODUCT_ID_OF1), mConsumeFinishedListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}

			}

			if (inventory.getPurchase(PRODUCT_ID_PLAY) != null) {
				try {
					mHelper.consumeAsync(inventory.getPurchase(PRODUCT_ID_PLAY), mConsumeFinishedListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}

			}

			/**
			 * 管理されているアイテムの課金
			 */
			// プリファレンスの作成
			SharedPreferences pref = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);

			// The flags keep crediting idempotent. If OF2 is owned and is_buy_of_set_2_key is
			// false, of_count_key grows by 2 and the flag is set. Every later query then adds
			// nothing, and neither does one following a fresh purchase, because
			// mPurchaseFinishedListener sets the same flag.
			if (inventory.hasPurchase(PRODUCT_ID_OF2)){
				if (!pref.getBoolean("is_buy_of_set_2_key", false)) {
					setSharedPreferencesPlusCount("of_count_key", 2);
					setSharedPreferencesIsBool("is_buy_of_set_2_key", true);
				}
			}
			if (inventory.hasPurchase(PRODUCT_ID_OF6)){
				if (!pref.getBoolean("is_buy_of_set_6_key", false)) {
					setSharedPreferencesPlusCount("of_count_key", 6);
					setSharedPreferencesIsBool("is_buy_of_set_6_key", true);
				}
			}
			if (inventory.hasPurchase(PRODUCT_ID_OF10)){
				if (!pref.getBoolean("is_buy_of_set_10_key", false)) {
					setSharedPreferencesPlusCount("of_count_key", 10);
					setSharedPreferencesIsBool("is_buy_of_set_10_key", true);
				}
			}
			// callFyberSDK reads this flag, so once it is set no further ad requests start.
			if (inventory.hasPurchase(PRODUCT_ID_REMOVE_ADS)){
				if (!pref.getBoolean("is_buy_of_remove_ads_key", false)) {
					setSharedPreferencesIsBool("is_buy_of_remove_ads_key", true);
				}
			}

		}
	};

	@Override
	public void receivedBroadcast() {
		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
		}
	}

	public void buyOfDialog() {
		// The dialog is built on the activity context from getContext, while the message text
		// comes from the application context.
		new AlertDialog.Builder(Cocos2dxActivity.getContext())
				.setMessage(sContext.getString(R.string.get_of))
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
				.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The SDK is started again on every resume unless remove-ads has been bought.
		callFyberSDK();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver exists only if billing setup succeeded, so the null check avoids
		// unregistering one that was never registered.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		if (mHelper != null) {
			mHelper.disposeWhenFinished();
			mHelper = null;
		}
	}
	static final int RC_REQUEST = 10000;
	/**
	 * The purchase result returns to onActivityResult under RC_REQUEST, which passes it to the
	 * helper and then to mPurchaseFinishedListener. With no helper, nothing happens.
	 */
	protected void requestBilling(String productID) {

		try {
			if (mHelper != null) {
				mHelper.launchPurchaseFlow(this, productID, RC_REQUEST,
						mPurchaseFinishedListener);
			}
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		}
	}

	public static void requestPurchasing(String productID) {
		my.requestBilling(productID);
	}

	/**
	 * The share type also serves as the request code for startActivityForResult, and
	 * onActivityResult tells the platforms apart by it.
	 */
	public static final int SHARE_TYPE_TWITTER = 0;
	public static final int SHARE_TYPE_FACEBOOK = 1;
	public static final int SHARE_TYPE_LINE = 2;

	public static void tweet(String $msg, String $imagePath, boolean isGetTg) {
		share(R.string.app_url_twitter, SHARE_TYPE_TWITTER, $msg, $imagePath, isGetTg, true);
	}

	public static void facebook(String $msg, String $imagePath, boolean isGetTg) {
		share(R.string.app_url_facebook, SHARE_TYPE_FACEBOOK, $msg, $imagePath, isGetTg, true);
	}

	/**
	 * Sends text only, with isGetTg set to false, so this share never gives the reward.
	 */
	public static void line(String $msg) {
		share(R.string.app_url_line, SHARE_TYPE_LINE, $msg, null, false, false);
	}

	/**
	 * isGetTg and imagePath are kept on the instance because onActivityResult reads them when the
	 * share returns. If the app is not installed, isInstalledApp shows a store dialog and nothing
	 * is sent.
	 */
	private static void share(int appUrlId, int shareType, String $msg, String $imagePath, boolean isGetTg, boolean withImage) {
		my.isGetTg = isGetTg;
		my.imagePath = $imagePath;
		// The same string resource holds the target package name, which is used for the install
		// check, for setPackage and, through showAppDialog, for the store link.
		if (isInstalledApp(sContext.getString(appUrlId))){
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, $msg);
			// When saveShareImage returns null, or no image is wanted, the intent carries text
			// only.
			Uri uriSharePhoto = withImage ? Cocos2dxMyActivity.saveShareImage($imagePath) : null;
			if (uriSharePhoto != null) {
				intent.putExtra(Intent.EXTRA_STREAM, uriSharePhoto);
			}
			intent.setPackage(sContext.getString(appUrlId));
			my.startActivityForResult(intent, shareType);
			if (uriSharePhoto != null) {
				File file = new File(sContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
						+"/himo/"+uriSharePhoto);
				file.delete();
			}
		}
	}

	/**
	 * Posts to the UI thread so that callers on any thread can use it; the OK button only closes
	 * the dialog.
	 */
	public static void showDialog(final String text){
		my.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				new AlertDialog.Builder(getContext())
						.setMessage(text)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						})
						.show();
			}
		});
	}

	/**
	 * Like showDialog, except that OK opens the store page for appUrl.
	 */
	public static void showAppDialog(final String text, final String appUrl){
		my.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				new AlertDialog.Builder(getContext())
						.setMessage(text)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Cocos2dxMyActivity.openMarket(appUrl);
							}
						})
						.show();
			}
		});
	}
	static void openMarket(String appUrl) {
		String url = "market://details?id="+appUrl;
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		my.startActivity(intent);
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent. In that case the
	 * store dialog is shown as a side effect and false is returned.
	 */
	private static Boolean isInstalledApp(String appUrl) {
		PackageManager packageManager = sContext.getPackageManager();
		try {
			packageManager.getApplicationInfo(appUrl, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Cocos2dxMyActivity.showAppDialog(sContext.getString(R.string.share_app_not_installed), appUrl);
			return false;
		}
		return true;
	}
	/**
	 * Keeps the file name without folder or extension, so "img/share_common_3.png" becomes
	 * "share_common_3.png" after the slash step and "share_common_3" after the dot step. A name
	 * with neither character is returned unchanged.
	 */
	private static String trimImageName(String imagePath) {
		int point = imagePath.lastIndexOf("/");
		if ( point != -1) {
			imagePath = imagePath.substring(point + 1);
		}
		point = imagePath.lastIndexOf(".");
		if ( point != -1) {
			imagePath = imagePath.substring(0, point);
		}
		return imagePath;
	}

	/**
	 * Looks up a drawable by the trimmed name, or "share_common_1" when the path is null, and
	 * writes it as a PNG under the app's pictures folder in "himo". It returns the file Uri, or
	 * null when decoding fails, the folder cannot be created or writing throws.
	 */
	private static Uri saveShareImage(String $imagePath) {
		int resId;
		Uri uriSharePhoto = null;
		if ($imagePath == null) {
			resId = sContext.getResources().getIdentifier("share_common_1", "drawable", sContext.getPackageName());
		} else {
			resId = sContext.getResources().getIdentifier(trimImageName($imagePath), "drawable", sContext.getPackageName());
		}
		final Bitmap bitmap = BitmapFactory.decodeResource(sContext.getResources(), resId);
		if (bitmap != null) {
			try {
				String fileUrl = "";
				File mediaStorageDir = new File(sContext.getExternalFilesDir(
						Environment.DIRECTORY_PICTURES), "himo");
				// Create the storage directory if it does not exist
				if (!mediaStorageDir.exists()) {
					if (!mediaStorageDir.mkdirs()) {
						return uriSharePhoto;
					}
				}
				// The name goes down to milliseconds, so shares made in quick succession still get
				// separate files.
				SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MMddHH_mmss_SSS");
				fileUrl = timeStampFormat.format(new Date()) + ".png";
				FileOutputStream fos = new FileOutputStream(new File(mediaStorageDir, fileUrl));
				// bitmapをPNGで圧縮する
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				// ファイルに出力
				fos.close();
				uriSharePhoto = Uri.parse("file://"+sContext.getExternalFilesDir(
						Environment.DIRECTORY_PICTURES)+"/himo/"+fileUrl);
			} catch (FileNotFoundException e) {
				return uriSharePhoto;
			} catch (IOException e) {
				return uriSharePhoto;
			}
		}
		return uriSharePhoto;
	}

  	//ローカル通知を表示。ここで直接通知は表示しないがAlarmManagerに依頼する
	public static void showLocalNotification(String message, int interval, int tag) {
		// The alarm fires interval seconds from now; for example, 3600 schedules it one hour
		// ahead. RTC_WAKEUP wakes the device, and the broadcast goes to LocalNotificationReceiver.
		PendingIntent sender = getPendingIntent(message, tag);
		
		Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, interval);
	
		//AlarmManagerに登録
		AlarmManager am = (AlarmManager)my.getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}
	
	//ローカル通知をキャンセル
	public static void cancelLocalNotification(int tag) {
		// Intent matching ignores extras, so a null message still finds the alarm created with the
		// same tag, because the tag is the request code.
		PendingIntent sender = getPendingIntent(null, tag);
		
		//AlarmManagerから解除
		AlarmManager am = (AlarmManager)my.getSystemService(ALARM_SERVICE);
		am.cancel(sender);
	}
	
	/**
	 * The tag is both the request code and the notification_id extra. FLAG_UPDATE_CURRENT replaces
	 * the extras of an existing intent, so scheduling the same tag again updates its message, and
	 * the later set replaces the earlier alarm.
	 */
	private static PendingIntent getPendingIntent(String message, int tag) {
		//通知のIntent
		Intent i = new Intent(my.getApplicationContext(), LocalNotificationReceiver.class);
		i.putExtra("notification_id", tag);
		i.putExtra("message", message);
		
		//通知用のPendingIntentを作成
		return PendingIntent.getBroadcast(my, tag, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Sets the all-recovery flag and then tells the player with a dialog; it is called when a PLAY
	 * purchase succeeds.
	 */
	public void setSharedPreferencesPlayStaminaAll() {
		setSharedPreferencesIsBool(KEY_IS_PURCHASED_STAMINA_ALL, true);
		new AlertDialog.Builder(Cocos2dxActivity.getContext())
				.setMessage(sContext.getString(R.string.stamina_recovery_all))
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
				.show();
	}

	/**
	 * Counts are stored as strings. A missing key counts as "0", and a stored "5" plus 6 is
	 * written back as "11". A non-numeric value makes parseInt throw.
	 */
	public void setSharedPreferencesPlusCount(String key, int plusCount) {
		SharedPreferences pref = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		int currentCount = Integer.parseInt(pref.getString(key, "0"));
		currentCount += plusCount;
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, String.valueOf(currentCount));
		editor.commit();

	}

	/**
	 * commit writes synchronously, so the flag is on disk when this returns.
	 */
	public void setSharedPreferencesIsBool(String key, boolean isFlg) {
		SharedPreferences pref = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, isFlg);
		editor.commit();
	}

	public void setSharedPreferencesGetTgTime() {
		SharedPreferences pref = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Stores whole seconds since the epoch, cast to int.
		editor.putInt("get_tg_time_key", (int) (System.currentTimeMillis() / 1000));
		editor.commit();
		new AlertDialog.Builder(Cocos2dxActivity.getContext())
				.setMessage(sContext.getString(R.string.get_tg))
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
				.show();
	}
	/**
	 * Cycles share_common_image_id_key through 1 to 8, and only after sharing an image whose path
	 * contains "common". The default "1" becomes 2, and 8 becomes 9, which wraps to 1.
	 */
	public void setSharedPreferencesShareCommonImageId() {
		SharedPreferences pref = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		if ((my.imagePath != null) && (my.imagePath.lastIndexOf("common") != -1)) {
			int shareCommonImageId = Integer.parseInt(pref.getString("share_common_image_id_key", "1"));
			shareCommonImageId++;
			if (9 == shareCommonImageId) {
				shareCommonImageId = 1;
			}
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("share_common_image_id_key", String.valueOf(shareCommonImageId));
			editor.commit();
		}
	}
	
	//課金・広告・共有の結果を処理する
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Billing results go to the helper, which calls mPurchaseFinishedListener.
		if (requestCode == RC_REQUEST) {
			if (mHelper == null) return;
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
		// On a normal close, the reason is read from AD_STATUS and logged. The flags are then set
		// so that the game continues and the screen's waiting state for the ad ends.
		if (RESULT_OK == resultCode && FYBER_INTERSTITIOAL_ADS_REQUEST_CODE == requestCode) {
			InterstitialAdCloseReason adStatus = (InterstitialAdCloseReason) data.getSerializableExtra("AD_STATUS");
			Log.d("Fyber", "Interstitial closed with status - " + adStatus);
			if (adStatus.equals(InterstitialAdCloseReason.ReasonError)) {
				String error = data.getStringExtra("ERROR_MESSAGE");
				Log.e("Fyber", "Interstitial closed and error - " + error);
			}
			my.setSharedPreferencesIsBool(IS_SHOW_INTERSTISIAL_KEY, true);
			my.setSharedPreferencesIsBool(IS_CLOSE_ADMOB_INTERSTISIAL_KEY, true);
			my.setSharedPreferencesIsBool(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD, false);
		} else if (RESULT_OK != resultCode && FYBER_INTERSTITIOAL_ADS_REQUEST_CODE == requestCode) {
			Log.d("Fyber", "Interstitial closed and error - ");
			my.setSharedPreferencesIsBool(KEY_IS_LOADED_SHOW_INTERSTISIAL_AD, false);
		} else if (RESULT_OK == resultCode && FYBER_MOVIE_ADS_REQUEST_CODE == requestCode) {
			// Only CLOSE_FINISHED sets the coin flag. It leaves the button disabled, as
			// playingVideoAd left it, whereas every other status re-enables the button.
			String engagementStatus = data.getStringExtra("ENGAGEMENT_STATUS");
			switch (engagementStatus) {
				case "ERROR":
					FyberLogger.i("Fyber", "The video was interrupted or failed to play due to an error.");
					Log.e("Fyber", "REQUEST_STATUS_PARAMETER_ERROR");
					my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, false);
					my.setSharedPreferencesIsBool(KEY_IS_ENABLE_BUTTON_MOVIE_AD, true);
					break;

				case "CLOSE_ABORTED":
					FyberLogger.i("Fyber", "The video has finished before completing. The user might have aborted it, either explicitly (by tapping the close button) or implicitly (by switching to another app) or it was interrupted by an asynchronous event like an incoming phone call.");
					Log.e("Fyber", "REQUEST_STATUS_PARAMETER_ABORTED_VALUE");
					my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, false);
					my.setSharedPreferencesIsBool(KEY_IS_ENABLE_BUTTON_MOVIE_AD, true);
					break;

				case "CLOSE_FINISHED":
					FyberLogger.i("Fyber", "The video has finished after completing. The user will be rewarded.");
					Log.d("Fyber", "REQUEST_STATUS_PARAMETER_FINISHED_VALUE");
					my.setSharedPreferencesIsBool(KEY_IS_GET_COIN_MOVIE_AD, true);
					my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, false);
					break;

				default:
					my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, false);
					my.setSharedPreferencesIsBool(KEY_IS_ENABLE_BUTTON_MOVIE_AD, true);
					break;
			}
			intentVideo = null;
		} else if (RESULT_OK != resultCode && FYBER_MOVIE_ADS_REQUEST_CODE == requestCode) {
			my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, false);
		} else if (intentVideo == null) {
			my.setSharedPreferencesIsBool(KEY_IS_LOADED_PLAY_MOVIE_AD, false);
		}
		// The share reward applies only to a RESULT_OK return under SHARE_TYPE_TWITTER (0) or
		// SHARE_TYPE_FACEBOOK (1). The tg count and time are updated only when tweet or facebook
		// was called with isGetTg.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case SHARE_TYPE_TWITTER:
				case SHARE_TYPE_FACEBOOK:
					setSharedPreferencesShareCommonImageId();
					if (isGetTg) {
						setSharedPreferencesPlusCount("ts_count_key", 1);
						setSharedPreferencesGetTgTime();
					}
					break;
			}
		}
	}

	/**
	 * Credits each product by its SKU. OF1 adds 1 and is then consumed; if the consume cannot
	 * start it returns before the dialog, but the 1 has already been added. OF2, OF6 and OF10 add
	 * 2, 6 and 10 and set the flags that inventory queries check. PLAY sets the stamina flag and
	 * is consumed. REMOVE_ADS only sets its flag.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			if (mHelper == null) return;

			if (result.isFailure()) {
				return;
			}
			if (purchase.getSku().equals(PRODUCT_ID_OF1)) {
				setSharedPreferencesPlusCount("of_count_key", 1);
				try {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
					return;
				}
				buyOfDialog();
			} else if (purchase.getSku().equals(PRODUCT_ID_OF2)) {
				setSharedPreferencesPlusCount("of_count_key", 2);
				setSharedPreferencesIsBool("is_buy_of_set_2_key", true);
				buyOfDialog();
			} else if (purchase.getSku().equals(PRODUCT_ID_OF6)) {
				setSharedPreferencesPlusCount("of_count_key", 6);
				setSharedPreferencesIsBool("is_buy_of_set_6_key", true);
				buyOfDialog();
			} else if (purchase.getSku().equals(PRODUCT_ID_OF10)) {
				setSharedPreferencesPlusCount("of_count_key", 10);
				setSharedPreferencesIsBool("is_buy_of_set_10_key", true);
				buyOfDialog();
			} else if (purchase.getSku().equals(PRODUCT_ID_PLAY)) {
				setSharedPreferencesPlayStaminaAll();
				try {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}
			} else if (purchase.getSku().equals(PRODUCT_ID_REMOVE_ADS)) {
				setSharedPreferencesIsBool("is_buy_of_remove_ads_key", true);
			}
		}
	};

	/**
	 * Nothing happens on either outcome, because the credit is given before consumption starts.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
			new IabHelper.OnConsumeFinishedListener() {
				public void onConsumeFinished(Purchase purchase, IabResult result) {

					if (mHelper == null) return;
					if (result.isSuccess()) {

					}
				}
			};

}
