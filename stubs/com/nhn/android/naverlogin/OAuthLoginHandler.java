// Stand-in for the Naver login library's result handler (com.nhn.android.naverlogin.OAuthLoginHandler):
// OAuthLogin.startOauthLoginActivity calls run(success) on the main looper when the login ends.
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {
	public OAuthLoginHandler() {
	}

	public abstract void run(boolean success);
}
