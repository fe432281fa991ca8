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

public class Pgmp2Sdk {
    private static class Singleton {
        private static final Pgmp2Sdk instance = new Pgmp2Sdk();
    }

    private Pgmp2Sdk() {}

    public static Pgmp2Sdk getInstance() {
        return Singleton.instance;
    }

    private PgpLink.Pgmp2EventListener eventListener = null;
    public PgpLink.Pgmp2EventListener getEventListener() { return this.eventListener; }
    private PgpLink.Pgmp2NaverCafeSDKCallBackListener naverCafeSDKListener = null;
    public PgpLink.Pgmp2NaverCafeSDKCallBackListener getNaverCafeSDKListener() { return this.naverCafeSDKListener; }
    private PgpLink.Pgmp2NaverCafeSDKCallBackExtListener naverCafeSDKExtListener = null;
    public PgpLink.Pgmp2NaverCafeSDKCallBackExtListener getNaverCafeSDKExtListener() { return this.naverCafeSDKExtListener; }
    private PgpLink.Pgmp2PgpPayListener payListener = null;
    public PgpLink.Pgmp2PgpPayListener getPayListener() { return this.payListener; }
    private static PgpLink.Pgmp2MAppPermissionListener mAppPermissionListener = null;
    public PgpLink.Pgmp2MAppPermissionListener getMAppPermissionListener() { return this.mAppPermissionListener; }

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

    private PublicKey payserver_publickey = null;
    public PublicKey getPayserver_publickey() {
        return this.payserver_publickey;
    }

    private String[] clientMPermmsionAgreeRequirePermissions = null;
    private String clientMPermmsionAgreeDrawableMpermissionImageName = null;

    private int displayWidth = 0;
    private int displayHeight = 0;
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

    private int targetSdkVersion = 0;
    public int getTargetSdkVersion() {
        return this.targetSdkVersion;
    }
    private String meta_data_google_games_app_id = null;
    public String getMeta_data_google_games_app_id() {
        return this.meta_data_google_games_app_id;
    }

    private String meta_data_facebook_app_id = null;
    public String getMeta_data_facebook_app_id() {
        return this.meta_data_facebook_app_id;
    }

    private JSONObject devicePermissionsJSON = null;

    private int connectTimeout = 30000;
    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    private String unConsumePurchaseMessage = null;
    public String getUnConsumePurchaseMessage() {
        return this.unConsumePurchaseMessage;
    }

    private AppInfoVO appInfoVO = null;
    public AppInfoVO getAppInfoVO() {
        return this.appInfoVO;
    }
    private InitGameVO initGameVO = null;
    public InitGameVO getInitGameVO() {
        return this.initGameVO;
    }

    private LoginVO loginVO = null;
    public LoginVO getLoginVO() {
        return this.loginVO;
    }

    public int saveFirstAgree = 0;

    private String upgradeGuestToPangId = "";
    public String getUpgradeGuestToPangId() {
        return this.upgradeGuestToPangId;
    }

    public String getCompanyName() {
        return companyName;
    }
    private String companyName = "샘플컴퍼니";

    private SaveLoginVO saveLoginVO = null;

    // Load balancer first, then the random list in forward or reverse order depending on the current time
    private String[] makeRealApiUrlList() {
        String[] rtnArrs = null;
        try {
            if( ProjectConfig.SDK_PGMP_realApiRandomUrlList != null && ProjectConfig.SDK_PGMP_realApiRandomUrlList.length > 0 ) {
                rtnArrs = new String[(ProjectConfig.SDK_PGMP_realApiRandomUrlList.length) + 1];
                rtnArrs[0] = "http://api-lb.example:9090";
                int num = 1;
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
                String qstr = "?";
                if (appdata != null && appdata.isEmpty() == false) {
                    qstr += "&appdata=" + Utils.urlEncode(appdata);
                }
                if (netdata != null && netdata.isEmpty() == false) {
                    qstr += "&netdata=" + Utils.urlEncode(netdata);
                }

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
                        httpConResultCode = httpURLUtils.isConnected(webViewUrl, this.connectTimeout);
                        rtnMap.put("code", String.valueOf(httpConResultCode));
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
                        returnData = AppDataUtils.decrypt(returnData);

                        if (returnData != null && returnData.isEmpty() == false) {
                            returnData = Utils.urlDecode(returnData);
                        }

                        jsonObj = SimpleJSONUtils.parsingJSON(returnData);
                    }

                    if (jsonObj != null && jsonObj.size() > 0) {
                        if (jsonObj.get("api_result_msg") == null) {
                            jsonObj.put("api_result_msg", "");
                        } else {
                            jsonObj.put("api_result_msg", Utils.urlDecode(jsonObj.get("api_result_msg").toString()));
                        }


                        pgmpApiResultVO.setResponseMap(SimpleJSONUtils.castJSONObjectToDataMap(jsonObj));

                        if (pgmpApiResultVO.getResponseMap() != null) {
                            pgmpApiResultVO.setCode(pgmpApiResultVO.getResponseMap().getInt("api_result"));
                            pgmpApiResultVO.setMessage(pgmpApiResultVO.getResponseMap().getString("api_result_msg"));
                        }
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return pgmpApiResultVO;
    }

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

    public void apiErrorResult(PgmpApiResultVO pgmpApiResultVO) {

        String msg = "";
        if( pgmpApiResultVO != null && pgmpApiResultVO.getCode() != 1 ) {

            if( pgmpApiResultVO.getCode() == -2 ) {
                msg = "통신 장애로 연결이 끊겼습니다. 게임을 재시작해 주세요.";

                if( this.appInfoVO != null && PgpLink.getCurCtx() != null ) {
                    reloadInitGameVO();
                    Toast.makeText(PgpLink.getCurCtx(),msg,Toast.LENGTH_SHORT).show();
                }
            } else if( pgmpApiResultVO.getCode() == -6 ) {
                if( this.appInfoVO != null && PgpLink.getCurCtx() != null ) {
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

}
