/*
 * Connects a game client to a remote platform API through one shared instance that holds the app,
 * init and login state. initGame must succeed first: it decodes the app id, fills appInfoVO and,
 * through init_game.jsp, initGameVO with the netkey and option maps. Nearly every later call
 * passes through isClientApiExecute or isServerApiExecute, which refuse to act while initGameVO is
 * null. Each request carries app identity in appdata, encrypted by AppDataUtils, and user data in
 * netdata, encrypted with the netkey; it runs in an async task awaited for connectTimeout, and
 * apiResponseToJSONObject decodes the reply. A successful login reaches setLoginCompleteVO, which
 * writes guid and loginkey to two local stores so gameStart can auto-login later; screens open as
 * intents to PgmpSdkBaseActivity with a fragment type, or to WebSiteActivity with a page path.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk;
import android.util.Log;
import android.widget.Toast;
import com.gardetor.android.ui.ProjectConfig;
import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.fororo.core.lib.DateUtils;
import com.gardetor.android.ui.fororo.core.lib.HttpURLObj;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.androidLibs.DialogBoxUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.SaveLoginVO;
import java.security.PublicKey;
import org.json.simple.JSONObject;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.gardetor.android.ui.fororo.core.lib.cryptology.Base64Utils;
import com.gardetor.android.ui.fororo.core.lib.cryptology.RSAUtils;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.RootApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.MAppPermission.AppPermissionCheckActivity;
import com.gardetor.android.ui.sdk.pgmp2sdk.MAppPermission.AppPermissionUtils;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ClientApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.GooglePlusSignInActivity;
import org.json.simple.JSONArray;
import android.net.Uri;
import com.naver.glink.android.sdk.Glink;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ServerApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.CheckTokenParamVO;
import android.graphics.Bitmap;
import android.view.View;
import com.gardetor.android.ui.sdk.xml.Activity.WebSiteActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import android.Manifest;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;
import com.gardetor.android.ui.sdk.xml.PgmpSdkBaseActivity;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.NaverLoginActivity;
import com.gardetor.android.ui.fororo.core.lib.cryptology.AESUtils;
import com.gardetor.android.ui.fororo.core.lib.cryptology.SHAHashUtils;
import com.gardetor.android.ui.sdk.androidLibs.SharedPreferencesUtils;
import com.gardetor.android.ui.sdk.androidLibs.StorageManager;
import com.gardetor.android.ui.sdk.pay.Pgmp2Plugin;
import android.content.ClipData;
import android.content.ClipboardManager;
import com.gardetor.android.ui.sdk.androidLibs.SubHttpURLObj;
import com.gardetor.android.ui.sdk.pay.PayConstants;

public class Pgmp2Sdk {
    /**
     * Holder-class singleton: the JVM initializes Singleton, and so builds the only Pgmp2Sdk, on
     * the first getInstance call, and class initialization is thread-safe by the language rules.
     * Every caller therefore shares the same login, init and listener state.
     */
    private static class Singleton {
        private static final Pgmp2Sdk instance = new Pgmp2Sdk();
    }

    /**
     * The private constructor keeps other code from creating a second instance with its own state.
     */
    private Pgmp2Sdk() {}

    /**
     * Returns the one shared instance; all SDK state lives in its fields, so any caller that
     * changes loginVO or initGameVO changes it for every other caller.
     */
    public static Pgmp2Sdk getInstance() {
        return Singleton.instance;
    }

    /**
     * Game callbacks, assigned through setListeners and read by the login, logout and cafe code
     * paths below.
     */
    private PgpLink.Pgmp2EventListener eventListener = null;
    public PgpLink.Pgmp2EventListener getEventListener() { return this.eventListener; }
    private PgpLink.Pgmp2NaverCafeSDKCallBackListener naverCafeSDKListener = null;
    public PgpLink.Pgmp2NaverCafeSDKCallBackListener getNaverCafeSDKListener() { return this.naverCafeSDKListener; }
    private PgpLink.Pgmp2NaverCafeSDKCallBackExtListener naverCafeSDKExtListener = null;
    public PgpLink.Pgmp2NaverCafeSDKCallBackExtListener getNaverCafeSDKExtListener() { return this.naverCafeSDKExtListener; }
    private PgpLink.Pgmp2PgpPayListener payListener = null;
    public PgpLink.Pgmp2PgpPayListener getPayListener() { return this.payListener; }
    /**
     * Unlike the other listeners this one is held in a static field; the instance getter still
     * returns it, and because there is only one instance the result is the same.
     */
    private static PgpLink.Pgmp2MAppPermissionListener mAppPermissionListener = null;
    public PgpLink.Pgmp2MAppPermissionListener getMAppPermissionListener() { return this.mAppPermissionListener; }

    /**
     * Each listener is stored only if none is set yet and the argument is non-null, so the first
     * registration wins. Example: calling setListeners(a, ...) and then setListeners(b, ...) keeps
     * a; passing null for an argument leaves the stored listener untouched. No listener can be
     * replaced or removed through this method.
     */
    public void setListeners(PgpLink.Pgmp2EventListener eventListener
            , PgpLink.Pgmp2NaverCafeSDKCallBackListener naverCafeSDKListener
            , PgpLink.Pgmp2NaverCafeSDKCallBackExtListener naverCafeSDKExtListener
            , PgpLink.Pgmp2PgpPayListener payListener
            ,PgpLink.Pgmp2MAppPermissionListener mAppPermissionListener
            ) {
        if (this.eventListener == null && eventListener != null) {
            this.eventListener = eventListener;
            if( AppConst.isDEV() ) {
                Log.d("PGMP2SDK", "PGMP2SDK, EventListener(" + this.eventListener + ")");
            }
        }

        if (this.naverCafeSDKListener == null && naverCafeSDKListener != null) {
            this.naverCafeSDKListener = naverCafeSDKListener;
            if( AppConst.isDEV() ) {
                Log.d("PGMP2SDK", "PGMP2SDK, NaverCafeSDKListener(" + this.naverCafeSDKListener + ")");
            }
        }
        if (this.naverCafeSDKExtListener == null && naverCafeSDKExtListener != null) {
            this.naverCafeSDKExtListener = naverCafeSDKExtListener;
            if( AppConst.isDEV() ) {
                Log.d("PGMP2SDK", "PGMP2SDK, NaverCafeSDKExtListener(" + this.naverCafeSDKExtListener + ")");
            }
        }

        if (this.payListener == null && payListener != null) {
            this.payListener = payListener;
            if( AppConst.isDEV() ) {
                Log.d("PGMP2SDK", "PGMP2SDK, PayListener(" + this.payListener + ")");
            }
        }

        if (this.mAppPermissionListener == null && mAppPermissionListener != null) {
            this.mAppPermissionListener = mAppPermissionListener;
            if( AppConst.isDEV() ) {
                Log.d("PGMP2SDK", "PGMP2SDK, MAppPermissionListener(" + this.mAppPermissionListener + ")");
            }
        }
    }

    /**
     * RSA public key of the payment server, read once from a raw resource in initGame.
     * getPayServerAuthData needs it to wrap its one-time AES key; while it is null that method
     * returns an empty string.
     */
    private PublicKey payserver_publickey = null;
    public PublicKey getPayserver_publickey() {
        return this.payserver_publickey;
    }

    /**
     * Permissions and the guide image name the game asked for through useMPermmsionAgree;
     * gameStart re-checks these first, and the image name is also shown on the SDK's own
     * permission prompts.
     */
    private String[] clientMPermmsionAgreeRequirePermissions = null;
    private String clientMPermmsionAgreeDrawableMpermissionImageName = null;

    /**
     * Screen size read once in initGame; 0 until then. The getters call resizeDisplay so the
     * values are swapped to match the game orientation before they are returned.
     */
    private int displayWidth = 0;
    private int displayHeight = 0;
    /**
     * Calling this getter rewrites both stored fields, because resizeDisplay writes back the
     * swapped values.
     */
    public int getDisplayWidth() {
        this.resizeDisplay();
        return this.displayWidth;
    }
    public int getDisplayHeight() {
        this.resizeDisplay();
        return this.displayHeight;
    }

    // Swaps width and height so that they match the game's orientation
    private void resizeDisplay() {
        // Keeps the larger side as width for landscape and the smaller side for portrait. Example:
        // stored 720x1280 with landscape yields width 1280, height 720; with game_orientation 1
        // (portrait) it yields 720x1280. Equal sides are left as they are.
        int chkDisplayWidth, chkDisplayHeight;
        if( this.isGameOrientationLandScape() == true ) {
            chkDisplayWidth = ( ( this.displayWidth > this.displayHeight ) ? this.displayWidth : this.displayHeight ) ;
            chkDisplayHeight = ( ( this.displayWidth > this.displayHeight ) ? this.displayHeight : this.displayWidth ) ;
        } else {
            chkDisplayWidth = ( ( this.displayWidth > this.displayHeight ) ? this.displayHeight : this.displayWidth ) ;
            chkDisplayHeight = ( ( this.displayWidth > this.displayHeight ) ? this.displayWidth : this.displayHeight ) ;
        }

        this.displayWidth = chkDisplayWidth;
        this.displayHeight = chkDisplayHeight;
    }

    /**
     * Target SDK level of the host app, read from its package info in initGame.
     */
    private int targetSdkVersion = 0;
    public int getTargetSdkVersion() {
        return this.targetSdkVersion;
    }
    /**
     * Google games app id from the manifest meta-data, read in initGame; null when the entry is
     * absent.
     */
    private String meta_data_google_games_app_id = null;
    public String getMeta_data_google_games_app_id() {
        return this.meta_data_google_games_app_id;
    }

    /**
     * Facebook app id from the manifest meta-data. executeInitGameApi keeps fb_api_json only when
     * this is non-empty, otherwise the Facebook map is set to null.
     */
    private String meta_data_facebook_app_id = null;
    public String getMeta_data_facebook_app_id() {
        return this.meta_data_facebook_app_id;
    }

    /**
     * Manifest-declared permission flags built by getDevicePermissions in initGame; sent as
     * device_permissions_json in the netdata of the web pages.
     */
    private JSONObject devicePermissionsJSON = null;

    /**
     * Timeout in milliseconds, used both for each HTTP read and for how long the caller waits on
     * an async task. initGame replaces it with the game option connect_timeout when that is
     * positive.
     */
    private int connectTimeout = 30000;
    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    /**
     * Text taken from the game option unconsume_purchase_message in initGame; null until then.
     */
    private String unConsumePurchaseMessage = null;
    public String getUnConsumePurchaseMessage() {
        return this.unConsumePurchaseMessage;
    }

    /**
     * App identity (appno, appkey, market, version, device, package, push settings); created in
     * initGame and reused by every request builder.
     */
    private AppInfoVO appInfoVO = null;
    public AppInfoVO getAppInfoVO() {
        return this.appInfoVO;
    }
    /**
     * Server configuration from init_game.jsp: netkey, per-login-provider maps, check status, rule
     * URLs and option maps. Null means the SDK is not initialized, and isClientApiExecute and
     * isServerApiExecute then refuse every request.
     */
    private InitGameVO initGameVO = null;
    public InitGameVO getInitGameVO() {
        return this.initGameVO;
    }

    /**
     * Current session; isLogined treats it as logged in only when it is non-null and its guid is
     * positive.
     */
    private LoginVO loginVO = null;
    public LoginVO getLoginVO() {
        return this.loginVO;
    }

    /**
     * Cached first-agreement flag: 1 after the user agreed, otherwise 0. isBeforeFirstAgree
     * refreshes it from SharedPreferences on each call.
     */
    public int saveFirstAgree = 0;

    /**
     * Upgrade id of the last successful guest upgrade shown by openGuestUpgradeSuccessActivity;
     * setStorageGameUser resets it to empty.
     */
    private String upgradeGuestToPangId = "";
    public String getUpgradeGuestToPangId() {
        return this.upgradeGuestToPangId;
    }

    /**
     * Returns the name chosen in initGame from the game options, or the built-in default below.
     */
    public String getCompanyName() {
        return companyName;
    }
    /**
     * Default name; initGame overwrites it from ccorp_company_name or company_name and restores
     * this default if the result is empty.
     */
    private String companyName = "예제소프트";

    /**
     * Credentials read back from local storage by gameStart; used by isSaveLogined and reset by
     * clearGameUser.
     */
    private SaveLoginVO saveLoginVO = null;

    // Load balancer first, then the random list in forward or reverse order depending on the current time
    private String[] makeRealApiUrlList() {
        // Builds the real-server list: the load-balancer URL always first, then the random list,
        // forward or reversed. Example: list [A, B] gives [LB, A, B] when the current time is odd,
        // [LB, B, A] when it is even. Returns null when the list is empty or missing, and callers
        // then send nothing.
        String[] rtnArrs = null;
        try {
            if( ProjectConfig.SDK_PGMP_realApiRandomUrlList != null && ProjectConfig.SDK_PGMP_realApiRandomUrlList.length > 0 ) {
                rtnArrs = new String[(ProjectConfig.SDK_PGMP_realApiRandomUrlList.length) + 1];
                rtnArrs[0] = ProjectConfig.SDK_PGMP_realApiLbUrl;
                int num = 1;
                // The parity of the current time picks the order, so successive calls try the
                // fallback hosts in differing order after the load balancer.
                if( DateUtils.getCurrentTime() % 2 > 0 ) {
                    for( int i = 0; i < ProjectConfig.SDK_PGMP_realApiRandomUrlList.length; i++ ) {
                        rtnArrs[ num ] = ProjectConfig.SDK_PGMP_realApiRandomUrlList[i].toString();
                        num++;
                    }
                } else {
                    for( int i = ProjectConfig.SDK_PGMP_realApiRandomUrlList.length - 1; i >= 0; i-- ) {
                        rtnArrs[ num ] = ProjectConfig.SDK_PGMP_realApiRandomUrlList[i].toString();
                        num++;
                    }
                }
            }
        } catch(Exception e) { e.printStackTrace(); }

        return rtnArrs;
    }

    /**
     * Tries each base URL in order and returns the first non-empty body, or null if every host
     * failed, the list was empty or an exception occurred. Dev mode uses the fixed dev list;
     * otherwise makeRealApiUrlList decides the order.
     */
    public String getResponseData(String path, String appdata, String netdata) {
        String rtnStr = null;

        String[] httpList = null;
        if( AppConst.isDEV() ) {
            httpList = ProjectConfig.SDK_PGMP_devApiHttpUrlList;
        } else {
            httpList = makeRealApiUrlList();
        }

        try {
            if (httpList != null && httpList.length > 0) {
                HttpURLObj httpURLUtils = new HttpURLObj();
                // The query always starts with "?" and each present parameter adds "&name=value".
                // Example: appdata "x" and no netdata give "?&appdata=x"; with neither parameter
                // the URL ends in a bare "?".
                String qstr = "?";
                if (appdata != null && appdata.isEmpty() == false) {
                    qstr += "&appdata=" + Utils.urlEncode(appdata);
                }
                if (netdata != null && netdata.isEmpty() == false) {
                    qstr += "&netdata=" + Utils.urlEncode(netdata);
                }

                String fullurl;
                for (int i = 0; i < httpList.length; i++) {
                    // Example: base "H" and path "init_game.jsp" give "H/pgp/init_game.jsp" plus
                    // the query built above.
                    fullurl = httpList[i] + "/pgp" + "/" + path + qstr;
                    if (fullurl != null && fullurl.isEmpty() == false) {
                        // A null or empty body moves on to the next host; the loop stops at the
                        // first non-empty body.
                        rtnStr = httpURLUtils.read(fullurl, "PGP", this.connectTimeout);
                        if (rtnStr != null && rtnStr.isEmpty() == false) {
                            break;
                        }
                    }
                }
            }
        } catch(Exception e) { e.printStackTrace(); }

        return rtnStr;
    }

    /**
     * Same host walk as getResponseData, but the caller supplies the whole query string, including
     * its leading "?", and it is appended to the URL unchanged.
     */
    public String getServerResponseData(String path, String qstr) {
        String rtnStr = null;

        String[] httpList = null;
        if( AppConst.isDEV() ) {
            httpList = ProjectConfig.SDK_PGMP_devApiHttpUrlList;
        } else {
            httpList = makeRealApiUrlList();
        }

        try {
            if (httpList != null && httpList.length > 0) {
                HttpURLObj httpURLUtils = new HttpURLObj();

                String fullurl;
                for (int i = 0; i < httpList.length; i++) {
                    fullurl = httpList[i] + "/pgp" + "/" + path + qstr;

                    if (fullurl != null && fullurl.isEmpty() == false) {
                        rtnStr = httpURLUtils.read(fullurl, "PGP", this.connectTimeout);
                        if (rtnStr != null && rtnStr.isEmpty() == false) {
                            break;
                        }
                    }
                }
            }
        } catch(Exception e) { e.printStackTrace(); }

        return rtnStr;
    }

    /**
     * Finds the first reachable host rather than fetching a page. The returned map always has
     * "url" (empty until a host answers) and "code"; code starts as the int 0 and is replaced by
     * the string form of each probe result, so after a full failure it holds the last host's code.
     */
    public DataMap getWebViewUrl(String path, String appdata, String netdata) {

        DataMap rtnMap = new DataMap();
        rtnMap.put("url","");
        rtnMap.put("code",0);

        String[] httpList = null;
        if( AppConst.isDEV() ) {
            httpList = ProjectConfig.SDK_PGMP_devApiHttpUrlList;
        } else {
            httpList = makeRealApiUrlList();
        }

        try {
            if (httpList != null && httpList.length > 0) {
                HttpURLObj httpURLUtils = new HttpURLObj();
                String qstr = "?";
                if (appdata != null && appdata.isEmpty() == false) {
                    qstr += "&appdata=" + Utils.urlEncode(appdata);
                }
                if (netdata != null && netdata.isEmpty() == false) {
                    qstr += "&netdata=" + Utils.urlEncode(netdata);
                }

                String webViewUrl;
                int httpConResultCode = 0;
                for (int i = 0; i < httpList.length; i++) {
                    webViewUrl = httpList[i] + "/pgp";
                    if (webViewUrl != null && webViewUrl.isEmpty() == false) {
                        // Probes only the "/pgp" root of each host; the page path and query are
                        // appended after a probe returns 1.
                        httpConResultCode = httpURLUtils.isConnected(webViewUrl, this.connectTimeout);
                        rtnMap.put("code", String.valueOf(httpConResultCode));
                        // Example: hosts [H1, H2], H1 probes 0 and H2 probes 1 gives url
                        // "H2/pgp/<path>?..." and code "1".
                        if (httpConResultCode == 1) {
                            webViewUrl += "/" + path + qstr;
                            rtnMap.put("url", webViewUrl);
                            break;
                        }
                    }

                }
            }
        } catch(Exception e) { e.printStackTrace(); }

        return rtnMap;
    }

    /**
     * Decodes the envelope {"keytype", "return"} shared by the client APIs. Any parse, decrypt or
     * key failure is caught, and the VO is returned with no response map set here; callers test
     * getResponseMap for null before using the code.
     */
    public PgmpApiResultVO apiResponseToJSONObject(String responseData) {
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        try {
            if (responseData != null && responseData.isEmpty() == false) {
                JSONObject responseObj = SimpleJSONUtils.parsingJSON(responseData);
                if (responseObj != null && responseObj.size() > 0) {

                    // keytype 1: encrypted with the game's net key, otherwise with the app key
                    int decryptType = Integer.parseInt(responseObj.get("keytype").toString());
                    String returnData = responseObj.get("return").toString();
                    JSONObject jsonObj;
                    if( decryptType == 1 ) {
                        jsonObj = NetDataUtils.decryptJson(this.initGameVO.getNetkey(), returnData);
                    } else {
                        // For any other keytype the payload goes through AppDataUtils.decrypt,
                        // then URL-decoding, then JSON parsing, in that order.
                        returnData = AppDataUtils.decrypt(returnData);

                        if (returnData != null && returnData.isEmpty() == false) {
                            returnData = Utils.urlDecode(returnData);
                        }

                        jsonObj = SimpleJSONUtils.parsingJSON(returnData);
                    }

                    if (jsonObj != null && jsonObj.size() > 0) {
                        // Guarantees api_result_msg is always present as a string: empty when
                        // absent, URL-decoded otherwise, so setMessage never receives the raw
                        // encoded text.
                        if (jsonObj.get("api_result_msg") == null) {
                            jsonObj.put("api_result_msg", "");
                        } else {
                            jsonObj.put("api_result_msg", Utils.urlDecode(jsonObj.get("api_result_msg").toString()));
                        }


                        pgmpApiResultVO.setResponseMap(SimpleJSONUtils.castJSONObjectToDataMap(jsonObj));

                        if (pgmpApiResultVO.getResponseMap() != null) {
                            // api_result becomes the result code; 1 is the success value every
                            // caller in this class checks for.
                            pgmpApiResultVO.setCode(pgmpApiResultVO.getResponseMap().getInt("api_result"));
                            pgmpApiResultVO.setMessage(pgmpApiResultVO.getResponseMap().getString("api_result_msg"));
                        }
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return pgmpApiResultVO;
    }

    /**
     * Gate for client-side requests: requires init, then blocks when the game is under check (and
     * opens the check screen) or when first agreement is in use and not yet given (and opens the
     * agreement screen). Returns true only when none of these applies; a false result may already
     * have launched a screen.
     */
    public boolean isClientApiExecute() {
        boolean sw = isServerApiExecute();

        if( sw == true ) {
            if( isCheckGame() ) {
                openCheckGameActivity();
                sw = false;
            } else if( isUseFirsAgree() && isBeforeFirstAgree() ) {
                openFirstAgreeActivity();
                sw = false;
            }
        }

        return sw;
    }

    /**
     * Gate that checks only that initGameVO exists. When it is null, the network warning dialog is
     * shown and the in-memory login is dropped while the stored credentials are kept
     * (clearGameUser(false)).
     */
    public boolean isServerApiExecute() {
        boolean sw = false;

        if( this.initGameVO == null ) {
            DialogBoxUtils.getInstance().networkWarningDialogBox( PgpLink.getCurAct(),true );
            this.clearGameUser(false);
        } else {
            sw = true;
        }

        return sw;
    }

    /**
     * Reacts to failed API results; null results and code 1 are ignored. Codes -2, -10, -11 and -4
     * re-fetch init data and show a short toast; -6 wipes the session including stored credentials
     * and runs gameStart again. Every branch acts only when appInfoVO and a current context exist;
     * other codes do nothing.
     */
    public void apiErrorResult(PgmpApiResultVO pgmpApiResultVO) {

        String msg = "";
        if( pgmpApiResultVO != null && pgmpApiResultVO.getCode() != 1 ) {

            if( pgmpApiResultVO.getCode() == -2 ) {
                msg = "통신 장애로 연결이 끊겼습니다. 게임을 재시작해 주세요.";

                if( this.appInfoVO != null && PgpLink.getCurCtx() != null ) {
                    // Refreshing init data before the toast replaces the netkey, so later requests
                    // use the server's current key.
                    reloadInitGameVO();
                    Toast.makeText(PgpLink.getCurCtx(),msg,Toast.LENGTH_SHORT).show();
                }
            } else if( pgmpApiResultVO.getCode() == -6 ) {
                if( this.appInfoVO != null && PgpLink.getCurCtx() != null ) {
                    // Deleting the stored guid and loginkey means gameStart cannot auto-login and
                    // falls through to the login choice screen.
                    this.clearGameUser();
                    this.gameStart();
                }

            } else if( pgmpApiResultVO.getCode() == -10 ) {
                msg = "네트워크 장애로 통신이 끊겼습니다. 게임을 재시작해 주세요.";

                if( this.appInfoVO != null && PgpLink.getCurCtx() != null ) {
                    reloadInitGameVO();
                    Toast.makeText(PgpLink.getCurCtx(),msg,Toast.LENGTH_SHORT).show();
                }

            } else if( pgmpApiResultVO.getCode() == -11 ) {
                msg = "네트워크 문제로 통신이 끊겼습니다. 게임을 재시작해 주세요.";
                if( this.appInfoVO != null && PgpLink.getCurCtx() != null ) {
                    reloadInitGameVO();
                    Toast.makeText(PgpLink.getCurCtx(),msg,Toast.LENGTH_SHORT).show();
                }
            } else if( pgmpApiResultVO.getCode() == -4 ) {
                msg = "네트워크 문제로 통신이 끊겼습니다. 게임을 재시작해 주십시오.";
                if( this.appInfoVO != null && PgpLink.getCurCtx() != null ) {
                    reloadInitGameVO();
                    Toast.makeText(PgpLink.getCurCtx(),msg,Toast.LENGTH_SHORT).show();
                }
            }

        }

    }


	/**
	 * <pre>
	 * Http Request 전송
	 * - Request-1 pgmp2sdk 초기화(init_game.jsp)
	 * 
	 * Request Data (암호화)
	 *	- appno, appkey, android_id, market_type, game_ver, device_model, packagename
	 * 	
	 * Response Data 
	 *  - netkey, google_api_json, naver_api_json, fb_api_json, kakao_app_json
	 *  - check_result, check_message, check_period
	 *  - cafe_url_json, blog_url_json
	 *  - privacy_rule_url, terms_rule_url, operation_rule_url, change_corp_rule_url
	 *  - pgmp_sdk_type, game_option_json, pgmp_option_json
	 * </pre>
	 * @param argAppInfoVO 앱/게임 접속 정보 객체 변수
	 * @return 지급서버 등록 성공 여부(1:SUCCESS, 기타:FAIL)
	 */
	private int executeInitGameApi(AppInfoVO argAppInfoVO) {
		// Stays 0 when argAppInfoVO is null, the request times out, the reply cannot be decoded or
		// any step throws; otherwise it is the server's api_result.
		int api_result = 0;		// 리턴 값
		
		try {
			//###################################
			// Http Request Data(CHECK!!)
			//###################################
			if(argAppInfoVO != null) {
				//---------------------------------
				// Request Data
				//---------------------------------
				// 1. Request Data Setting
				JSONObject appJsonObj = new JSONObject();
				appJsonObj.put("appno", argAppInfoVO.getAppno());
				appJsonObj.put("appkey", argAppInfoVO.getAppkey());
				appJsonObj.put("android_id", argAppInfoVO.getAndroid_id());
				appJsonObj.put("market_type", argAppInfoVO.getMarket_type());
				appJsonObj.put("game_ver", argAppInfoVO.getGame_ver());
				appJsonObj.put("device_model", argAppInfoVO.getDevice_model());
				appJsonObj.put("packagename", argAppInfoVO.getCurPackageName());

				// Only appdata is sent, because no netkey exists before this call; netdata stays
				// null and is left out of the query.
				String appdata = AppDataUtils.encryptJson(appJsonObj);
				String netdata = null;
				
				//---------------------------------
				// Request Result (Response)
				//---------------------------------
				// 2. API Send
				// 접속은 AsyncTask로 합니다.(Main Thread와 별도로 동작하기 위해서...)
				RootApiAsyncTask rootApi = new RootApiAsyncTask("init_game.jsp", appdata, netdata);
				// get() blocks the calling thread until the task returns or connectTimeout
				// milliseconds pass; a timeout throws, lands in the catch below and leaves
				// api_result at 0.
				String responseData = rootApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
				PgmpApiResultVO pgmpApiResultVO = apiResponseToJSONObject(responseData);
				
				//---------------------------------
				// Response Result(Check!!)
				//---------------------------------
				// 1. JSON Data Parsing
				if(pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null) {
					//---------------------------------
					// Result Code Check!!!
					//---------------------------------		
					api_result = pgmpApiResultVO.getCode();
					// 2. Response Result
					if(api_result == 1) {
						// An existing initGameVO is updated in place, so a reload keeps the same
						// object and overwrites each field from the new reply.
						if(initGameVO == null) initGameVO = new InitGameVO();
						// 2-1. netkey(Yes)
						String key = "netkey";
						initGameVO.setNetkey(pgmpApiResultVO.getResponseMap().getString(key));						
						
						// 2-2. google_api_json(Yes)
						key = "google_api_json";
						initGameVO.setGoogleApiMap(SimpleJSONUtils.parsingJSONTextToDataMap(pgmpApiResultVO.getResponseMap().getString(key)));
						
						// 2-3. naver_api_json(Yes)
						key = "naver_api_json";
						initGameVO.setNaverApiMap(SimpleJSONUtils.parsingJSONTextToDataMap(pgmpApiResultVO.getResponseMap().getString(key)));
						
						// 2-4.fb_api_json(Yes)
						key = "fb_api_json";
						// The Facebook map is kept only when the manifest declares a Facebook app
						// id; otherwise it is forced to null whatever the server sent.
						if(meta_data_facebook_app_id != null && !meta_data_facebook_app_id.isEmpty()) {
							initGameVO.setFacebookApiMap(SimpleJSONUtils.parsingJSONTextToDataMap(pgmpApiResultVO.getResponseMap().getString(key)));
						} else {
							initGameVO.setFacebookApiMap(null);
						}
						
						// 2-5.kakao_app_json(Yes)
						key = "kakao_app_json";
						initGameVO.setKakaoApiMap(SimpleJSONUtils.parsingJSONTextToDataMap(pgmpApiResultVO.getResponseMap().getString(key)));

						// 2-6.check_result(No)
						key = "check_result";
						initGameVO.setCheck_result(pgmpApiResultVO.getResponseMap().getInt(key));
						
						// 2-7.check_message(No)
						key = "check_message";
						initGameVO.setCheck_message(pgmpApiResultVO.getResponseMap().getString(key));
						
						// 2-8.check_period
						key = "check_period";
						initGameVO.setCheck_period(pgmpApiResultVO.getResponseMap().getString(key));
						
						// 2-9.cafe_url_json(Yes)
						key = "cafe_url_json";
						initGameVO.setCafeUrlMap(SimpleJSONUtils.parsingJSONTextToDataMap(pgmpApiResultVO.getResponseMap().getString(key)));
						
						// 2-10.blog_url_json(Yes)
						key = "blog_url_json";
						initGameVO.setBlogUrlMap(SimpleJSONUtils.parsingJSONTextToDataMap(pgmpApiResultVO.getResponseMap().getString(key)));
						
						// 2-11.privacy_rule_url(Yes)
						key = "privacy_rule_url";
						initGameVO.setPrivacy_rule_url(pgmpApiResultVO.getResponseMap().getString(key));
						
						// 2-12.terms_rule_url(Yes)
						key = "terms_rule_url";
						initGameVO.setTerms_rule_url(pgmpApiResultVO.getResponseMap().getString(key));
						
						// 2-13.operation_rule_url(Yes)
						key = "operation_rule_url";
						initGameVO.setOperation_rule_url(pgmpApiResultVO.getResponseMap().getString(key));
						
						// 2-14.change_corp_rule_url(Yes)
						key = "change_corp_rule_url";
						initGameVO.setChange_corp_rule_url(pgmpApiResultVO.getResponseMap().getString(key));
						
						// 2-15.pgmp_sdk_type(Yes)
						key = "pgmp_sdk_type";
						initGameVO.setPgmp_sdk_type(pgmpApiResultVO.getResponseMap().getInt(key));
						
						// 2-16.game_option_json(Yes)
						key = "game_option_json";
						initGameVO.setGameOptionMap(SimpleJSONUtils.parsingJSONTextToDataMap(pgmpApiResultVO.getResponseMap().getString(key)));
						
						// 2-17.pgmp_option_json(Yes)
						key = "pgmp_option_json";
						initGameVO.setPgmpOptionMap(SimpleJSONUtils.parsingJSONTextToDataMap(pgmpApiResultVO.getResponseMap().getString(key)));
					} // End ~ if(api_result == 1) {
				} // End ~ if(pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null) {
			} // [End] if(argAppInfoVO != null) {
		} // [End] try{} catch(...)
		catch (Exception e) {
			e.printStackTrace();
		} // [End] try{} catch(Exception e)
		return api_result;
	}

	/**
	 * <pre>
	 * SDK 초기화
	 * - appId(Base64 JSON: no, key, mk)를 해석하여 앱 정보를 설정하고 지급서버에 초기화를 요청한다.
	 * - 응답으로 전달되는 값들을 전역변수에 담는다.
	 * </pre>
	 * @param appId 앱ID
	 * @param game_ver 앱버전
	 * @param isDEV          SDK 배포모드여부
	 * @return 지급서버 등록 성공여부(1:성공, 기타:실패)
	 */
	public int initGame(String appId, String game_ver, boolean isDEV) {
		// Stays 0 unless the init request, or an earlier successful init, yields 1.
		int api_result = 0;						// 서버 응답 결과 값
		try {
			// Without a current activity nothing is read or sent and 0 is returned.
			if(PgpLink.getCurAct() != null) {
				// Manifest values and permission flags are read on every call, before the app id
				// is checked.
				targetSdkVersion = AppUtils.getTargetSdkVersion(PgpLink.getCurAct());
				meta_data_google_games_app_id = AppUtils.getMetaDataString(PgpLink.getCurAct(), "com.google.android.gms.games.APP_ID");
				meta_data_facebook_app_id = AppUtils.getMetaDataString(PgpLink.getCurAct(), "com.facebook.sdk.ApplicationId");
				devicePermissionsJSON = getDevicePermissions();
				
				// Screen size is read only while it is still 0, so later calls keep the first
				// measurement, which resizeDisplay may have swapped.
				if(displayWidth == 0) displayWidth = AppUtils.getDisplayWidth(PgpLink.getCurCtx());
				if(displayHeight == 0) displayHeight = AppUtils.getDisplayHeight(PgpLink.getCurCtx());
				// The app id is Base64 text of a JSON object with no, key and mk. Example:
				// {"no":5,"key":"k","mk":2} gives appno 5, appkey "k" and market type 2.
				DataMap appIdMap = SimpleJSONUtils.parsingJSONTextToDataMap(Base64Utils.decodeText(appId));
				if(appIdMap != null && appIdMap.size() > 0) {
					int appno = appIdMap.getInt("no");
					String appkey = appIdMap.getString("key");
					int market_type = appIdMap.getInt("mk");
					
					// A non-positive appno or an empty key skips the app setup and the init
					// request, so api_result stays 0; the tracking setup below still runs.
					if(appno > 0 && appkey != null && !appkey.isEmpty()) {
						// 1. App/Game Info Setting
						if(appInfoVO == null) appInfoVO = new AppInfoVO();
						appInfoVO.setAppno(appno);
						appInfoVO.setAppkey(appkey);
						appInfoVO.setMarket_type(market_type);
						appInfoVO.setGame_ver(game_ver);
						appInfoVO.setDevice_model(android.os.Build.MODEL);
						appInfoVO.setAndroid_id(Settings.Secure.getString(PgpLink.getCurAct().getContentResolver(), Settings.Secure.ANDROID_ID));
						
						appInfoVO.setCurPackageName(PgpLink.getCurCtx().getPackageName());
						// The key is loaded only once per process; if the resource is missing or
						// unreadable it stays null and payment auth data cannot be built.
						if(payserver_publickey == null) {
							try {
								// 2. Payment Server PublicKey
								InputStream is = null;
								
								// raw 리소스의 지급서버 공개키 파일을 읽는다.
								try {
									// The key file is looked up by name among the app's raw
									// resources.
									int resid = PgpLink.getResourceIdToRaw("pgmpsdk_pay_public_key");
									is = PgpLink.getCurAct().getResources().openRawResource(resid);
									if (is != null) {
										// 파일 내용을 Publickey 객체로 변환한다.
										payserver_publickey = RSAUtils.getPublicKeyToFlie(is);
										is.close();
									}
									if(AppConst.isDEV()) {
										android.util.Log.d("PGMP2SDK", "PGMP2SDK, resid("+resid+")");
									}
								} catch(Exception e) {
									e.printStackTrace();
								} // [End] try{ } catch(...) { }
							} finally {
								
							} // [End] try { } finally { }
						} // [End] 결제서버의 Publickey 값 가져오기
						if(AppConst.isDEV()) {
							android.util.Log.d("PGMP2SDK", "PGMP2SDK, publickey("+payserver_publickey+")");
						}
						
						// 3. Init Game Api
						if(initGameVO == null) {
							// 최초 초기화: 서버에 데이터를 요청하고 그 결과 값을 리턴한다.
							api_result = executeInitGameApi(appInfoVO);
						} else {
							// 이전에 게임 초기화를 했을 경우 기존에 있던 정보를 그대로 사용하므로
							// 서버에서 다시 정보를 가져오는 과정 없이 바로 1을 리턴하도록 한다.
							api_result = 1;
						}
					} // End ~ if(appno > 0 && appkey != null && !appkey.isEmpty()) {
						
					// 4. IGAW UserId Setting
					String igawUserID = null;
					if(appInfoVO != null && appInfoVO.getAndroid_id() != null && !appInfoVO.getAndroid_id().isEmpty()) {
						// Example: appno 5, market type 2 and device id "abc" give the user id
						// "5-2-abc"; with no device id no user id is set.
						igawUserID = String.valueOf(appInfoVO.getAppno())+"-"+appInfoVO.getMarket_type()+"-"+appInfoVO.getAndroid_id();
				    }
					if(igawUserID != null && !igawUserID.isEmpty())IgawCommon.setUserId(PgpLink.getCurAct(), igawUserID);
					
					// 5. Live Ops Setting
					IgawLiveOps.initialize(PgpLink.getCurAct());
					
					// The user id appears in the log only in dev mode; otherwise an empty pair of
					// parentheses is logged.
					Log.i("PGMP2SDK", "PGMP2SDK, IgawLiveOps initialize().("+(AppConst.isDEV()&& (igawUserID!=null && !igawUserID.isEmpty()) ? igawUserID : "")+")");
					
					if(initGameVO != null) {
						// 6. Display Resize
						resizeDisplay();
						// 7. Game Option Setting
						if(initGameVO.getGameOptionMap() != null && initGameVO.getGameOptionMap().size() > 0) {
							// 7-1. Connect Timeout
							connectTimeout = (initGameVO.getGameOptionMap().getInt("connect_timeout") > 0 ? initGameVO.getGameOptionMap().getInt("connect_timeout") : 30*1000);
							// 7-2. Unconsume Purchase Message
							unConsumePurchaseMessage = initGameVO.getGameOptionMap().getString("unconsume_purchase_message");
							// 7-3. Company Name
							if(initGameVO.getPgmp_sdk_type() == 0x80) {
								if(!initGameVO.getGameOptionMap().getString("ccorp_company_name").isEmpty()	) companyName = initGameVO.getGameOptionMap().getString("ccorp_company_name");
							} else {
								if(!initGameVO.getGameOptionMap().getString("company_name").isEmpty()) companyName = initGameVO.getGameOptionMap().getString("company_name");
							}
							if(companyName.isEmpty()) companyName = "예제소프트";
							
						}
						if(initGameVO.getGameOptionMap() != null && initGameVO.getGameOptionMap().size() > 0) {
							if(AppConst.isDEV()) {
								Log.i("PGMP2SDK", "PGMP2SDK, [Dev MODE] PGP게임명("+initGameVO.getGameOptionMap().getString("game_name")+"), PGMP2SDK(pgmp2sdk_3.0.13-lib), Package("+appInfoVO.getCurPackageName()+")), Market("+appInfoVO.getMarket_type()+")");
							} else {
								Log.i("PGMP2SDK", "PGMP2SDK, [Real MODE] PGP게임명("+initGameVO.getGameOptionMap().getString("game_name")+"), PGMP2SDK(pgmp2sdk_3.0.13-lib), Market("+appInfoVO.getMarket_type()+")");
							}
						}
						if(AppConst.isDEV()) android.util.Log.i("PGMP2SDK", "PGMP2SDK, connectTimeout("+connectTimeout+")");
					} // End ~ if(initGameVO != null) {
					// Logs the failure code; a value of 0 covers both a bad app id and a failed
					// request.
					if(api_result != 1) Log.d("PGMP2SDK", "PGMP2SDK, SDK Init Game Fail("+api_result+")");
				} // [End] if(appIdMap != null && appIdMap.size() > 0) {
			} // [End] if(PgpLink.getCurAct() != null) {
		}  catch (Exception e) {
			e.printStackTrace();
			Log.e("PGMP2SDK", "PGMP2SDK, "+ Utils.printStackTraceToString(e));
		}
		
		return api_result;
	}
	
	/**
	 * 서버에 재 접근 하여 initGameVO를 새로 채운다.
	 */
	public int reloadInitGameVO() {
		// Always contacts the server, unlike initGame; returns 0 when appInfoVO is null and
		// otherwise the init result.
		return executeInitGameApi(appInfoVO);
	}
	
	/**
	 * 해당 앱의 LandScape orientation 사용 여부를 리턴한다.
	 * - initGameVO 이 null일 때 : true
	 * - initGameVO.getGameOptionMap() 이 null일 때 : true
	 * - initGameVO.getGameOptionMap().getInt("game_orientation") 값이 1일 때 : false
	 * 앱의 세로 라면 : false (Activity.SCREEN_ORIENTATION_PORTRAIT)
	 * 앱의 가로 라면 : true  (Activity.SCREEN_ORIENTATION_LANDSCAPE)
	 * @return
	 */
	private boolean isGameOrientationLandScape() {
		// Landscape is the default: only game_orientation equal to 1 selects portrait, and any
		// missing init data or option counts as landscape.
		if(initGameVO == null || initGameVO.getGameOptionMap() == null 
		   || initGameVO.getGameOptionMap().getInt("game_orientation") != 1) { 
			return true;
		} else {
			return false;
		}
	}
	/**
	 * isGameOrientationLandScape 의 값이 true라면(앱이 가로) 액티비티의 orientation값에 SCREEN_ORIENTATION_LANDSCAPE
	 * isGameOrientationLandScape 의 값이 false라면(앱이 세로) 액티비티의 orientation값에 SCREEN_ORIENTATION_PORTRAIT 리턴
	 * @return
	 */
	public int getGameOrientationResId() {
		// Maps the orientation rule above to the platform's screen-orientation value for the
		// activities started by this class.
		return isGameOrientationLandScape() ? AppUtils.getScreenOrientationLandScape() : AppUtils.getScreenOrientationPortrait();
	}
	
	/**
	 * 해당 게임은 스마트폰 단말기의 퍼미션 여부를 체크하는 화면 설정 유무를 리턴한다.
	 * - initGameVO 객체가 null일 때 True (권한체크 사용)
	 * - initGameVO.getGameOptionMap() 이 null일 때 True (권한체크 사용)
	 * - initGameVO.getGameOptionMap().getInt("android_use_first_agree") 값이 1일 때 False
	 * @return
	 */
	public boolean isUseFirsAgree() {
		// First agreement is on by default; only android_use_first_agree equal to 1 turns it off.
		if(initGameVO == null || initGameVO.getGameOptionMap() == null	|| initGameVO.getGameOptionMap().getInt("android_use_first_agree") != 1) { 
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 해당 게임은 WebView의 Hardware Acceleration 켜짐(true) 혹은 꺼짐(false) 상태를 리턴한다.
	 * 켜는 조건 :
	 * - initGameVO != null
	 * - PgmpOptionMap != null && PgmpOptionMap.size() > 0
	 * - getPgmpOptionMap().getInt("android_use_hardware_acceleration") == 1
	 * - Build.VERSION.SDK_INT >= 11
	 * 
	 * @return
	 */
	public boolean isUseWebViewHardWareAcceleration() {
		// True only when pgmp options exist and are non-empty, the device runs API 11 or later,
		// and android_use_hardware_acceleration is 1.
		boolean result = false;
		if(initGameVO != null)
			if(initGameVO.getPgmpOptionMap() != null && initGameVO.getPgmpOptionMap().size() > 0) {
				if(Build.VERSION.SDK_INT >= 11 
						&& initGameVO.getPgmpOptionMap().getInt("android_use_hardware_acceleration") == 1) { 
					result = true;
			}
			
			
		}
		return result;
	}
	
	/***
	 * 해당 게임은 WebView의 Cache Data 사용 유무를 리턴한다.
	 * 사용하지 않는 조건(true) :
	 * 1) initGameVO = null
	 * 2) getPgmpOptionMap() = null
	 * 3) PgmpOptionMap.size() <= 0
	 * 4) PgmpOptionMap의 android_use_webview_cache 값이 1이 아닐 때
	 * @return
	 */
	public boolean isNotUseWebViewCaChe() {// true 즉 wbv  사용 금지 시켜라
		// Inverted flag: true means the web view cache must not be used. It becomes false only
		// when android_use_webview_cache equals 1 in non-empty pgmp options.
		boolean result = true;
		if(initGameVO == null || initGameVO.getPgmpOptionMap() == null || initGameVO.getPgmpOptionMap().size() <= 0) {
			result = true;
		} else {
			if(initGameVO.getPgmpOptionMap().getInt("android_use_webview_cache") == 1) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * AndroidManifest.xml에 선언된 디바이스 권한 정보 반환
	 * @return json
	 * @permission android.permission.INTERNET
	 * @permission android.permission.READ_EXTERNAL_STORAGE
	 * @permission android.permission.WRITE_EXTERNAL_STORAGE
	 * @permission android.permission.GET_ACCOUNTS
	 * @permission android.permission.RECORD_AUDIO
	 * @permission android.permission.CAMERA
	 */	
	private JSONObject getDevicePermissions() {
		// Reports permissions declared in the manifest, not whether they are granted at runtime.
		// READ and WRITE external storage both set the one key external_storage. Example: a
		// manifest with INTERNET and CAMERA on API 23 gives {"internet":1,"camera":1}. Returns
		// null without a current activity.
		JSONObject jsonObj = null;
		try {
			if(PgpLink.getCurAct() != null) {
				
				jsonObj = new JSONObject();
				// The first group is checked only on API 19 and up.
				if (Build.VERSION.SDK_INT > 18) {
					if(AppUtils.isAndroidManifestInUserPermission(PgpLink.getCurAct(), android.Manifest.permission.INTERNET)) {
						jsonObj.put("internet", 1);
					}
					
					if(AppUtils.isAndroidManifestInUserPermission(PgpLink.getCurAct(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
						jsonObj.put("external_storage", 1);
					}
					if(AppUtils.isAndroidManifestInUserPermission(PgpLink.getCurAct(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						jsonObj.put("external_storage", 1);
					} 
					
					if(AppUtils.isAndroidManifestInUserPermission(PgpLink.getCurAct(), android.Manifest.permission.GET_ACCOUNTS)) {
						jsonObj.put("get_accounts", 1);
					}
					if(AppUtils.isAndroidManifestInUserPermission(PgpLink.getCurAct(), android.Manifest.permission.RECORD_AUDIO)) {
						jsonObj.put("record_audio", 1);
					}
				} // [End] if (Build.VERSION.SDK_INT > 18)
					
				//---------------------------------
				// Camera Permission
				//---------------------------------
				if(Build.VERSION.SDK_INT >= 21) {
					if(AppUtils.isAndroidManifestInUserPermission(PgpLink.getCurAct(), android.Manifest.permission.CAMERA)) {
						jsonObj.put("camera", 1);
					}
				}
			} // [End] if(PgpLink.getCurAct() != null) {
		} catch(Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	

	/**
	 * 허용되지 않은 권한이 있으면 AppPermissionCheckActivity 액티비티에 체크하도록 요청을 하는 부분입니다.
	 * @param activity
	 * @param context
	 * @param onRequestPermissionCode 사용자 권한 허용 요청 코드 값
	 * @param requirePermissions   필요한 권한 String 배열
	 * @param drawableMpermissionImageName 권한 안내 이미지 이름.
	 * @return 모든 권한이 허용되었으면 true
	 */	
	public boolean isMAppPermissionPass(Activity activity, Context context, int onRequestPermissionCode, String[] requirePermissions, String drawableMpermissionImageName){
		// Defaults to true, so null or empty input passes without any check. Returns false after
		// launching AppPermissionCheckActivity with the request code, the full and denied lists
		// and the image name; that activity handles the user's answer.
		boolean rtnValue = true;
		try {
			if(activity != null && context != null && requirePermissions != null && requirePermissions.length > 0) {
				String[] doNotAllowPermissions = getDoNotAllowPermissions(activity, context, requirePermissions);
				if(doNotAllowPermissions != null && doNotAllowPermissions.length > 0) {
					// 1. Setting flag
					rtnValue = false;
					Intent myIntent = new Intent(PgpLink.getCurCtx(), AppPermissionCheckActivity.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);	// 액티비티가 중복실행되는것을 막기위한 구문(스택에 쌓지 않는다)
					myIntent.putExtra("onRequestPermissionCode", onRequestPermissionCode);
					myIntent.putExtra("requirePermissions", requirePermissions);
					myIntent.putExtra("doNotAllowPermissions", doNotAllowPermissions);
					myIntent.putExtra("drawableMpermissionImageName", drawableMpermissionImageName);
					PgpLink.getCurAct().startActivity(myIntent);
				} else {
					// 2. Setting flag
					rtnValue = true;
				} // [End] if(doNotAllowPermissions != null && doNotAllowPermissions.length > 0) {
			} // [End] if(activity != null && context != null && requirePermissions != null && requirePermissions.length > 0) {
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return rtnValue;
	}
	/***
	 * 허용되지 않은 permission string array 반환
	 * @param activity
	 * @param context
	 * @param requirePermissions
	 * @return
	 */
	public String[] getDoNotAllowPermissions(Activity activity, Context context, String[] requirePermissions) {
		// Returns null when any argument is missing or the list is empty; otherwise whatever
		// AppPermissionUtils reports as denied.
		String[] rtnValue = null;
		if(activity != null && context != null && requirePermissions != null && requirePermissions.length > 0) {
			try {
				// 1. doNotAllowPermissions
				rtnValue = AppPermissionUtils.getInstance().checkDoNotAllowPermissions(activity, context, requirePermissions);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rtnValue;
	}

	/**
	 * 게임에서 지정한 권한을 저장하고, 미승인 권한이 있으면 사용자가 설정하게 한다.
	 */	
	public void useMPermmsionAgree(String[] requirePermissions, String drawableMpermissionImageName) {

		// Marks the permission request as game-initiated, so the result can be told apart from the
		// SDK's own requests.
		int onRequestPermissionCode = AppConst.ON_REQUEST_PERMISSION_RESULT_CLIENT_GAME;
		try { 
			// 1. 클라이언트가 지정한 필수권한 배열과 이미지이름을 저장한다.
			clientMPermmsionAgreeRequirePermissions = requirePermissions;
			clientMPermmsionAgreeDrawableMpermissionImageName = drawableMpermissionImageName;
			// 2. 허용되지 않은 권한이 있으면 AppPermissionCheckActivity로 권한 설정을 요청한다.
			isMAppPermissionPass(
					PgpLink.getCurAct(), 
					PgpLink.getCurCtx(), 
					onRequestPermissionCode, 
					clientMPermmsionAgreeRequirePermissions, 
					clientMPermmsionAgreeDrawableMpermissionImageName);
		} catch(Exception e) {
			e.printStackTrace();
		} // [End] try { } catch { }
	}
	
	/**
	* 게임시작 요청이 들어올 때 사용자의 권한설정 상태를 검사하고 권한설정을 한다.
	* 권한이 모두 허용되었으면 로컬에 저장된 로그인 정보로 자동로그인하거나 로그인 선택 화면을 띄운다.
	*/
	public void gameStart() {
    	// The game's own list is checked first; when useMPermmsionAgree was never called this list
    	// is null, the result is null and the flow moves straight to the SDK's fixed list.
    	String[] doNotAllowPermissions = getDoNotAllowPermissions(
    											PgpLink.getCurAct(),
    											PgpLink.getCurCtx(),
    											clientMPermmsionAgreeRequirePermissions);
		int onRequestPermissionCode = AppConst.ON_REQUEST_PERMISSION_RESULT_PGMP_GAME_START;
		// Fixed permissions the SDK itself needs before login.
		String[] requirePermissions = { 
				android.Manifest.permission.GET_ACCOUNTS,
				android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.RECORD_AUDIO
		};
    	try {
			// 1. if use M Permission Agree
				if(doNotAllowPermissions != null && doNotAllowPermissions.length > 0) {
					// 1-1. Client Permission Agree Setting
					useMPermmsionAgree(clientMPermmsionAgreeRequirePermissions, clientMPermmsionAgreeDrawableMpermissionImageName);
				} else {
					// 1-2. SDK가 필요로 하는 고정 권한 체크
					if(isMAppPermissionPass(
							PgpLink.getCurAct(),
							PgpLink.getCurCtx(),
							onRequestPermissionCode,
							requirePermissions,
							clientMPermmsionAgreeDrawableMpermissionImageName
							)) {
						// 1-3. 푸시설정 정보 저장
						setSharedPreferencesPushInfo();
						
						// 2. Auto login
						// @ Local에 GUID와 LOGINKEY가 있다면
						saveLoginVO = getSaveGameUser();
						// Auto-login needs both a positive saved guid and a non-empty saved
						// loginkey; anything else opens the login choice flow.
						if (saveLoginVO != null 
								&& saveLoginVO.getSaveGuid() > 0
								&& saveLoginVO.getSaveLoginkey() != null 
								&& !saveLoginVO.getSaveLoginkey().isEmpty()) {
							autoLogin(saveLoginVO.getSaveGuid(), saveLoginVO.getSaveLoginkey());
						}	else {
							executeChoiceLoginActivity();
						} // [End] if(saveLoginVO != null && saveLoginVO.getSaveGuid() > 0
					} // End ~ if(isMAppPermissionPass(...)) {
				} // [End] 클라이언트가 권한설정 요청인 상태 체크
				
			
		}	catch(Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Logs out on the server and then resets locally. Returns the fresh VO untouched when the gate
     * fails, sets -5 when nobody is logged in, and returns the server result otherwise.
     */
    public PgmpApiResultVO logoutListener() {
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if(isClientApiExecute()) {
            if(isLogined()) {

                try {
                    JSONObject appJsonObj = new JSONObject();
                    appJsonObj.put("appno", appInfoVO.getAppno());
                    appJsonObj.put("appkey", appInfoVO.getAppkey());
                    appJsonObj.put("netkey", initGameVO.getNetkey());

                    JSONObject netJsonObj = new JSONObject();
                    netJsonObj.put("guid", loginVO.getGuid());
                    netJsonObj.put("loginkey", loginVO.getLoginkey());

                    String appdata = AppDataUtils.encryptJson(appJsonObj);
                    String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

                    ClientApiAsyncTask clientApi = new ClientApiAsyncTask("logout.jsp", appdata, netdata);
                    String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
                    pgmpApiResultVO = apiResponseToJSONObject(responseData);
                    // On a failed or undecodable reply the local session and stored credentials
                    // are left as they are.
                    if(pgmpApiResultVO == null || pgmpApiResultVO.getResponseMap() == null) {
                        return pgmpApiResultVO;
                    } else if(pgmpApiResultVO.getCode() != 1) {
                        return pgmpApiResultVO;
                    }

                    // 게임 유저 정보 초기화
                    this.clearGameUser();

                    try {
                        Intent snsIntent = new Intent(PgpLink.getCurCtx(), GooglePlusSignInActivity.class);
                        snsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        // The sign-in activity is opened with apiName logout.jsp, so that screen
                        // runs its logout handling for this flow.
                        snsIntent.putExtra("apiName", "logout.jsp");

                        PgpLink.getCurAct().startActivityForResult(snsIntent, AppConst.ON_ACTIVITY_REQUEST_CODE_PGMP);

                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                    // 네이버 카페 팝업 삭제
                    hideNaverCafePlugWidget(PgpLink.getCurAct());

                    if(getEventListener() != null) {
                        getEventListener().OnLogoutListener();
                        if(AppConst.isDEV()) {
                            Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnLogoutListener(Pgmp2Sdk)");
                        }
                    }

                } catch(Exception e) {
                    e.printStackTrace();
                }

            } else {
                pgmpApiResultVO.setCode(-5);
            }
        }
        return pgmpApiResultVO;
    }

    /**
     * Sends level rewards only when the session holds level_product_json. Each entry has an
     * apiname and an info list of {from_level, to_level, pd_code}; the pd_codes whose range
     * contains char_level are collected. Example: info [{1,10,"A"},{11,20,"B"}] with char_level 12
     * yields [{"pd_code":"B"}].
     */
    public PgmpApiResultVO sendCharacterLevel(int char_level, String char_name) {
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if(isClientApiExecute()) {
            if(isLogined()) {

                if(loginVO.getLevel_product_json() != null && loginVO.getLevel_product_json().size() > 0) {

                    try {
                        JSONArray giveJSONArr = new JSONArray();

                        String apiname = "";
                        // apiname is overwritten for every non-empty entry, so the request goes to
                        // the apiname of the last such entry.
                        for(int i = 0; i < loginVO.getLevel_product_json().size(); i++) {
                            JSONObject jobj =  (JSONObject) loginVO.getLevel_product_json().get(i);

                            if(jobj != null && jobj.size() > 0) {
                                if(jobj.get("apiname") == null) {
                                    apiname = "";
                                } else {
                                    apiname = jobj.get("apiname").toString();
                                }

                                JSONArray info = (JSONArray) (jobj.get("info") == null ? new JSONArray() : jobj.get("info"));

                                for(int x = 0; x < info.size(); x++) {
                                    JSONObject infoObj = (JSONObject) info.get(x);

                                    if(infoObj != null && infoObj.size() > 0) {
                                        int from_level = (infoObj.get("from_level") == null) ? 0 : Integer.parseInt(infoObj.get("from_level").toString());
                                        int to_level = (infoObj.get("to_level") == null) ? 0 : Integer.parseInt(infoObj.get("to_level").toString());

                                        // Both bounds must be positive and the range is inclusive:
                                        // level 10 matches 1..10, and any entry with a 0 or
                                        // missing bound is skipped.
                                        if(from_level > 0 && to_level > 0 && from_level <= char_level && char_level <= to_level) {
                                            JSONObject tmpObj = new JSONObject();

                                            if(infoObj.get("pd_code") != null) {
                                                tmpObj.put("pd_code", infoObj.get("pd_code"));
                                            }

                                            // Entries without pd_code add nothing, so a matching
                                            // range with no code does not trigger a request.
                                            if(tmpObj.size() > 0) {
                                                giveJSONArr.add(tmpObj);
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        // 전송할 레벨 아이템들이 존재 할시에만 API 전달
                        if(giveJSONArr.size() > 0) {

                            JSONObject appJsonObj = new JSONObject();
                            appJsonObj.put("appno", appInfoVO.getAppno());
                            appJsonObj.put("appkey", appInfoVO.getAppkey());
                            appJsonObj.put("netkey", initGameVO.getNetkey());

                            JSONObject netJsonObj = new JSONObject();
                            netJsonObj.put("guid", loginVO.getGuid());
                            netJsonObj.put("loginkey", loginVO.getLoginkey());
                            netJsonObj.put("android_id", appInfoVO.getAndroid_id());
                            netJsonObj.put("market_type",appInfoVO.getMarket_type());
                            netJsonObj.put("game_ver", appInfoVO.getGame_ver());
                            netJsonObj.put("device_model", appInfoVO.getDevice_model());

                            netJsonObj.put("give_product_json", giveJSONArr);
                            netJsonObj.put("char_level", char_level);
                            netJsonObj.put("char_name", char_name);

                            String appdata = AppDataUtils.encryptJson(appJsonObj);
                            String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

                            ClientApiAsyncTask clientApi = new ClientApiAsyncTask(apiname, appdata, netdata);
                            String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
                            pgmpApiResultVO = apiResponseToJSONObject(responseData);
                            if(pgmpApiResultVO == null || pgmpApiResultVO.getResponseMap() == null) {
                            } else {
                                if(pgmpApiResultVO.getCode() != 1) {
                                    apiErrorResult(pgmpApiResultVO);
                                }

                                // 변경된 레벨 상품 설정 값 전달
                                String key = "level_product_json";
                                // The server's level_product_json replaces the local list even
                                // after a failure code; if apiErrorResult cleared the session,
                                // setLevelProductJsonInLoginVO finds no login and leaves it
                                // unchanged.
                                JSONArray responseArr = SimpleJSONUtils.parsingJSONArray(pgmpApiResultVO.getResponseMap(), key);
                                setLevelProductJsonInLoginVO(responseArr);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else { pgmpApiResultVO.setCode(-5); }
        }
        return pgmpApiResultVO;
    }

    // 로그인 토큰 확인
    private PgmpApiResultVO checkToken() {
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if(isClientApiExecute()) {
            if(isLogined()) {
                try {
                    JSONObject appJsonObj = new JSONObject();
                    appJsonObj.put("appno", appInfoVO.getAppno());
                    appJsonObj.put("appkey", appInfoVO.getAppkey());
                    appJsonObj.put("netkey", initGameVO.getNetkey());

                    JSONObject netJsonObj = new JSONObject();
                    netJsonObj.put("guid", loginVO.getGuid());
                    netJsonObj.put("loginkey", loginVO.getLoginkey());
                    netJsonObj.put("token", loginVO.getToken());

                    String appdata = AppDataUtils.encryptJson(appJsonObj);
                    String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

                    ClientApiAsyncTask clientApi = new ClientApiAsyncTask("check_token.jsp", appdata, netdata);
                    String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
                    pgmpApiResultVO = apiResponseToJSONObject(responseData);
                    if(pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null && pgmpApiResultVO.getCode() != 1) {
                        apiErrorResult(pgmpApiResultVO);
                    }

                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else { pgmpApiResultVO.setCode(-5); }
        }
        return pgmpApiResultVO;
    }

    /**
     * 구글 플레이 게임 업적 전달
     *
     * @param achievements_method 업적 처리 방식
     * @param achievements_id 업적 아이디
     * @param achievements_num_steps 업적에 사용되는 값
     * @param google_id 구글 아이디
     * @param google_email 구글 이메일
     * @param extra_json 추가 전달 값
     * @return PgmpApiResultVO
     */
    public PgmpApiResultVO googlePlayGameAchievementsLog(String achievements_method, String achievements_id, int achievements_num_steps, String google_id, String google_email, JSONObject extra_json) {
        // Sent only when init data exists and use_achievements_log is 1 in the Google map; no
        // login is needed, and guid_logined and idsort_logined fall back to 0. The result code is
        // returned and not acted on here.
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();

        if(appInfoVO != null && initGameVO != null && initGameVO != null && initGameVO.getGoogleApiMap() != null &&
                initGameVO.getGoogleApiMap().getInt("use_achievements_log") == 1) {

            LoginVO loginVO = getLoginVO();

            try {
                JSONObject appJsonObj = new JSONObject();
                appJsonObj.put("appno", appInfoVO.getAppno());
                appJsonObj.put("appkey", appInfoVO.getAppkey());
                appJsonObj.put("netkey", initGameVO.getNetkey());

                JSONObject netJsonObj = new JSONObject();
                netJsonObj.put("android_id", appInfoVO.getAndroid_id());
                netJsonObj.put("market_type", appInfoVO.getMarket_type());
                netJsonObj.put("game_ver", appInfoVO.getGame_ver());
                netJsonObj.put("device_model", appInfoVO.getDevice_model());

                netJsonObj.put("achievements_method", achievements_method);
                netJsonObj.put("achievements_id", achievements_id);
                netJsonObj.put("achievements_num_steps", achievements_num_steps);
                netJsonObj.put("google_id", google_id);
                netJsonObj.put("google_email", google_email);
                // 0L keeps the field a long whether or not a session exists.
                netJsonObj.put("guid_logined", (loginVO != null) ? loginVO.getGuid() : 0L);
                netJsonObj.put("idsort_logined", (loginVO != null) ? loginVO.getIdsort() : 0);
                netJsonObj.put("extra_json", extra_json);

                String appdata = AppDataUtils.encryptJson(appJsonObj);
                String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

                ClientApiAsyncTask clientApiAsyncTask = new ClientApiAsyncTask("google_play_game_achievements.jsp", appdata, netdata);
                String responseData = clientApiAsyncTask.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
                pgmpApiResultVO = apiResponseToJSONObject(responseData);
                if(pgmpApiResultVO == null || pgmpApiResultVO.getResponseMap() == null) {
                } else {
                    if(pgmpApiResultVO.getCode() != 1) {
                    } else {
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pgmpApiResultVO;
    }

    /**
     * 구글 플레이 게임 리더보드 전달
     *
     * @param leaderboards_method 리더보드 처리 방식
     * @param leaderboards_id 리더보드 아이디
     * @param leaderboards_score 리더보드 표시 될 숫자
     * @param google_id 구글 아이디
     * @param google_email 구글 이메일
     * @param extra_json 추가 전달 값
     * @return PgmpApiResultVO
     */
    public PgmpApiResultVO googlePlayGameLeaderBoardsLog(String leaderboards_method, String leaderboards_id, long leaderboards_score, String google_id, String google_email, JSONObject extra_json) {
        // Same contract as the achievements log, but the use_leaderboards_log flag is checked
        // inside the try; when it is off the untouched VO is returned.
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();

        if(appInfoVO != null && initGameVO != null) {

            LoginVO loginVO = getLoginVO();

            try {
                if(initGameVO != null && initGameVO.getGoogleApiMap() != null &&
                        initGameVO.getGoogleApiMap().getInt("use_leaderboards_log") == 1) {

                    JSONObject appJsonObj = new JSONObject();
                    appJsonObj.put("appno", appInfoVO.getAppno());
                    appJsonObj.put("appkey", appInfoVO.getAppkey());
                    appJsonObj.put("netkey", initGameVO.getNetkey());

                    JSONObject netJsonObj = new JSONObject();
                    netJsonObj.put("android_id", appInfoVO.getAndroid_id());
                    netJsonObj.put("market_type", appInfoVO.getMarket_type());
                    netJsonObj.put("game_ver", appInfoVO.getGame_ver());
                    netJsonObj.put("device_model", appInfoVO.getDevice_model());

                    netJsonObj.put("leaderboards_method", leaderboards_method);
                    netJsonObj.put("leaderboards_id", leaderboards_id);
                    netJsonObj.put("leaderboards_score", leaderboards_score);
                    netJsonObj.put("google_id", google_id);
                    netJsonObj.put("google_email", google_email);
                    netJsonObj.put("guid_logined", (loginVO != null) ? loginVO.getGuid() : 0L);
                    netJsonObj.put("idsort_logined", (loginVO != null) ? loginVO.getIdsort() : 0);
                    netJsonObj.put("extra_json", extra_json);

                    String appdata = AppDataUtils.encryptJson(appJsonObj);
                    String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

                    ClientApiAsyncTask clientApiAsyncTask = new ClientApiAsyncTask("google_play_game_leaderboards.jsp", appdata, netdata);
                    String responseData = clientApiAsyncTask.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
                    pgmpApiResultVO = apiResponseToJSONObject(responseData);
                    if(pgmpApiResultVO == null || pgmpApiResultVO.getResponseMap() == null) {
                    } else {
                        if(pgmpApiResultVO.getCode() != 1) {
                        } else {
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pgmpApiResultVO;
    }

    // 게임 탈퇴 하기
    public PgmpApiResultVO resignGameAPI() {
        // Sends the resign request and returns the server result; on success loginVO and stored
        // credentials are left as they are, so the caller decides what follows. appdata is built
        // with AppDataUtils.encrypt here, not encryptJson.
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if(isClientApiExecute()) {
            if(isLogined()) {
                try {
                    JSONObject appJsonObj = new JSONObject();
                    appJsonObj.put("appno", appInfoVO.getAppno());
                    appJsonObj.put("appkey", appInfoVO.getAppkey());
                    appJsonObj.put("netkey", initGameVO.getNetkey());

                    JSONObject netJsonObj = new JSONObject();
                    netJsonObj.put("guid", loginVO.getGuid());
                    netJsonObj.put("loginkey", loginVO.getLoginkey());
                    netJsonObj.put("market_type",appInfoVO.getMarket_type());
                    netJsonObj.put("game_ver",appInfoVO.getGame_ver());
                    netJsonObj.put("device_model",appInfoVO.getDevice_model());

                    String appdata = AppDataUtils.encrypt(appJsonObj);
                    String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);

                    ClientApiAsyncTask clientApi = new ClientApiAsyncTask("resign_game.jsp", appdata, netdata);
                    String responseData = clientApi.execute().get(getConnectTimeout(), TimeUnit.MILLISECONDS);
                    pgmpApiResultVO = apiResponseToJSONObject(responseData);
                    if(pgmpApiResultVO == null || pgmpApiResultVO.getResponseMap() == null) {
                    } else if(pgmpApiResultVO.getCode() != 1) {
                        apiErrorResult(pgmpApiResultVO);
                    }

                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else { pgmpApiResultVO.setCode(-5); }
        }
        return pgmpApiResultVO;
    }

	/** 게임정지 해지 및 자동로그인 API */
	public PgmpApiResultVO cancelResignGameAndReloginAPI() {
		// do/while(false) acts as a block that break can leave early. The request uses resign_guid
		// and resign_loginkey, which setLoginCompleteVO saves when a login returns status 2.
		PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
		
		do {
			if(!isClientApiExecute()) break;
			
			if(!isLogined()) {
				pgmpApiResultVO.setCode(-5);
				break;
			}
			
			try {
				JSONObject appJsonObj = new JSONObject();
				appJsonObj.put("appno", appInfoVO.getAppno());
				appJsonObj.put("appkey", appInfoVO.getAppkey());
				appJsonObj.put("netkey", initGameVO.getNetkey());
				
				JSONObject netJsonObj = new JSONObject();
				netJsonObj.put("resign_guid", loginVO.getResign_guid());
				netJsonObj.put("resign_loginkey", loginVO.getResign_loginkey());
				netJsonObj.put("market_type", appInfoVO.getMarket_type());
				netJsonObj.put("game_ver", appInfoVO.getGame_ver());
				netJsonObj.put("device_model", appInfoVO.getDevice_model());
				
				String appdata = AppDataUtils.encrypt(appJsonObj);
				String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
				
				ClientApiAsyncTask clientApi = new ClientApiAsyncTask("cancel_resign_game_and_relogin.jsp", appdata, netdata);
				String responseData = clientApi.execute().get(getConnectTimeout(), TimeUnit.MILLISECONDS);
				
				pgmpApiResultVO = apiResponseToJSONObject(responseData);
				if(pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null) {
					if(pgmpApiResultVO.getCode() == 1) {
						// On success the reply is treated as a new login, so the session, stored
						// credentials and openType are set as in any other login.
						pgmpApiResultVO = setLoginCompleteVO(pgmpApiResultVO);
					} else {
						apiErrorResult(pgmpApiResultVO);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} while(false);
		
		return pgmpApiResultVO;
	}
	
	/** 게임정지 해지 API */
	public PgmpApiResultVO cancelResignGameAPI() {
		// Same request shape as cancelResignGameAndReloginAPI but sent to cancel_resign_game.jsp,
		// and the session is not rebuilt on success.
		PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
		
		do {
			if(!isClientApiExecute()) break;
			
			if(!isLogined()) {
				pgmpApiResultVO.setCode(-5);
				break;
			}
			
			try {
				JSONObject appJsonObj = new JSONObject();
				appJsonObj.put("appno", appInfoVO.getAppno());
				appJsonObj.put("appkey", appInfoVO.getAppkey());
				appJsonObj.put("netkey", initGameVO.getNetkey());
				
				JSONObject netJsonObj = new JSONObject();
				netJsonObj.put("resign_guid", loginVO.getResign_guid());
				netJsonObj.put("resign_loginkey", loginVO.getResign_loginkey());
				netJsonObj.put("market_type", appInfoVO.getMarket_type());
				netJsonObj.put("game_ver", appInfoVO.getGame_ver());
				netJsonObj.put("device_model", appInfoVO.getDevice_model());
				
				String appdata = AppDataUtils.encrypt(appJsonObj);
				String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
				
				ClientApiAsyncTask clientApi = new ClientApiAsyncTask("cancel_resign_game.jsp", appdata, netdata);
				String responseData = clientApi.execute().get(getConnectTimeout(), TimeUnit.MILLISECONDS);
				
				pgmpApiResultVO = apiResponseToJSONObject(responseData);
				if (pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null) {
					if(pgmpApiResultVO.getCode() != 1) {
						apiErrorResult(pgmpApiResultVO);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} while(false);
		
		return pgmpApiResultVO;
	}
	
	/** 서버용 API 인증 토큰 확인 파라미터 생성 */
	public CheckTokenParamVO getServerApiCheckTokenParamVO() {
		// Builds the token-check parameters for a game server to send. Returns null when init data
		// is missing or nobody is logged in; both values are URL-encoded here, so they can be
		// placed straight into a query.
		CheckTokenParamVO checkTokenParamVO = null;
		
		do {
			if(!isServerApiExecute()) break;
			
			if(!isLogined()) break;
			
			try {
				checkTokenParamVO = new CheckTokenParamVO();
				
				JSONObject appJsonObj = new JSONObject();
				appJsonObj.put("appno", appInfoVO.getAppno());
				appJsonObj.put("appkey", appInfoVO.getAppkey());
				appJsonObj.put("netkey", initGameVO.getNetkey());
				
				JSONObject netJsonObj = new JSONObject();
				netJsonObj.put("guid", loginVO.getGuid());
				netJsonObj.put("loginkey", loginVO.getLoginkey());
				netJsonObj.put("token", loginVO.getToken());
				
				String appdata = AppDataUtils.encryptJson(appJsonObj);
				String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
				
				if(appdata != null) checkTokenParamVO.setAppdata(Utils.urlEncode(appdata));
				if(netdata != null) checkTokenParamVO.setNetdata(Utils.urlEncode(netdata));
			} catch(Exception e) {
				e.printStackTrace();
			}
		} while(false);
		
		return checkTokenParamVO;
	}
	/**
	 * Returns "?appdata=...&netdata=..." built from the VO above, or "" when it cannot be built.
	 * Note that both gates run twice, once here and once inside getServerApiCheckTokenParamVO.
	 */
	public String getServerApiCheckTokenParam() {
		String serverApiCheckTokenParam = "";
		
		do {
			if(!isServerApiExecute()) break;
			
			if(!isLogined()) break;
			
			try {
				CheckTokenParamVO checkTokenParamVO = getServerApiCheckTokenParamVO();
				
				if(checkTokenParamVO != null) {
					serverApiCheckTokenParam = serverApiCheckTokenParam + "?appdata=" + checkTokenParamVO.getAppdata();
					serverApiCheckTokenParam = serverApiCheckTokenParam + "&netdata=" + checkTokenParamVO.getNetdata();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} while(false);
		
		return serverApiCheckTokenParam;
	}
	/**
	 * Builds the full check URL from the first dev URL or from the real load-balancer URL only,
	 * without the fallback list. Example: base "H" gives
	 * "H/pgp/pgmp/api/server/check_token.jsp?appdata=...&netdata=...". Returns null for a null VO,
	 * an empty value or an empty base.
	 */
	public String getServerApiCheckTokenFullURL(CheckTokenParamVO checkTokenParamVO) {
		String serverApiCheckTokenFullURL = null;
		
		do {
			try {
				if(checkTokenParamVO == null)
					break;
				if(checkTokenParamVO.getAppdata().isEmpty() || checkTokenParamVO.getNetdata().isEmpty())
					break;
				
				String apiHttpUrl = null;
				
				if(AppConst.isDEV()) {
					apiHttpUrl = ProjectConfig.SDK_PGMP_devApiHttpUrlList[0];
				} else {
					apiHttpUrl = ProjectConfig.SDK_PGMP_realApiLbUrl;
				}
				
				if(apiHttpUrl == null || apiHttpUrl.isEmpty())
					break;
				
				serverApiCheckTokenFullURL = apiHttpUrl;
				serverApiCheckTokenFullURL = serverApiCheckTokenFullURL + "/pgp";
				serverApiCheckTokenFullURL = serverApiCheckTokenFullURL + "/";
				serverApiCheckTokenFullURL = serverApiCheckTokenFullURL + "pgmp/api";
				serverApiCheckTokenFullURL = serverApiCheckTokenFullURL + "/server/";
				serverApiCheckTokenFullURL = serverApiCheckTokenFullURL + "check_token.jsp";
				
				serverApiCheckTokenFullURL = serverApiCheckTokenFullURL + "?appdata=" + checkTokenParamVO.getAppdata();
				serverApiCheckTokenFullURL = serverApiCheckTokenFullURL + "&netdata=" + checkTokenParamVO.getNetdata();
			} catch(Exception e) {
				e.printStackTrace();
			}
		} while(false);
		
		return serverApiCheckTokenFullURL;
	}
	
	/** 게임서버 API */
	/** 인증토큰 확인 API 테스트 */
	public int testServerCheckToken(int ASYNC_TASK_TYPE, String checkTokenParam) {
		// Stays 0 unless a reply carries api_result. Server replies are parsed as plain JSON,
		// without the keytype decryption used for client APIs.
		int api_result = 0;
		
		do {
			if(!isLogined()) break;
			if(checkTokenParam == null || checkTokenParam.isEmpty()) break;
			
			// Type 0 passes the page name and the parameter string; type 1 hands the string alone
			// to the one-argument constructor; any other type returns 0 without a request.
			if(ASYNC_TASK_TYPE == 0) {
				try {
					ServerApiAsyncTask serverApi = new ServerApiAsyncTask("check_token.jsp", checkTokenParam);
					String responseData = serverApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
					
					JSONObject jsonObj = SimpleJSONUtils.parsingJSON(responseData);
					if(jsonObj != null && jsonObj.size() > 0) {
						if(jsonObj.get("api_result") != null) {
							api_result = Integer.parseInt(jsonObj.get("api_result").toString());
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(ASYNC_TASK_TYPE == 1) {
				try {
					ServerApiAsyncTask serverApi = new ServerApiAsyncTask(checkTokenParam);
					String responseData = serverApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
					
					JSONObject jsonObj = SimpleJSONUtils.parsingJSON(responseData);
					if(jsonObj != null && jsonObj.size() > 0) {
						if(jsonObj.get("api_result") != null) {
							api_result = Integer.parseInt(jsonObj.get("api_result").toString());
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} while(false);
		
		return api_result;
	}
	
	/** 네이버카페 사용여부 (웹뷰 또는 Plug SDK) */
	public boolean isUseNaverCafe() {
		// True when either the cafe web page or the cafe plug SDK is configured.
		boolean sw = false;
		
		do {
			if(isUseNaverCafeWebView() || isUseNaverCafePlugSdk()) sw = true;
		} while(false);
		
		return sw;
	}
	/**
	 * Depends only on a non-empty "naver" entry in the cafe map; any exception counts as false.
	 */
	public boolean isUseNaverCafeWebView() {
		boolean sw = false;
		
		do {
			try {
				if(initGameVO != null) {
					if(initGameVO.getCafeUrlMap() != null
					&& !initGameVO.getCafeUrlMap().getString("naver").isEmpty()) {
						sw = true;
						break;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} while(false);
		
		return sw;
	}
	/**
	 * True when the cafe is reachable only as a web page, so callers know the plug SDK is not
	 * available.
	 */
	public boolean isUseNaverCafeOnlyWebView() {
		boolean sw = false;
		
		do {
			if(isUseNaverCafeWebView() && !isUseNaverCafePlugSdk()) {
				sw = true;
				break;
			}
		} while(false);
		
		return sw;
	}
	/** 네이버카페 웹뷰 열기 */
	public void openNaverCafeWebView() {
		// Opens the configured cafe URL with ACTION_VIEW, so the system picks the app that handles
		// it; nothing happens when no URL is configured.
		do {
			try {
				if(initGameVO != null) {
					if(initGameVO.getCafeUrlMap() != null
					&& !initGameVO.getCafeUrlMap().getString("naver").isEmpty()) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(initGameVO.getCafeUrlMap().getString("naver")));
						PgpLink.getCurAct().startActivity(i);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} while(false);
	}
	
	/** 네이버카페 Plug SDK 호출 사용여부 */
	public boolean isUseNaverCafePlugSdk() {
		// All of these must hold: API 16 or later, android_use_naver_cafe_sdk equal to 1, a
		// positive cafe id, and a non-empty client id and client secret.
		boolean sw = false;
		
		do {
			try {
				if(initGameVO != null) {
					if(initGameVO.getCafeUrlMap() != null) {
						if(Build.VERSION.SDK_INT < 16) break;// Android 4.1(Jelly Bean) 버전 이상부터 사용가능
						
						int android_use_naver_cafe_sdk = initGameVO.getCafeUrlMap().getInt("android_use_naver_cafe_sdk");
						int cafeId = initGameVO.getCafeUrlMap().getInt("android_naver_cafe_id");
						String clientId = initGameVO.getCafeUrlMap().getString("android_naver_client_id");
						String clientSecret = initGameVO.getCafeUrlMap().getString("android_naver_client_secret");
						
						if(android_use_naver_cafe_sdk == 1) {// 네이버카페 플러그SDK 호출 사용함.
							if(cafeId > 0) {
								if(clientId != null && !clientId.isEmpty()) {
									if(clientSecret != null && !clientSecret.isEmpty()) {
										sw = true;
									}
								}
							}
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} while(false);
		
		return sw;
	}
	/** 네이버카페 플러그위젯 활성화, 열기 */
	public void showNaverCafePlugWidget() {
		// Uses the current activity and context held by PgpLink.
		showNaverCafePlugWidget(PgpLink.getCurAct(), PgpLink.getCurCtx());
	}
	/**
	 * The widget opens only for a logged-in user; otherwise only a log line is written.
	 */
	public void showNaverCafePlugWidget(Activity activity, Context context) {
		do {
			if(!isLogined()) {
				Log.i("PGMP2SDK", "PGMP2SDK, Before Login, No show NaverWidget!! ");
				break;
			}
			
			executeOpenNaverCafeApp(activity, context, true);
		} while(false);
	}
	
	/** 네이버카페 플러그위젯 비활성화, 닫기 */
	public void hideNaverCafePlugWidget(Activity activity) {
		// Stops the widget on the given activity; a null activity does nothing.
		do {
			if(activity != null) {
				Glink.stopWidget(activity);
			}
			
			if(AppConst.isDEV()) {
				Log.i("PGMP2SDK", "PGMP2SDK, Call hideNaverCafePlugWidget");
			}
		} while(false);
	}
	
	/** 네이버카페 열기 */
	public void openNaverCafeApp() {
		openNaverCafeApp(PgpLink.getCurAct(), PgpLink.getCurCtx());
	}
	/**
	 * Opens the cafe home, not the widget, and only for a logged-in user.
	 */
	public void openNaverCafeApp(Activity activity, Context context) {
		do {
			if(!isLogined()) {
				Log.i("PGMP2SDK", "PGMP2SDK, Before Login, Don't open NaverCafePlug!! ");
				break;
			}
			
			executeOpenNaverCafeApp(activity, context, false);
		} while(false);
	}

	/**
	 * 네이버 카페 열기
	 * 
	 * @param curAct : 현재 Activity
	 * @param curCtx : 현재 Context
	 * @param isStartWidget : 위젯 열기 유무(false : 홈으로, true : 위젯으로)
	 */
	private void executeOpenNaverCafeApp(
			final Activity curAct
			, final Context curCtx
			, final boolean isStartWidget
			) {
		// Distinct request code so the permission result can be routed back to this cafe flow.
		int onRequestPermissionCode = AppConst.ON_REQUEST_PERMISSION_RESULT_PGMP_NAVER_CAFE_SDK;
		String requirePermissions[] = { // 요청할 권한 이름 목록
				android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.RECORD_AUDIO,
		};
		try {
			// If a permission is missing, the permission screen is launched and nothing else
			// happens on this call; the cafe opens only on a later call after the user grants
			// access.
			if (curAct != null && curCtx != null 
					&& isMAppPermissionPass(
							curAct, 
							curCtx, 
							onRequestPermissionCode, 
							requirePermissions, 
							clientMPermmsionAgreeDrawableMpermissionImageName)) {
				
				if (initGameVO != null 
						&& initGameVO.getCafeUrlMap() != null
						&& initGameVO.getCafeUrlMap().size() > 0
						) {
					int naverCafeId = initGameVO.getCafeUrlMap().getInt("android_naver_cafe_id");
					String naverClientId = initGameVO.getCafeUrlMap().getString("android_naver_client_id");
					String naverClientSecret = initGameVO.getCafeUrlMap().getString("android_naver_client_secret");
					int isUseNaverCafeVideoRecord = 0;
					int isUseNaverCafeScreenshot = 0;
					// The cafe id, client id and secret are checked again here, so an incomplete
					// configuration opens nothing.
					if (naverCafeId > 0 
							&& naverClientId != null 
							&& !naverClientId.isEmpty()
							&& naverClientSecret != null 
							&& !naverClientSecret.isEmpty()
						) {//유효한 네이버 카페 정보일 경우만 실행됨
						
						// The SDK is set up only when it is not already showing; an open cafe
						// skips init and settings and goes straight to opening the requested
						// screen.
						if(Glink.isShowGlink(curAct)){//네이버 카페 SDK가 실행 중일 경우
							//실행만 하면 됨
						}else{//네이버 카페 SDK가 실행 중이지 않을 경우
							Glink.init(
			                		curAct, 			 //현재 Context
			                		naverClientId,  //발급받은 클라이언트ID
			                		naverClientSecret, //발급받은 시크릿코드
			                		naverCafeId          //등록된 카페ID
			                		);
							
							// Video recording is enabled only when
							// android_use_naver_cafe_video_record equals 1 in the game options;
							// any other value disables it.
							isUseNaverCafeVideoRecord = initGameVO.getGameOptionMap().getInt("android_use_naver_cafe_video_record");
							if(isUseNaverCafeVideoRecord == 1){
								Glink.setUseVideoRecord(
										curAct, //현재 Context
										true  //동영상 녹화 기능 사용여부
										);
							}else{
								Glink.setUseVideoRecord(
										curAct, //현재 Context
										false  //동영상 녹화 기능 사용여부
										);
							}
							
						
							// The widget is set to show once the SDK is unloaded.
							Glink.showWidgetWhenUnloadSdk(curAct, true);
		                		
							// 스크린샷 사용 설정  
							isUseNaverCafeScreenshot = initGameVO.getGameOptionMap().getInt("android_use_naver_cafe_screenshot");
							if(isUseNaverCafeScreenshot == 1){
								Glink.setUseScreenshot(curAct, true);
							}else{
								Glink.setUseScreenshot(curAct, false);
							}
						}
						// The game user id is synced only when a session with a positive guid
						// exists.
						long gameUserID = 0;
						if(isLogined() && loginVO.getGuid() > 0){
							gameUserID = loginVO.getGuid();
						}
						
						if(gameUserID > 0){//로그인 되었을 경우
	                    	//게임ID를 동기화 합니다.
	                    	Glink.syncGameUserId(
	                    			curAct                     //현재 Context
	                    			, String.valueOf(gameUserID)  //등록된 게임ID
	                    			); 
	                    }
						
	                    // isStartWidget selects the widget (true) or the cafe home (false).
	                    if (isStartWidget) {// 위젯 열기
	                    	Glink.startWidget(
	                    			curAct           //현재 Context
	                    			);
	                    }else{// 홈 열기
	                    	Glink.startHome(
	                    			curAct           //현재 Context
	                    			);
	                    }

						// //////////////////////////////////////////// 네이버 카페 SDK시작 Listener
						Glink.setOnSdkStartedListener(new Glink.OnSdkStartedListener() {
							@Override
							public void onSdkStarted() {
								if (AppConst.isDEV()) {
									Log.d("PGMP2SDK", "PGMP2SDK,NaverCafe SDK 시작 Listener Callback --- ");
								}
								if (naverCafeSDKExtListener != null) {
									naverCafeSDKExtListener.OnSdkStartedListener();
								}
							}
						});

						// //////////////////////////////////////////// 네이버 카페 SDK종료 Listener
						Glink.setOnSdkStoppedListener(new Glink.OnSdkStoppedListener() {
							@Override
							public void onSdkStopped() {
								if (AppConst.isDEV()) {
									Log.d("PGMP2SDK", "PGMP2SDK,NaverCafe SDK 종료 Listener Callback --- ");
								}
								
								// When android_close_after_open_naver_cafe_widget equals 1 the
								// widget is shown again right after the cafe closes, which again
								// requires a logged-in user.
								if(initGameVO != null // 카페 종료 후 위젯 열기 설정이 켜져 있을 경우
										&& initGameVO.getGameOptionMap() != null 
										&& initGameVO.getGameOptionMap().getInt("android_close_after_open_naver_cafe_widget") == 1){

									Pgmp2Sdk.getInstance().showNaverCafePlugWidget();
								}
								if (naverCafeSDKExtListener != null) {
									naverCafeSDKExtListener.OnSdkStoppedListener();
								}
							}
						});

						// //////////////////////////////////////////// 네이버 카페 앱스킴 터치 Listener
						Glink.setOnClickAppSchemeBannerListener(new Glink.OnClickAppSchemeBannerListener() {
							@Override
							public void onClickAppSchemeBanner(String appScheme) {
								if (AppConst.isDEV()) {
									Log.d("PGMP2SDK", "PGMP2SDK,NaverCafe 앱스킴 터치 Listener Callback ---, appScheme : " + appScheme);
								}
								//appScheme 터치 처리는 Ext Listener로 전달
								try {
									// Defaults stand for no session: guid, idsort and is_guest "0"
									// and email "". Utils.isNull turns the session values into
									// strings with those fallbacks.
									String guid = "0";
									String idsort = "0";
									String is_guest = "0";
									String email = "";
									if(loginVO != null && loginVO.getGuid() > 0){
										guid = Utils.isNull(loginVO.getGuid(), "0");
										idsort = Utils.isNull(loginVO.getIdsort(), "0");
										is_guest = Utils.isNull(loginVO.getIs_guest(), "0");
										email = Utils.isNull(loginVO.getEmail(), "");
									}
									
									if (naverCafeSDKExtListener != null) {
										naverCafeSDKExtListener.OnClickAppSchemeBannerListener(guid, idsort, is_guest, email, appScheme);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						// //////////////////////////////////////////// 네이버 회원가입(카페 가입) Listener
						Glink.setOnJoinedListener(new Glink.OnJoinedListener() {
							@Override
							public void onJoined() {
								if (AppConst.isDEV()) {
									Log.d("PGMP2SDK", "PGMP2SDK,NaverCafe 가입 Listener Callback ---- 카페에 가입하였습니다. (from listener)");
								}
								// 새로운 유저가 가입한 경우.
								try {
									String guid = "0";
									String idsort = "0";
									String is_guest = "0";
									String email = "";
									if(loginVO != null && loginVO.getGuid() > 0){
										guid = Utils.isNull(loginVO.getGuid(), "0");
										idsort = Utils.isNull(loginVO.getIdsort(), "0");
										is_guest = Utils.isNull(loginVO.getIs_guest(), "0");
										email = Utils.isNull(loginVO.getEmail(), "");
									}
			
									if (naverCafeSDKListener != null) {
										naverCafeSDKListener.OnJoinedListener(guid, idsort, is_guest, email);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						// //////////////////////////////////////////// 네이버 게시글작성(게시글/회원) Listener
						Glink.setOnPostedArticleListener(new Glink.OnPostedArticleListener() {
							@Override
							public void onPostedArticle(int menuId, int imageCount, int videoCount) {
								// 게시글을 성공적으로 작성 완료한 경우.
								// 첨부된 이미지/동영상이 따로 없는 경우, 각각 imageCount, videoCount는 0이 전달됩니다.
								// menuId를 통해 작성된 메뉴 확인 가능.
								String message = String.format("게시글이 작성되었습니다. (from listener, 메뉴: %d)", menuId);

								if (AppConst.isDEV()) {
									Log.d("PGMP2SDK", "PGMP2SDK,NaverCafe 게시글 등록 Listener Callback ----, " + message);
								}
								try {

									String guid = "0";
									String idsort = "0";
									String is_guest = "0";
									String email = "";
									if(loginVO != null && loginVO.getGuid() > 0){
										guid = Utils.isNull(loginVO.getGuid(), "0");
										idsort = Utils.isNull(loginVO.getIdsort(), "0");
										is_guest = Utils.isNull(loginVO.getIs_guest(), "0");
										email = Utils.isNull(loginVO.getEmail(), "");
									}
									
									if (naverCafeSDKListener != null) {
										naverCafeSDKListener.OnPostedArticleListener(guid, idsort, is_guest, email, menuId, imageCount, videoCount);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						// //////////////////////////////////////////// 네이버 댓글작성(게시글/회원) Listener
						Glink.setOnPostedCommentListener(new Glink.OnPostedCommentListener() {
							@Override
							public void onPostedComment(int articleId) {
								// 댓글이 성공적으로 작성된 경우. articleId를 통해 작성된 게시글 번호 확인 가능.
								String message = String.format("댓글이 작성되었습니다. (from listener, 게시글: %d)", articleId);

								if (AppConst.isDEV()) {
									Log.d("PGMP2SDK", "PGMP2SDK,NaverCafe 댓글 등록 Listener Callback ----, articleId : " + articleId + ", message : " + message);
								}
								try {

									String guid = "0";
									String idsort = "0";
									String is_guest = "0";
									String email = "";
									if(loginVO != null && loginVO.getGuid() > 0){
										guid = Utils.isNull(loginVO.getGuid(), "0");
										idsort = Utils.isNull(loginVO.getIdsort(), "0");
										is_guest = Utils.isNull(loginVO.getIs_guest(), "0");
										email = Utils.isNull(loginVO.getEmail(), "");
									}
									
									if (naverCafeSDKListener != null) {
										naverCafeSDKListener.OnPostedCommentListener(guid, idsort, is_guest, email, articleId);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						// //////////////////////////////////////////// 네이버 추천/비추천 Listener
						Glink.setOnVotedListener(new Glink.OnVotedListener() {
							@Override
							public void onVoted(int articleId) {
								// 추천/비추천이 완료된 경우. articleId를 통해 추천/비추천한 게시글 번호 확인 가능.
								String message = String.format("투표가 완료 되었습니다. (from listener, 게시글: %d)", articleId);

								if (AppConst.isDEV()) {
									Log.d("PGMP2SDK", "PGMP2SDK,NaverCafe 투표 완료 Listener Callback ----, articleId : " + articleId + ", message : " + message);
								}
								try {

									String guid = "0";
									String idsort = "0";
									String is_guest = "0";
									String email = "";
									if(loginVO != null && loginVO.getGuid() > 0){
										guid = Utils.isNull(loginVO.getGuid(), "0");
										idsort = Utils.isNull(loginVO.getIdsort(), "0");
										is_guest = Utils.isNull(loginVO.getIs_guest(), "0");
										email = Utils.isNull(loginVO.getEmail(), "");
									}
									
									if (naverCafeSDKListener != null) {
										naverCafeSDKListener.OnVotedListener(guid, idsort, is_guest, email, articleId);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						// //////////////////////////////////////////// 네이버 스크린샷 버튼 클릭 Listener
						Glink.setOnWidgetScreenshotClickListener(new Glink.OnWidgetScreenshotClickListener() {
							@Override
							public void onScreenshotClick() {
								// 현재 화면의 스크린샷 이미지를 만들고 startImageWrite 함수를 통해 글쓰기화면으로 넘어갑니다.
								String path = screenshot(curAct);
								Glink.startImageWrite(
										curCtx, //현재 Context
										path			        //스크린샷 이미지 파일 URI	
										);
								if (AppConst.isDEV()) {
									Log.d("PGMP2SDK", "PGMP2SDK,NaverCafe 위젯 스크린샷 버튼 클릭 Listener Callback ---, path : " + path);
								}
							}
						});
						// //////////////////////////////////////////// 네이버 동영상녹화 완료 클릭 Listener
						Glink.setOnRecordFinishListener(new Glink.OnRecordFinishListener() {
							@Override
							public void onRecordFinished(String uri) {
								// 비디오 녹화가 완료되면 uri 값으로 글쓰기화면으로 넘어갑니다.
								Glink.startVideoWrite(
										curCtx,//현재 Context
										uri	   //동영상 파일의 경로
										);
								if (AppConst.isDEV()) {
									Log.d("PGMP2SDK", "PGMP2SDK,NaverCafe 동영상 녹화 완료 클릭 Listener Callback ---, uri : " + uri);
								}
								if (naverCafeSDKExtListener != null) {
									naverCafeSDKExtListener.OnRecordFinishListener();
								}
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * activity 화면을 스크린샷으로 저장하고 파일 URI를 반환
	 */
	public String screenshot(Activity activity) {
        // Captures the root view through the drawing cache and saves it as a PNG in the app's
        // files directory. The file name is "screenshot" plus the current milliseconds, so
        // successive shots do not overwrite each other; the method returns the file URI string, or
        // null after an IOException.
        View v = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = v.getDrawingCache(true);
        
        String path = null;
        String filename = "screenshot" + System.currentTimeMillis() + ".png";
        try {       
            File f = new File(activity.getFilesDir(), filename);
            f.createNewFile();
            path = f.toURI().toString();
                   
            OutputStream outStream = new FileOutputStream(f);
            try {
                b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } finally {
                outStream.close();
            }
                      
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The drawing cache is switched off again after the capture.
        v.setDrawingCacheEnabled(false);
        return path;
    }

	/**
	 * 웹 사이트 액티비티 실행 함수
	 * @param orientationResId - 이전 액티비티의 화면 방향 정보 (Activity clas에 의존하지 않는 방향 정보) 
	 * @param isUseBackButton - 백버튼 사용 유무
	 * @param path - 열 페이지 경로
	 * @param appdata - 암호화된 앱 정보
	 * @param netdata - 암호화된 네트워크 정보
	 * @param isCloseBtn - 닫기 버튼 사용 유무
	 */
	private void executeWebSiteActivity(
			int orientationResId
			, boolean isUseBackButton
			, String path
			, String appdata
			, String netdata
			, boolean isCloseBtn
			) {
		// Does nothing without a current activity or a page path; SINGLE_TOP and CLEAR_TOP reuse
		// an existing web activity instead of stacking another.
		try {
			if (PgpLink.getCurAct() == null) { return;}
			if (path == null || path.isEmpty()) { return; }
			Intent myIntent = new Intent(PgpLink.getCurCtx(), WebSiteActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.putExtra("orientationResId", orientationResId);//이전 액티비티의 화면 방향 정보 (Activity clas에 의존하지 않는 방향 정보)
			myIntent.putExtra("isUseBackButton", isUseBackButton);
			myIntent.putExtra("path", path);
			myIntent.putExtra("appdata", appdata);
			myIntent.putExtra("netdata", netdata);
			myIntent.putExtra("isCloseBtn", isCloseBtn);
			PgpLink.getCurAct().startActivity(myIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 비밀번호 변경 페이지 열기
	 */
	public void openChangePassword() {
		// Requires init and a login; the page is always portrait, whatever the game orientation.
		if (!isClientApiExecute()) {//클라이언트 API 실행 유무 판단
			return;
		}
		if (!isLogined()) {//로그인 유무 판단
			return;
		}
		try {
			JSONObject appJsonObj = new JSONObject();
			appJsonObj.put("appno", appInfoVO.getAppno());
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			appJsonObj.put("netkey", initGameVO.getNetkey());
	
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("device_permissions_json", devicePermissionsJSON);
			netJsonObj.put("guid", loginVO.getGuid());
			netJsonObj.put("loginkey", loginVO.getLoginkey());
	
			String appdata = AppDataUtils.encryptJson(appJsonObj);
			String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
	
			int orientationResId = AppUtils.getScreenOrientationPortrait();
			String path = "/mypage/change_password/index.jsp";
			boolean isCloseBtn = true;
			boolean isUseBackButton = true;
			//비밀번호 변경 액티비티 열기
			executeWebSiteActivity(
					orientationResId, 
					isUseBackButton, 
					path, 
					appdata, 
					netdata, 
					isCloseBtn
					);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 나의문의내역 화면을 호출한다.
	 */
	public void openMyQNA(){
		// Requires init and a login, then the camera permission; if the camera is not granted, the
		// permission screen opens and the page does not.
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		if(!this.isLogined()) return; // 로그인 했는지 체크
		
		int onRequestPermissionCode = AppConst.ON_REQUEST_PERMISSION_RESULT_PGMP_WEBVIEW_QNA;
		String[] requirePermissions = new String[]{Manifest.permission.CAMERA};
		try {
	
			if(this.isMAppPermissionPass(PgpLink.getCurAct(), PgpLink.getCurCtx(),
														onRequestPermissionCode, 
														requirePermissions,
														this.clientMPermmsionAgreeDrawableMpermissionImageName	// 권한 동의 팝업 배경으로 사용할 drawable의 이미지 이름.
														) == false) return;
			
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호/골드번호/스튜디어번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			//netkey : network key
			appJsonObj.put("netkey", initGameVO.getNetkey());
					
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("guid", loginVO.getGuid());
			netJsonObj.put("loginkey", loginVO.getLoginkey());
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);
			String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
					
			int orientationResId = AppUtils.getScreenOrientationPortrait();
			String path = "/mypage/myqna/list.jsp";
			boolean isUseBackButton = true;
			boolean isCloseBtn = false;
				
			//-1) webview 화면 실행
			this.executeWebSiteActivity(	orientationResId, 
																isUseBackButton, 
																path, 
																appdata, 
																netdata, 
																isCloseBtn
																);
		}catch (Exception e) {e.printStackTrace();}
	}	

	
	
	
	
	

	/**
	 * 공지사항 
	 */
	public void openBoardNotice(){
		// Login is optional for this page. netkey goes into appdata only when one is known, and
		// guid and loginkey are added only for a logged-in user.
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		try {
	
			//▶공지사항
			
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호/골드번호/스튜디어번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			//netkey : network key
			if(initGameVO!=null && initGameVO.getNetkey()!=null) {
				// netkey goes into appdata only when one is known.
				appJsonObj.put("netkey", initGameVO.getNetkey());
			}
					
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			if(this.isLogined()){
				netJsonObj.put("guid", loginVO.getGuid());
				netJsonObj.put("loginkey", loginVO.getLoginkey());
			}
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);

			String netdata = "";
			// device_permissions_json is always put, so netJsonObj is never empty here and netdata
			// is always encrypted with the netkey, which the gate at the top guarantees exists.
			if(netJsonObj!=null && netJsonObj.size()>0){
				netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			}
					
			// Unlike the account pages, the notice boards follow the game orientation.
			int orientationResId = this.getGameOrientationResId();
			String path = "/bbs/notice/list.jsp";
			boolean isUseBackButton = true;
			boolean isCloseBtn = true;
				
			//-1) webview 화면 실행
			this.executeWebSiteActivity(	orientationResId, 
																isUseBackButton, 
																path, 
																appdata, 
																netdata, 
																isCloseBtn
															);
		}catch (Exception e) {e.printStackTrace();}
	}	

	
	
	
	
	
	
	
	
	
	

	/**
	 * 자주묻는질문 
	 */
	public void openBoardFaq(){
		// Same request layout as openBoardNotice; only the page path differs.
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		try {
	
			//▶자주묻는질문
			
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호/골드번호/스튜디어번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			//netkey : network key
			if(initGameVO!=null && initGameVO.getNetkey()!=null) {
				appJsonObj.put("netkey", initGameVO.getNetkey());
			}
					
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			if(this.isLogined()){
				netJsonObj.put("guid", loginVO.getGuid());
				netJsonObj.put("loginkey", loginVO.getLoginkey());
			}
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);

			String netdata = "";
			if(netJsonObj!=null && netJsonObj.size()>0){
				netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			}
					
			int orientationResId = this.getGameOrientationResId();
			String path = "/bbs/faq/list.jsp";
			boolean isUseBackButton = true;
			boolean isCloseBtn = true;
				
			//-1) webview 화면 실행
			this.executeWebSiteActivity(	orientationResId, 
					isUseBackButton, 
					path, 
					appdata, 
					netdata, 
					isCloseBtn
				);
		}catch (Exception e) {e.printStackTrace();}
	}	

	
	
	
	
	
	
	
	

	/**
	 * 이용안내 
	 */
	public void openBoardGuide(){
		// Same request layout as openBoardNotice; only the page path differs.
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		try {
	
			//▶이용안내
			
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호/골드번호/스튜디어번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			//netkey : network key
			if(initGameVO!=null && initGameVO.getNetkey()!=null) {
				appJsonObj.put("netkey", initGameVO.getNetkey());
			}
					
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			if(this.isLogined()){
				netJsonObj.put("guid", loginVO.getGuid());
				netJsonObj.put("loginkey", loginVO.getLoginkey());
			}
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);

			String netdata = "";
			if(netJsonObj!=null && netJsonObj.size()>0){
				netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			}
					
			int orientationResId = this.getGameOrientationResId();
			String path = "/bbs/guide/list.jsp";
			boolean isUseBackButton = true;
			boolean isCloseBtn = true;
				
			//-1) webview 화면 실행
			this.executeWebSiteActivity(	orientationResId, 
					isUseBackButton, 
					path, 
					appdata, 
					netdata, 
					isCloseBtn
				);
		}catch (Exception e) {e.printStackTrace();}
	}	

	
	
	
	
	
	
	
	
	
	

	/**
	 * 개인정보취급방침 
	 */
	public void openPrivacyRule(){
		// Same request layout as openBoardNotice; only the page path differs.
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		try {
	
			//▶개인정보취급방침
			
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호/골드번호/스튜디어번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			//netkey : network key
			if(initGameVO!=null && initGameVO.getNetkey()!=null) {
				appJsonObj.put("netkey", initGameVO.getNetkey());
			}
					
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			if(this.isLogined()){
				netJsonObj.put("guid", loginVO.getGuid());
				netJsonObj.put("loginkey", loginVO.getLoginkey());
			}
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);

			String netdata = "";
			if(netJsonObj!=null && netJsonObj.size()>0){
				netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			}
					
			int orientationResId = this.getGameOrientationResId();
			String path = "/bbs/privacy_rule.jsp";
			boolean isUseBackButton = true;
			boolean isCloseBtn = true;
				
			//-1) webview 화면 실행
			this.executeWebSiteActivity(	orientationResId, 
					isUseBackButton, 
					path, 
					appdata, 
					netdata, 
					isCloseBtn
				);
		}catch (Exception e) {e.printStackTrace();}
	}	

	
	
	
	
	
	
	
	
	

	/**
	 * 운영규칙
	 */
	public void openOperationRule(){
		// Same request layout as openBoardNotice; only the page path differs.
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		try {
	
			//▶운영규칙
			
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호/골드번호/스튜디어번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			//netkey : network key
			if(initGameVO!=null && initGameVO.getNetkey()!=null) {
				appJsonObj.put("netkey", initGameVO.getNetkey());
			}
					
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			if(this.isLogined()){
				netJsonObj.put("guid", loginVO.getGuid());
				netJsonObj.put("loginkey", loginVO.getLoginkey());
			}
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);

			String netdata = "";
			if(netJsonObj!=null && netJsonObj.size()>0){
				netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			}
					
			int orientationResId = this.getGameOrientationResId();
			String path = "/bbs/operation_rule.jsp";
			boolean isUseBackButton = true;
			boolean isCloseBtn = true;
				
			//-1) webview 화면 실행
			this.executeWebSiteActivity(	orientationResId, 
					isUseBackButton, 
					path, 
					appdata, 
					netdata, 
					isCloseBtn
				);
		}catch (Exception e) {e.printStackTrace();}
	}	
	
	
	
	
	
	
	
	
	

	/**
	 * 이용 규칙
	 */
	public void openTermsRule(){
		// Same request layout as openBoardNotice; only the page path differs.
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		try {
	
			//▶이용 규칙
			
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호/골드번호/스튜디어번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			//netkey : network key
			if(initGameVO!=null && initGameVO.getNetkey()!=null) {
				appJsonObj.put("netkey", initGameVO.getNetkey());
			}
					
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			if(this.isLogined()){
				netJsonObj.put("guid", loginVO.getGuid());
				netJsonObj.put("loginkey", loginVO.getLoginkey());
			}
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);

			String netdata = "";
			if(netJsonObj!=null && netJsonObj.size()>0){
				netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			}
					
			int orientationResId = this.getGameOrientationResId();
			String path = "/bbs/terms_rule.jsp";
			boolean isUseBackButton = true;
			boolean isCloseBtn = true;
				
			//-1) webview 화면 실행
			this.executeWebSiteActivity(	orientationResId, 
					isUseBackButton, 
					path, 
					appdata, 
					netdata, 
					isCloseBtn
				);
		}catch (Exception e) {e.printStackTrace();}
	}	
	
	

	/**
	 * 마이페이지
	 */
	public void openMyInfo(){
		// Requires a login. Unlike the boards, netdata also carries device id, market, version and
		// model, and the netkey is always placed in appdata.
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		if(!this.isLogined()) return; // 로그인 했는지 체크
		try {
	
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호/골드번호/스튜디어번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			//netkey : network key
			appJsonObj.put("netkey", initGameVO.getNetkey());
					
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("guid", loginVO.getGuid());
			netJsonObj.put("loginkey", loginVO.getLoginkey());
			netJsonObj.put("android_id", appInfoVO.getAndroid_id());
			netJsonObj.put("market_type", appInfoVO.getMarket_type());
			netJsonObj.put("game_ver", appInfoVO.getGame_ver());
			netJsonObj.put("device_model", appInfoVO.getDevice_model());
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);
			String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
					
			int orientationResId = this.getGameOrientationResId();
			String path = "/mypage/index.jsp";
			boolean isUseBackButton = true;
			boolean isCloseBtn = true;
				
			//-1) webview 화면 실행
			this.executeWebSiteActivity(	orientationResId, 
																isUseBackButton, 
																path, 
																appdata, 
																netdata, 
																isCloseBtn
																);
		}catch (Exception e) {e.printStackTrace();}
	}	
	
	
	
	
	
	
	
	
	

	/**
	 * 쿠폰
	 */

	public void openCoupon(){
		// Login is optional. appdata here also carries device id, market, version and model, and a
		// logged-in user adds guid, loginkey and device id to netdata.
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		
		try {
	
			//▶쿠폰(상점)
			
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			appJsonObj.put("android_id", appInfoVO.getAndroid_id());
			//market_type : 마켓타입
			appJsonObj.put("market_type", appInfoVO.getMarket_type());
			//game_ver : 게임버전
			appJsonObj.put("game_ver", appInfoVO.getGame_ver());
			//device_model : 기기 모델명
			appJsonObj.put("device_model", appInfoVO.getDevice_model());
			//netkey : network key
			if(initGameVO!=null && initGameVO.getNetkey()!=null) {
				appJsonObj.put("netkey", initGameVO.getNetkey());
			}
					
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			if(this.isLogined()){
				netJsonObj.put("guid", loginVO.getGuid());
				netJsonObj.put("loginkey", loginVO.getLoginkey());
				netJsonObj.put("android_id", appInfoVO.getAndroid_id());
			}
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);

			String netdata = "";
			if(netJsonObj!=null && netJsonObj.size()>0){
				netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			}
					
			int orientationResId = this.getGameOrientationResId();
			String path = "/mypage/product/list.jsp";
			boolean isUseBackButton = true;
			boolean isCloseBtn = true;
				
			//-1) webview 화면 실행
			this.executeWebSiteActivity(	orientationResId, 
																isUseBackButton, 
																path, 
																appdata, 
																netdata, 
																isCloseBtn
																);
			
		}catch (Exception e) {e.printStackTrace();}
		
	}	
	
	
	
	
	
	
	/**
	 * Common launcher for PgmpSdkBaseActivity: fragmentTp selects the screen, and every
	 * IntentKeyVO field is copied into the extras. A null intentKeyVO is replaced by a default
	 * one, and nothing happens without a current activity.
	 */
	private void executeBaseActivity(	final int fragmentTp,
																			IntentKeyVO intentKeyVO
	 																	){
		try {
	
			Intent myIntent;
			try {
				if(PgpLink.getCurAct() == null) return;
				myIntent = new Intent(PgpLink.getCurCtx(), PgmpSdkBaseActivity.class);
			}catch(Exception e) {
				e.printStackTrace();
				return;
			}
			
			// CLEAR_TOP with SINGLE_TOP reuses an existing base activity, so a second screen
			// request replaces the screen instead of stacking another activity.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			myIntent.putExtra("fragmentTp",							fragmentTp);
			if(intentKeyVO == null) intentKeyVO = new IntentKeyVO();
			myIntent.putExtra("orientationResId",				intentKeyVO.getOrientationResId());
			myIntent.putExtra("isUseBackButton",				intentKeyVO.isUseBackButton());
			myIntent.putExtra("path",										intentKeyVO.getPath());
			myIntent.putExtra("appdata",								intentKeyVO.getAppdata());
			myIntent.putExtra("netdata",								intentKeyVO.getNetdata());
			myIntent.putExtra("guid",										intentKeyVO.getGuid());     	
			myIntent.putExtra("loginkey",								intentKeyVO.getLoginkey());   	
			myIntent.putExtra("guest_id",								intentKeyVO.getGuest_id());   	
			myIntent.putExtra("upgrade_id",							intentKeyVO.getUpgrade_id());   
			myIntent.putExtra("upgrade_email",  				intentKeyVO.getUpgrade_email());
				
			PgpLink.getCurAct().startActivity(myIntent);
		}catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * openFirstAgreeActivity : 첫화면 약관동의 창열기 
	 */
	public void openFirstAgreeActivity() {
		try{
			// Screen 410, or 411 when the SDK type is 128. There is no isClientApiExecute check
			// here, because that gate itself calls this method.
			int fragmentTp = 410;
			// 게임종류에 따라서 변환한다.
			if(this.initGameVO != null && this.initGameVO.getPgmp_sdk_type() == 128) fragmentTp = 411;
			
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			// The agreement screen is always landscape, whatever game_orientation says.
			intentKeyVO.setOrientationResId(AppUtils.getScreenOrientationLandScape());
			
			this.executeBaseActivity(fragmentTp, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * autoLogin : 자동 로그인하기
	 */
	public void autoLogin(long guid, String loginkey) {
		
		// Hands the saved guid and loginkey to screen 99 with the back button off, so the user
		// cannot back out of the auto-login.
		if( this.isClientApiExecute() == false ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			intentKeyVO.setUseBackButton(false);
			
			intentKeyVO.setGuid(guid);
			intentKeyVO.setLoginkey(loginkey);
			
			this.executeBaseActivity(99, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openBlockMemberActivity : 차단회원 확인창 열기
	 */
	public void openBlockMemberActivity() {
		
		// Screen 420 in the game orientation; setLoginCompleteVO picks 420 for status 51, 52 and
		// 53.
		if( this.isClientApiExecute() == false ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			this.executeBaseActivity(420, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openLoginAftrNotice : 공지사항 안내 창띄우기
	 */
	public void openLoginAftrNotice() {
		
		if( this.isClientApiExecute() == false ) return;
		
		try{
			// Screen 4100 loads the notice page path with appdata and netdata prepared here,
			// following the same rules as openBoardNotice.
			int fragmentTp = 4100;
			
			///////////////////////
			// 앱데이터
			JSONObject appJsonObj = new JSONObject();
			
			appJsonObj.put("appno", this.appInfoVO.getAppno());
			appJsonObj.put("appkey", this.appInfoVO.getAppkey());
			
			if( this.initGameVO != null && this.initGameVO.getNetkey() != null ) {
				appJsonObj.put("netkey", this.initGameVO.getNetkey());
			}
			
			///////////////////////
			JSONObject netJsonObj = new JSONObject();
			
			// 단말권한 확인
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			
			if( this.isLogined() == true ) {
				// guid 
				netJsonObj.put("guid", this.loginVO.getGuid());
				
				// 로그인키
				netJsonObj.put("loginkey", this.loginVO.getLoginkey());
			}
			///////////////////////
			
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			// 암호화된 앱데이터
			intentKeyVO.setAppdata(AppDataUtils.encryptJson(appJsonObj));
			
			// 암호화된 넷데이터
			if( netJsonObj != null && netJsonObj.size() > 0 ) {
				// netdata is always set here, because device_permissions_json always makes
				// netJsonObj non-empty.
				intentKeyVO.setNetdata(NetDataUtils.encryptJson(this.initGameVO.getNetkey(), netJsonObj));
			}
			
			intentKeyVO.setPath("/bbs/notice/list.jsp");
			
			this.executeBaseActivity(fragmentTp, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * openGuestLoginResultActivity : 게스트 로그인 결과창 
	 */
	public void openGuestLoginResultActivity(PgmpApiResultVO pgmpApiResultVO) {
		
		if( this.isClientApiExecute() == false ) return;
		
		// Needs a decoded reply; guest_id, guid and loginkey come from it and go to screen 470
		// with the back button off.
		if(pgmpApiResultVO == null || pgmpApiResultVO.getResponseMap() == null ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			intentKeyVO.setUseBackButton(false);
			
			
			intentKeyVO.setGuest_id(pgmpApiResultVO.getResponseMap().getString("guest_id"));
			intentKeyVO.setGuid(pgmpApiResultVO.getResponseMap().getLong("guid"));
			intentKeyVO.setLoginkey(pgmpApiResultVO.getResponseMap().getString("loginkey"));
			
			this.executeBaseActivity(470, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openGuestUpgradeSuccessActivity : 게스트 업그레이드 성공창 열기 
	 */
	public void openGuestUpgradeSuccessActivity(PgmpApiResultVO pgmpApiResultVO) {
		
		if( this.isClientApiExecute() == false ) return;
		
		// The previous upgrade id is cleared before the reply is checked, so a null reply still
		// leaves it empty.
		this.upgradeGuestToPangId = "";
		
		if(pgmpApiResultVO == null || pgmpApiResultVO.getResponseMap() == null ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			intentKeyVO.setGuest_id(pgmpApiResultVO.getResponseMap().getString("guest_id"));
			intentKeyVO.setUpgrade_id(pgmpApiResultVO.getResponseMap().getString("upgrade_id"));
			intentKeyVO.setUpgrade_email(pgmpApiResultVO.getResponseMap().getString("upgrade_email"));
			
			// Kept for getUpgradeGuestToPangId until the next setStorageGameUser clears it.
			this.upgradeGuestToPangId = pgmpApiResultVO.getResponseMap().getString("upgrade_id");
			
			this.executeBaseActivity(490, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void executeChoiceLoginActivity() {
		// Init data is fetched again first; a failed fetch means no login screen opens.
		int result = this.reloadInitGameVO();
		try {
			if( result == 1 ) {
				if( this.isClientApiExecute() == true && this.isLogined() == false ) {
					int login_layout_type = 0;
					if( this.initGameVO != null && this.initGameVO.getGameOptionMap() != null && this.initGameVO.getGameOptionMap().size() > 0 ) {
						login_layout_type = this.initGameVO.getGameOptionMap().getInt("login_layout_type");
					}
					
					// login_layout_type picks the screen: 51 opens the Google sign-in activity, 1
					// screen 441, 3 screen 443, anything else screen 440. Missing options give 0,
					// which opens 440.
					if( login_layout_type == 51 ) {
						// openGooglePlusSignInActivity	: 구글 회원 자동로그인 창 열기 
						this.openGooglePlusSignInActivity();
					}
					
					else if( login_layout_type == 1 ) {
						// openChoiceGoogleAutoLoginActivity : 구글 회원로그인 자동로그인 창 열기 
						this.openChoiceGoogleAutoLoginActivity();
					} 
					else if( login_layout_type == 3 ) {
						// openChoiceNaverAutoLoginActivity : 네이버 회원로그인 자동로그인 창 열기 
						this.openChoiceNaverAutoLoginActivity();
					} 
					else {
						// openChoiceLoginActivity : 게스트 회원로그인 선택창 열기 
						this.openChoiceLoginActivity();
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	////////////////////////////
	
	/**
	 * openChoiceGoogleAutoLoginActivity : 구글 회원로그인 자동로그인 창 열기 
	 */
	public void openChoiceGoogleAutoLoginActivity() {
		
		// Screen 441; does nothing for a user who is already logged in.
		if( this.isClientApiExecute() == false ) return;
		
		if( this.isLogined() == true ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			this.executeBaseActivity(441, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 	 openChoiceNaverAutoLoginActivity : 네이버 회원로그인 선택 자동로그인 창 열기 
	 */
	public void openChoiceNaverAutoLoginActivity() {
		
		// Screen 443; does nothing for a user who is already logged in.
		if( this.isClientApiExecute() == false ) return;
		
		if( this.isLogined() == true ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			this.executeBaseActivity(443, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openChoiceLoginActivity : 게스트 회원로그인 선택창 열기 
	 */
	public void openChoiceLoginActivity() {
		
		// Screen 440; does nothing for a user who is already logged in.
		if( this.isClientApiExecute() == false ) return;
		
		if( this.isLogined() == true ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			this.executeBaseActivity(440, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	////////////////////////////
	
		/**
	 * openLogoutActivity : 로그아웃 열기
	 */
	public void openLogoutActivity() {
		
		// Screen 4110; requires a logged-in user.
		if( this.isClientApiExecute() == false ) return;
		
		if( this.isLogined() == false ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			this.executeBaseActivity(4110, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openResignGameActivity : 탈퇴 열기
	 */
	public void openResignGameActivity() {
		
		// Screen 4140; requires a logged-in user.
		if( this.isClientApiExecute() == false ) return;
		
		if( this.isLogined() == false ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			this.executeBaseActivity(4140, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openGuestUpgradeActivity : 회원 업그레이드 창 열기 
	 */
	public void openGuestUpgradeActivity() {
		
		// Init data is refreshed before the gate, then only a logged-in guest (is_guest equal to
		// 1) gets screen 480.
		int result = this.reloadInitGameVO();
		if( result != 1 ) return;
		
		if( this.isClientApiExecute() == false ) return;
		
		if( this.isLogined() == false || this.loginVO.getIs_guest() != 1 ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			this.executeBaseActivity(480, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openCSCenterAcitivity : 고객센터 창열기 
	 */
	public void openCSCenterAcitivity() {

		// Init data is refreshed first; screen 450 requires a logged-in user.
		int result = this.reloadInitGameVO();
		if( result != 1 ) return;

		if( this.isClientApiExecute() == false ) return;
		
		if( this.isLogined() == false ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			this.executeBaseActivity(450, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openDeleteMemberActivity : 회원 삭제 창 열기
	 */
	public void openDeleteMemberActivity() {
		
		// Screen 460; no login check, because setLoginCompleteVO picks 460 for status 2.
		if( this.isClientApiExecute() == false ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			this.executeBaseActivity(460, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openCheckGameActivity : 게임점검창 열기 
	 * 
	 * 	check_result 가 1 이면 열지 않고, 9 이면 431, 그 외는 430 창을 연다.
	 */
	public void openCheckGameActivity() {
		
		// Not gated by isClientApiExecute, because that gate calls this method. check_result 1
		// opens nothing, 9 opens 431 and any other value opens 430, always with the back button
		// off.
		if(PgpLink.getCurAct() == null ) return;
		
		try{
			if(this.initGameVO == null || this.initGameVO.getCheck_result() == 1 ) return;
			
			int fragmentTp = 430;
			
			if(this.initGameVO.getCheck_result() == 9 ) fragmentTp = 431;
			
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			intentKeyVO.setUseBackButton(false);
			
			this.executeBaseActivity(fragmentTp, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * openPopupListActivity : 팝업안내창 열기 
	 */
	public void openPopupListActivity() {
		
		// Screen 4130 needs only a login, not the init gate; the back button is off.
		if( this.isLogined() == false ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			intentKeyVO.setUseBackButton(false);
			
			this.executeBaseActivity(4130, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Screen 4120; only before login.
	 */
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

	/**
	 * Only before login; appdata carries no netkey here. netdata is still encrypted with the
	 * netkey because device_permissions_json always fills it; the page is portrait.
	 */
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

	/**
	 * Only before login. config_notify and pushid come from setSharedPreferencesPushInfo, run in
	 * gameStart; the page is portrait without a close button.
	 */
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

	/**
	 * Only for a logged-in user; session and device fields go to the upgrade page in portrait.
	 */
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

	/**
	 * Opens only before login and when use_app_login is 1 in the Google map. The result returns to
	 * the current activity under ON_ACTIVITY_REQUEST_CODE_PGMP, and apiName tells the sign-in
	 * screen which request to run.
	 */
	public void openGooglePlusSignInActivity() {
		if(isClientApiExecute() && !isLogined() && initGameVO != null && initGameVO.getGoogleApiMap() != null && initGameVO.getGoogleApiMap().getInt("use_app_login") == 1) {
			Intent myIntent = new Intent(PgpLink.getCurCtx(), GooglePlusSignInActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.putExtra("apiName", "google_login.jsp");
			PgpLink.getCurAct().startActivityForResult(myIntent, AppConst.ON_ACTIVITY_REQUEST_CODE_PGMP);
		}
	}

	/**
	 * Same screen as openGooglePlusSignInActivity but for a logged-in user, with the upgrade
	 * request name.
	 */
	public void openUpgradeGuestToGooglePlusSignInActivity() {
		if(isClientApiExecute() && isLogined() && initGameVO != null && initGameVO.getGoogleApiMap() != null && initGameVO.getGoogleApiMap().getInt("use_app_login") == 1) {
			Intent myIntent = new Intent(PgpLink.getCurCtx(), GooglePlusSignInActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.putExtra("apiName", "upgrade_guest_to_google.jsp");
			PgpLink.getCurAct().startActivityForResult(myIntent, AppConst.ON_ACTIVITY_REQUEST_CODE_PGMP);
		}
	}

	/**
	 * Runs only before login and with non-empty data. On code 1 the session is built by
	 * setLoginCompleteVO; on any other decoded code the in-memory session is dropped and
	 * apiErrorResult runs.
	 */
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

	/**
	 * Only non-empty id and displayName are added; if both are empty, googleLogin sends nothing
	 * and the default code is returned. Exceptions are swallowed and give 0.
	 */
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

	/**
	 * Requires a logged-in user and non-empty upgrade data; the reply is returned as is, after
	 * apiErrorResult for a non-1 code, and the session is not rebuilt here.
	 */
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

	/**
	 * Opens only before login and when use_app_login is 1 in the Naver map; the result returns
	 * with ON_ACTIVITY_REQUEST_CODE_PGMP.
	 */
	public void openNaverLoginActivity() {
		if(isClientApiExecute() && !isLogined() && initGameVO != null && initGameVO.getNaverApiMap() != null && initGameVO.getNaverApiMap().getInt("use_app_login") == 1) {
			Intent myIntent = new Intent(PgpLink.getCurCtx(), NaverLoginActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.putExtra("apiName", "naver_login.jsp");
			PgpLink.getCurAct().startActivityForResult(myIntent, AppConst.ON_ACTIVITY_REQUEST_CODE_PGMP);
		}
	}

	/**
	 * Same screen for a logged-in user, with the upgrade request name.
	 */
	public void openUpgradeGuestToNaverLoginActivity() {
		if(isClientApiExecute() && isLogined() && initGameVO != null && initGameVO.getNaverApiMap() != null && initGameVO.getNaverApiMap().getInt("use_app_login") == 1) {
			Intent myIntent = new Intent(PgpLink.getCurCtx(), NaverLoginActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.putExtra("apiName", "upgrade_guest_to_naver.jsp");
			PgpLink.getCurAct().startActivityForResult(myIntent, AppConst.ON_ACTIVITY_REQUEST_CODE_PGMP);
		}
	}

	/**
	 * Same flow as googleLogin without the email field: success builds the session, failure drops
	 * it and runs apiErrorResult.
	 */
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

    /**
     * Each precondition returns the untouched VO early: the init gate, a login and non-empty
     * upgrade data. A non-1 reply goes to apiErrorResult and the session is not rebuilt.
     */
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

    /**
     * Only before login and with non-empty data. This get() has no timeout, so the caller waits
     * until the task finishes.
     */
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

    /**
     * Adds id, name and email only when non-empty; an empty result sends nothing. The code of the
     * returned VO is passed on, and exceptions give 0.
     */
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

    /**
     * Same contract as upgradeGuestToNaver, sent to the Facebook upgrade page.
     */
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

    /**
     * Requires init, no current login and a non-empty id. nickname fills both nickname and name,
     * and each missing value becomes "".
     */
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

            // These three locals are always null here, so kaccount_email_verified, profile_image
            // and thumbnail_image are always sent as "".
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

    /**
     * Returns the code of kakaoLogin's result; exceptions give 0.
     */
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

    /**
     * Same contract as upgradeGuestToNaver, sent to the Kakao upgrade page.
     */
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

    /**
     * Turns a login reply into the session and decides what opens next through openType. Sessions
     * need guid > 0 and a loginkey. Status 0 wipes the session; 1 stores the credentials and sets
     * up payment; 2 keeps resign credentials and picks 460; 51, 52 and 53 pick 420. Any other
     * status sets no openType, and the same apiResult object is returned.
     */
    public PgmpApiResultVO setLoginCompleteVO(PgmpApiResultVO apiResult) {
        try {
            if (apiResult != null && apiResult.getResponseMap() != null) {
                boolean isCheckLoginListener = false;
                boolean isPopupListOpen = false;
                int callbackLoginListener = 0;
                int android_auto_open_notice = 0;
                int android_auto_open_popuplist = 0;

                // An existing loginVO is overwritten field by field rather than replaced.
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

                if(loginVO.getGuid() > 0 && loginVO.getLoginkey() != null && !loginVO.getLoginkey().isEmpty()) {
                    if (this.loginVO.getStatus() == 0) {
                        this.loginVO.setStatus_name("등록대기");

                        // Status 0 clears the session and its stored copy, so isLogined is false
                        // right after this login.
                        clearGameUser();
                    } else if (this.loginVO.getStatus() == 1) {
                        this.loginVO.setStatus_name("정상");
                        //영속해당파일에 guid, loginkey를 적어둔다.
                        this.setStorageGameUser(this.loginVO);
                        if (this.appInfoVO != null) {
                            // Payment is set up per market: 8 uses the dev or release store
                            // profile by mode, 2 the Google profile; other markets set nothing up.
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
                        if(this.initGameVO != null && this.initGameVO.getGameOptionMap() != null){
                            callbackLoginListener = this.initGameVO.getGameOptionMap().getInt("android_callback_login_listener");
                        }
                        if(this.initGameVO != null && this.initGameVO.getGameOptionMap() != null){
                            android_auto_open_notice = this.initGameVO.getGameOptionMap().getInt("android_auto_open_notice");
                        }
                        if(this.initGameVO != null && this.initGameVO.getGameOptionMap() != null){
                            android_auto_open_popuplist = this.initGameVO.getGameOptionMap().getInt("android_auto_open_popuplist");
                        }
                        // Without the login callback an openType is always set: 4130 when popups
                        // exist and android_auto_open_popuplist is 1, otherwise 4100. Example: no
                        // popups and auto_open_notice 0 still gives 4100.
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
                            // With android_callback_login_listener equal to 1 the game is told
                            // first, and then 4130 or 4100 is set only when their options are 1.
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
                            // Notice 4100 opens only when no popup list was chosen and
                            // android_auto_open_notice is 1.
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
                        // The current guid and loginkey are copied to the resign fields for the
                        // cancel-resign requests.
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
     * Looks up "<appno>_saveGuidInfo" (for example "5_saveGuidInfo") in StorageManager first and
     * in SharedPreferences second, decrypting with AppDataUtils. Returns null when neither holds
     * data; a found entry may still lack guid or loginkey.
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
     * Writes the same encrypted guid and loginkey to both stores; true when either write succeeds.
     * saveLoginVO is replaced by an empty object, and upgradeGuestToPangId is cleared only when no
     * exception occurred.
     */
    private boolean setStorageGameUser(LoginVO loginVO) {
        boolean isWrite = false;
        try {
            if (loginVO != null && this.appInfoVO != null) {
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
        this.upgradeGuestToPangId = "";
        return isWrite;
    }

    /**
     * Removes the entry from both stores; true when either removal succeeds. saveLoginVO becomes
     * an empty object before the removals.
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
     * false keeps stored credentials for a later auto-login while ending the in-memory session.
     */
    public void clearGameUser(boolean isDelStorage) {
        if(isDelStorage) {
            this.deleteStorageGameUser();
        }
        this.loginVO = null;
        this.saveLoginVO = null;
    }

    /**
     * Reads the stored flag on every call and caches it in saveFirstAgree; any value other than 1,
     * including no stored value, means not yet agreed.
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
        // True for any check_result other than 1; callers reach it only after isServerApiExecute
        // has confirmed that initGameVO exists.
        return (this.initGameVO.getCheck_result() == 1 ? false : true);
    }

    // 저장된 데이터로 로그인 가능했는지.
    public boolean isSaveLogined() {
        // True when the saved credentials hold a positive guid and a non-empty loginkey.
        return (this.saveLoginVO != null && this.saveLoginVO.getSaveGuid() > 0 && this.saveLoginVO.getSaveLoginkey() != null
                && !this.saveLoginVO.getSaveLoginkey().isEmpty() ? true : false);
    }

    public void deleteLoginVO() {
       this.loginVO = null;
    }

    // 로그인이 되었다는 판단 기준은 loginVO.getGuid() 값으로 한다.
    public boolean isLogined() {
        // A positive guid is the only test; the loginkey is not checked.
        return (this.loginVO != null && this.loginVO.getGuid() > 0 ? true : false);
    }

    public void setLevelProductJsonInLoginVO(JSONArray levelProductJson) {
        // Ignored when nobody is logged in.
        if(isLogined()){
            this.loginVO.setLevel_product_json(levelProductJson);
        }
    }

    public void clearSaveDataToDevelopment() {
        // Dev-mode reset of the stored login, the first agreement, the push info and the
        // popup-expiry data, with the matching in-memory fields.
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
     * Builds the encrypted payment verification body {"key":..., "data":...}. Returns "" when the
     * public key or purchase info is missing or any step throws; missing purchase fields are sent
     * as "". It reads loginVO.getGuid, so without a session the exception path returns "".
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
                // A fresh random 32-character string is hashed with SHA-256; the 64-hex-character
                // digest serves as this request's one-time key.
                final String textHashKey = SHAHashUtils.getSHA256Hash(Utils.makeRandomString(32));
                if(AppConst.isDEV()) {
                    Log.d("PGMP2SDK", "PGMP2SDK, 1.2.hashKey created");
                }
                // The 64 hex characters become 32 bytes, an AES-256 key, used to encrypt the JSON
                // in CBC mode; only the RSA-encrypted hex key travels with it, so only the payment
                // server's private key can recover it.
                final String textEncData64 = AESUtils.cbcEncryptBase64(Utils.hexToByteArray(textHashKey), textEncData);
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

    // 결제용 서버 URL. 개발서버(test) / 실서버(release)
    public String getPayServerURL(int market_type, String curPackageName, String oneStoreAppId) { // 결제용 서버.
        // Base comes from payserver_dev_url or payserver_real_url in the pgmp options. Market 2
        // appends /auth/google/<test|release>/<package>, market 8
        // /auth/onestore/<test|release>/<store app id>, other markets only the base. Example: base
        // "B", release, market 2, package "p" gives "B/auth/google/release/p". Market <= 0 or no
        // init gives "".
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
            Log.d("PGMP2SDK", "PGMP2SDK, PayServerURL(" + (AppConst.isDEV() ? payServerURL : "") +")");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }

        return payServerURL;
    }

    /**
     * Fills the arguments from appInfoVO and the store app id; without appInfoVO the market stays
     * 0 and the URL is "".
     */
    public String getPayServerURL() { // 결제용 서버.
        String payServerURL = "";

        int market_type           = 0;
        String curPackageName     = null;

        try {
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
     * Return values: -51 for null or empty text or market <= 0; 6999 when no URL can be built; 0
     * for an empty or unparseable reply; the server's api_result otherwise; -1 after an exception.
     * The POST uses a fixed 5000 ms timeout, not connectTimeout.
     */
    public int payServerAuthAPI(String jsonText, int market_type, String curPackageName, String oneStoreAppId) {
        int api_result          = 0;

        SubHttpURLObj subHttpURLObj   = null;
        String responseData    = null;

        try {
            if(jsonText != null) {
                do {
                    if(jsonText.isEmpty() == true || market_type <= 0) {
                        return (-51);
                    }

                    String payServerURL = getPayServerURL(market_type, curPackageName, oneStoreAppId);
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
                sharedPreferencesName    = String.valueOf(appInfoVO.getAppno()) + "_" + "pushInfo";
                saveJSONText             = sharedPreferencesUtils.read(sharedPreferencesName, PgpLink.getCurCtx());

                if (saveJSONText != null && saveJSONText.isEmpty() == false) {
                    // The stored text is decrypted and then parsed as two separate steps, the
                    // reverse of the encryptJson used when writing.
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

                appInfoVO.setConfig_notify(config_notify);
                appInfoVO.setPushid(pushid);

                sw = true;
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        }

        return sw;
    }

    /**
     * Removes "<appno>_pushInfo"; true only when the removal succeeds.
     */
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
        }

        return sw;
    }

    /**
     * Reads "<appno>_fistAgree" (key spelled as it stands); 0 when absent, unreadable or without
     * appInfoVO.
     */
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
        }

        return agree;
    }

    /**
     * Stores agree 1; the cached saveFirstAgree changes only after a successful write.
     */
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
                if(sharedPreferencesUtils.write(sharedPreferencesName, AppDataUtils.encryptJson(tmpObj), PgpLink.getCurCtx()) == true) {
                    saveFirstAgree = agree;
                    sw = true;
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        }

        return sw;
    }

    /**
     * Removes the agreement entry and resets the cache to 0 only when the removal succeeds, so the
     * agreement screen appears again on the next gate check.
     */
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
                    saveFirstAgree = 0;
                    sw = true;
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        }

        return sw;
    }

    // 팝업 만료 정보.
    public boolean deleteSharedPreferencesPopupExpired() {
        // Key "<appno>_<guid>_popup_expired" is per user, so a login is required; without one
        // nothing is removed and false is returned.
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                  = "";

        boolean sw                                    = false;

        try {
            do {
                if (appInfoVO == null) break;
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
        }

        return sw;
    }

    // 마지막 통합계정 로그인 정보
    public DataMap getSharedPreferencesLastLoginPangAccount() {
        // Returns the decrypted id and password map stored under
        // "<appno>_last_login_pang_account", or null when there is none.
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
        }

        return objDataMap;
    }

    // 마지막 통합계정 로그인 정보 setting.
    public boolean setSharedPreferencesLastLoginPangAccount(String id, String passwd) {
        // Both id and passwd must be non-empty; they are stored together, encrypted by
        // AppDataUtils, and the result is the write's success.
        SharedPreferencesUtils sharedPreferencesUtils = null;
        String sharedPreferencesName                  = "";

        JSONObject tmpObj                            = null;

        boolean sw                                   = false;

        try {
            do {
                if (appInfoVO == null) break;

                if(id == null || id.isEmpty()) break;
                if(passwd == null || passwd.isEmpty()) break;

                sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
                if (sharedPreferencesUtils == null) break;

                tmpObj = new JSONObject();
                tmpObj.put("id", id);
                tmpObj.put("passwd", passwd);

                sharedPreferencesName    = String.valueOf(appInfoVO.getAppno()) + "_" + "last_login_pang_account";
                sw = sharedPreferencesUtils.write(sharedPreferencesName, AppDataUtils.encryptJson(tmpObj), PgpLink.getCurCtx());
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            sw = false;
        }

        return sw;
    }

    /**
     * Removes the saved account entry; true only when the removal succeeds.
     */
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
        }

        return sw;
    }


    public boolean isNewAppURIActivity(String uri) { // 신형앱체크.
        boolean sw = false;

        String[] newAppURIArr = null;

        try {
            do {
                if(uri == null || uri.isEmpty()) break;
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
                    newAppURIArr = initGameVO.getPgmpOptionMap().getString("new_app_uri_list").split("\r\n");
                    if(newAppURIArr == null) break;
                    if(newAppURIArr.length <= 0) break;

                    for(int i = 0; i < newAppURIArr.length; i++) {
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
        }

        return sw;
    }

    public void copyClipBoard(String addr) {
        try {
            // Places the text on the system clipboard under the label "simple text"; any failure
            // is only printed.
            ClipboardManager clipboard = (ClipboardManager) PgpLink.getCurAct().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("simple text", addr);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    private boolean isSimpleApiSdk() {
        // SDK type 16 marks the simple API mode; it is false without init data.
        if (initGameVO == null || initGameVO.getPgmp_sdk_type() != 16) {
            return false;
        }
        return true;
    }

    public boolean isSimpleApiSdkAdUrl() {
        if (isSimpleApiSdk() == false) return false;

        // True only in simple API mode with a non-empty android_simpleapisdk_ad_url option.
        if (initGameVO.getGameOptionMap() != null && initGameVO.getGameOptionMap().getString("android_simpleapisdk_ad_url").isEmpty() == false) {
            return true;
        }
        return false;
    }

    public void openSimpleApiSdkAdWebSiteActivity() {
        if (isClientApiExecute() == false) return;

        if (isSimpleApiSdkAdUrl() == false) return;

        try {
            do {
                if (PgpLink.getCurAct() == null) break;

                // Screen 4900 loads the ad URL as its path in the game orientation.
                int fragmentTp = 4900;

                IntentKeyVO intentKeyVO = new IntentKeyVO();
                intentKeyVO.setOrientationResId(getGameOrientationResId());
                intentKeyVO.setPath(initGameVO.getGameOptionMap().getString("android_simpleapisdk_ad_url"));

                executeBaseActivity(fragmentTp, intentKeyVO);
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSimpleApiSdkAdWebSiteFullScreen() {
        // Full screen unless android_simpleapisdk_ad_config equals 1; missing init data also means
        // full screen.
        if (initGameVO == null || initGameVO.getGameOptionMap() == null) {
            return true;
        }
        return initGameVO.getGameOptionMap().getInt("android_simpleapisdk_ad_config") == 1 ? false : true;
    }

    public String getSimpleApiSdkWebUrl(int webUrlTp) {
        // Type 1 gives the terms URL, 2 the privacy URL, 3 the operation URL and 128 the
        // change_corp URL; any other type, or no init data, gives null.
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
}
