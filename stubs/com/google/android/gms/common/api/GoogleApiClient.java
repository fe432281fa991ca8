// Stand-in for Google Play services sign-in (com.google.android.gms.common.api.GoogleApiClient).
// The signed-in account is the system property "stub.google.account" = "id|displayName|email",
// read when connect() is called. Set and non-empty: the client connects and calls onConnected(null)
// on its callbacks; absent or empty: it calls onConnectionFailed with SIGN_IN_REQUIRED whose
// resolution, as with Play services, is the account sign-in screen (an intent nothing on this machine
// answers). Both answers are posted to the main looper, like a real asynchronous connect.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public <O> Builder addApi(Api<O> api, O options) {
			return this;
		}

		public Builder addApi(Api<?> api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder setViewForPopups(View viewForPopups) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, failedListeners);
		}
	}

	public static final String ACCOUNT_PROPERTY = "stub.google.account";
	/** The account sign-in screen that resolves SIGN_IN_REQUIRED. */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.common.SIGN_IN";

	private final List<ConnectionCallbacks> callbacks;
	private final List<OnConnectionFailedListener> failedListeners;

	private boolean connecting = false;
	// {id, displayName, email} while connected, else null
	private String[] account = null;

	private GoogleApiClient(List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners) {
		this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
		this.failedListeners = new ArrayList<OnConnectionFailedListener>(failedListeners);
	}

	public void connect() {
		if (connecting || account != null) {
			return;
		}
		connecting = true;
		final String setting = System.getProperty(ACCOUNT_PROPERTY);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					// disconnect() came first
					return;
				}
				connecting = false;
				if (setting != null && !setting.isEmpty()) {
					account = splitAccount(setting);
					for (ConnectionCallbacks c : new ArrayList<ConnectionCallbacks>(callbacks)) {
						c.onConnected(null);
					}
				} else {
					ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent(ACTION_SIGN_IN));
					for (OnConnectionFailedListener l : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
						l.onConnectionFailed(result);
					}
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/** For the Plus and Games stand-ins: {id, displayName, email} of the connected account, null when not connected. */
	public String[] getStubAccount() {
		return account;
	}

	// "id|displayName|email"; missing parts read as ""
	private static String[] splitAccount(String setting) {
		String[] parts = setting.split("\\|", -1);
		String[] out = new String[] { "", "", "" };
		for (int i = 0; i < out.length && i < parts.length; i++) {
			out[i] = parts[i];
		}
		return out;
	}
}
