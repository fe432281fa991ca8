// Stand-in for the IGAWorks LiveOps push SDK (com.igaworks.liveops.IgawLiveOps): records each call
// in IgawCommon's event list.
package com.igaworks.liveops;

import android.content.Context;

import com.igaworks.IgawCommon;

public class IgawLiveOps {

	public static void initialize(Context context) {
		IgawCommon.logEvent("initialize");
	}

	public static void resume(Context context) {
		IgawCommon.logEvent("resume");
	}

	/**
	 * The SDK turns push delivery on or off; here only the event string is kept, so nothing
	 * changes later calls.
	 */
	public static void enableService(Context context, boolean enable) {
		IgawCommon.logEvent("enableService:" + enable);
	}

	public static void setTargetingData(Context context, String key, boolean value) {
		IgawCommon.logEvent("setTargetingData:" + key + ":" + value);
	}

	public static void setNotificationIconStyle(Context context, String smallIconName, String largeIconName, int iconBackgroundArgb) {
		IgawCommon.logEvent("setNotificationIconStyle:" + smallIconName + ":" + largeIconName + ":" + iconBackgroundArgb);
	}
}
