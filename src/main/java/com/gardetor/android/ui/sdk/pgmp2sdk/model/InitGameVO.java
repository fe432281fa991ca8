/*
 * Carries what the init_game reply returns: the netkey for netdata, per-service option maps, the
 * service check state with its message and period, site and rule page URLs, the SDK type and the
 * option maps. Every setter only assigns, and maps are held by reference, so a DataMap changed
 * after it is set shows through its getter. Fields never set read as null or 0.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk.model;

import com.gardetor.android.ui.fororo.core.lib.DataMap;

/**
 * Values from the init_game reply.
 */
public class InitGameVO {

	/**
	 * This is the key that NetDataUtils.encryptJson and decryptJson take. While it is null or
	 * empty, both return null, so netdata can only be built after init_game has set it.
	 */
	private String netkey;		// netdata 암호화 키
	private DataMap googleApiMap;
	private DataMap naverApiMap;
	private DataMap facebookApiMap;
	private DataMap kakaoApiMap;
	private int check_result;		// 1: 정상, 9: 서비스 종료, 그 외: 점검
	private String check_message;
	private String check_period;
	private DataMap cafeUrlMap;
	private DataMap blogUrlMap;
	private String privacy_rule_url;
	private String terms_rule_url;
	private String operation_rule_url;
	private String change_corp_rule_url;
	/**
	 * Kept as the raw int from the reply; this class does not check it against the listed values.
	 */
	private int pgmp_sdk_type;		// 128: C-corp, 16: simple API SDK
	private DataMap gameOptionMap;
	private DataMap pgmpOptionMap;

	public String getNetkey() {
		return netkey;
	}

	public void setNetkey(String netkey) {
		this.netkey = netkey;
	}

	public DataMap getGoogleApiMap() {
		return googleApiMap;
	}

	public void setGoogleApiMap(DataMap googleApiMap) {
		this.googleApiMap = googleApiMap;
	}

	public DataMap getNaverApiMap() {
		return naverApiMap;
	}

	public void setNaverApiMap(DataMap naverApiMap) {
		this.naverApiMap = naverApiMap;
	}

	public void setFacebookApiMap(DataMap facebookApiMap) {
		this.facebookApiMap = facebookApiMap;
	}

	public void setKakaoApiMap(DataMap kakaoApiMap) {
		this.kakaoApiMap = kakaoApiMap;
	}

	/**
	 * An unset value reads 0, which is neither 1 nor 9. It therefore falls in the last case of the
	 * field's rule, the same as a real check reply.
	 */
	public int getCheck_result() {
		return check_result;
	}

	public void setCheck_result(int check_result) {
		this.check_result = check_result;
	}

	public String getCheck_message() {
		return check_message;
	}

	public void setCheck_message(String check_message) {
		this.check_message = check_message;
	}

	/**
	 * Kept as the reply's text; nothing here parses it.
	 */
	public String getCheck_period() {
		return check_period;
	}

	public void setCheck_period(String check_period) {
		this.check_period = check_period;
	}

	public DataMap getCafeUrlMap() {
		return cafeUrlMap;
	}

	public void setCafeUrlMap(DataMap cafeUrlMap) {
		this.cafeUrlMap = cafeUrlMap;
	}

	public void setBlogUrlMap(DataMap blogUrlMap) {
		this.blogUrlMap = blogUrlMap;
	}

	public String getPrivacy_rule_url() {
		return privacy_rule_url;
	}

	public void setPrivacy_rule_url(String privacy_rule_url) {
		this.privacy_rule_url = privacy_rule_url;
	}

	public String getTerms_rule_url() {
		return terms_rule_url;
	}

	public void setTerms_rule_url(String terms_rule_url) {
		this.terms_rule_url = terms_rule_url;
	}

	public String getOperation_rule_url() {
		return operation_rule_url;
	}

	public void setOperation_rule_url(String operation_rule_url) {
		this.operation_rule_url = operation_rule_url;
	}

	public String getChange_corp_rule_url() {
		return change_corp_rule_url;
	}

	public void setChange_corp_rule_url(String change_corp_rule_url) {
		this.change_corp_rule_url = change_corp_rule_url;
	}

	public int getPgmp_sdk_type() {
		return pgmp_sdk_type;
	}

	public void setPgmp_sdk_type(int pgmp_sdk_type) {
		this.pgmp_sdk_type = pgmp_sdk_type;
	}

	public DataMap getGameOptionMap() {
		return gameOptionMap;
	}

	public void setGameOptionMap(DataMap gameOptionMap) {
		this.gameOptionMap = gameOptionMap;
	}

	public DataMap getPgmpOptionMap() {
		return pgmpOptionMap;
	}

	public void setPgmpOptionMap(DataMap pgmpOptionMap) {
		this.pgmpOptionMap = pgmpOptionMap;
	}
}
