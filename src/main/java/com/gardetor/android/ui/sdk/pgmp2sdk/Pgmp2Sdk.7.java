package com.gardetor.android.ui.sdk.pgmp2sdk;

import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;
import org.json.simple.JSONObject;

/**
 * Each public opener follows the same pattern. It checks its preconditions and fills an
 * IntentKeyVO, starting with the orientation. Then it passes a screen type number to
 * executeBaseActivity. Any exception is printed and swallowed, so callers get no failure signal.
 */
public class Pgmp2Sdk {
	
	private JSONObject devicePermissionsJSON = null;
	
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	private LoginVO loginVO = null;
	
	// 계정업그레이드 결과용
	private String upgradeGuestToPangId = "";
	
	
	/**
	 * openFirstAgreeActivity : 첫화면 약관동의 창열기 
	 */
	public void openFirstAgreeActivity() {
		try{
			// Without loaded init data, the default type 410 is always used.
			int fragmentTp = 410;
			// 게임종류에 따라서 변환한다.
			if(this.initGameVO != null && this.initGameVO.getPgmp_sdk_type() == 128) fragmentTp = 411;
			
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			// This uses a fixed landscape orientation rather than getGameOrientationResId.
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
		
		if( this.isClientApiExecute() == false ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			// The back button is disabled so this screen cannot be dismissed with it.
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
			int fragmentTp = 4100;
			
			///////////////////////
			// 앱데이터
			JSONObject appJsonObj = new JSONObject();
			
			appJsonObj.put("appno", this.appInfoVO.getAppno());
			appJsonObj.put("appkey", this.appInfoVO.getAppkey());
			
			// The netkey is added only when present. The same key later encrypts the net data.
			if( this.initGameVO != null && this.initGameVO.getNetkey() != null ) {
				appJsonObj.put("netkey", this.initGameVO.getNetkey());
			}
			
			///////////////////////
			JSONObject netJsonObj = new JSONObject();
			
			// 단말권한 확인
			netJsonObj.put("device_permissions_json", this.devicePermissionsJSON);
			
			// Guid and loginkey are sent only for a logged-in user.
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
		
		// With no result or no response map, nothing opens.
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
		
		// This is cleared before the null check. A call without a usable result therefore leaves
		// it empty instead of holding an earlier upgrade's id.
		this.upgradeGuestToPangId = "";
		
		if(pgmpApiResultVO == null || pgmpApiResultVO.getResponseMap() == null ) return;
		
		try{
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			
			intentKeyVO.setGuest_id(pgmpApiResultVO.getResponseMap().getString("guest_id"));
			intentKeyVO.setUpgrade_id(pgmpApiResultVO.getResponseMap().getString("upgrade_id"));
			intentKeyVO.setUpgrade_email(pgmpApiResultVO.getResponseMap().getString("upgrade_email"));
			
			// This is stored before the screen opens. If executeBaseActivity throws, the id is
			// still kept.
			this.upgradeGuestToPangId = pgmpApiResultVO.getResponseMap().getString("upgrade_id");
			
			this.executeBaseActivity(490, intentKeyVO);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void executeChoiceLoginActivity() {
		// The login choice flow runs only when reloading the init data returns 1. It also needs
		// the client API to be usable and no user logged in.
		int result = this.reloadInitGameVO();
		try {
			if( result == 1 ) {
				if( this.isClientApiExecute() == true && this.isLogined() == false ) {
					// This stays 0 when there is no option map or the map is empty.
					int login_layout_type = 0;
					if( this.initGameVO != null && this.initGameVO.getGameOptionMap() != null && this.initGameVO.getGameOptionMap().size() > 0 ) {
						login_layout_type = this.initGameVO.getGameOptionMap().getInt("login_layout_type");
					}
					
					// Only 51, 1 and 3 select a specific screen. Any other value, including the
					// default 0, opens the guest choice screen.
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
		
		// The reload must return 1 before any of the other checks run.
		int result = this.reloadInitGameVO();
		if( result != 1 ) return;
		
		if( this.isClientApiExecute() == false ) return;
		
		// The second condition is evaluated only when logged in. Only accounts with is_guest equal
		// to 1 can be upgraded.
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

		// As with the upgrade screen, nothing opens unless the reload returns 1.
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
		
		// Unlike most openers, this one skips isClientApiExecute. It needs only a current
		// activity, so the check screen can appear before the client API is usable.
		if(PgpLink.getCurAct() == null ) return;
		
		try{
			// A check_result of 1 means there is nothing to show. No init data also means nothing
			// is shown.
			if(this.initGameVO == null || this.initGameVO.getCheck_result() == 1 ) return;
			
			int fragmentTp = 430;
			
			if(this.initGameVO.getCheck_result() == 9 ) fragmentTp = 431;
			
			IntentKeyVO intentKeyVO = new IntentKeyVO();
			
			intentKeyVO.setOrientationResId(this.getGameOrientationResId());
			// The check screen cannot be closed with the back button.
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
		
		// This opener only requires a logged-in user. It does not consult isClientApiExecute.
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
	
}
