package com.gardetor.android.ui.sdk.xml;

import android.content.pm.ActivityInfo;

/**
 * Values an opener hands to PgmpSdkBaseActivity / WebSiteActivity as intent extras, and that
 * FragmentConst.setIntentKeyVO reads back. Openers only set what they need, so the back button is
 * on and the texts are "" unless set.
 */
public class IntentKeyVO {
	
	private int				orientationResId	= ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;	// 화면 방향
	private boolean			useBackButton		= true;		// 백버튼 사용 유무
	private String			path				= "";		// 열 페이지 경로
	private String			appdata				= "";		// 암호화된 앱 정보
	private String			netdata				= "";		// 암호화된 네트워크 정보
	private long			guid				= 0;
	private String			loginkey			= "";
	private String			guest_id			= "";
	private String			upgrade_id			= "";
	private String			upgrade_email		= "";
	private boolean			closeBtn			= false;	// 닫기 버튼 사용 유무(WebSiteActivity)
	
	public IntentKeyVO() {
	}
	
	public int getOrientationResId() {
		return orientationResId;
	}
	
	public void setOrientationResId(int orientationResId) {
		this.orientationResId = orientationResId;
	}
	
	public boolean isUseBackButton() {
		return useBackButton;
	}
	
	public void setUseBackButton(boolean useBackButton) {
		this.useBackButton = useBackButton;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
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
	
	public long getGuid() {
		return guid;
	}
	
	public void setGuid(long guid) {
		this.guid = guid;
	}
	
	public String getLoginkey() {
		return loginkey;
	}
	
	public void setLoginkey(String loginkey) {
		this.loginkey = loginkey;
	}
	
	public String getGuest_id() {
		return guest_id;
	}
	
	public void setGuest_id(String guest_id) {
		this.guest_id = guest_id;
	}
	
	public String getUpgrade_id() {
		return upgrade_id;
	}
	
	public void setUpgrade_id(String upgrade_id) {
		this.upgrade_id = upgrade_id;
	}
	
	public String getUpgrade_email() {
		return upgrade_email;
	}
	
	public void setUpgrade_email(String upgrade_email) {
		this.upgrade_email = upgrade_email;
	}
	
	public boolean isCloseBtn() {
		return closeBtn;
	}
	
	public void setCloseBtn(boolean closeBtn) {
		this.closeBtn = closeBtn;
	}
}
