package com.gardetor.android.ui.sdk.pgmp2sdk.model;

/**
 * URL-encoded appdata / netdata for a game server's check_token call.
 */
public class CheckTokenParamVO {

	private String appdata = "";
	private String netdata = "";

	public String getAppdata() {
		return appdata;
	}

	public void setAppdata(String appdata) {
		this.appdata = appdata;
	}

	public String getNetdata() {
		return netdata;
	}

	public void setNetdata(String netdata) {
		this.netdata = netdata;
	}
}
