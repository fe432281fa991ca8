package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.androidLibs.SharedPreferencesUtils;
import com.gardetor.android.ui.sdk.androidLibs.SubHttpURLObj;
import com.gardetor.android.ui.sdk.pay.PayConstants;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;
import org.json.simple.JSONObject;

/**
 * Each persisted entry below is keyed by the app number from appInfoVO, so every method that reads
 * or writes preferences does nothing and reports failure or a default while appInfoVO is null.
 */
public class Pgmp2Sdk {
    private AppInfoVO appInfoVO                = null; // SharedPreferences에 저장하는 Data 용.
    private InitGameVO initGameVO              = null; // 상품(게임)/SDK 관련 설정 Data
    private LoginVO loginVO                    = null;
    /**
     * Mirrors the stored first-agree flag: set to 1 only after the write succeeds and back to 0
     * only after the entry is removed.
     */
    public int saveFirstAgree                  = 0; // 최초 동의 여부.

    // 결제용 서버 URL. 개발서버(test) / 실서버(release)
    public String getPayServerURL(int market_type, String curPackageName, String oneStoreAppId) { // 결제용 서버.
        // Stays "" when market_type is not positive or initGameVO is null. A market_type other
        // than 2 or 8 returns the bare base URL with no path.
        String payServerURL = "";

        try {
            if(market_type > 0 && initGameVO != null) {
                if(AppConst.isDEV()) { // 개발서버
                    payServerURL += initGameVO.getPgmpOptionMap().getString("payserver_dev_url");
                    if(payServerURL != null && payServerURL.isEmpty() == false) {
                        if(market_type == 2) {
                            payServerURL += "/auth/google/test/"+curPackageName;
                        }
                        else if(market_type == 8) {
                            payServerURL += "/auth/onestore/test/"+oneStoreAppId;
                        }
                    }
                } else { // 실서버
                    payServerURL += initGameVO.getPgmpOptionMap().getString("payserver_real_url");
                    if(payServerURL != null && payServerURL.isEmpty() == false) {
                        if(market_type == 2) {
                            payServerURL += "/auth/google/release/"+curPackageName;
                        }
                        else if(market_type == 8) {
                            payServerURL += "/auth/onestore/release/"+oneStoreAppId;
                        }
                    }
                }
            }
            // The URL is printed only in dev builds. Release builds log empty parentheses.
            Log.d("PGMP2SDK", "PGMP2SDK, PayServerURL(" + (AppConst.isDEV() ? payServerURL : "") +")");
        } catch (Exception e) {
            // An exception returns whatever part of the URL was built so far.
            e.printStackTrace();
        } finally {
        }

        return payServerURL;
    }

    public String getPayServerURL() { // 결제용 서버.
        String payServerURL = "";

        int market_type           = 0;
        String curPackageName     = null;

        try {
            // Without appInfoVO, market_type stays 0, so the overload returns "".
            if(appInfoVO != null) {
                market_type  = appInfoVO.getMarket_type();
                curPackageName  = appInfoVO.getCurPackageName();
            }
            String oneStoreAppId = PayConstants.getOneStoreAppId();

            payServerURL = getPayServerURL(market_type, curPackageName, oneStoreAppId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }

        return payServerURL;
    }

    /**
     * Result codes: -51 for a null or empty body or a non-positive market_type, 6999 when no URL
     * can be built, 0 for an empty or unparseable response, -1 on an exception, otherwise the
     * server's api_result.
     */
    public int payServerAuthAPI(String jsonText, int market_type, String curPackageName, String oneStoreAppId) {
        int api_result          = 0;

        SubHttpURLObj subHttpURLObj   = null;
        String responseData    = null;

        try {
            if(jsonText != null) {
                // do/while(false) lets each check break out to the return with api_result still 0.
                do {
                    if(jsonText.isEmpty() == true || market_type <= 0) {
                        return (-51);
                    }

                    String payServerURL = getPayServerURL(market_type, curPackageName, oneStoreAppId);
                    // Checked before any network call, so an unconfigured server never gets a
                    // request.
                    if(payServerURL == null || payServerURL.isEmpty() == true) {
                        return 6999;
                    }

                    subHttpURLObj = new SubHttpURLObj();
                    responseData = subHttpURLObj.sendPostBody(payServerURL, 5000, "PGP", jsonText);

                    if(AppConst.isDEV()) {
                        Log.d("PGMP2SDK", "PGMP2SDK, payServerAuthAPI. responseData: "+responseData);
                    }

                    if(AppConst.isDEV()) {
                        Log.d("PGMP2SDK", "PGMP2SDK, payServerAuthAPI. fullUrl: "+payServerURL);
                    }

                    if(responseData == null || responseData.isEmpty() == true) {
                        break;
                    }

                    DataMap objDataMap = SimpleJSONUtils.parsingJSONTextToDataMap(responseData);
                    if(objDataMap == null || objDataMap.size() <= 0) {
                        break;
                    }
                    // A response without api_result yields whatever getInt returns for a missing
                    // key.
                    api_result = objDataMap.getInt("api_result");
                } while (false);
            } else {
                api_result = -51;
            }

        } catch (Exception e) {
            e.printStackTrace();
            api_result = -1;
        } finally {
        }

        return api_result;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // PUSH 정보 (SharedPreferences)
    private boolean setSharedPreferencesPushInfo() {
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                 = "";
        String saveJSONText                          = "";

        JSONObject tmpObj                            = null;
        int config_notify                            = 0;
        String pushid                                = "";

        boolean sw                                   = false;

        try {
            do {
                if (appInfoVO == null) break;

                sharedPreferencesUtils   = SharedPreferencesUtils.getInstance();
                // Key is "<appno>_pushInfo", for example "12_pushInfo" for app number 12.
                sharedPreferencesName    = String.valueOf(appInfoVO.getAppno()) + "_" + "pushInfo";
                saveJSONText             = sharedPreferencesUtils.read(sharedPreferencesName, PgpLink.getCurCtx());

                if (saveJSONText != null && saveJSONText.isEmpty() == false) {
                    // The stored text is encrypted JSON, so it is decrypted before parsing. A
                    // non-numeric config_notify makes parseInt throw, and the method returns false
                    // without touching appInfoVO.
                    tmpObj = SimpleJSONUtils.parsingJSON(AppDataUtils.decrypt(saveJSONText));
                    if (tmpObj != null && tmpObj.size() > 0) {
                        if(tmpObj.get("config_notify") != null) {
                            config_notify = Integer.parseInt(tmpObj.get("config_notify").toString());
                        }
                        if(tmpObj.get("pushid") != null) {
                            pushid = tmpObj.get("pushid").toString();
                        }
                    }
                } else {
                    // 저장된 정보가 없으면 기본값을 저장.
                    config_notify      = 1; // Push Noti 수신여부
                    pushid             = "pgmpsdk_google_push_id"; // Push ID

                    tmpObj = new JSONObject();
                    tmpObj.put("config_notify", config_notify); // Push Noti 수신여부
                    tmpObj.put("pushid", pushid); // Push ID
                    sharedPreferencesUtils.write(sharedPreferencesName, AppDataUtils.encryptJson(tmpObj), PgpLink.getCurCtx());
                }

                // A stored object without these keys still applies config_notify 0 and an empty
                // pushid.
                appInfoVO.setConfig_notify(config_notify);
                appInfoVO.setPushid(pushid);

                sw = true;
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        } finally {
        }

        return sw;
    }

    public boolean deleteSharedPreferencesPushInfo() {
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                  = "";

        boolean sw                                    = false;

        try {
            do {
                if (appInfoVO == null) break;

                sharedPreferencesUtils   = SharedPreferencesUtils.getInstance();
                sharedPreferencesName  = String.valueOf(appInfoVO.getAppno()) + "_" + "pushInfo";
                if(sharedPreferencesUtils != null && sharedPreferencesUtils.removeAll(sharedPreferencesName, PgpLink.getCurCtx())) {
                    sw = true;
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        } finally {
        }

        return sw;
    }

    private int getSharedPreferencesFirstAgree() {
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                  = "";

        JSONObject tmpObj                            = null;
        String saveJSONText                          = "";

        int agree                                     = 0; // 최초 동의 여부

        try {
            do {
                if (appInfoVO == null) break;

                sharedPreferencesUtils   = SharedPreferencesUtils.getInstance();
                // The key spelling "fistAgree" must match the setter and the delete method, or the
                // flag reads as 0.
                sharedPreferencesName    = String.valueOf(appInfoVO.getAppno()) + "_" + "fistAgree";
                saveJSONText             = sharedPreferencesUtils.read(sharedPreferencesName, PgpLink.getCurCtx());

                if (saveJSONText != null && saveJSONText.isEmpty() == false) {
                    tmpObj = AppDataUtils.decryptJson(saveJSONText);
                    if (tmpObj != null && tmpObj.size() > 0) {
                        if(tmpObj.get("agree") != null) {
                            agree = Integer.parseInt(tmpObj.get("agree").toString());
                        }
                    }
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }

        // 0 covers "never agreed", "no entry" and "read or parse failed" alike.
        return agree;
    }

    public boolean setSharedPreferencesFirstAgree() {
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                  = "";

        JSONObject tmpObj                            = null;
        int agree                                     = 0; // 1 == 최초 동의

        boolean sw                                   = false;

        try {
            do {
                if (appInfoVO == null) break;

                agree                  = 1; // 최초 동의 여부.

                tmpObj = new JSONObject();
                tmpObj.put("agree", agree);

                sharedPreferencesUtils   = SharedPreferencesUtils.getInstance();
                sharedPreferencesName    = String.valueOf(appInfoVO.getAppno()) + "_" + "fistAgree";
                // The in-memory flag changes only when the preference write reports success, so
                // the field never claims an agreement that was not saved.
                if(sharedPreferencesUtils.write(sharedPreferencesName, AppDataUtils.encryptJson(tmpObj), PgpLink.getCurCtx()) == true) {
                    saveFirstAgree = agree;
                    sw = true;
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        } finally {
        }

        return sw;
    }

    public boolean deleteSharedPreferencesFirstAgree() {
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                  = "";

        boolean sw                                    = false;

        try {
            do {
                if (appInfoVO == null) break;

                sharedPreferencesUtils   = SharedPreferencesUtils.getInstance();
                sharedPreferencesName  = String.valueOf(appInfoVO.getAppno()) + "_" + "fistAgree";
                if(sharedPreferencesUtils != null && sharedPreferencesUtils.removeAll(sharedPreferencesName, PgpLink.getCurCtx())) {
                    // Reset only after removal succeeds, keeping the field and the stored entry in
                    // step.
                    saveFirstAgree = 0;
                    sw = true;
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        } finally {
        }

        return sw;
    }

    // 팝업 만료 정보.
    public boolean deleteSharedPreferencesPopupExpired() {
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                  = "";

        boolean sw                                    = false;

        try {
            do {
                if (appInfoVO == null) break;
                // The key includes the logged-in user's guid, so only that user's popup-expired
                // entry is cleared, and nothing is cleared when no one is logged in.
                if (isLogined() == false) break;

                sharedPreferencesUtils   = SharedPreferencesUtils.getInstance();
                sharedPreferencesName    = String.valueOf(appInfoVO.getAppno()) + "_" + loginVO.getGuid() + "_" + "popup_expired";
                if(sharedPreferencesUtils != null && sharedPreferencesUtils.removeAll(sharedPreferencesName, PgpLink.getCurCtx())) {
                    sw = true;
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        } finally {
        }

        return sw;
    }

    // 마지막 통합계정 로그인 정보
    public DataMap getSharedPreferencesLastLoginPangAccount() {
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                  = "";

        JSONObject tmpObj                            = null;
        String saveJSONText                          = "";

        DataMap objDataMap                            = null;

        try {
            do {
                if (appInfoVO == null) break;

                sharedPreferencesUtils   = SharedPreferencesUtils.getInstance();
                sharedPreferencesName    = String.valueOf(appInfoVO.getAppno()) + "_" + "last_login_pang_account";
                saveJSONText             = sharedPreferencesUtils.read(sharedPreferencesName, PgpLink.getCurCtx());

                if (saveJSONText != null && saveJSONText.isEmpty() == false) {
                    tmpObj = AppDataUtils.decryptJson(saveJSONText);
                    if (tmpObj != null && tmpObj.size() > 0) {
                        objDataMap = SimpleJSONUtils.castJSONObjectToDataMap(tmpObj);
                    }
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }

        // Null when nothing is stored, the stored object is empty, or decryption or parsing fails.
        return objDataMap;
    }

    // 마지막 통합계정 로그인 정보 setting.
    public boolean setSharedPreferencesLastLoginPangAccount(String id, String passwd) {
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                  = "";

        JSONObject tmpObj                            = null;

        boolean sw                                   = false;

        try {
            do {
                if (appInfoVO == null) break;

                // Both id and passwd must be non-empty. Otherwise nothing is written and false is
                // returned, leaving any earlier entry in place.
                if(id == null || id.isEmpty()) break;
                if(passwd == null || passwd.isEmpty()) break;

                sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
                if (sharedPreferencesUtils == null) break;

                tmpObj = new JSONObject();
                tmpObj.put("id", id);
                tmpObj.put("passwd", passwd);

                sharedPreferencesName    = String.valueOf(appInfoVO.getAppno()) + "_" + "last_login_pang_account";
                // Stored through encryptJson under the same key the getter reads.
                sw = sharedPreferencesUtils.write(sharedPreferencesName, AppDataUtils.encryptJson(tmpObj), PgpLink.getCurCtx());
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        } finally {
        }

        return sw;
    }

    public boolean deleteSharedPreferencesLastLoginPangAccount() {
        SharedPreferencesUtils sharedPreferencesUtils   = null;
        String sharedPreferencesName                    = "";

        boolean sw                                      = false;

        try {
            do {
                if (appInfoVO == null) break;

                sharedPreferencesUtils  = SharedPreferencesUtils.getInstance();
                if (sharedPreferencesUtils == null) break;

                sharedPreferencesName   = String.valueOf(appInfoVO.getAppno()) + "_" + "last_login_pang_account";
                sw = sharedPreferencesUtils.removeAll(sharedPreferencesName, PgpLink.getCurCtx());
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        } finally {
        }

        return sw;
    }


    public boolean isNewAppURIActivity(String uri) { // 신형앱체크.
        boolean sw = false;

        String[] newAppURIArr = null;

        try {
            do {
                if(uri == null || uri.isEmpty()) break;
                // With no configured list, a fixed set of store, short-link and scheme prefixes
                // decides the match.
                if (initGameVO == null || initGameVO.getPgmpOptionMap() == null || initGameVO.getPgmpOptionMap().getString("new_app_uri_list").isEmpty()) {
                    // new_app_uri_list 가 없을 때는 기본 목록으로 확인.
                    if (uri.startsWith("http://goo.gl/") == true || uri.startsWith("https://goo.gl/") == true ||
                            uri.startsWith("https://play.google.com/") == true || uri.startsWith("http://play.google.com/") == true ||
                            uri.startsWith("http://ref.ad-brix.com/") == true ||uri.startsWith("https://ref.ad-brix.com/") == true ||
                            uri.startsWith("http://tsto.re/") == true || uri.startsWith("https://tsto.re/") == true ||
                            uri.startsWith("http://onesto.re/") == true || uri.startsWith("https://onesto.re/") == true ||
                            uri.startsWith("http://m.onestore.co.kr/") == true || uri.startsWith("https://m.onestore.co.kr/") == true ||
                            uri.startsWith("tstore://") == true || uri.startsWith("onestore://") == true || uri.startsWith("market:") == true ||
                            uri.startsWith("intent:") == true || uri.startsWith("kakaolink:") == true) {
                        sw = true;
                    }
                } else {
                    // Entries are split only on "\r\n", so a list separated by bare "\n" stays one
                    // long entry. Matching is a case-sensitive prefix test.
                    newAppURIArr = initGameVO.getPgmpOptionMap().getString("new_app_uri_list").split("\r\n");
                    if(newAppURIArr == null) break;
                    if(newAppURIArr.length <= 0) break;

                    for(int i = 0; i < newAppURIArr.length; i++) {
                        // Empty entries must be skipped because startsWith("") is true for every
                        // uri.
                        if(newAppURIArr[i] == null || newAppURIArr[i].isEmpty() == true) continue;
                        if(uri.startsWith(newAppURIArr[i]) == true) {
                            sw = true;
                            break;
                        }
                    }
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }

        return sw;
    }

    /**
     * Any failure, for example when there is no current activity, is swallowed and the clipboard
     * stays unchanged.
     */
    public void copyClipBoard(String addr) {
        try {
            ClipboardManager clipboard = (ClipboardManager) PgpLink.getCurAct().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("simple text", addr);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }

        return;
    }

    private boolean isSimpleApiSdk() {
        // Only pgmp_sdk_type 16 enables the simple-API paths below.
        if (initGameVO == null || initGameVO.getPgmp_sdk_type() != 16) {
            return false;
        }
        return true;
    }

    public boolean isSimpleApiSdkAdUrl() {
        if (isSimpleApiSdk() == false) return false;

        // Needs both the type check and a non-empty android_simpleapisdk_ad_url.
        if (initGameVO.getGameOptionMap() != null && initGameVO.getGameOptionMap().getString("android_simpleapisdk_ad_url").isEmpty() == false) {
            return true;
        }
        return false;
    }

    public void openSimpleApiSdkAdWebSiteActivity() {
        // Returns silently when the client API cannot run, no ad URL is set, or there is no
        // current activity.
        if (isClientApiExecute() == false) return;

        if (isSimpleApiSdkAdUrl() == false) return;

        try {
            do {
                if (PgpLink.getCurAct() == null) break;

                int fragmentTp = 4900;

                IntentKeyVO intentKeyVO = new IntentKeyVO();
                intentKeyVO.setOrientationResId(getGameOrientationResId());
                intentKeyVO.setPath(initGameVO.getGameOptionMap().getString("android_simpleapisdk_ad_url"));

                executeBaseActivity(fragmentTp, intentKeyVO);
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    public boolean isSimpleApiSdkAdWebSiteFullScreen() {
        // Full screen is the default. Only android_simpleapisdk_ad_config == 1 turns it off.
        if (initGameVO == null || initGameVO.getGameOptionMap() == null) {
            return true;
        }
        return initGameVO.getGameOptionMap().getInt("android_simpleapisdk_ad_config") == 1 ? false : true;
    }

    /**
     * Accepts only the codes 1, 2, 3 and 128. Any other code, or a missing initGameVO, returns
     * null.
     */
    public String getSimpleApiSdkWebUrl(int webUrlTp) {
        String url = null;
        if(initGameVO != null) {
            if(webUrlTp == 1) { // 이용약관
                url = initGameVO.getTerms_rule_url();
            } else if(webUrlTp == 2) { // 개인정보처리방침
                url = initGameVO.getPrivacy_rule_url();
            } else if(webUrlTp == 3) { // 운영정책
                url = initGameVO.getOperation_rule_url();
            } else if(webUrlTp == 128) { // 사업자 정보
                url = initGameVO.getChange_corp_rule_url();
            }
        }
        return url;
    }

    /**
     * The instance is built when this holder class is first initialized, and JVM class
     * initialization makes that happen once.
     */
    private static class Singleton {
        private static final Pgmp2Sdk instance = new Pgmp2Sdk();
    }

}
