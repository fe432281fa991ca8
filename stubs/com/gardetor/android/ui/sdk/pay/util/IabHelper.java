// Stand-in for the Google Play in-app billing helper (IabHelper). It answers UNPAID: its built-in
// store never sells, so launchPurchaseFlow ends with a failure result (response 1, user cancelled).
// Only test code can make it sell, through setStore(Store) with a test-supplied answer object, or
// make billing unavailable, through setSetupResponse.
// Purchases sold and not yet consumed stay in static memory: a later queryInventoryAsync lists them,
// buying the same product again answers 7 (already owned), and consumeAsync removes them.
// As with Google Play, launchPurchaseFlow starts the store's purchase screen (an intent nothing on this
// machine answers) through the activity's startIntentSenderForResult, and the store's answer reaches
// the listener when that screen's result comes back to the activity, through handleActivityResult.
// Every listener is called on the main looper.
package com.gardetor.android.ui.sdk.pay.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** The store's answer to a purchase: the purchase it sold, or null for not paid. */
	public interface Store {
		Purchase buy(String sku, String payload);
	}

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	// the built-in store: never paid
	private static final Store UNPAID_STORE = new Store() {
		@Override
		public Purchase buy(String sku, String payload) {
			return null;
		}
	};

	private static Store store = UNPAID_STORE;
	private static int setupResponse = BILLING_RESPONSE_RESULT_OK;
	// sold and not consumed, by product id
	private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();

	/** Test hook: the store that answers purchases; null = the built-in store, which never sells. */
	public static synchronized void setStore(Store s) {
		store = (s == null) ? UNPAID_STORE : s;
	}

	/** Test hook: the answer startSetup gives (BILLING_RESPONSE_RESULT_OK: billing available). */
	public static synchronized void setSetupResponse(int response) {
		setupResponse = response;
	}

	/** Test hook: back to the built-in store, with billing available and nothing owned. */
	public static synchronized void reset() {
		store = UNPAID_STORE;
		setupResponse = BILLING_RESPONSE_RESULT_OK;
		owned.clear();
	}

	/** The store's purchase screen that launchPurchaseFlow starts for a result. */
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean debugLog = false;
	private boolean setupDone = false;
	// the purchase flow waiting for its screen's result
	private int flowRequestCode = -1;
	private OnIabPurchaseFinishedListener flowListener = null;
	private IabResult flowResult = null;
	private Purchase flowPurchase = null;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		final int response;
		synchronized (IabHelper.class) {
			response = setupResponse;
		}
		setupDone = (response == BILLING_RESPONSE_RESULT_OK);
		logDebug("startSetup");
		post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(response, setupDone ? "Setup successful." : "Billing service unavailable on device."));
			}
		});
	}

	/** Ends the helper's use: no flow waits for a result any more, and no operation may follow. */
	public void dispose() {
		setupDone = false;
		flowListener = null;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		final Inventory inv;
		synchronized (IabHelper.class) {
			inv = new Inventory(owned);
		}
		logDebug("queryInventory");
		post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData) {
		checkSetupDone("launchPurchaseFlow");
		final IabResult result;
		final Purchase purchase;
		synchronized (IabHelper.class) {
			if (owned.containsKey(sku)) {
				result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned: " + sku);
				purchase = null;
			} else {
				Purchase sold = store.buy(sku, extraData);
				if (sold == null) {
					result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.");
					purchase = null;
				} else {
					owned.put(sold.getProductId(), sold);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
					purchase = sold;
				}
			}
		}
		logDebug("launchPurchaseFlow " + sku + ": " + result);
		flowRequestCode = requestCode;
		flowListener = listener;
		flowResult = result;
		flowPurchase = purchase;
		try {
			PendingIntent screen = PendingIntent.getActivity(act, requestCode, new Intent(ACTION_PURCHASE).putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE);
			act.startIntentSenderForResult(screen.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			flowListener = null;
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Failed to send intent."), null);
		}
	}

	/** The result of the purchase screen ends the flow: its answer goes to the flow's listener. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (flowListener == null || requestCode != flowRequestCode) return false;
		OnIabPurchaseFinishedListener listener = flowListener;
		flowListener = null;
		listener.onIabPurchaseFinished(flowResult, flowPurchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		checkSetupDone("consume");
		final IabResult result;
		synchronized (IabHelper.class) {
			Purchase mine = (purchase == null) ? null : owned.get(purchase.getProductId());
			if (mine != null && mine.getToken() != null && mine.getToken().equals(purchase.getToken())) {
				owned.remove(purchase.getProductId());
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getProductId());
			} else {
				result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase);
			}
		}
		logDebug("consume: " + result);
		post(new Runnable() {
			@Override
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	private void checkSetupDone(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}

	private void logDebug(String msg) {
		if (debugLog) Log.d("IabHelper", msg);
	}
}
