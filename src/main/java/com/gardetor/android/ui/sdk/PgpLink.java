package com.gardetor.android.ui.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.lib.GoogleServiceObj;

import org.json.simple.JSONObject;

public class PgpLink {
    /**
     * Set by init() and null until then; every getter below reads these shared statics, so init()
     * must run before they return anything useful.
     */
    private static Activity curAct = null;
    private static Context curCtx = null;
    /**
     * Holds the initGame() result; 1 is the only value that enables the follow-up setup in init().
     */
    private static int resultInit = 0;
    private static GoogleServiceObj googleService = null;
    private static Pgmp2EventListener eventListener = null;
    private static Pgmp2NaverCafeSDKCallBackListener naverCafeSDKCallBackListener = null;
    private static Pgmp2NaverCafeSDKCallBackExtListener naverCafeSDKCallBackExtListener = null;
    private static Pgmp2PgpPayListener payListener = null;
    private static Pgmp2MAppPermissionListener mAppPermissionListener = null;
    /**
     * Default web view directory. init() may replace it from the game options, and
     * getDirNameWebView() returns whatever value is current.
     */
    private static String DIRNAME_WEBVIEW = "pgmp/webviewlib";

    public static Activity getCurAct() {
        return curAct;
    }

    public static Context getCurCtx() {
        return curCtx;
    }

    public static int getResultInit() {
        return resultInit;
    }

    public static GoogleServiceObj getGoogleService() {
        return googleService;
    }

    public static void setEventListener(Pgmp2EventListener listener) {
        // The argument position picks the listener kind, so each setter fills only its own slot
        // and passes null in the other four. The local copy is stored after the SDK call.
        Pgmp2Sdk.getInstance().setListeners(listener, null, null, null, null);
        eventListener = listener;
    }

    public static void setNaverCafeSDKCallBackListener(Pgmp2NaverCafeSDKCallBackListener listener) {
        Pgmp2Sdk.getInstance().setListeners(null, listener, null, null, null);
        naverCafeSDKCallBackListener = listener;
    }

    public static void setNaverCafeSDKCallBackExtListener(Pgmp2NaverCafeSDKCallBackExtListener listener) {
        Pgmp2Sdk.getInstance().setListeners(null, null, listener, null, null);
        naverCafeSDKCallBackExtListener = listener;
    }

    public static void setPayListener(Pgmp2PgpPayListener listener) {
        Pgmp2Sdk.getInstance().setListeners(null, null, null, listener, null);
        payListener = listener;
    }

    public static void setMAppPermissionListener(Pgmp2MAppPermissionListener listener) {
        Pgmp2Sdk.getInstance().setListeners(null, null, null, null, listener);
        mAppPermissionListener = listener;
    }

    public static String getDirNameWebView() {
        return DIRNAME_WEBVIEW;
    }

    /**
     * Stores the activity and context, sets dev mode, then initializes the game. Only when that
     * returns 1 does it create the Google service object and apply the web view directory and
     * quick menu options.
     */
    public static void init(Activity activity, String game_idx, String game_ver, boolean isDev) {
        curAct = activity;
        curCtx = activity.getBaseContext();
        AppConst.setDEV(isDev);

        if (AppConst.isDEV()) {
            Toast.makeText(curCtx, "Development Mode(pgmp2sdk_3.0.13-lib)", Toast.LENGTH_SHORT).show();
        }
        if (curAct != null) {
            // The raw initGame() result is kept so callers can check it later through
            // getResultInit().
            resultInit = Pgmp2Sdk.getInstance().initGame(game_idx, game_ver, isDev);

            if (resultInit == 1) {
                // google service
                googleService = new GoogleServiceObj(curAct, curCtx);

                // Any exception while reading the options is printed and swallowed. The remaining
                // steps are skipped, and the directory keeps its earlier value.
                try {
                    Pgmp2Sdk.getInstance().getAppInfoVO();
                    InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
                    if (initGameVO != null && initGameVO.getGameOptionMap() != null) {
                        // An empty option falls back to the default. A value such as "abc" becomes
                        // "pgmp/abc", so the directory always stays under "pgmp/".
                        if (initGameVO.getGameOptionMap().getString("android_webview_directory").isEmpty()) {
                            DIRNAME_WEBVIEW = "pgmp/webviewlib";
                        } else {
                            DIRNAME_WEBVIEW = "pgmp/" + initGameVO.getGameOptionMap().getString("android_webview_directory");
                        }
                        if (AppConst.isDEV()) {
                            Log.d("PGMP2SDK", "PGMP2SDK, WEBVIEW Name(" + DIRNAME_WEBVIEW + ")");
                        }
                        // 빠른메뉴 보여주기.
                        if (curAct != null && curCtx != null && initGameVO.getGameOptionMap().getInt("android_use_quickmenu") == 1) {
                            // The quick menu is shown only when android_use_quickmenu is exactly
                            // 1; every other value hides it.
                            showWidget();
                        } else {
                            hideWidget();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d("PGMP2SDK", "PGMP2SDK, PgpLink.init() fail.");
        }
    }

    /**
     * Returns 0 when there is no context yet or no app info, so 0 also means "not ready", not only
     * "not found".
     */
    public static int getResourceId(String defName) {
        if (getCurCtx() != null && Pgmp2Sdk.getInstance().getAppInfoVO() != null) {
            return AppUtils.getResId(defName, getCurCtx(), Pgmp2Sdk.getInstance().getAppInfoVO().getCurPackageName());
        }
        return 0;
    }

    /**
     * Looks up the theme variant of a drawable first, then the plain name. Exceptions are
     * swallowed and the current result, normally 0, is returned.
     */
    public static int getResourceIdToDrawable(String defName) {
        int rtn = 0;
        try {
            if (getCurCtx() != null && Pgmp2Sdk.getInstance().getAppInfoVO() != null) {
                int theme = 0;
                InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
                if (initGameVO != null && initGameVO.getGameOptionMap() != null) {
                    theme = initGameVO.getGameOptionMap().getInt("android_theme");
                }
                String szChg = defName;
                // A theme of 0, which is also the value when options are missing, or any negative
                // theme skips the themed lookup entirely.
                if (theme > 0) {
                    if (defName.startsWith("pgmpsdk_")) {
                        // With theme 2, "pgmpsdk_btn" becomes "pgmpsdk2_btn". String.replace
                        // changes every occurrence of the prefix, not only the leading one. A name
                        // without the prefix is looked up unchanged.
                        szChg = defName.replace("pgmpsdk_", ("pgmpsdk" + theme + "_"));
                    }
                    rtn = AppUtils.getResIdToDrawable(szChg, getCurCtx(), Pgmp2Sdk.getInstance().getAppInfoVO().getCurPackageName());
                }
                // If the themed name has no resource, fall back to the plain name, so a theme only
                // needs to supply the resources it overrides.
                if (rtn == 0) {
                    // Reset so the dev log shows the name that produced the returned id.
                    szChg = defName;
                    rtn = AppUtils.getResIdToDrawable(defName, getCurCtx(), Pgmp2Sdk.getInstance().getAppInfoVO().getCurPackageName());
                }
                if (AppConst.isDEV()) {
                    Log.d("PGMP2SDK", "PGMP2SDK, drawable(" + szChg + "). resid(" + rtn + "), theme(" + theme + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    public static int getResourceIdToRaw(String defName) {
        if (getCurCtx() != null && Pgmp2Sdk.getInstance().getAppInfoVO() != null) {
            return AppUtils.getResIdToRaw(defName, getCurCtx(), Pgmp2Sdk.getInstance().getAppInfoVO().getCurPackageName());
        }
        return 0;
    }

    public static int getResourceIdToDimen(String defName) {
        if (getCurCtx() != null && Pgmp2Sdk.getInstance().getAppInfoVO() != null) {
            return AppUtils.getResIdToDimen(defName, getCurCtx(), Pgmp2Sdk.getInstance().getAppInfoVO().getCurPackageName());
        }
        return 0;
    }

    /**
     * Same themed-then-plain lookup as getResourceIdToDrawable, but for layouts. For example,
     * theme 3 turns "pgmpsdk_main" into "pgmpsdk3_main", and the plain name is tried if that
     * lookup gives 0.
     */
    public static int getResourceIdToLayout(String defName) {
        int rtn = 0;
        try {
            if (getCurCtx() != null && Pgmp2Sdk.getInstance().getAppInfoVO() != null) {
                int theme = 0;
                InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
                if (initGameVO != null && initGameVO.getGameOptionMap() != null) {
                    theme = initGameVO.getGameOptionMap().getInt("android_theme");
                }
                String szChg = defName;
                if (theme > 0) {
                    if (defName.startsWith("pgmpsdk_")) {
                        szChg = defName.replace("pgmpsdk_", ("pgmpsdk" + theme + "_"));
                    }
                    rtn = AppUtils.getResIdToLayout(szChg, getCurCtx(), Pgmp2Sdk.getInstance().getAppInfoVO().getCurPackageName());
                }
                if (rtn == 0) {
                    szChg = defName;
                    rtn = AppUtils.getResIdToLayout(defName, getCurCtx(), Pgmp2Sdk.getInstance().getAppInfoVO().getCurPackageName());
                }
                if (AppConst.isDEV()) {
                    Log.d("PGMP2SDK", "PGMP2SDK, layout(" + szChg + "). resid(" + rtn + "), theme(" + theme + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * Any exception is printed and swallowed, so a failure to show the menu never reaches the
     * caller or init().
     */
    public static void showWidget() {
        try {
            InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
            int android_quickmenu_show_pos = 0;
            if (initGameVO != null && initGameVO.getGameOptionMap() != null) {
                // Without game options, the position stays 0.
                android_quickmenu_show_pos = initGameVO.getGameOptionMap().getInt("android_quickmenu_show_pos");
            }
            WidgetMenu.getInstance().show(android_quickmenu_show_pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideWidget() {
        WidgetMenu.getInstance().hide();
    }

    /**
     * 게임 로그인 상태의 이벤트 리스너.
     * <textarea>
     * com.gardetor.android.ui.sdk/PgpLink.Pgmp2EventListener listener = new PgpLink.Pgmp2EventListener() {
     * <p>
     * @Override
     * public void OnLoginListener(String g_member_no, String g_member_id, String g_member_name, String g_member_token) {
     * // 로그인 이벤트가 발생했을 경우.
     * }
     * @Override
     * public void OnLogoutListener() {
     * // 로그아웃 이벤트가 발생했을 경우.
     * }
     * @Override
     * public void OnAllFirstAgreeNoLoginCloseListener() {
     * // 최초 & 이전 에 모두 미동의 눌렀을 경우, sdk 종료.
     * }
     * @Override
     * public void OnNoAgreeNoLoginCloseListener() {
     * // 최초에 미동의 눌렀을 경우, sdk 종료.
     * }
     * @Override
     * public void OnNoLoginCloseListener() {
     * // 로그아웃상태에서 sdk 종료.
     * }
     * @Override
     * public void OnCheckActivityCloseListener() {
     * // sdk 종료.
     * }
     * };
     * <p>
     * PgpLink.setEventListener(listener);
     * </textarea>
     */
    public interface Pgmp2EventListener {
        // 로그인 이벤트가 발생했을 경우.
        void OnLoginListener(String g_member_no, String g_member_id, String g_member_name, String g_member_token);

        // 로그아웃 이벤트가 발생했을 경우.
        void OnLogoutListener();

        // 최초 & 이전 에 모두 미동의 눌렀을 경우, sdk 종료.
        void OnAllFirstAgreeNoLoginCloseListener();

        // 최초에 미동의 눌렀을 경우, sdk 종료.
        void OnNoAgreeNoLoginCloseListener();

        // 로그아웃상태에서 sdk 종료.
        void OnNoLoginCloseListener();

        // sdk 종료.
        void OnCheckActivityCloseListener();
    }

    /**
     * 네이버 기능 리스너.
     * <textarea>
     * com.gardetor.android.ui.sdk/PgpLink.Pgmp2NaverCafeSDKCallBackListener listener = new PgpLink.Pgmp2NaverCafeSDKCallBackListener() {
     *
     * @Override public void OnJoinedListener(String club_id, String club_name, String menu_id, String menu_name) { // 카페가입버튼을 요청하고 정상적으로 처리되었을 경우.
     * }
     * @Override public void OnPostedArticleListener(String club_id, String club_name, String menu_id, String menu_name, int board_type, int article_count, int article_id) { // 카페문서작성버튼을 요청하고 글쓰기를 선택했을 경우.
     * }
     * @Override public void OnPostedCommentListener(String club_id, String club_name, String menu_id, String menu_name, int article_id) { // 카페댓글작성버튼을 요청하고 댓글작성을 선택했을 경우.
     * }
     * @Override public void OnVotedListener(String club_id, String club_name, String menu_id, String menu_name, int article_id) { // 카페좋아요버튼을 요청하고 좋아요를 선택했을 경우.
     * }
     * };
     * <p>
     * com.gardetor.android.ui.sdk/PgpLink.setNaverCafeSDKCallBackListener(listener);
     * </textarea>
     */
    public interface Pgmp2NaverCafeSDKCallBackListener {
        // 카페가입버튼을 요청하고 정상적으로 처리되었을 경우.
        public void OnJoinedListener(String club_id, String club_name, String menu_id, String menu_name);

        // 카페문서작성버튼을 요청하고 글쓰기를 선택했을 경우.
        public void OnPostedArticleListener(String club_id, String club_name, String menu_id, String menu_name, int board_type, int article_count, int articleId);

        // 카페댓글작성버튼을 요청하고 댓글작성을 선택했을 경우.
        public void OnPostedCommentListener(String club_id, String club_name, String menu_id, String menu_name, int article_id);

        // 카페좋아요버튼을 요청하고 좋아요를 선택했을 경우.
        public void OnVotedListener(String club_id, String club_name, String menu_id, String menu_name, int article_id);
    }

    /**
     * 네이버 기능의 추가 리스너.
     * <textarea>
     * com.gardetor.android.ui.sdk/PgpLink.Pgmp2NaverCafeSDKCallBackExtListener listener = new PgpLink.Pgmp2NaverCafeSDKCallBackExtListener() {
     * @Override public void OnSdkStoppedListener() { // 네이버 SDK가 STOPED 상태가 되었을 경우.
     * }
     * @Override public void OnRecordFinishListener() { // 카페 녹화 완료시.
     * }
     * @Override public void OnSdkStartedListener() { // 네이버 SDK가 STARTED 상태가 되었을 경우.
     * }
     * @Override public void OnClickAppSchemeBannerListener(String partner_ad_click, String banner_key, String type, String value, String timestamp) { // 배너 클릭시.
     * }
     * };
     * <p>
     * PgpLink.setNaverCafeSDKCallBackExtListener(listener);
     * </textarea>
     */
    public interface Pgmp2NaverCafeSDKCallBackExtListener {
        // 네이버 SDK가 STOPED 상태가 되었을 경우.
        public void OnSdkStoppedListener();

        // 카페 녹화 완료시.
        public void OnRecordFinishListener();

        // 네이버 SDK가 STARTED 상태가 되었을 경우.
        public void OnSdkStartedListener();

        // 배너 클릭시.
        void OnClickAppSchemeBannerListener(String partner_ad_click, String banner_key, String type, String value, String timestamp);
    }

    /**
     * 결제 리스너.
     * <textarea>
     * com.gardetor.android.ui.sdk/PgpLink.Pgmp2PgpPayListener listener = new PgpLink.Pgmp2PgpPayListener() {
     *
     * @Override public void NotCompleteConsumeListener(JSONObject product_data_map) { // pgmp 서버로 영수증 검사가 실패됐을 경우.
     * }
     * @Override public void PurchaseFailListener(String product_id) { // 결제 실패했을 경우.
     * }
     * @Override public void PurchaseSuccessListener(JSONObject product_data_map) { // 결제 성공, 아이템 지급 및 서버에서 검사는 정상적으로 완료됐을 경우.
     * }
     * @Override public void UnConsumePurchaseListener(String id) { // 결제 성공, 아이템 미지급인 경우. 아직 검사전임. 즉, id가 완전 문자열이 아님.
     * }
     * @Override public void CompleteConsumeListener(String product_id) { // 아이템 지급이 완료됐을 경우.
     * }
     * };
     * <p>
     * com.gardetor.android.ui.sdk/PgpLink.setPayListener(listener);
     * </textarea>
     */
    public interface Pgmp2PgpPayListener {
        // 결제 성공, 아이템 지급 및 서버에서 검사는 정상적으로 완료됐을 경우.
        void PurchaseSuccessListener(JSONObject product_data_map);

        // 결제 성공, 아이템 미지급인 경우. 아직 검사전임. 즉, id가 완전 문자열이 아님.
        void UnConsumePurchaseListener(String product_id);

        // pgmp 서버로 영수증 검사가 실패됐을 경우.
        void NotCompleteConsumeListener(JSONObject product_data_map);

        // 결제 실패했을 경우.
        void PurchaseFailListener(String product_id);

        // 아이템 지급이 완료됐을 경우.
        void CompleteConsumeListener(String product_code);
    }

    public interface Pgmp2MAppPermissionListener {
        void OnMAppPermissionAllGrantsGameStartListener();

        void OnMAppPermissionActivityCloseListener();

        void OnMAppPermissionAllGrantsClientGameListener();
    }
}
