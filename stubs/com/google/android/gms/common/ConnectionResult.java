// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): the reason a
// GoogleApiClient connect failed, and the screen that could resolve it, if any. As with Play services,
// the resolution screen is started through the activity's startIntentSenderForResult.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final Intent resolution;

	/** resolution: the screen that can fix the failure, or null when nothing can. */
	public ConnectionResult(int errorCode, Intent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (resolution == null) {
			throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
		}
		PendingIntent screen = PendingIntent.getActivity(activity, requestCode, resolution, PendingIntent.FLAG_IMMUTABLE);
		activity.startIntentSenderForResult(screen.getIntentSender(), requestCode, null, 0, 0, 0);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
