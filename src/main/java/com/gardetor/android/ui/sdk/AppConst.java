/*
 * Holds shared constants for background dim amounts, activity and permission request or result
 * codes and task identifiers, plus a static DEV flag read through isDEV and changed only through
 * setDEV.
 */
package com.gardetor.android.ui.sdk;

public class AppConst {

    // Application Const
    public static final float ACTIVITY_BACKGROUND_DIM_AMOUNT = 0.5f;
    public static final float ACTIVITY_BACKGROUND_DIM_AMOUNT_SNS = 0.2f;
    public static final int ON_ACTIVITY_REQUEST_CODE_PGMP = 501;
    public static final int ON_ACTIVITY_RESULT_CODE_LOGOUT = 603;                       // 로그아웃
    public static final int ON_ACTIVITY_RESULT_CODE_ACTIVITY_CLOSE = 666;
    public static final int ON_REQUEST_PERMISSION_RESULT_CLIENT_GAME = 7001;           // 애플리케이션의 권한 요청 Code
    public static final int ON_REQUEST_PERMISSION_RESULT_PGMP_GAME_START = 7101;       // PGMP 게임 시작 RequestCode.
    public static final int ON_REQUEST_PERMISSION_RESULT_PGMP_WEBVIEW_QNA = 7103;           // PGMP 웹뷰 고객센터 요청 Code.
    public static final int ON_REQUEST_PERMISSION_RESULT_PGMP_NAVER_CAFE_SDK = 7104;
    public static final int ON_REQUEST_PERMISSION_RESULT_PGMP_GOOGLE_PLAY_GAMES = 7105;
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Shares the value 1 with INPUT_FILE_REQUEST_CODE, so code switching on these numbers cannot
     * tell the two apart by value.
     */
    public static final int AsyncTask_CHECK_CONNECTION = 1;
    public static final int AsyncTask_READ = 11;
    public static final int AsyncTask_SEND_POST_BODY = 22;
    public static final int AsyncTask_BITMAP = 99;
    public static final int DOWNLOAD_FILE_COMPLETE_INDEX = 999999999;

    // DEV
    private static boolean DEV = false;

    /**
     * Returns false until setDEV(true) runs; the flag is static, so one setting applies to every
     * caller.
     */
    public static boolean isDEV() {
        return DEV;
    }

    /**
     * Protected, so only this package or subclasses can change the flag.
     */
    @SuppressWarnings("unused")
    protected static void setDEV(boolean dev) {
        DEV = dev;
    }
}
