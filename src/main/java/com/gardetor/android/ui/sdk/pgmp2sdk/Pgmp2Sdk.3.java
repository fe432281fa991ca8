package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.content.Intent;
import android.util.Log;

import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ClientApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.GooglePlusSignInActivity;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Holds app, init and login state for the SDK. Each server call sends two encrypted payloads:
 * appdata, carrying app identity and the netkey, and netdata, encrypted with that netkey and
 * carrying user and device fields.
 */
public class Pgmp2Sdk{

    /**
     * Milliseconds. 30000 means each blocking server call waits at most 30 seconds.
     */
    private int connectTimeout = 30000;

    private AppInfoVO appInfoVO = null;

    private InitGameVO initGameVO = null;

    private LoginVO loginVO = null;

    /**
     * Logs the user out on the server, then clears local state, signs out of the social login,
     * hides the cafe widget and notifies the listener.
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
                    // execute().get() blocks the calling thread until the task finishes or
                    // connectTimeout runs out. A timeout or task failure throws, lands in the
                    // outer catch, and the method returns the blank result created above.
                    String responseData = clientApi.execute().get(connectTimeout, TimeUnit.MILLISECONDS);
                    pgmpApiResultVO = apiResponseToJSONObject(responseData);
                    // Local logout happens only when the server confirms with code 1. A missing
                    // response map or any other code returns early, so the stored user, the
                    // sign-in activity, the widget and the listener are all left as they were.
                    if(pgmpApiResultVO == null || pgmpApiResultVO.getResponseMap() == null) {
                        return pgmpApiResultVO;
                    } else if(pgmpApiResultVO.getCode() != 1) {
                        return pgmpApiResultVO;
                    }

                    // 게임 유저 정보 초기화
                    this.clearGameUser();

                    // This has its own try so that a failure to start the sign-in activity still
                    // lets the widget be hidden and the logout listener fire.
                    try {
                        Intent snsIntent = new Intent(PgpLink.getCurCtx(), GooglePlusSignInActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an instance of the activity already on
                        // the back stack instead of stacking a new copy on repeated logouts.
                        snsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        snsIntent.putExtra("apiName", "logout.jsp");

                        // The result comes back to the current activity's onActivityResult with
                        // request code 501, so any handler there must check for that same number.
                        PgpLink.getCurAct().startActivityForResult(snsIntent, 501);

                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                    // 네이버 카페 팝업 삭제
                    hideNaverCafePlugWidget(PgpLink.getCurAct());

                    // The callback fires only after a confirmed server logout and local clearing,
                    // so listeners can rely on the user being gone.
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
                // -5 is the code returned when no user is logged in. When isClientApiExecute() is
                // false, the blank result is returned with no code set.
                pgmpApiResultVO.setCode(-5);
            }
        }
        return pgmpApiResultVO;
    }

    /**
     * Sends the level products whose level range contains char_level, then replaces the stored
     * level product list with the server's.
     */
    public PgmpApiResultVO sendCharacterLevel(int char_level, String char_name) {
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
        if(isClientApiExecute()) {
            if(isLogined()) {

                // A null or empty level product list sends nothing, and the blank result is
                // returned.
                if(loginVO.getLevel_product_json() != null && loginVO.getLevel_product_json().size() > 0) {

                    try {
                        JSONArray giveJSONArr = new JSONArray();

                        // Only one request is sent, and its endpoint is the apiname of the last
                        // non-empty entry scanned, even when matching items came from earlier
                        // entries.
                        String apiname = "";
                        for(int i = 0; i < loginVO.getLevel_product_json().size(); i++) {
                            JSONObject jobj =  (JSONObject) loginVO.getLevel_product_json().get(i);

                            if(jobj != null && jobj.size() > 0) {
                                if(jobj.get("apiname") == null) {
                                    apiname = "";
                                } else {
                                    apiname = jobj.get("apiname").toString();
                                }

                                JSONArray info = (JSONArray) (jobj.get("info") == null ? "" : jobj.get("info"));

                                for(int x = 0; x < info.size(); x++) {
                                    JSONObject infoObj = (JSONObject) info.get(x);

                                    if(infoObj != null && infoObj.size() > 0) {
                                        // A missing bound reads as 0, which fails the
                                        // greater-than-zero test below, so that range is skipped.
                                        // A non-numeric bound throws and abandons the whole call.
                                        int from_level = (infoObj.get("from_level") == null) ? 0 : Integer.parseInt(infoObj.get("from_level").toString());
                                        int to_level = (infoObj.get("to_level") == null) ? 0 : Integer.parseInt(infoObj.get("to_level").toString());

                                        // Both bounds are inclusive. With from_level 10 and
                                        // to_level 20, levels 10, 15 and 20 match, while 9 and 21
                                        // do not.
                                        if(from_level > 0 && to_level > 0 && from_level <= char_level && char_level <= to_level) {
                                            JSONObject tmpObj = new JSONObject();

                                            if(infoObj.get("pd_code") != null) {
                                                tmpObj.put("pd_code", infoObj.get("pd_code"));
                                            }

                                            // A matching range without a pd_code adds nothing, so
                                            // it cannot by itself trigger a request.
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
                                // Even after an error code, the level_product_json in the response
                                // is still written back to the login data below. Only a missing
                                // response map leaves it unchanged.
                                if(pgmpApiResultVO.getCode() != 1) {
                                    apiErrorResult(pgmpApiResultVO);
                                }

                                // 변경된 레벨 상품 설정 값 전달
                                String key = "level_product_json";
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
        // Asks the server whether the stored login token is still valid for the current user.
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
                    // Errors go to apiErrorResult only when a response map exists, so a null or
                    // unparsed reply passes back silently.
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
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();

        // This log is sent only when the Google API settings enable it with use_achievements_log
        // set to 1. Login is not required.
        if(appInfoVO != null && initGameVO != null && initGameVO != null && initGameVO.getGoogleApiMap() != null &&
                initGameVO.getGoogleApiMap().getInt("use_achievements_log") == 1) {

            // This local variable hides the loginVO field and may be null when nobody is logged
            // in.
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
                // With no logged-in user, guid 0 and idsort 0 are sent in place of the user's
                // values.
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
        PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();

        if(appInfoVO != null && initGameVO != null) {

            LoginVO loginVO = getLoginVO();

            try {
                // This is sent only when use_leaderboards_log is 1 in the Google API settings. As
                // with achievements, login is optional.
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
                    // With no logged-in user, 0 is sent for both identifiers.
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
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pgmpApiResultVO;
    }

    // 게임 탈퇴 하기
    public PgmpApiResultVO resignGameAPI() {
        // Unlike logout, this does not clear the stored user, even when the server reports
        // success.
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

}
