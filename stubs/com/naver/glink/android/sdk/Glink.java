// Stand-in for the Naver Cafe SDK (com.naver.glink.android.sdk.Glink). It remembers what it is told
// (cafe ids, options, widget shown, home open, game user id, write screens asked for) and answers
// the static getters below. It has no screens: the cafe's events happen only when a test drives
// them with the fire*() methods, which call the registered listeners.
package com.naver.glink.android.sdk;

import android.content.Context;
import android.util.Log;

public class Glink {

	public interface OnSdkStartedListener {
		void onSdkStarted();
	}

	public interface OnSdkStoppedListener {
		void onSdkStopped();
	}

	public interface OnClickAppSchemeBannerListener {
		void onClickAppSchemeBanner(String appScheme);
	}

	public interface OnJoinedListener {
		void onJoined();
	}

	public interface OnPostedArticleListener {
		void onPostedArticle(int menuId, int imageCount, int videoCount);
	}

	public interface OnPostedCommentListener {
		void onPostedComment(int articleId);
	}

	public interface OnVotedListener {
		void onVoted(int articleId);
	}

	public interface OnWidgetScreenshotClickListener {
		void onScreenshotClick();
	}

	public interface OnRecordFinishListener {
		void onRecordFinished(String uri);
	}

	private static final String TAG = "Glink";

	private static String clientId = null;
	private static String clientSecret = null;
	private static int cafeId = 0;
	private static boolean useVideoRecord = false;
	private static boolean useScreenshot = false;
	private static boolean showWidgetWhenUnloadSdk = false;
	private static boolean widgetShown = false;
	private static boolean sdkShown = false;
	private static String gameUserId = null;
	private static String imageWritePath = null;
	private static String videoWriteUri = null;

	private static OnSdkStartedListener sdkStartedListener = null;
	private static OnSdkStoppedListener sdkStoppedListener = null;
	private static OnClickAppSchemeBannerListener appSchemeBannerListener = null;
	private static OnJoinedListener joinedListener = null;
	private static OnPostedArticleListener postedArticleListener = null;
	private static OnPostedCommentListener postedCommentListener = null;
	private static OnVotedListener votedListener = null;
	private static OnWidgetScreenshotClickListener screenshotClickListener = null;
	private static OnRecordFinishListener recordFinishListener = null;

	public static void init(Context context, String clientId, String clientSecret, int cafeId) {
		Glink.clientId = clientId;
		Glink.clientSecret = clientSecret;
		Glink.cafeId = cafeId;
		Log.d(TAG, "init cafeId=" + cafeId);
	}

	/** True while the cafe (home or a write screen) is open. */
	public static boolean isShowGlink(Context context) {
		return sdkShown;
	}

	public static void setUseVideoRecord(Context context, boolean use) {
		useVideoRecord = use;
	}

	public static void showWidgetWhenUnloadSdk(Context context, boolean show) {
		showWidgetWhenUnloadSdk = show;
	}

	public static void setUseScreenshot(Context context, boolean use) {
		useScreenshot = use;
	}

	public static void syncGameUserId(Context context, String id) {
		gameUserId = id;
	}

	/**
	 * The SDK draws a floating widget over the game. Here only widgetShown is set, and no button
	 * exists to tap, so the screenshot and record listeners run only through fireScreenshot and
	 * fireRecordFinish.
	 */
	public static void startWidget(Context context) {
		widgetShown = true;
		Log.d(TAG, "startWidget");
	}

	public static void stopWidget(Context context) {
		widgetShown = false;
		Log.d(TAG, "stopWidget");
	}

	/**
	 * The SDK opens the cafe home and then calls the started listener. Here only sdkShown is set,
	 * and onSdkStarted runs only when a test calls fireSdkStarted.
	 */
	public static void startHome(Context context) {
		sdkShown = true;
		Log.d(TAG, "startHome");
	}

	/** Opens the write screen with an image attached. */
	public static void startImageWrite(Context context, String path) {
		// As with startHome, no write screen opens and the started listener is not called. The
		// path is only stored and is never read.
		imageWritePath = path;
		sdkShown = true;
		Log.d(TAG, "startImageWrite " + path);
	}

	/** Opens the write screen with a video attached. */
	public static void startVideoWrite(Context context, String uri) {
		videoWriteUri = uri;
		sdkShown = true;
		Log.d(TAG, "startVideoWrite " + uri);
	}

	public static void setOnSdkStartedListener(OnSdkStartedListener l) { sdkStartedListener = l; }
	public static void setOnSdkStoppedListener(OnSdkStoppedListener l) { sdkStoppedListener = l; }
	public static void setOnClickAppSchemeBannerListener(OnClickAppSchemeBannerListener l) { appSchemeBannerListener = l; }
	public static void setOnJoinedListener(OnJoinedListener l) { joinedListener = l; }
	public static void setOnPostedArticleListener(OnPostedArticleListener l) { postedArticleListener = l; }
	public static void setOnPostedCommentListener(OnPostedCommentListener l) { postedCommentListener = l; }
	public static void setOnVotedListener(OnVotedListener l) { votedListener = l; }
	public static void setOnWidgetScreenshotClickListener(OnWidgetScreenshotClickListener l) { screenshotClickListener = l; }
	public static void setOnRecordFinishListener(OnRecordFinishListener l) { recordFinishListener = l; }

	// ---- test hooks: what a player would do inside the cafe

	/** The cafe screen came up. */
	public static void fireSdkStarted() {
		sdkShown = true;
		if (sdkStartedListener != null) sdkStartedListener.onSdkStarted();
	}

	/** The cafe screen was closed; the widget comes back if showWidgetWhenUnloadSdk(true) was set. */
	public static void fireSdkStopped() {
		sdkShown = false;
		if (showWidgetWhenUnloadSdk) widgetShown = true;
		if (sdkStoppedListener != null) sdkStoppedListener.onSdkStopped();
	}

	public static void fireClickAppSchemeBanner(String appScheme) {
		if (appSchemeBannerListener != null) appSchemeBannerListener.onClickAppSchemeBanner(appScheme);
	}

	public static void fireJoined() {
		if (joinedListener != null) joinedListener.onJoined();
	}

	public static void fireArticlePosted(int menuId, int imageCount, int videoCount) {
		if (postedArticleListener != null) postedArticleListener.onPostedArticle(menuId, imageCount, videoCount);
	}

	public static void fireCommentPosted(int articleId) {
		if (postedCommentListener != null) postedCommentListener.onPostedComment(articleId);
	}

	public static void fireVoted(int articleId) {
		if (votedListener != null) votedListener.onVoted(articleId);
	}

	/** The screenshot button of the widget was tapped. */
	public static void fireScreenshot() {
		if (screenshotClickListener != null) screenshotClickListener.onScreenshotClick();
	}

	/** A video recording finished and was saved at uri. */
	public static void fireRecordFinish(String uri) {
		if (recordFinishListener != null) recordFinishListener.onRecordFinished(uri);
	}

	// ---- read access for tests
	public static String getClientId() { return clientId; }
	public static String getClientSecret() { return clientSecret; }
	public static int getCafeId() { return cafeId; }
	public static boolean isUseVideoRecord() { return useVideoRecord; }
	public static boolean isUseScreenshot() { return useScreenshot; }
	public static boolean isShowWidgetWhenUnloadSdk() { return showWidgetWhenUnloadSdk; }
	public static boolean isWidgetShown() { return widgetShown; }
	public static boolean isHomeOpened() { return sdkShown; }
	public static String getGameUserId() { return gameUserId; }
	public static String getImageWritePath() { return imageWritePath; }
	public static String getVideoWriteUri() { return videoWriteUri; }

	/** Forgets everything, listeners included (between tests). */
	public static void reset() {
		clientId = null;
		clientSecret = null;
		cafeId = 0;
		useVideoRecord = false;
		useScreenshot = false;
		showWidgetWhenUnloadSdk = false;
		widgetShown = false;
		sdkShown = false;
		gameUserId = null;
		imageWritePath = null;
		videoWriteUri = null;
		sdkStartedListener = null;
		sdkStoppedListener = null;
		appSchemeBannerListener = null;
		joinedListener = null;
		postedArticleListener = null;
		postedCommentListener = null;
		votedListener = null;
		screenshotClickListener = null;
		recordFinishListener = null;
	}
}
