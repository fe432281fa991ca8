package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.util.Log;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ClientApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import java.util.concurrent.TimeUnit;
import org.json.simple.JSONObject;

public class Pgmp2Sdk
{
    private int connectTimeout = 30000;

    private AppInfoVO appInfoVO = null;
    private InitGameVO initGameVO = null;
    private LoginVO loginVO = null;

    public PgmpApiResultVO upgradeGuestToNaver(JSONObject upgrade_data_json) {

        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if (!isClientApiExecute()) {
            return pgmpApiResultVO;
        }
        if (!isLogined() || upgrade_data_json == null || upgrade_data_json.size() <= 0) {
            return pgmpApiResultVO;
        }

        JSONObject appJsonObj = null;
        try {
            appJsonObj = new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
            return pgmpApiResultVO;
        }
        //appno, appkey, netkey
        try {
            appJsonObj.put("appno", appInfoVO.getAppno());
            appJsonObj.put("appkey", appInfoVO.getAppkey());
            appJsonObj.put("netkey", initGameVO.getNetkey());

            JSONObject netJsonObj = new JSONObject();
            netJsonObj.put("guid", loginVO.getGuid());
            netJsonObj.put("loginkey", loginVO.getLoginkey());
            netJsonObj.put("android_id", appInfoVO.getAndroid_id());
            netJsonObj.put("market_type", appInfoVO.getMarket_type());
            netJsonObj.put("game_ver", appInfoVO.getGame_ver());
            netJsonObj.put("device_model", appInfoVO.getDevice_model());

            netJsonObj.put("upgrade_data_json", upgrade_data_json);

            String appdata = AppDataUtils.encryptJson(appJsonObj);
            String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
            ClientApiAsyncTask clientApi = new ClientApiAsyncTask("upgrade_guest_to_naver.jsp", appdata, netdata);

            String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
            pgmpApiResultVO = this.apiResponseToJSONObject(responseData);

            if ((pgmpApiResultVO != null) && (pgmpApiResultVO.getResponseMap() != null) && (pgmpApiResultVO.getCode() != 1)) {
                this.apiErrorResult(pgmpApiResultVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pgmpApiResultVO;
    }

    public PgmpApiResultVO facebookLogin(JSONObject data_json) {

        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if (!isClientApiExecute()) {
            return pgmpApiResultVO;
        }
        if (isLogined() || data_json == null || data_json.size() <= 0) {
            return pgmpApiResultVO;
        }

        JSONObject appJsonObj = null;
        try {
            appJsonObj = new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
            return pgmpApiResultVO;
        }

        //appno, appkey, netkey
        try {
            appJsonObj.put("appno", appInfoVO.getAppno());
            appJsonObj.put("appkey", appInfoVO.getAppkey());
            appJsonObj.put("netkey", initGameVO.getNetkey());

            JSONObject netJsonObj = new JSONObject();
            netJsonObj.put("data_json", data_json);

            netJsonObj.put("android_id", appInfoVO.getAndroid_id());
            netJsonObj.put("config_notify", appInfoVO.getConfig_notify());
            netJsonObj.put("pushid", appInfoVO.getPushid());
            netJsonObj.put("market_type", appInfoVO.getMarket_type());
            netJsonObj.put("game_ver", appInfoVO.getGame_ver());
            netJsonObj.put("device_model", appInfoVO.getDevice_model());

            String appdata = AppDataUtils.encrypt(appJsonObj);
            String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
            ClientApiAsyncTask clientApi = new ClientApiAsyncTask("facebook_login.jsp", appdata, netdata);
            String responseData = clientApi.execute().get();
            pgmpApiResultVO = this.apiResponseToJSONObject(responseData);

            if ((pgmpApiResultVO != null) && (pgmpApiResultVO.getResponseMap()!= null)) {
                if (pgmpApiResultVO.getCode() == 1) {
                    pgmpApiResultVO = this.setLoginCompleteVO(pgmpApiResultVO);
                } else {
                    this.deleteLoginVO();
                    this.apiErrorResult(pgmpApiResultVO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pgmpApiResultVO;
    }

    public int facebookLoginApi(String id, String name, String email) {
        int api_result = 0;

        try {
            JSONObject data_json = new JSONObject();
            if ((id != null) && (!id.isEmpty())) {
                data_json.put("id", id);
            }
            if ((name != null) && (!name.isEmpty())) {
                data_json.put("name", name);
            }
            if ((email != null) && (!email.isEmpty())) {
                data_json.put("email", email);
            }

            PgmpApiResultVO pgmpApiResultVO = this.facebookLogin(data_json);
            if (pgmpApiResultVO != null) {
                api_result = pgmpApiResultVO.getCode();
            }
        } catch (Exception e) {
        }
        return api_result;
    }

    public PgmpApiResultVO upgradeGuestToFaceBook(JSONObject upgrade_data_json) {

        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if (!isClientApiExecute()) {
            return pgmpApiResultVO;
        }
        if (!isLogined() || upgrade_data_json == null || upgrade_data_json.size() <= 0) {
            return pgmpApiResultVO;
        }

        JSONObject appJsonObj = null;
        try {
            appJsonObj = new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
            return pgmpApiResultVO;
        }
        //appno, appkey, netkey
        try {
            appJsonObj.put("appno", appInfoVO.getAppno());
            appJsonObj.put("appkey", appInfoVO.getAppkey());
            appJsonObj.put("netkey", initGameVO.getNetkey());

            JSONObject netJsonObj = new JSONObject();
            netJsonObj.put("guid", loginVO.getGuid());
            netJsonObj.put("loginkey", loginVO.getLoginkey());
            netJsonObj.put("android_id", appInfoVO.getAndroid_id());
            netJsonObj.put("market_type", appInfoVO.getMarket_type());
            netJsonObj.put("game_ver", appInfoVO.getGame_ver());
            netJsonObj.put("device_model", appInfoVO.getDevice_model());

            netJsonObj.put("upgrade_data_json", upgrade_data_json);

            String appdata = AppDataUtils.encryptJson(appJsonObj);
            String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
            ClientApiAsyncTask clientApi = new ClientApiAsyncTask("upgrade_guest_to_facebook.jsp", appdata, netdata);

            String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
            pgmpApiResultVO = this.apiResponseToJSONObject(responseData);

            if ((pgmpApiResultVO != null) && (pgmpApiResultVO.getResponseMap() != null) && (pgmpApiResultVO.getCode() != 1)) {
                this.apiErrorResult(pgmpApiResultVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pgmpApiResultVO;
    }

    public PgmpApiResultVO kakaoLogin(String id, String nickname
            , String email) {

        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if (!isClientApiExecute()) {
            return pgmpApiResultVO;
        }
        if (isLogined() || id == null || id.isEmpty()) {
            return pgmpApiResultVO;
        }

        JSONObject data_json = null;
        try {
            data_json = new JSONObject();
        } catch (Exception e) {
            Log.d("PGMP2SDK", Utils.printStackTraceToString(e));
            return pgmpApiResultVO;
        }
        try {
            data_json.put("id", id);
            data_json.put("nickname", (nickname == null || nickname.isEmpty()) ? "" : nickname);
            data_json.put("name", (nickname == null || nickname.isEmpty()) ? "" : nickname);
            data_json.put("email", (email == null || email.isEmpty()) ? "" : email);

            String kaccount_email_verified = null;
            data_json.put(
                    "kaccount_email_verified"
                    , (kaccount_email_verified == null || kaccount_email_verified.isEmpty()) ? "" : kaccount_email_verified);

            String profile_image = null;
            data_json.put(
                    "profile_image"
                    , (profile_image == null || profile_image.isEmpty()) ? "" : profile_image);
            String thumbnail_image = null;
            data_json.put(
                    "thumbnail_image"
                    , (thumbnail_image == null || thumbnail_image.isEmpty()) ? "" : thumbnail_image);

            JSONObject appJsonObj = new JSONObject();
            //appno, appkey, netkey
            appJsonObj.put("appno", appInfoVO.getAppno());
            appJsonObj.put("appkey", appInfoVO.getAppkey());
            appJsonObj.put("netkey", initGameVO.getNetkey());

            JSONObject netJsonObj = new JSONObject();
            netJsonObj.put("data_json", data_json);
            netJsonObj.put("android_id", appInfoVO.getAndroid_id());
            netJsonObj.put("config_notify", appInfoVO.getConfig_notify());
            netJsonObj.put("pushid", appInfoVO.getPushid());
            netJsonObj.put("market_type", appInfoVO.getMarket_type());
            netJsonObj.put("game_ver", appInfoVO.getGame_ver());
            netJsonObj.put("device_model", appInfoVO.getDevice_model());

            String appdata = AppDataUtils.encryptJson(appJsonObj);
            String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
            ClientApiAsyncTask clientApi = new ClientApiAsyncTask("kakao_login.jsp", appdata, netdata);
            String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
            pgmpApiResultVO = this.apiResponseToJSONObject(responseData);

            if ((pgmpApiResultVO != null) && (pgmpApiResultVO.getResponseMap()!= null)) {
                if (pgmpApiResultVO.getCode() == 1) {
                    pgmpApiResultVO = this.setLoginCompleteVO(pgmpApiResultVO);
                } else {
                    this.deleteLoginVO();
                    this.apiErrorResult(pgmpApiResultVO);
                }
            }
        } catch (Exception e) {
            Log.d("PGMP2SDK", Utils.printStackTraceToString(e));
        }
        return pgmpApiResultVO;
    }

    public int kakaoLoginApi(String id, String nickname
            , String email) {
        int api_result = 0;

        try {
            PgmpApiResultVO pgmpApiResultVO = this.kakaoLogin(id, nickname
                    , email);
            if (pgmpApiResultVO != null) {
                api_result = pgmpApiResultVO.getCode();
            }
        } catch (Exception e) {
        }
        return api_result;
    }

    public PgmpApiResultVO upgradeGuestToKakao(JSONObject upgrade_data_json) {

        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if (!isClientApiExecute()) {
            return pgmpApiResultVO;
        }
        if (!isLogined() || upgrade_data_json == null || upgrade_data_json.size() <= 0) {
            return pgmpApiResultVO;
        }

        JSONObject appJsonObj = null;
        try {
            appJsonObj = new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
            return pgmpApiResultVO;
        }
        //appno, appkey, netkey
        try {
            appJsonObj.put("appno", appInfoVO.getAppno());
            appJsonObj.put("appkey", appInfoVO.getAppkey());
            appJsonObj.put("netkey", initGameVO.getNetkey());

            JSONObject netJsonObj = new JSONObject();
            netJsonObj.put("guid", loginVO.getGuid());
            netJsonObj.put("loginkey", loginVO.getLoginkey());
            netJsonObj.put("android_id", appInfoVO.getAndroid_id());
            netJsonObj.put("market_type", appInfoVO.getMarket_type());
            netJsonObj.put("game_ver", appInfoVO.getGame_ver());
            netJsonObj.put("device_model", appInfoVO.getDevice_model());

            netJsonObj.put("upgrade_data_json", upgrade_data_json);

            String appdata = AppDataUtils.encryptJson(appJsonObj);
            String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
            ClientApiAsyncTask clientApi = new ClientApiAsyncTask("upgrade_guest_to_kakao.jsp", appdata, netdata);

            String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
            pgmpApiResultVO = this.apiResponseToJSONObject(responseData);

            if ((pgmpApiResultVO != null) && (pgmpApiResultVO.getResponseMap() != null) && (pgmpApiResultVO.getCode() != 1)) {
                this.apiErrorResult(pgmpApiResultVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pgmpApiResultVO;
    }
}
