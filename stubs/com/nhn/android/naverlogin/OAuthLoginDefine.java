// Stand-in for the Naver login library's settings (com.nhn.android.naverlogin.OAuthLoginDefine).
package com.nhn.android.naverlogin;

public class OAuthLoginDefine {
	/** Developer mode of the login library (the stand-in only logs it). */
	public static boolean DEVELOPER_VERSION = false;
}
