/*
 * Holds the shared constants of the SDK: integer login id-sort codes, the kinds a webview can
 * report back, JSON key names, server API page names and the API directory prefixes. Callers pick
 * names from here instead of repeating literals. For example, ServerApiAsyncTask builds a request
 * path by prefixing an API page name with "pgmp/api/server/".
 */
package com.gardetor.android.ui.sdk.pgmp2sdk;

public class SdkConst {
    /**
     * Booleans travel as these text values, so checks against them must use String.equals rather
     * than a boolean test.
     */
    public static final String FALSE_FOR_STRING = "false";
    public static final String TRUE_FOR_STRING = "true";
    // login server id sort
    public static final int IDSORT_KAKAO = 2;
    /**
     * The id-sort codes are distinct powers of two (1, 2, 4, 8, 16, 32), so each occupies one bit.
     * For example, KAKAO | GOOGLE gives 10, and each code can still be recovered with a bitwise
     * AND.
     */
    public static final int IDSORT_FACEBOOK = 4;
    public static final int IDSORT_GOOGLE = 8;
    public static final int IDSORT_NAVER = 16;
    public static final int IDSORT_GARDETOR = 1;
    public static final int IDSORT_APPLE = 32;

    // WebViewClient 에서 WebViewClient.shouldOverrideUrlLoading 으로 데이터 reponse(호출)할 경우 들어오는 KIND(종류)
    public static final String JSONKEY_WEBVIEW_KIND = "webview_kind";
    /**
     * These are the values paired with the JSONKEY_WEBVIEW_KIND key. Each string is distinct, so
     * one kind value selects exactly one response type.
     */
    public static final String WEBVIEW_RESPONSE_LEVEL_PRODUCT = "webview_response_level_product_json";
    public static final String WEBVIEW_RESPONSE_LOGIN = "webview_response_login";
    public static final String WEBVIEW_RESPONSE_LOGOUT = "webview_response_logout";
    public static final String WEBVIEW_RESPONSE_NULL = "webview_response_null";


    /**
     * Short key names for the app number, app key and market type fields.
     */
    public static final String APPID_KEY_APPNO = "no";
    public static final String APPID_KEY_APPKEY = "key";
    public static final String APPID_KEY_MARKET_TYPE = "mk";

    public static final String NAME_JSON_KEYTYPE = "keytype";
    public static final String NAME_JSON_RETURN = "return";


    /**
     * These are page names, not full URLs. For example, with the "pgmp/api/server/" prefix,
     * API_LOGOUT becomes "pgmp/api/server/logout.jsp".
     */
    public static final String API_AUTO_LOGIN = "auto_login.jsp";
    public static final String API_LOGOUT = "logout.jsp";
    public static final String API_PANG_LOGIN = "pang_login.jsp";
    public static final String API_FACEBOOK_LOGIN = "facebook_login.jsp";
    public static final String API_GOOGLE_LOGIN = "google_login.jsp";
    public static final String API_KAKAO_LOGIN ="kakao_login.jsp";
    public static final String API_NAVER_LOGIN ="naver_login.jsp";
    public static final String API_APPLE_LOGIN ="apple_login.jsp";
    public static final String API_REGISTER_GUEST ="register_guest.jsp";
    /**
     * There is one guest-upgrade page for each social login that also has a login page above.
     */
    public static final String API_UPGRADE_GUEST_TO_FACEBOOK ="upgrade_guest_to_facebook.jsp";
    public static final String API_UPGRADE_GUEST_TO_GOOGLE ="upgrade_guest_to_google.jsp";
    public static final String API_UPGRADE_GUEST_TO_KAKAO ="upgrade_guest_to_kakao.jsp";
    public static final String API_UPGRADE_GUEST_TO_NAVER ="upgrade_guest_to_naver.jsp";
    public static final String API_UPGRADE_GUEST_TO_APPLE ="upgrade_guest_to_apple.jsp";
    
    public static final String API_CHECK_TOKEN = "check_token.jsp";
    public static final String API_INIT_GAME = "init_game.jsp";
    public static final String API_PURCHASE = "purchase.jsp";

    public static final String API_USE_ASSETS = "use_assets.jsp";
    public static final String API_GIVE_LEVEL_PRODUCT = "give_level_product.jsp";
    public static final String API_GIVE_NEW_USER_LEVEL_PRODUCT = "give_new_user_level_product.jsp";
    public static final String API_GIVE_COMEBACK_USER_LEVEL_PRODUCT = "give_comeback_user_level_product.jsp";

    public static final String API_RESIGN_GAME = "resign_game.jsp";
    public static final String API_CANCEL_RESIGN_GAME = "cancel_resign_game.jsp";
    public static final String API_DELETE_RESIGN_GAME_NEWLOGIN = "delete_resign_game_and_newlogin.jsp";
    public static final String API_CANCEL_RESIGN_GAME_RELOGIN = "cancel_resign_game_and_relogin.jsp";

    /**
     * These keys name the result code and the result message in an API's JSON reply.
     */
    public static final String JSONKEY_API_RESULT = "api_result";
    public static final String JSONKEY_API_RESULT_MSG = "api_result_msg";

    // access log
    public static final String API_GOOGLE_PLAY_GAME_ACHIEVEMENTS_LOG = "google_play_game_achievements.jsp";
    public static final String API_GOOGLE_PLAY_GAME_LEADER_BOARDS_LOG = "google_play_game_leaderboards.jsp";

    // 클라이언트 <-> 게임서버 통신
    public static final String DIRNAME_API = "pgmp/api";
    /**
     * Payment calls use their own directory, kept apart from the general "pgmp/api" prefix.
     */
    public static final String DIRNAME_API_PAY = "pgmp/apipay";
}
