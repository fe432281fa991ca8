package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.content.Intent;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ClientApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.GooglePlusSignInActivity;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.NaverLoginActivity;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;
import java.util.concurrent.TimeUnit;
import org.json.simple.JSONObject;

public class Pgmp2Sdk {
	private int connectTimeout = 30000;

	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	private JSONObject devicePermissionsJSON = null;
	private LoginVO loginVO = null;

	public void openPangLoginActivity() {
		if(isClientApiExecute() && !isLogined()) {
			try {
				// fragment type of the Pang login screen
				int fragmentTp = 4120;
				IntentKeyVO intentKeyVO = new IntentKeyVO();
				intentKeyVO.setOrientationResId(getGameOrientationResId());
				executeBaseActivity(fragmentTp, intentKeyVO);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void openFindPassword() {
		if(isClientApiExecute() && !isLogined()) {
			try {
				JSONObject appdataJsonObj = new JSONObject();
				appdataJsonObj.put("appno", appInfoVO.getAppno());
				appdataJsonObj.put("appkey", appInfoVO.getAppkey());

				JSONObject netdataJsonObj = new JSONObject();
				netdataJsonObj.put("device_permissions_json", devicePermissionsJSON);
				if(isLogined()) {
					netdataJsonObj.put("guid", loginVO.getGuid());
					netdataJsonObj.put("loginkey", loginVO.getLoginkey());
				}

				String appdata = AppDataUtils.encryptJson(appdataJsonObj);

				String netdata = "";
				if(netdataJsonObj != null && netdataJsonObj.size() > 0) {
					netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netdataJsonObj);
				}

				int orientationResId = AppUtils.getScreenOrientationPortrait();
				String path = "/pang_member/find_password.jsp";
				boolean isUseBackButton = true;
				boolean isCloseBtn = true;
				executeWebSiteActivity(orientationResId, isUseBackButton, path, appdata, netdata, isCloseBtn);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void openPangRegister() {
		if(isClientApiExecute() && !isLogined()) {
			try {
				JSONObject appdataJsonObj = new JSONObject();
				appdataJsonObj.put("appno", appInfoVO.getAppno());
				appdataJsonObj.put("appkey", appInfoVO.getAppkey());
				appdataJsonObj.put("netkey", initGameVO.getNetkey());

				JSONObject netdataJsonObj = new JSONObject();
				netdataJsonObj.put("android_id", appInfoVO.getAndroid_id());
				netdataJsonObj.put("config_notify", appInfoVO.getConfig_notify());
				netdataJsonObj.put("pushid", appInfoVO.getPushid());
				netdataJsonObj.put("market_type", appInfoVO.getMarket_type());
				netdataJsonObj.put("game_ver", appInfoVO.getGame_ver());
				netdataJsonObj.put("device_model", appInfoVO.getDevice_model());
				netdataJsonObj.put("device_permissions_json", devicePermissionsJSON);

				String appdata = AppDataUtils.encryptJson(appdataJsonObj);
				String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netdataJsonObj);

				int orientationResId = AppUtils.getScreenOrientationPortrait();
				String path = "/pang_member/register/index.jsp";
				boolean isUseBackButton = true;
				boolean isCloseBtn = false;
				executeWebSiteActivity(orientationResId, isUseBackButton, path, appdata, netdata, isCloseBtn);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void openUpgradeGuestToPangMember() {
		if(isClientApiExecute() && isLogined()) {
			try {
				JSONObject appdataJsonObj = new JSONObject();
				appdataJsonObj.put("appno", appInfoVO.getAppno());
				appdataJsonObj.put("appkey", appInfoVO.getAppkey());
				appdataJsonObj.put("netkey", initGameVO.getNetkey());

				JSONObject netdataJsonObj = new JSONObject();
				netdataJsonObj.put("guid", loginVO.getGuid());
				netdataJsonObj.put("loginkey", loginVO.getLoginkey());
				netdataJsonObj.put("android_id", appInfoVO.getAndroid_id());
				netdataJsonObj.put("market_type", appInfoVO.getMarket_type());
				netdataJsonObj.put("game_ver", appInfoVO.getGame_ver());
				netdataJsonObj.put("device_model", appInfoVO.getDevice_model());
				netdataJsonObj.put("device_permissions_json", devicePermissionsJSON);

				String appdata = AppDataUtils.encryptJson(appdataJsonObj);
				String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netdataJsonObj);

				int orientationResId = AppUtils.getScreenOrientationPortrait();
				String path = "/mypage/pang_guest/index.jsp";
				boolean isUseBackButton = true;
				boolean isCloseBtn = false;
				executeWebSiteActivity(orientationResId, isUseBackButton, path, appdata, netdata, isCloseBtn);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void openGooglePlusSignInActivity() {
		if(isClientApiExecute() && !isLogined() && initGameVO != null && initGameVO.getGoogleApiMap() != null && initGameVO.getGoogleApiMap().getInt("use_app_login") == 1) {
			Intent myIntent = new Intent(PgpLink.getCurCtx(), GooglePlusSignInActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.putExtra("apiName", "google_login.jsp");
			PgpLink.getCurAct().startActivityForResult(myIntent, 501);
		}
	}

	public void openUpgradeGuestToGooglePlusSignInActivity() {
		if(isClientApiExecute() && isLogined() && initGameVO != null && initGameVO.getGoogleApiMap() != null && initGameVO.getGoogleApiMap().getInt("use_app_login") == 1) {
			Intent myIntent = new Intent(PgpLink.getCurCtx(), GooglePlusSignInActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.putExtra("apiName", "upgrade_guest_to_google.jsp");
			PgpLink.getCurAct().startActivityForResult(myIntent, 501);
		}
	}

	public PgmpApiResultVO googleLogin(JSONObject data_json, String google_email) {
		PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
		if(isClientApiExecute() && !isLogined() && data_json != null && data_json.size() > 0) {
			try {
				JSONObject appdataJsonObj = new JSONObject();
				appdataJsonObj.put("appno", appInfoVO.getAppno());
				appdataJsonObj.put("appkey", appInfoVO.getAppkey());
				appdataJsonObj.put("netkey", initGameVO.getNetkey());

				JSONObject netdataJsonObj = new JSONObject();
				netdataJsonObj.put("data_json", data_json);
				netdataJsonObj.put("google_email", google_email);
				netdataJsonObj.put("android_id", appInfoVO.getAndroid_id());
				netdataJsonObj.put("config_notify", appInfoVO.getConfig_notify());
				netdataJsonObj.put("pushid", appInfoVO.getPushid());
				netdataJsonObj.put("market_type", appInfoVO.getMarket_type());
				netdataJsonObj.put("game_ver", appInfoVO.getGame_ver());
				netdataJsonObj.put("device_model", appInfoVO.getDevice_model());

				String appdata = AppDataUtils.encrypt(appdataJsonObj);
				String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netdataJsonObj);

				ClientApiAsyncTask clientApi = new ClientApiAsyncTask("google_login.jsp", appdata, netdata);
				String responseData = clientApi.execute().get(getConnectTimeout(), TimeUnit.MILLISECONDS);
				pgmpApiResultVO = apiResponseToJSONObject(responseData);

				if(pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null) {
					if(pgmpApiResultVO.getCode() == 1) {
						pgmpApiResultVO = setLoginCompleteVO(pgmpApiResultVO);
					}
					else {
						deleteLoginVO();
						apiErrorResult(pgmpApiResultVO);
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return pgmpApiResultVO;
	}

	public int googleLoginApi(String id, String displayName, String email) {
		int api_result = 0;
		try {
			JSONObject data_json = new JSONObject();
			if(id != null && !id.isEmpty()) {
				data_json.put("id", id);
			}

			if(displayName != null && !displayName.isEmpty()) {
				data_json.put("displayName", displayName);
			}

			PgmpApiResultVO pgmpApiResultVO = googleLogin(data_json, email);
			if(pgmpApiResultVO != null) {
				api_result = pgmpApiResultVO.getCode();
			}
		}
		catch (Exception ex) { }
		return api_result;
	}

	public PgmpApiResultVO upgradeGuestToGoogle(JSONObject upgrade_data_json, String google_email) {
		PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
		if(isClientApiExecute() && isLogined() && upgrade_data_json != null && upgrade_data_json.size() > 0) {
			try {
				JSONObject appdataJsonObj = new JSONObject();
				appdataJsonObj.put("appno", appInfoVO.getAppno());
				appdataJsonObj.put("appkey", appInfoVO.getAppkey());
				appdataJsonObj.put("netkey", initGameVO.getNetkey());

				JSONObject netdataJsonObj = new JSONObject();
				netdataJsonObj.put("guid", loginVO.getGuid());
				netdataJsonObj.put("loginkey", loginVO.getLoginkey());
				netdataJsonObj.put("android_id", appInfoVO.getAndroid_id());
				netdataJsonObj.put("market_type", appInfoVO.getMarket_type());
				netdataJsonObj.put("game_ver", appInfoVO.getGame_ver());
				netdataJsonObj.put("device_model", appInfoVO.getDevice_model());
				netdataJsonObj.put("upgrade_data_json", upgrade_data_json);
				netdataJsonObj.put("google_email", google_email);

				AppDataUtils.encryptJson(appdataJsonObj);
				NetDataUtils.encryptJson(initGameVO.getNetkey(), netdataJsonObj);
				String appdata = AppDataUtils.encryptJson(appdataJsonObj);
				String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netdataJsonObj);

				ClientApiAsyncTask clientApi = new ClientApiAsyncTask("upgrade_guest_to_google.jsp", appdata, netdata);
				String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
				pgmpApiResultVO = apiResponseToJSONObject(responseData);

				if(pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null && pgmpApiResultVO.getCode() != 1) {
					apiErrorResult(pgmpApiResultVO);
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return pgmpApiResultVO;
	}

	public void openNaverLoginActivity() {
		if(isClientApiExecute() && !isLogined() && initGameVO != null && initGameVO.getNaverApiMap() != null && initGameVO.getNaverApiMap().getInt("use_app_login") == 1) {
			Intent myIntent = new Intent(PgpLink.getCurCtx(), NaverLoginActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.putExtra("apiName", "naver_login.jsp");
			PgpLink.getCurAct().startActivityForResult(myIntent, 501);
		}
	}

	public void openUpgradeGuestToNaverLoginActivity() {
		if(isClientApiExecute() && isLogined() && initGameVO != null && initGameVO.getNaverApiMap() != null && initGameVO.getNaverApiMap().getInt("use_app_login") == 1) {
			Intent myIntent = new Intent(PgpLink.getCurCtx(), NaverLoginActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.putExtra("apiName", "upgrade_guest_to_naver.jsp");
			PgpLink.getCurAct().startActivityForResult(myIntent, 501);
		}
	}

	public PgmpApiResultVO naverLoginApi(JSONObject data_json) {
		PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
		if(isClientApiExecute() && !isLogined() && data_json != null && data_json.size() > 0) {
			try {
				JSONObject appdataJsonObj = new JSONObject();
				appdataJsonObj.put("appno", appInfoVO.getAppno());
				appdataJsonObj.put("appkey", appInfoVO.getAppkey());
				appdataJsonObj.put("netkey", initGameVO.getNetkey());

				JSONObject netdataJsonObj = new JSONObject();
				netdataJsonObj.put("data_json", data_json);
				netdataJsonObj.put("android_id", appInfoVO.getAndroid_id());
				netdataJsonObj.put("config_notify", appInfoVO.getConfig_notify());
				netdataJsonObj.put("pushid", appInfoVO.getPushid());
				netdataJsonObj.put("market_type", appInfoVO.getMarket_type());
				netdataJsonObj.put("game_ver", appInfoVO.getGame_ver());
				netdataJsonObj.put("device_model", appInfoVO.getDevice_model());

				String appdata = AppDataUtils.encrypt(appdataJsonObj);
				String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netdataJsonObj);

				ClientApiAsyncTask clientApi = new ClientApiAsyncTask("naver_login.jsp", appdata, netdata);
				String responseData = clientApi.execute().get(getConnectTimeout(), TimeUnit.MILLISECONDS);
				pgmpApiResultVO = apiResponseToJSONObject(responseData);

				if(pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null) {
					if(pgmpApiResultVO.getCode() == 1) {
						pgmpApiResultVO = setLoginCompleteVO(pgmpApiResultVO);
					}
					else {
						deleteLoginVO();
						apiErrorResult(pgmpApiResultVO);
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return pgmpApiResultVO;
	}


}
