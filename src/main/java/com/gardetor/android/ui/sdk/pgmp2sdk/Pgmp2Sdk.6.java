package com.gardetor.android.ui.sdk.pgmp2sdk;

import android.Manifest;
import android.content.Intent;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;
import com.gardetor.android.ui.sdk.xml.PgmpSdkBaseActivity;
import org.json.simple.JSONObject;

/**
 * Opens the SDK's web pages (Q&A, boards, rules, my page, coupon) in an activity. Each page gets
 * two strings: appdata from AppDataUtils and netdata encrypted with the network key from
 * initGameVO.
 */
public class Pgmp2Sdk {

	private String clientMPermmsionAgreeDrawableMpermissionImageName = null; // 권한 동의 팝업 배경으로 사용할 drawable의 이미지 이름.
	/**
	 * Sent as device_permissions_json in netdata on every page. The key is added even while this
	 * field is still null.
	 */
	private JSONObject devicePermissionsJSON = null;
	private AppInfoVO appInfoVO = null;
	/**
	 * Supplies the netkey that encrypts netdata. Pages that open without login tolerate a missing
	 * netkey in appdata.
	 */
	private InitGameVO initGameVO = null;
	private LoginVO loginVO = null;
	
	
	
	
	
	
	/**
	 * 나의문의내역 화면을 호출한다.
	 */
	public void openMyQNA(){
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		if(!this.isLogined()) return; // 로그인 했는지 체크
		
		// Request code passed to the permission check for the camera permission below.
		int onRequestPermissionCode = 7103;
		String[] requirePermissions = new String[]{Manifest.permission.CAMERA};
		try {
	
			// If the camera permission check does not pass, this call opens nothing. The page is
			// built only after the check passes.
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
					
			// Login is already required above, so guid and loginkey are always sent here.
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("guid", loginVO.getGuid());
			netJsonObj.put("loginkey", loginVO.getLoginkey());
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);
			// netdata is encrypted with the same netkey that appdata carries.
			String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
					
			// This page is forced to portrait. The other pages follow the game's orientation.
			int orientationResId = AppUtils.getScreenOrientationPortrait();
			String path = "/mypage/myqna/list.jsp";
			boolean isUseBackButton = true;
			// Only the back button is offered here. The other pages also show a close button.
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
				// netkey goes into appdata only when one is known, so the notice can open before
				// the game is initialised.
				appJsonObj.put("netkey", initGameVO.getNetkey());
			}
					
			JSONObject netJsonObj = new JSONObject();
			// Put before the login check, so netdata always carries at least this key.
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			// The page also opens for guests. guid and loginkey are sent only for a logged-in
			// user.
			if(this.isLogined()){
				netJsonObj.put("guid", loginVO.getGuid());
				netJsonObj.put("loginkey", loginVO.getLoginkey());
			}
			
			// Any exception while building or encrypting the data is only printed, and the page is
			// not opened.
			String appdata = AppDataUtils.encryptJson(appJsonObj);

			String netdata = "";
			if(netJsonObj!=null && netJsonObj.size()>0){
				netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			}
					
			// Follows the game's orientation, unlike openMyQNA.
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
			// Built the same way as openBoardNotice; only the path differs.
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
			// Built the same way as openBoardNotice; only the path differs.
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
			// Built the same way as openBoardNotice; only the path differs.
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
			// Built the same way as openBoardNotice; only the path differs.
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
			// Built the same way as openBoardNotice; only the path differs.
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
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		// My page needs a logged-in user. Without one the call returns and nothing is shown.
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
			// Unlike the board pages, my page also gets device and market details, inside the
			// encrypted netdata.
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
		if(this.isClientApiExecute() == false) return; // 호출 가능 여부체크
		
		try {
	
			//▶쿠폰(상점)
			
			JSONObject appJsonObj = new JSONObject();
			//appno : 앱번호
			appJsonObj.put("appno", appInfoVO.getAppno());
			//appkey : 앱키
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			// For the coupon page the device details go into appdata, so they are sent for guests
			// as well.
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
				// android_id is sent again inside netdata when the user is logged in.
				netJsonObj.put("android_id", appInfoVO.getAndroid_id());
			}
			
			String appdata = AppDataUtils.encryptJson(appJsonObj);

			String netdata = "";
			if(netJsonObj!=null && netJsonObj.size()>0){
				netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			}
					
			int orientationResId = this.getGameOrientationResId();
			// Path lies under /mypage although the page also opens without login.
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
	 * Starts PgmpSdkBaseActivity with fragmentTp and the fields of intentKeyVO as intent extras.
	 */
	private void executeBaseActivity(	final int fragmentTp,
																			IntentKeyVO intentKeyVO
	 																	){
		try {
	
			Intent myIntent;
			try {
				// Needs a current activity to start from. Without one the call returns silently.
				if(PgpLink.getCurAct() == null) return;
				myIntent = new Intent(PgpLink.getCurCtx(), PgmpSdkBaseActivity.class);
			}catch(Exception e) {
				e.printStackTrace();
				return;
			}
			
			// CLEAR_TOP with SINGLE_TOP reuses an existing PgmpSdkBaseActivity in the task and
			// clears activities above it, instead of stacking a new copy.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			myIntent.putExtra("fragmentTp",							fragmentTp);
			// A null intentKeyVO is replaced with a fresh one, so every extra is still written,
			// using that object's default values.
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
				
			// Started from the current activity rather than the context used to build the intent.
			PgpLink.getCurAct().startActivity(myIntent);
		}catch (Exception e) {e.printStackTrace();}
	}
	
	

	
}
