package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import com.naver.glink.android.sdk.Glink;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import com.gardetor.android.ui.sdk.xml.Activity.WebSiteActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.json.simple.JSONObject;

public class Pgmp2Sdk {
	/**
	 * Image name passed to the permission check. It stays null unless assigned elsewhere in this
	 * class.
	 */
	private String clientMPermmsionAgreeDrawableMpermissionImageName = null;
	private JSONObject devicePermissionsJSON = null;// 디바이스에서 설정한 권한 정보가 담긴 JSON
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	private LoginVO loginVO = null;
	
	private PgpLink.Pgmp2NaverCafeSDKCallBackListener naverCafeSDKListener;// 네이버 카페 SDK Listener
	private PgpLink.Pgmp2NaverCafeSDKCallBackExtListener naverCafeSDKExtListener;// 네이버 카페 SDK Ext Listener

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
		// Request code handed to the permission check. Permission results for this request come
		// back with the same code.
		int onRequestPermissionCode = 7104;
		String requirePermissions[] = { // 요청할 권한 이름 목록
				android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.RECORD_AUDIO,
		};
		try {
			// Nothing opens when either argument is null or the permission check returns false.
			if (curAct != null && curCtx != null 
					&& isMAppPermissionPass(
							curAct, 
							curCtx, 
							onRequestPermissionCode, 
							requirePermissions, 
							clientMPermmsionAgreeDrawableMpermissionImageName)) {
				
				// An absent or empty cafe map makes the whole call a no-op.
				if (initGameVO != null 
						&& initGameVO.getCafeUrlMap() != null
						&& initGameVO.getCafeUrlMap().size() > 0
						) {
					int naverCafeId = initGameVO.getCafeUrlMap().getInt("android_naver_cafe_id");
					String naverClientId = initGameVO.getCafeUrlMap().getString("android_naver_client_id");
					String naverClientSecret = initGameVO.getCafeUrlMap().getString("android_naver_client_secret");
					int isUseNaverCafeVideoRecord = 0;
					int isUseNaverCafeScreenshot = 0;
					// All three values must be valid: a cafe id of 0 or less, or an empty client
					// id or secret, skips opening the cafe.
					if (naverCafeId > 0 
							&& naverClientId != null 
							&& !naverClientId.isEmpty()
							&& naverClientSecret != null 
							&& !naverClientSecret.isEmpty()
						) {//유효한 네이버 카페 정보일 경우만 실행됨
						
						// When the SDK is already showing, init and the video, widget and
						// screenshot options are skipped. Changed game options only take effect
						// after the SDK is no longer shown. The user sync, the open call and the
						// listener registration below still run.
						if(Glink.isShowGlink(curAct)){//네이버 카페 SDK가 실행 중일 경우
							//실행만 하면 됨
						}else{//네이버 카페 SDK가 실행 중이지 않을 경우
							// Runs before the start calls below, so the SDK opens with the cafe
							// id, client id and client secret read above.
							Glink.init(
			                		curAct, 			 //현재 Context
			                		naverClientId,  //발급받은 클라이언트ID
			                		naverClientSecret, //발급받은 시크릿코드
			                		naverCafeId          //등록된 카페ID
			                		);
							
							isUseNaverCafeVideoRecord = initGameVO.getGameOptionMap().getInt("android_use_naver_cafe_video_record");
							if(isUseNaverCafeVideoRecord == 1){
								Glink.setUseVideoRecord(
										curAct, //현재 Context
										false  //동영상 녹화 기능 사용여부
										);
							}else{
								Glink.setUseVideoRecord(
										curAct, //현재 Context
										false  //동영상 녹화 기능 사용여부
										);
							}
							
						
							Glink.showWidgetWhenUnloadSdk(curAct, true);
		                		
							// 스크린샷 사용 설정  
							isUseNaverCafeScreenshot = initGameVO.getGameOptionMap().getInt("android_use_naver_cafe_screenshot");
							if(isUseNaverCafeScreenshot == 1){
								Glink.setUseScreenshot(curAct, true);
							}else{
								Glink.setUseScreenshot(curAct, false);
							}
						}
						long gameUserID = 0;
						// A guid of 0 or less counts as not logged in, so no game user id is
						// synced.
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
								
								// initGameVO is read when the SDK stops, not when it opens.
								// Options changed after opening therefore decide whether the
								// widget reopens.
								if(initGameVO != null // 카페 종료 후 위젯 열기 설정이 켜져 있을 경우
										&& initGameVO.getGameOptionMap() != null 
										&& initGameVO.getGameOptionMap().getInt("android_close_after_open_naver_cafe_widget") == 1){

									// Goes through the shared instance returned by getInstance,
									// not necessarily this object.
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
									// Defaults sent when nobody is logged in (loginVO null or guid
									// 0 or less). The same block is repeated in every listener
									// below; keep them in step.
									String guid = "0";
									String idsort = "0";
									String is_guest = "0";
									String email = "";
									// loginVO is read when the callback fires, so a logout after
									// opening sends the defaults.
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
								} finally {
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
								} finally {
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
								} finally {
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
								} finally {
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
								} finally {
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
		} finally {
		}
	}

	/**
	 * activity 화면을 스크린샷으로 저장하고 파일 URI를 반환
	 */
	public String screenshot(Activity activity) {
        // The root view covers the whole window, not only the content area.
        View v = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = v.getDrawingCache(true);
        
        String path = null;
        // A millisecond timestamp makes each name distinct, e.g. 1234 gives "screenshot1234.png".
        // Nothing here deletes these files, so they accumulate in the app's internal files
        // directory.
        String filename = "screenshot" + System.currentTimeMillis() + ".png";
        try {       
            File f = new File(activity.getFilesDir(), filename);
            f.createNewFile();
            // The URI is taken before the bitmap is written. If compressing or closing fails
            // afterwards, the returned URI points to an empty or partial file.
            path = f.toURI().toString();
                   
            OutputStream outStream = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, outStream);            
            outStream.close();
                      
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Turned off again so the drawing cache is only held for the duration of this capture.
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
		try {
			// Silently does nothing without a current activity or with an empty path. The intent
			// is built from the current context but started from the current activity.
			if (PgpLink.getCurAct() == null) { return;}
			if (path == null || path.isEmpty()) { return; }
			Intent myIntent = new Intent(PgpLink.getCurCtx(), WebSiteActivity.class);
			// If WebSiteActivity is already in the task, the activities above it are cleared and
			// the existing instance receives this intent instead of a new one being created.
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
		} finally {
		}
	}
	
	/**
	 * 비밀번호 변경 페이지 열기
	 */
	public void openChangePassword() {
		// Both guards return silently, so the caller gets no signal that nothing was opened.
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
			// netdata is encrypted with the netkey from initGameVO. The same netkey is also
			// placed, unencrypted by this call, inside appJsonObj before it is encrypted as
			// appdata.
			String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
	
			// The password page always opens in portrait, whatever orientation the caller had.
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
		} finally {
		}
	}

}
