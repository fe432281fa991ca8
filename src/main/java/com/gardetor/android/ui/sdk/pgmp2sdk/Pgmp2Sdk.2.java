package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.fororo.core.lib.cryptology.Base64Utils;
import com.gardetor.android.ui.fororo.core.lib.cryptology.RSAUtils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.RootApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.MAppPermission.AppPermissionCheckActivity;
import com.gardetor.android.ui.sdk.pgmp2sdk.MAppPermission.AppPermissionUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.SaveLoginVO;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.concurrent.TimeUnit;
import org.json.simple.JSONObject;

public class Pgmp2Sdk {
	/**
	 * 지급서버 결제 서명 확인용 공개키
	 */
	private PublicKey payserver_publickey = null;
	
	/**
	 * Display 크기
	 */
	private int displayWidth = 0;
	private int displayHeight = 0;
	

	/** 클라이언트가 지정한 필수 권한 및 권한 안내 이미지 이름 */
	private String[] clientMPermmsionAgreeRequirePermissions = null;
	private String clientMPermmsionAgreeDrawableMpermissionImageName = null;
	
	/** TargetSdkVersion */
	private int targetSdkVersion = 0;
	
	/** AndoridManifest.xml의 com.google.android.gms.games.APP_ID meta-data 값을 가지고 있습니다.*/
	private String meta_data_google_games_app_id = null;
	
	/** AndoridManifest.xml의 com.facebook.sdk.ApplicationId meta-data 값을 가지고 있습니다.*/
	private String meta_data_facebook_app_id = null;
	/** PGMP SDK에서 필요로 하는 단말기 권한 JSON */
	private JSONObject devicePermissionsJSON = null;
	
	/** 지급서버 요청 연결 타임 아웃 timer (Default : 30sec) */
	private int connectTimeout = 30 * 1000;
	
	/** 구매완료되었으나 컨슘되지 않은 결제를 알림으로 보내야 할 경우 사용할 메시지 */
	private String unConsumePurchaseMessage = null;
	
	/** App 정보 객체 변수*/
	private AppInfoVO appInfoVO = null;
	
	/** 초기화 객체 */
	private InitGameVO initGameVO = null;
	
	/**
	 * 사용자 저장 로그인 정보 객체 변수 (guid, loginkey)
	 */
	private SaveLoginVO saveLoginVO = null;
	
	/***
	 * 게임별 회사명. 게임 옵션에서 받아온다.
	 *  - pgmp_sdk_type == 128 : ccorp_company_name
	 *  - etc : company_name
	 */
	private String companyName = "예제소프트";
	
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

				// The request body is the encrypted JSON. netdata stays null here because the
				// netkey only arrives in this response.
				String appdata = AppDataUtils.encryptJson(appJsonObj);
				String netdata = null;
				
				//---------------------------------
				// Request Result (Response)
				//---------------------------------
				// 2. API Send
				// 접속은 AsyncTask로 합니다.(Main Thread와 별도로 동작하기 위해서...)
				RootApiAsyncTask rootApi = new RootApiAsyncTask("init_game.jsp", appdata, netdata);
				// This blocks the calling thread until the task returns or connectTimeout ms pass.
				// A timeout, an interruption or a task failure throws, is caught below, and leaves
				// api_result at 0. On the first initGame this is still the 30 000 ms default,
				// because the server's connect_timeout option is only applied after this call
				// returns.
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
						// A non-null initGameVO is what makes initGame skip the server on later
						// calls. A reload reuses this instance and overwrites its fields.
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
						// The Facebook map is kept only when the manifest declares
						// com.facebook.sdk.ApplicationId. Otherwise it is null even if the server
						// sends fb_api_json. initGame reads that meta-data before calling this
						// method, so that order must be kept.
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
		// Returns 0 when argAppInfoVO is null, the response has no map, or any step throws.
		// Otherwise it returns the server's code.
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
		int api_result = 0;						// 서버 응답 결과 값
		try {
			// Without a current activity nothing is read or set, and 0 is returned.
			if(PgpLink.getCurAct() != null) {
				targetSdkVersion = AppUtils.getTargetSdkVersion(PgpLink.getCurAct());
				meta_data_google_games_app_id = AppUtils.getMetaDataString(PgpLink.getCurAct(), "com.google.android.gms.games.APP_ID");
				meta_data_facebook_app_id = AppUtils.getMetaDataString(PgpLink.getCurAct(), "com.facebook.sdk.ApplicationId");
				devicePermissionsJSON = getDevicePermissions();
				
				// The display size is measured once. Non-zero values are kept across later
				// initGame calls.
				if(displayWidth == 0) displayWidth = AppUtils.getDisplayWidth(PgpLink.getCurCtx());
				if(displayHeight == 0) displayHeight = AppUtils.getDisplayHeight(PgpLink.getCurCtx());
				// appId is Base64 text of a JSON object with keys no, key and mk, e.g.
				// {"no":12,"key":"abc","mk":1}.
				DataMap appIdMap = SimpleJSONUtils.parsingJSONTextToDataMap(Base64Utils.decodeText(appId));
				if(appIdMap != null && appIdMap.size() > 0) {
					int appno = appIdMap.getInt("no");
					String appkey = appIdMap.getString("key");
					int market_type = appIdMap.getInt("mk");
					
					// appno must be positive and appkey non-empty, otherwise no request is sent
					// and api_result stays 0. The IGAW steps below still run in that case.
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
						// The public key is loaded at most once. If loading fails it stays null
						// and is tried again on the next initGame.
						if(payserver_publickey == null) {
							try {
								// 2. Payment Server PublicKey
								InputStream is = null;
								
								// raw 리소스의 지급서버 공개키 파일을 읽는다.
								try {
									// The app must ship a raw resource named
									// pgmpsdk_pay_public_key. A failure here is only logged, and
									// initialization continues without the key.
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
					// The user id has the form appno-market_type-android_id, e.g. 12-1-9774d56d.
					// It is only set when the android id is non-empty. appInfoVO may still hold
					// values from an earlier successful call.
					if(appInfoVO != null && appInfoVO.getAndroid_id() != null && !appInfoVO.getAndroid_id().isEmpty()) {
						igawUserID = String.valueOf(appInfoVO.getAppno())+"-"+appInfoVO.getMarket_type()+"-"+appInfoVO.getAndroid_id();
				    }
					if(igawUserID != null && !igawUserID.isEmpty())IgawCommon.setUserId(PgpLink.getCurAct(), igawUserID);
					
					// 5. Live Ops Setting
					IgawLiveOps.initialize(PgpLink.getCurAct());
					
					// The user id is printed only in dev mode; otherwise an empty string is
					// logged.
					Log.i("PGMP2SDK", "PGMP2SDK, IgawLiveOps initialize().("+(AppConst.isDEV()&& (igawUserID!=null && !igawUserID.isEmpty()) ? igawUserID : "")+")");
					
					// This also runs when initGameVO is left from an earlier call, so the options
					// are applied again on every initGame.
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
							// This keeps companyName from ever ending up empty.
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
					// A failure code of 0 means no usable response, invalid appId data, or an
					// exception.
					if(api_result != 1) Log.d("PGMP2SDK", "PGMP2SDK, SDK Init Game Fail("+api_result+")");
				} // [End] if(appIdMap != null && appIdMap.size() > 0) {
			} // [End] if(PgpLink.getCurAct() != null) {
		}  catch (Exception e) {
			e.printStackTrace();
			Log.e("PGMP2SDK", "PGMP2SDK, "+ Utils.printStackTraceToString(e));
		} finally {
		}
		
		return api_result;
	}
	
	/**
	 * 서버에 재 접근 하여 initGameVO를 새로 채운다.
	 */
	public int reloadInitGameVO() {
		// This uses the appInfoVO from the last initGame. If none was set, it returns 0 without a
		// request. Game options such as connectTimeout are not applied again here.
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
		// Only game_orientation == 1 selects portrait. A missing VO or option map means landscape.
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
		// Only android_use_first_agree == 1 turns the permission screen off. Everything else,
		// including no init data, keeps it on.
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
		boolean result = false;
		if(initGameVO != null)
			if(initGameVO.getPgmpOptionMap() != null && initGameVO.getPgmpOptionMap().size() > 0) {
				// Acceleration needs both API level 11 or above and the option set to 1.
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
		// The default is true, meaning no WebView cache. Only android_use_webview_cache == 1 in
		// the pgmp options enables it.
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
		JSONObject jsonObj = null;
		try {
			if(PgpLink.getCurAct() != null) {
				
				jsonObj = new JSONObject();
				// The first group is recorded only above API 18 and camera only from API 21. On
				// older devices an empty object is returned. The method returns null when there is
				// no activity.
				if (Build.VERSION.SDK_INT > 18) {
					if(AppUtils.isAndroidManifestInUserPermission(PgpLink.getCurAct(), android.Manifest.permission.INTERNET)) {
						jsonObj.put("internet", 1);
					}
					
					if(AppUtils.isAndroidManifestInUserPermission(PgpLink.getCurAct(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
						jsonObj.put("external_storage", 1);
					}
					if(AppUtils.isAndroidManifestInUserPermission(PgpLink.getCurAct(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Read and write storage share the key external_storage, so either one
						// alone sets it to 1.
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
		boolean rtnValue = true;
		try {
			// Null arguments or an empty permission list count as a pass, and true is returned
			// without any check.
			if(activity != null && context != null && requirePermissions != null && requirePermissions.length > 0) {
				String[] doNotAllowPermissions = getDoNotAllowPermissions(activity, context, requirePermissions);
				// A null result, also returned when the check throws, is treated as all
				// permissions granted.
				if(doNotAllowPermissions != null && doNotAllowPermissions.length > 0) {
					// 1. Setting flag
					rtnValue = false;
					// The intent is built from PgpLink's current context and started from its
					// current activity, not from the activity and context parameters.
					Intent myIntent = new Intent(PgpLink.getCurCtx(), AppPermissionCheckActivity.class);
					// With CLEAR_TOP|SINGLE_TOP, an instance already on top receives this intent
					// in onNewIntent instead of a new instance being created.
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);	// 액티비티가 중복실행되는것을 막기위한 구문(스택에 쌓지 않는다)
					myIntent.putExtra("onRequestPermissionCode", onRequestPermissionCode);
					myIntent.putExtra("requirePermissions", requirePermissions);
					myIntent.putExtra("doNotAllowPermissions", doNotAllowPermissions);
					myIntent.putExtra("drawableMpermissionImageName", drawableMpermissionImageName);
					// false is returned right after starting the screen. The user's decision is
					// handled by AppPermissionCheckActivity, not here.
					PgpLink.getCurAct().startActivity(myIntent);
				} else {
					// 2. Setting flag
					rtnValue = true;
				} // [End] if(doNotAllowPermissions != null && doNotAllowPermissions.length > 0) {
			} // [End] if(activity != null && context != null && requirePermissions != null && requirePermissions.length > 0) {
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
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

		try {
			// 7001 marks the client-requested permission flow. gameStart uses 7101 for the SDK's
			// fixed list.
			int onRequestPermissionCode = 7001;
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
		} finally {
		}
	}
	
	/**
	* 게임시작 요청이 들어올 때 사용자의 권한설정 상태를 검사하고 권한설정을 한다.
	* 권한이 모두 허용되었으면 로컬에 저장된 로그인 정보로 자동로그인하거나 로그인 선택 화면을 띄운다.
	*/
	public void gameStart() {
    	// If useMPermmsionAgree was never called, the client list is null. This then returns null,
    	// and the flow goes straight to the SDK's fixed check.
    	String[] doNotAllowPermissions = getDoNotAllowPermissions(
    											PgpLink.getCurAct(),
    											PgpLink.getCurCtx(),
    											clientMPermmsionAgreeRequirePermissions);
		int onRequestPermissionCode = 7101;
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
						// Auto login needs a guid above 0 and a non-empty loginkey. Anything else
						// opens the login selection screen.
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
		}	finally	{
		
		} // [End] try{...} finally { ... }
	}
	
}
