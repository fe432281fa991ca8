package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.util.Log;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.fororo.core.lib.cryptology.AESUtils;
import com.gardetor.android.ui.fororo.core.lib.cryptology.RSAUtils;
import com.gardetor.android.ui.fororo.core.lib.cryptology.SHAHashUtils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.androidLibs.SharedPreferencesUtils;
import com.gardetor.android.ui.sdk.androidLibs.StorageManager;
import com.gardetor.android.ui.sdk.pay.Pgmp2Plugin;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.SaveLoginVO;
import java.security.PublicKey;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Pgmp2Sdk {
    //멤버변수
    private PgpLink.Pgmp2EventListener eventListener = null;
    private PublicKey payserver_publickey = null;
    //데이터
    private AppInfoVO appInfoVO = null;
    private InitGameVO initGameVO = null;
    private LoginVO loginVO = null;
    public int saveFirstAgree = 0;
    //영속데이터
    private SaveLoginVO saveLoginVO = null;
    //기타
    private String upgradeGuestToPangId = "";

    /**
     * Fills loginVO from the login response and picks the window to open based on status. The same
     * apiResult is returned in every case. Any exception is only printed, so the result may be
     * partly updated.
     */
    public PgmpApiResultVO setLoginCompleteVO(PgmpApiResultVO apiResult) {
        try {
            if (apiResult != null && apiResult.getResponseMap() != null) {
                boolean isCheckLoginListener = false;
                boolean isPopupListOpen = false;
                int callbackLoginListener = 0;
                int android_auto_open_notice = 0;
                int android_auto_open_popuplist = 0;

                if(this.loginVO == null){
                this.loginVO = new LoginVO();
                }
                this.loginVO.setGuid(apiResult.getResponseMap().getLong("guid"));
                this.loginVO.setLoginkey(apiResult.getResponseMap().getString("loginkey"));
                this.loginVO.setId(apiResult.getResponseMap().getString("id"));
                this.loginVO.setIdsort(apiResult.getResponseMap().getInt("idsort"));
                this.loginVO.setIs_guest(apiResult.getResponseMap().getInt("is_guest"));
                this.loginVO.setEmail(apiResult.getResponseMap().getString("email"));
                this.loginVO.setAttendance(apiResult.getResponseMap().getInt("attendance"));
                this.loginVO.setStatus(apiResult.getResponseMap().getInt("status"));
                this.loginVO.setToken(apiResult.getResponseMap().getString("token"));
                this.loginVO.setPopupListMap(SimpleJSONUtils.castJSONArrayToListMap(apiResult.getResponseMap().getString("popup_json")));
                this.loginVO.setStatusInfoMap(SimpleJSONUtils.parsingJSONTextToDataMap(apiResult.getResponseMap(), "status_info_json"));
                this.loginVO.setLevel_product_json(SimpleJSONUtils.parsingJSONArray(apiResult.getResponseMap().getString("level_product_json")));
                this.loginVO.setUpgrade_idsort(apiResult.getResponseMap().getInt("upgrade_idsort"));
                this.loginVO.setUpgrade_email(apiResult.getResponseMap().getString("upgrade_email"));
                this.loginVO.setUpgrade_id(apiResult.getResponseMap().getString("upgrade_id"));

                // Nothing after this runs unless guid is positive and loginkey is non-empty.
                // Otherwise loginVO stays filled but no open type is set.
                if(loginVO.getGuid() > 0 && loginVO.getLoginkey() != null && !loginVO.getLoginkey().isEmpty()) {
                    if (this.loginVO.getStatus() == 0) {
                        this.loginVO.setStatus_name("등록대기");

                        // Status 0 wipes both the saved login files and the in-memory login, so
                        // loginVO is null after this.
                        clearGameUser();
                    } else if (this.loginVO.getStatus() == 1) {
                        this.loginVO.setStatus_name("정상");
                        //영속해당파일에 guid, loginkey를 적어둔다.
                        this.setStorageGameUser(this.loginVO);
                        // The billing plugin name depends on market type and on dev or release
                        // builds. Other market types skip init.
                        if (this.appInfoVO != null) {
                            if (this.appInfoVO.getMarket_type() == 8) {
                                if (AppConst.isDEV()) {
                                    Pgmp2Plugin.getInstance().init(PgpLink.getCurAct(), "onestore_dev");
                                } else {
                                    Pgmp2Plugin.getInstance().init(PgpLink.getCurAct(), "onestore_rel");
                                }
                            } else if (this.appInfoVO.getMarket_type() == 2) {
                                Pgmp2Plugin.getInstance().init(PgpLink.getCurAct(), "google");
                            }
                        }
                        if(this.loginVO.getPopupListMap() != null && this.loginVO.getPopupListMap().size() > 0){
                            isPopupListOpen = true;
                        }
                        // Each option stays 0 when the game init data or its option map is absent.
                        if(this.initGameVO != null && this.initGameVO.getGameOptionMap() != null){
                            callbackLoginListener = this.initGameVO.getGameOptionMap().getInt("android_callback_login_listener");
                        }
                        if(this.initGameVO != null && this.initGameVO.getGameOptionMap() != null){
                            android_auto_open_notice = this.initGameVO.getGameOptionMap().getInt("android_auto_open_notice");
                        }
                        if(this.initGameVO != null && this.initGameVO.getGameOptionMap() != null){
                            android_auto_open_popuplist = this.initGameVO.getGameOptionMap().getInt("android_auto_open_popuplist");
                        }
                        // Without the login callback flag, an open type is always set. It is 4130
                        // when there are popups and auto-open is on, else 4100, whatever
                        // android_auto_open_notice says.
                        if(callbackLoginListener != 1){
                            if (isPopupListOpen && android_auto_open_popuplist == 1) {
                                //4130: 팝업 목록 창
                                if (android_auto_open_popuplist == 1) {
                                    apiResult.setOpenType(4130);
                                }

                            }else {
                                //4100: 공지사항 창
                                apiResult.setOpenType(4100);
                            }
                        }else{
                            // With the callback flag, the listener fires before any window is
                            // chosen. At most one window opens, and the popup list wins over
                            // notices.
                            if(this.eventListener != null){
                                this.eventListener.OnLoginListener(
                                        String.valueOf(this.loginVO.getGuid())
                                        , String.valueOf(this.loginVO.getIdsort())
                                        , String.valueOf(this.loginVO.getIs_guest())
                                        , this.loginVO.getEmail()
                                );
                                if(AppConst.isDEV()) {
                                    Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnLoginListener(Pgmp2Sdk)");
                                }
                            }
                            isCheckLoginListener = false;
                            if (isPopupListOpen && android_auto_open_popuplist == 1) {
                                //4130: 팝업 목록 창
                                if (android_auto_open_popuplist == 1) {
                                    apiResult.setOpenType(4130);
                                    isCheckLoginListener = true;
                                }
                            }
                            if (!isCheckLoginListener && android_auto_open_notice == 1) {
                                //4100: 공지사항 창
                                apiResult.setOpenType(4100);
                                isCheckLoginListener = true;
                            }

                            //열리는 창이 없을 때만 네이버 카페 위젯을 보여준다.
                            if (!isCheckLoginListener) {
                                if(initGameVO.getGameOptionMap().getInt("android_show_naver_cafe_widget") == 1){
                                    Pgmp2Sdk.getInstance().showNaverCafePlugWidget();
                                }
                            }
                        }
                    }else if(this.loginVO.getStatus() == 2) {
                        this.loginVO.setStatus_name("탈퇴");
                        // Keeps the withdrawn account's guid and loginkey in separate fields.
                        this.loginVO.setResign_guid(this.loginVO.getGuid());
                        this.loginVO.setResign_loginkey(this.loginVO.getLoginkey());
                        apiResult.setOpenType(460);
                    }else if(this.loginVO.getStatus() == 51) {
                        this.loginVO.setStatus_name("영구블럭");
                        apiResult.setOpenType(420);
                    }else if(this.loginVO.getStatus() == 52) {
                        this.loginVO.setStatus_name("기간블럭");
                        apiResult.setOpenType(420);
                    }else if(this.loginVO.getStatus() == 53) {
                        this.loginVO.setStatus_name("어뷰징블럭");
                        apiResult.setOpenType(420);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResult;
    }

    /**
     * Reads the saved login from storage first and falls back to shared preferences. Returns null
     * when neither has data, when appInfoVO is null, or on any error.
     */
    private SaveLoginVO getSaveGameUser() {
        SaveLoginVO resultVO = null;
        //제일 처음 pangGuid 조회
        try {
            if (this.appInfoVO != null) {
                String loginInfoJsonText = "";
                //1. storage에서 guid, loginkey 조회함
                loginInfoJsonText = StorageManager.getInstance().read(this.appInfoVO.getAppno() + "_" + "saveGuidInfo", PgpLink.getCurCtx());
                if(loginInfoJsonText != null && !loginInfoJsonText.isEmpty()) {
                    JSONObject retData = AppDataUtils.decryptJson(loginInfoJsonText);
                    if (retData != null && retData.size() > 0) {
                        // A non-empty object without guid or loginkey still yields a SaveLoginVO
                        // with those fields left at their defaults.
                        resultVO = new SaveLoginVO();
                        if (retData.get("guid") != null) {
                            resultVO.setSaveGuid(Long.parseLong(retData.get("guid").toString()));
                        }
                        if (retData.get("loginkey") != null) {
                            resultVO.setSaveLoginkey(retData.get("loginkey").toString());
                        }
                    }
                }
                //2. shared_preference에서 guid, loginkey 조회함
                if(resultVO == null) {
                    loginInfoJsonText = SharedPreferencesUtils.getInstance().read(this.appInfoVO.getAppno() + "_" + "saveGuidInfo", PgpLink.getCurCtx());
                    if (loginInfoJsonText != null && !loginInfoJsonText.isEmpty()) {
                        JSONObject retData = AppDataUtils.decryptJson(loginInfoJsonText);
                        if (retData != null && retData.size() > 0) {
                            resultVO = new SaveLoginVO();
                            if (retData.get("guid") != null) {
                                resultVO.setSaveGuid(Long.parseLong(retData.get("guid").toString()));
                            }
                            if (retData.get("loginkey") != null) {
                                resultVO.setSaveLoginkey(retData.get("loginkey").toString());
                            }
                        }

                        //3. shared_preference의 값을 storage에 다시 기록함
                        StorageManager.getInstance().write(this.appInfoVO.getAppno() + "_" + "saveGuidInfo"
                                , loginInfoJsonText
                                , PgpLink.getCurCtx());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultVO;
    }

    /**
     * Writes the same encrypted guid and loginkey to storage and to shared preferences. Returns
     * true if either write succeeds.
     */
    private boolean setStorageGameUser(LoginVO loginVO) {
        boolean isWrite = false;
        try {
            if (loginVO != null && this.appInfoVO != null) {
                // saveLoginVO is replaced by an empty object here, not filled from loginVO.
                this.saveLoginVO = new SaveLoginVO();
                JSONObject savePangGuidObj = new JSONObject();
                savePangGuidObj.put("guid", loginVO.getGuid());
                savePangGuidObj.put("loginkey", loginVO.getLoginkey());

                if (StorageManager.getInstance().write(appInfoVO.getAppno() + "_" + "saveGuidInfo", AppDataUtils.encryptJson(savePangGuidObj), PgpLink.getCurCtx())) {
                    isWrite = true;
                }
                if (SharedPreferencesUtils.getInstance().write(appInfoVO.getAppno() + "_" + "saveGuidInfo", AppDataUtils.encryptJson(savePangGuidObj), PgpLink.getCurCtx())) {
                    isWrite = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isWrite;
        }
        // The upgrade id is cleared only when no exception was thrown.
        this.upgradeGuestToPangId = "";
        return isWrite;
    }

    /**
     * Returns true if either the storage or the preferences entry was removed.
     */
    public boolean deleteStorageGameUser() {
        boolean isDel = false;
        try {
            if (this.appInfoVO != null) {
                this.saveLoginVO = new SaveLoginVO();
                if(StorageManager.getInstance() != null){
                    isDel = StorageManager.getInstance().removeAll(this.appInfoVO.getAppno() + "_" + "saveGuidInfo", PgpLink.getCurCtx());
                }

                if(SharedPreferencesUtils.getInstance() != null){
                    if(SharedPreferencesUtils.getInstance().removeAll(this.appInfoVO.getAppno() + "_" + "saveGuidInfo", PgpLink.getCurCtx())){
                        if(!isDel){
                            isDel = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDel;
    }

    public void clearGameUser() {
        clearGameUser(true);
    }

    /**
     * With false, only the in-memory login is dropped and the saved files remain.
     */
    public void clearGameUser(boolean isDelStorage) {
        if(isDelStorage) {
            this.deleteStorageGameUser();
        }
        this.loginVO = null;
        this.saveLoginVO = null;
    }

    /**
     * Rereads the stored flag and refreshes saveFirstAgree as a side effect. Any value other than
     * 1, including the default 0, counts as not yet agreed.
     */
    public boolean isBeforeFirstAgree() {
        boolean isBefore = false;
        this.saveFirstAgree = this.getSharedPreferencesFirstAgree();

        if (this.saveFirstAgree != 1) {
            isBefore = true;
        }
        return isBefore;
    }

    // 게임 접속 유/무 체크
    public boolean isCheckGame() {
        return (this.initGameVO.getCheck_result() == 1 ? false : true);
    }

    // 저장된 데이터로 로그인 가능했는지.
    public boolean isSaveLogined() {
        // Needs both a positive saved guid and a non-empty saved loginkey.
        return (this.saveLoginVO != null && this.saveLoginVO.getSaveGuid() > 0 && this.saveLoginVO.getSaveLoginkey() != null
                && !this.saveLoginVO.getSaveLoginkey().isEmpty() ? true : false);
    }

    public void deleteLoginVO() {
       this.loginVO = null;
    }

    // 로그인이 되었다는 판단 기준은 loginVO.getGuid() 값으로 한다.
    public boolean isLogined() {
        // Only guid is checked here. A login with an empty loginkey still counts as logged in.
        return (this.loginVO != null && this.loginVO.getGuid() > 0 ? true : false);
    }

    public void setLevelProductJsonInLoginVO(JSONArray levelProductJson) {
        // Ignored when not logged in, so a product list that arrives before login is dropped.
        if(isLogined()){
            this.loginVO.setLevel_product_json(levelProductJson);
        }
    }

    public void clearSaveDataToDevelopment() {
        // Does nothing in release builds.
        if(AppConst.isDEV()){
            this.deleteStorageGameUser();
            this.loginVO = null;
            this.saveLoginVO = null;
            this.deleteSharedPreferencesFirstAgree();
            this.saveFirstAgree = 0;
            this.deleteSharedPreferencesPushInfo();
            this.deleteSharedPreferencesPopupExpired();
        }
    }

    /**
     * Builds the encrypted pay server request from the purchase, app and login data. Returns ""
     * when there is no public key, when purchaseInfo is null or empty, or when any step throws.
     * Callers must treat "" as no request.
     */
    public String getPayServerAuthData(JSONObject purchaseInfo, String char_name, String cur_game_server, String product_price, int price_unit, int product_count) {
        String payServerAuthData = "";
        JSONObject d_postData = new JSONObject();
        try {
            if (this.payserver_publickey != null && purchaseInfo != null && purchaseInfo.size() > 0) {
                if(AppConst.isDEV()) {
                    Log.d("PGMP2SDK", "PGMP2SDK, 222 getPayServerAuthData : " + purchaseInfo.size());
                }
                d_postData.put("appno", this.appInfoVO.getAppno());
                d_postData.put("market_type", this.appInfoVO.getMarket_type());

                JSONObject pay_post_data = new JSONObject();
                // Missing purchase fields are sent as "" rather than left out, so the server
                // always gets every key.
                pay_post_data.put("product_id", purchaseInfo.get("product_id") != null ? purchaseInfo.get("product_id").toString() : "");
                pay_post_data.put("product_price", product_price);
                pay_post_data.put("price_unit", price_unit);
                pay_post_data.put("product_count", product_count);
                pay_post_data.put("orderId", purchaseInfo.get("orderId") != null ? purchaseInfo.get("orderId").toString() : "");
                pay_post_data.put("receipt_json", purchaseInfo.get("receipt_json") != null ? purchaseInfo.get("receipt_json").toString() : "");
                pay_post_data.put("payload", purchaseInfo.get("payload") != null ? purchaseInfo.get("payload").toString() : "");
                pay_post_data.put("sign_token", purchaseInfo.get("sign_token") != null ? purchaseInfo.get("sign_token").toString() : "");
                d_postData.put("payinfo", pay_post_data);

                JSONObject game_post_data = new JSONObject();
                game_post_data.put("guid", this.loginVO.getGuid());
                game_post_data.put("game_ver", this.appInfoVO.getGame_ver());
                game_post_data.put("device_model", this.appInfoVO.getDevice_model());
                game_post_data.put("cur_game_server", cur_game_server);
                game_post_data.put("char_name", char_name);
                d_postData.put("gameinfo", game_post_data);

                //암호화된 데이터로 보낸다 S.
                final String textEncData = d_postData.toJSONString();
                // A new random key is made for every call, so two calls with the same purchase
                // give different output.
                final String textHashKey = SHAHashUtils.getSHA256Hash(Utils.makeRandomString(32));
                if(AppConst.isDEV()) {
                    Log.d("PGMP2SDK", "PGMP2SDK, 1.2.hashKey created");
                }
                // The hash is passed through hexToByteArray, so it is read as a hex string. A
                // SHA-256 digest is 64 hex characters, giving a 32-byte AES key for encrypting the
                // JSON payload.
                final String textEncData64 = AESUtils.cbcEncryptBase64(Utils.hexToByteArray(textHashKey), textEncData);
                // Only the random hash key is encrypted with the pay server public key. The server
                // must recover it to decrypt "data", so "key" and "data" must come from the same
                // call.
                final String textEncHashkey = RSAUtils.encryptGardeTor(this.payserver_publickey, textHashKey);

                JSONObject postJSONObj = new JSONObject();
                postJSONObj.put("key", textEncHashkey);
                postJSONObj.put("data", textEncData64);

                payServerAuthData = postJSONObj.toJSONString();
                //암호화된 데이터로 보낸다 E.

                if(AppConst.isDEV()) {
                    AppUtils.showVeryLongLog("PGMP2SDK", "1.5.payServerAuthData : ", payServerAuthData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            payServerAuthData = "";
            Log.d("PGMP2SDK", Utils.printStackTraceToString(e));
        }
        return payServerAuthData;
    }
}
