package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import com.naver.glink.android.sdk.Glink;
import com.gardetor.android.ui.ProjectConfig;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ClientApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ServerApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.CheckTokenParamVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import java.util.concurrent.TimeUnit;
import org.json.simple.JSONObject;

public class Pgmp2Sdk {
	
	/** API 연결 타임아웃 (ms) */
	private int connectTimeout = 30000;
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	private LoginVO loginVO = null;
	
	/** 게임정지 해지 및 자동로그인 API */
	public PgmpApiResultVO cancelResignGameAndReloginAPI() {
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
					apiHttpUrl = "http://api-lb.example:9090";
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
		int api_result = 0;
		
		do {
			if(!isLogined()) break;
			if(checkTokenParam == null || checkTokenParam.isEmpty()) break;
			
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
		boolean sw = false;
		
		do {
			if(isUseNaverCafeWebView() || isUseNaverCafePlugSdk()) sw = true;
		} while(false);
		
		return sw;
	}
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
		showNaverCafePlugWidget(PgpLink.getCurAct(), PgpLink.getCurCtx());
	}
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
	public void openNaverCafeApp(Activity activity, Context context) {
		do {
			if(!isLogined()) {
				Log.i("PGMP2SDK", "PGMP2SDK, Before Login, Don't open NaverCafePlug!! ");
				break;
			}
			
			executeOpenNaverCafeApp(activity, context, false);
		} while(false);
	}
}
