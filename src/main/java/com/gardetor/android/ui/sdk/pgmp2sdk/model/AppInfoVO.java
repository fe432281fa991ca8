/*
 * Holds the app and device values that go out with each API call, as plain fields with one getter
 * and setter each. Setters only assign, with no checks, so a field never set reads back as 0 for
 * an int or null for a String, and callers must treat those as absent.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk.model;

/**
 * App and device values sent with every API call.
 */
public class AppInfoVO {

	private int appno;		// 앱 번호
	private String appkey;		// 앱 키
	/**
	 * Kept as a raw int code; values other than the two listed are stored without complaint.
	 */
	private int market_type;		// 마켓 (2: Google, 8: OneStore)
	private String game_ver;
	private String device_model;
	private String android_id;
	private String curPackageName;
	/**
	 * An int flag kept exactly as set; nothing here maps it to or from a boolean.
	 */
	private int config_notify;		// 푸시 수신 설정
	private String pushid;

	public int getAppno() {
		return appno;
	}

	public void setAppno(int appno) {
		this.appno = appno;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public int getMarket_type() {
		return market_type;
	}

	public void setMarket_type(int market_type) {
		this.market_type = market_type;
	}

	public String getGame_ver() {
		return game_ver;
	}

	public void setGame_ver(String game_ver) {
		this.game_ver = game_ver;
	}

	public String getDevice_model() {
		return device_model;
	}

	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}

	public String getAndroid_id() {
		return android_id;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public String getCurPackageName() {
		return curPackageName;
	}

	public void setCurPackageName(String curPackageName) {
		this.curPackageName = curPackageName;
	}

	public int getConfig_notify() {
		return config_notify;
	}

	public void setConfig_notify(int config_notify) {
		this.config_notify = config_notify;
	}

	public String getPushid() {
		return pushid;
	}

	public void setPushid(String pushid) {
		this.pushid = pushid;
	}
}
