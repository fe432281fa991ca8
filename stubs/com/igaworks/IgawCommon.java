// Stand-in for the IGAWorks analytics SDK (com.igaworks.IgawCommon): every call the SDK receives,
// from IgawCommon, IgawAdbrix and IgawLiveOps, is logged (android.util.Log) and kept as one event
// string in a static in-memory list, e.g. "startSession", "firstTimeExperience:App_Start",
// "purchase:<orderId>:<productId>:<price>:<productName>:<category>", "enableService:true", "setTargetingData:nightpush:true".
// Tests read the list with IgawCommon.getEvents() and empty it with IgawCommon.clearEvents().
package com.igaworks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.igaworks.interfaces.DeferredLinkListener;

import java.util.ArrayList;
import java.util.List;

public class IgawCommon {
	private static final List<String> events = new ArrayList<String>();

	public static void startSession(Activity activity) {
		logEvent("startSession");
	}

	public static void endSession() {
		logEvent("endSession");
	}

	public static void protectSessionTracking(Activity activity) {
		logEvent("protectSessionTracking");
	}

	public static void setDeferredLinkListener(Activity activity, DeferredLinkListener listener) {
		logEvent("setDeferredLinkListener");
	}

	public static void setUserId(Context context, String userId) {
		logEvent("setUserId:" + userId);
	}

	// ---- event record (shared by IgawAdbrix and IgawLiveOps) and read access for tests

	/** Logs one received event and keeps it. */
	public static void logEvent(String event) {
		Log.i("IGAW", event);
		synchronized (events) {
			events.add(event);
		}
	}

	/** The events received so far, oldest first. */
	public static List<String> getEvents() {
		synchronized (events) {
			return new ArrayList<String>(events);
		}
	}

	public static void clearEvents() {
		synchronized (events) {
			events.clear();
		}
	}
}
