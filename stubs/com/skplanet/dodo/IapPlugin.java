// Stand-in for the OneStore IAP SDK (com.skplanet.dodo.IapPlugin). It answers UNPAID: its built-in
// store never sells, so sendPaymentRequest ends in callback.onError. Only test code can make it
// answer otherwise, through setStore(Store) with a test-supplied answer object whose Response is
// handed to callback.onResponse. Callbacks run on the main looper.
package com.skplanet.dodo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.skplanet.dodo.helper.PaymentParams;
import com.skplanet.dodo.pdu.Response;

import java.util.concurrent.atomic.AtomicInteger;

public class IapPlugin {

	public abstract static class AbsRequestCallback {
		public AbsRequestCallback() {
		}

		public abstract void onError(String reqid, String errcode, String errmsg);

		protected abstract void onResponse(Response rspdata);
	}

	/** The store's answer to a payment request: its Response, or null for not paid. */
	public interface Store {
		Response pay(String mode, PaymentParams params);
	}

	public static final String ERROR_NOT_PAID = "9100";

	// the built-in store: never paid
	private static final Store UNPAID_STORE = new Store() {
		@Override
		public Response pay(String mode, PaymentParams params) {
			return null;
		}
	};

	private static Store store = UNPAID_STORE;
	private static final AtomicInteger requestCount = new AtomicInteger();

	/** Test hook: the store that answers payments; null = the built-in store, which never sells. */
	public static synchronized void setStore(Store s) {
		store = (s == null) ? UNPAID_STORE : s;
	}

	/** mode: "development" or "release". */
	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin(mode);
	}

	private final String mode;

	private IapPlugin(String mode) {
		this.mode = mode;
	}

	public void sendPaymentRequest(final AbsRequestCallback callback, PaymentParams params) {
		final String reqid = mode + "-" + requestCount.incrementAndGet();
		final Response answer;
		synchronized (IapPlugin.class) {
			answer = store.pay(mode, params);
		}
		Log.d("IapPlugin", "payment " + reqid + " product " + params.getProductId() + ": " + (answer == null ? "not paid" : answer));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == null) {
					callback.onError(reqid, ERROR_NOT_PAID, "The payment was not completed.");
				} else {
					callback.onResponse(answer);
				}
			}
		});
	}
}
