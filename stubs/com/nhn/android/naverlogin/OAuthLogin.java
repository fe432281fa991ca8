// Stand-in for the Naver login library (com.nhn.android.naverlogin.OAuthLogin). The Naver account is
// the system property "stub.naver.account" = "id|nickname|email", read when the login starts. Set
// and non-empty: the login issues a random access token and calls handler.run(true); absent or
// empty: the last error code becomes "user_cancel" and handler.run(false). requestApi answers the
// profile XML of that account for its token only (any other token gets an error XML).
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;

public class OAuthLogin {

	/** Type of getLastErrorCode(). */
	public static final class ErrorCode {
		private final String code;

		ErrorCode(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	public static final String ACCOUNT_PROPERTY = "stub.naver.account";

	private static OAuthLogin instance = null;

	public static synchronized OAuthLogin getInstance() {
		if (instance == null) {
			instance = new OAuthLogin();
		}
		return instance;
	}

	private final SecureRandom random = new SecureRandom();

	private String accessToken = null;
	// {id, nickname, email} of the login that issued accessToken
	private String[] account = null;
	private String lastErrorCode = "none";

	private OAuthLogin() {
	}

	public synchronized void init(Context context, String clientId, String clientSecret, String clientName, String callbackIntentUrl) {
		if (OAuthLoginDefine.DEVELOPER_VERSION) Log.d("OAuthLogin", "init clientId=" + clientId + ", name=" + clientName);
	}

	/** Forgets the token on this device. */
	public synchronized void logout(Context context) {
		accessToken = null;
		account = null;
	}

	public synchronized String getAccessToken(Context context) {
		return accessToken;
	}

	public void startOauthLoginActivity(Activity activity, final OAuthLoginHandler handler) {
		final boolean success;
		synchronized (this) {
			String setting = System.getProperty(ACCOUNT_PROPERTY);
			if (setting != null && !setting.isEmpty()) {
				account = splitAccount(setting);
				accessToken = newToken();
				lastErrorCode = "none";
				success = true;
			} else {
				accessToken = null;
				account = null;
				lastErrorCode = "user_cancel";
				success = false;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handler.run(success);
			}
		});
	}

	/** The profile XML of the logged-in account when token is its access token, else an error XML. */
	public synchronized String requestApi(Context context, String token, String url) {
		if (token == null || accessToken == null || !token.equals(accessToken) || account == null) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><data><result><resultcode>024</resultcode>"
					+ "<message>Authentication failed</message></result></data>";
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><data><result><resultcode>00</resultcode>"
				+ "<message>success</message></result><response>"
				+ "<id>" + xml(account[0]) + "</id>"
				+ "<nickname>" + xml(account[1]) + "</nickname>"
				+ "<email>" + xml(account[2]) + "</email>"
				+ "</response></data>";
	}

	/** A new access token for the logged-in account, null when nobody is logged in. */
	public synchronized String refreshAccessToken(Context context) {
		if (accessToken == null) {
			return null;
		}
		accessToken = newToken();
		return accessToken;
	}

	/** Forgets the token and the account. */
	public synchronized boolean logoutAndDeleteToken(Context context) {
		boolean hadToken = accessToken != null;
		accessToken = null;
		account = null;
		return hadToken;
	}

	public synchronized ErrorCode getLastErrorCode(Context context) {
		return new ErrorCode(lastErrorCode);
	}

	private String newToken() {
		byte[] b = new byte[24];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder("AAAA");
		for (byte x : b) sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	// "id|nickname|email"; missing parts read as ""
	private static String[] splitAccount(String setting) {
		String[] parts = setting.split("\\|", -1);
		String[] out = new String[] { "", "", "" };
		for (int i = 0; i < out.length && i < parts.length; i++) {
			out[i] = parts[i];
		}
		return out;
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
