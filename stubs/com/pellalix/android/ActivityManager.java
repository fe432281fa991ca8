// Stand-in for the channel host's activity holder (com.pellalix.android.ActivityManager): the host
// hands the game's activity here, and the channel plug-in reads it back.
package com.pellalix.android;

import android.app.Activity;

public class ActivityManager {
	private static Activity sActivity = null;

	public static Activity getActivity() {
		return sActivity;
	}

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}
}
