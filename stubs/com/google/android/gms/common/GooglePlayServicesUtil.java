// Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesUtil): names
// the error codes that the sign-in stand-in reports.
package com.google.android.gms.common;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	public static String getErrorString(int errorCode) {
		switch (errorCode) {
		case ConnectionResult.SUCCESS:
			return "SUCCESS";
		case ConnectionResult.SIGN_IN_REQUIRED:
			return "SIGN_IN_REQUIRED";
		default:
			return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
		}
	}
}
