/*
 * Shows one SDK screen, picked by an integer type passed in the launching intent, or runs an
 * automatic-login request with no screen when that type is 99. onCreate reads the type and intent
 * keys. executeFragment maps the type to one fragment class and places it in the
 * pgmpsdk_fragment_place container, and the activity finishes when no fragment comes out. Back
 * presses go through the same executeFragment method, which then only asks the shown fragment
 * whether the activity should close. fragmentTp is set only in onCreate, so both the screen choice
 * and back handling follow the launch type.
 */
package com.gardetor.android.ui.sdk.xml;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.gardetor.android.ui.sdk.androidLibs.DialogBoxUtils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ClientApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentBlockMember;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentCSCenter;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentCheckGame;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentCheckGameExpired;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentChoiceGoogleAutoLogin;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentChoiceLogin;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentChoiceNaverAutoLogin;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentDeleteMemberInfo;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentFirstAgree;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentFirstAgreeCCorp;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentGuestLoginResult;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentGuestUpgrade;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentGuestUpgradeSuccess;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentLoginAfterNotice;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentLogout;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentPangLogin;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentPopupList;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentResignGame;
import com.gardetor.android.ui.sdk.xml.Fragment.FragmentSimpleApiSdkAdWebSite;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONObject;

public class PgmpSdkBaseActivity extends Activity {
	
	/**
	 * Both hold this activity; curAct is the one used to finish it and to own the network warning
	 * dialog in autoLoginApi.
	 */
	private Activity				curAct					= null;
	private Context					curCtx					= null;
	
	/**
	 * Screen type from the "fragmentTp" extra; it stays 0 when the extra is absent, and 0 matches
	 * no branch in executeFragment, so the activity finishes at once.
	 */
	private int						fragmentTp				= 0;
	
	/**
	 * Built from the extras by FragmentConst.setIntentKeyVO; it stays null when the intent carries
	 * no extras, and autoLoginApi then sends nothing.
	 */
	private IntentKeyVO				intentKeyVO				= null;
	/**
	 * Read from the SDK singleton in onCreate and read again in autoLoginApi before the request is
	 * built.
	 */
	private AppInfoVO				appInfoVO				= null;
	private InitGameVO				initGameVO				= null;
	
	// Activity 실행 타입
	private final int				FRAGMENT_ACT_REPLACE		= 1;
	/**
	 * Modes for executeFragment: replace and add commit a transaction, while back-button mode
	 * commits nothing and only fills the back-press result from the shown fragment.
	 */
	private final int				FRAGMENT_ACT_ADD			= 10;
	private final int				FRAGMENT_ACT_BACKBUTTON		= 20;
	private final int				FRAGMENT_ACT_ACTIVTY_RESULT = 30;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.curAct				= this;
		this.curCtx				= this;
		
		this.appInfoVO 			= Pgmp2Sdk.getInstance().getAppInfoVO();
		this.initGameVO 		= Pgmp2Sdk.getInstance().getInitGameVO();
		
		Bundle 					bundle 	= null;
		
		try {
			// getExtras can return null, and an empty bundle is skipped as well; in both cases
			// fragmentTp stays 0 and intentKeyVO stays null.
			bundle = getIntent().getExtras();
			
			if(bundle != null && bundle.size() > 0) {
				
				String key = "fragmentTp";
				
				if(bundle.containsKey(key)) {
					fragmentTp = bundle.getInt(key);
				}
				
				intentKeyVO = FragmentConst.setIntentKeyVO(bundle);
			}
			
			// 자동로그인 
			if(fragmentTp == 99) {
				// No fragment is attached and onCreate does not finish here; autoLoginApi finishes
				// the activity itself on a server reply, or shows the network warning.
				this.autoLoginApi();
				
			} else {
				
				// Example: fragmentTp 450 with no logged-in user gives no fragment, so isFragment
				// stays false and the activity finishes.
				PgmpSdkBaseActivityVO 	pgmpActivityVO 			= executeFragment(FRAGMENT_ACT_REPLACE, bundle);
				
				if(pgmpActivityVO.isFragment() == false) {
					this.curAct.finish();
				}
			}
		} catch(Exception e) {
			// Failures are only printed; orientation and layout are still set below.
			e.printStackTrace();
			
		} finally {
			bundle 		= null;
		}
		
		// Runs after the fragment commit, which is fine because commit only schedules the
		// transaction, so the container inflated by setContentView exists when it runs.
		setRequestedOrientation(intentKeyVO.getOrientationResId());
		setContentView(PgpLink.getResourceIdToLayout("pgmp_common_base_activity"));
	}
	
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		// The super result is kept for other keys and overwritten for the three handled below.
		boolean sw = super.onKeyDown(key, event);
		
		switch(key) {
		// 홈버튼
		case KeyEvent.KEYCODE_HOME :
			// Home and search are reported as handled.
			sw = true;
			break;
			
		// 하단 백 버튼 
		case KeyEvent.KEYCODE_BACK :
			// For back, the intent flag isUseBackButton replaces the super result.
			sw = intentKeyVO.isUseBackButton();
			
			if(AppConst.isDEV()) {
				Log.i("PGMP2SDK", "PGMP2SDK, onKeyDown (" + sw + ")");	
			}
			break;
			
		// 서치 버튼	
		case KeyEvent.KEYCODE_SEARCH :
			sw = true;
			break;
		}
		
		
		return sw;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Only requests a collection after teardown; the runtime may ignore it.
		System.gc();
	}
	
	@Override
	public void onBackPressed() {
		
		PgmpSdkBaseActivityVO   pgmpSdkBaseActivityVO	= null;
		Fragment				fr 						= null;
		try {
			
			// The fragment now shown in the container; with none, nothing is asked and default
			// back handling runs.
			fr = getFragmentManager().findFragmentById(PgpLink.getResourceId("pgmpsdk_fragment_place"));
			
			if(fr != null) {
				
				// Only the number of map entries is used: executeFragment is called in back-button
				// mode up to that many times, each time asking the same shown fragment, and the
				// loop stops at the first true. An empty map leaves the result null.
				Iterator<Integer> it = FragmentConst.getFragmentMaps().keySet().iterator();
				
				while(it.hasNext()) {
					it.next();
					pgmpSdkBaseActivityVO = executeFragment(FRAGMENT_ACT_BACKBUTTON, null, fr);
					
					if(pgmpSdkBaseActivityVO.isBackPress() == true) {
						break;
					}
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			
		} finally {
			fr = null;
		}
		
		// true closes this activity directly; false, null or a failure falls through to default
		// back handling.
		if(pgmpSdkBaseActivityVO != null && pgmpSdkBaseActivityVO.isBackPress() == true) {
			this.finish();
			
		} else {
			super.onBackPressed();	
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No results are handled here beyond the base class.
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * Overload with no target fragment, used for the replace and add modes.
	 */
	private PgmpSdkBaseActivityVO executeFragment(int act, Bundle bundle) {
		return executeFragment(act, bundle, null);
	}
	
	/**
	 * Chooses the fragment class from fragmentTp through one if-else chain and returns a result
	 * object whose isFragment flag says a fragment was chosen and whose backPress flag is set only
	 * in back-button mode. In that mode a fresh instance is still created, but the back answer
	 * comes from targetFragment, the fragment already on screen.
	 */
	private PgmpSdkBaseActivityVO executeFragment(int act, Bundle bundle, Fragment targetFragment) {
		
		PgmpSdkBaseActivityVO 	pgmpSdkBaseActivityVO	= new PgmpSdkBaseActivityVO();
		Fragment				fr 						= null;
		
		try {
			
			// 로그인 후 공지, popup list 는 WebView 하드웨어 가속 사용
			if(   fragmentTp == 4100
			   || fragmentTp == 4130
		   ) {
				
				// For the notice (4100) and popup list (4130) screens, hardware acceleration is
				// set on the window before the fragment is created, and only when the SDK setting
				// enables it.
				if(Pgmp2Sdk.getInstance().isUseWebViewHardWareAcceleration() == true) {
					this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
											  ,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				}
			}
			
			// 최초 표시약관동의(게스트전용)
			if(fragmentTp == 410) {
				// Each branch follows one pattern: create the matching fragment, and in
				// back-button mode ask the shown fragment's onBackPressed only when it is of that
				// same class, otherwise backPress keeps its default.
				fr = new FragmentFirstAgree();

				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentFirstAgree) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentFirstAgree) targetFragment).onBackPressed());
				}
			
			// 최초 표시약관동의(회원사전용)
			} else if(fragmentTp == 411) {
				fr = new FragmentFirstAgreeCCorp();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentFirstAgreeCCorp) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentFirstAgreeCCorp) targetFragment).onBackPressed());
				}
				
			// 게임점검(게임실행공지)
			} else if(fragmentTp == 430) {
				fr = new FragmentCheckGame();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentCheckGame) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentCheckGame) targetFragment).onBackPressed());
				}
				
			// 게임서비스 종료안내(게임실행공지)
			} else if(fragmentTp == 431) {
				fr = new FragmentCheckGameExpired();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentCheckGameExpired) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentCheckGameExpired) targetFragment).onBackPressed());
				}
				
			// 차단회원 정보(기능제한유저)	
			} else if(fragmentTp == 420) {
				fr = new FragmentBlockMember();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentBlockMember) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentBlockMember) targetFragment).onBackPressed());
				}
				
			// 로그인 선택화면	
			} else if(fragmentTp == 440) {
				fr = new FragmentChoiceLogin();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentChoiceLogin) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentChoiceLogin) targetFragment).onBackPressed());
				}
				
			// 로그인 선택화면 자동로그인(구글)	
			} else if(fragmentTp == 441) {
				fr = new FragmentChoiceGoogleAutoLogin();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentChoiceGoogleAutoLogin) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentChoiceGoogleAutoLogin) targetFragment).onBackPressed());
				}
				
			// 로그인 선택화면 자동로그인(네이버)	
			} else if(fragmentTp == 443) {
				fr = new FragmentChoiceNaverAutoLogin();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentChoiceNaverAutoLogin) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentChoiceNaverAutoLogin) targetFragment).onBackPressed());
				}
				
			// cscenter(고객센터)	
			} else if(fragmentTp == 450) {
				fr = new FragmentCSCenter();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentCSCenter) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentCSCenter) targetFragment).onBackPressed());
				}
				
			// 회원탈퇴(캐릭터삭제)	
			} else if(fragmentTp == 460) {
				fr = new FragmentDeleteMemberInfo();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentDeleteMemberInfo) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentDeleteMemberInfo) targetFragment).onBackPressed());
				}
			
			// 게스트 로그인 로비화면	
			}else if(fragmentTp == 470){
				fr = new FragmentGuestLoginResult();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentGuestLoginResult) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentGuestLoginResult) targetFragment).onBackPressed());
				}
				
			// 게스트 회원 업그레이드 가이드	
			}else if(fragmentTp == 480){
				fr = new FragmentGuestUpgrade();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentGuestUpgrade) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentGuestUpgrade) targetFragment).onBackPressed());
				}
				
			// 게스트 회원 업그레이드 성공	
			}else if(fragmentTp == 490){
				fr = new FragmentGuestUpgradeSuccess();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentGuestUpgradeSuccess) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentGuestUpgradeSuccess) targetFragment).onBackPressed());
				}
				
			// 로그인 후 공지(지면)	
			} else if(fragmentTp == 4100) {
				fr = new FragmentLoginAfterNotice();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentLoginAfterNotice) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentLoginAfterNotice) targetFragment).onBackPressed());
				}
				
			// 로그아웃(지면)	
			} else if(fragmentTp == 4110) {
				fr = new FragmentLogout();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentLogout) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentLogout) targetFragment).onBackPressed());
				}
				
			// 팽회원 로그인(지면) 	
			} else if(fragmentTp == 4120) {
				fr = new FragmentPangLogin();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentPangLogin) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentPangLogin) targetFragment).onBackPressed());
				}
				
			// popup list(지면)	
			} else if(fragmentTp == 4130) {
				fr = new FragmentPopupList();
					
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentPopupList) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentPopupList) targetFragment).onBackPressed());
				}
				
			// 회원탈퇴(게임탈퇴-지면)	
			} else if(fragmentTp == 4140) {
				fr = new FragmentResignGame();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentResignGame) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentResignGame) targetFragment).onBackPressed());
				}
				
			} else if(fragmentTp == 4900) {
				fr = new FragmentSimpleApiSdkAdWebSite();
				
				if(act == FRAGMENT_ACT_BACKBUTTON && targetFragment instanceof FragmentSimpleApiSdkAdWebSite) {
					pgmpSdkBaseActivityVO.setBackPress(((FragmentSimpleApiSdkAdWebSite) targetFragment).onBackPressed());
				}
				
			}
			
			// 로그인이 필요한 지면은 미로그인 시 표시하지 않음
			if(	   (fragmentTp == 420
					|| fragmentTp == 450
					|| fragmentTp == 460
					|| fragmentTp == 4140
					|| fragmentTp == 4130 
			  )
			  && Pgmp2Sdk.getInstance().isLogined() == false) {
				
				// Example: fragmentTp 4130 while isLogined() is false gives null here, so no
				// transaction runs and isFragment stays false; called from onCreate, the activity
				// then finishes.
				fr = null;
			}
			
			if(fr != null) {
				// Also set in back-button mode, where the arguments become null and no transaction
				// follows, since act matches neither replace nor add.
				pgmpSdkBaseActivityVO.setFragment(true);
				
				fr.setArguments(bundle);
				
				FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
				
				if(act == FRAGMENT_ACT_REPLACE) {
					
					// Replace removes whatever fragment the container holds; add puts the new
					// fragment on top of it.
					transaction.replace(PgpLink.getResourceId("pgmpsdk_fragment_place"), fr);
					
				} else if(act == FRAGMENT_ACT_ADD) {
					
					transaction.add(PgpLink.getResourceId("pgmpsdk_fragment_place"), fr);
				}
				
				// Commit schedules the transaction without a back-stack entry, so default back
				// handling does not pop this fragment.
				transaction.commit();
			}
			
		} catch (Exception e) {
			// The result returned still carries any flags set before the failure.
			e.printStackTrace();
			
		} finally {
			fr = null;
		}
		
		return pgmpSdkBaseActivityVO;
	}
	
	/**
	 * Sends the automatic-login request built from the intent keys, app info and init data, then
	 * acts on the reply: on success it closes this activity and opens a follow-up screen,
	 * otherwise it clears the stored login and reports the error. onCreate ignores the returned
	 * result.
	 */
	private PgmpApiResultVO autoLoginApi() {
		
		PgmpApiResultVO 	pgmpApiResultVO = new PgmpApiResultVO();
		JSONObject 			appJsonObj 		= null;
		JSONObject			netJsonObj		= null;
		String 				appdata 		= null;
		String 				netdata 		= null;
		String				responseData	= null;
		
		try {
			
			this.appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			this.initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			
			// When any input is missing, nothing is sent and a fresh empty result is returned,
			// which leaves the activity open with no fragment.
			if(   this.intentKeyVO == null
			   || this.appInfoVO	 == null
			   || this.initGameVO	 == null
			) {
				
			} else {
				this.appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
				this.initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
				
				appJsonObj = new JSONObject();
				
				// Identifies the app; encrypted by AppDataUtils into appdata, with the netkey from
				// init included.
				appJsonObj.put("appno", this.appInfoVO.getAppno());
				appJsonObj.put("appkey", this.appInfoVO.getAppkey());
				appJsonObj.put("netkey", this.initGameVO.getNetkey());
				
				netJsonObj = new JSONObject();
				
				// User and device fields; encrypted with the same netkey into netdata.
				netJsonObj.put("guid", intentKeyVO.getGuid());
				netJsonObj.put("loginkey", this.intentKeyVO.getLoginkey());
				netJsonObj.put("android_id", this.appInfoVO.getAndroid_id());
				netJsonObj.put("market_type", this.appInfoVO.getMarket_type());
				netJsonObj.put("game_ver", this.appInfoVO.getGame_ver());
				netJsonObj.put("device_model", this.appInfoVO.getDevice_model());
				netJsonObj.put("config_notify", this.appInfoVO.getConfig_notify());
				netJsonObj.put("pushid", this.appInfoVO.getPushid());
				
				appdata = AppDataUtils.encryptJson(appJsonObj);
				netdata = NetDataUtils.encryptJson(this.initGameVO.getNetkey(), netJsonObj);
				
				// The task posts both encrypted strings to the auto_login.jsp endpoint.
				ClientApiAsyncTask clientApi = new ClientApiAsyncTask("auto_login.jsp", appdata, netdata);
				
				// get waits at most getConnectTimeout() milliseconds. A timeout or task failure
				// throws, is caught below, and shows the network warning, whose close button
				// finishes the activity.
				responseData = clientApi.execute().get(Pgmp2Sdk.getInstance().getConnectTimeout(), TimeUnit.MILLISECONDS);
				
				// The SDK turns the raw response into a result with a code and a response map.
				pgmpApiResultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(responseData);
				
				// A result without a response map (no answer) shows the network warning.
				if(pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null) {
					
					// Code 1 is success: the activity finishes first, the login is stored, then
					// the openType value picks a follow-up screen using the same numbers as
					// fragmentTp (4130, 4100, 460, 420); any other openType opens nothing.
					if(pgmpApiResultVO.getCode() == 1) {
						
						this.curAct.finish();
						
						pgmpApiResultVO = Pgmp2Sdk.getInstance().setLoginCompleteVO(pgmpApiResultVO);
						
						// popup list
						if(pgmpApiResultVO.getOpenType() == 4130) {
							Pgmp2Sdk.getInstance().openPopupListActivity();
							
						// 로그인 후 공지
						} else if(pgmpApiResultVO.getOpenType() == 4100) {
							Pgmp2Sdk.getInstance().openLoginAftrNotice();
							
						// 회원탈퇴(캐릭터삭제)
						} else if(pgmpApiResultVO.getOpenType() == 460) {
							Pgmp2Sdk.getInstance().openDeleteMemberActivity();
							
						// 차단회원 정보
						} else if(pgmpApiResultVO.getOpenType() == 420) {
							
							Pgmp2Sdk.getInstance().openBlockMemberActivity();
						}
						
					} else {
						
						// Any other code clears the stored login, passes the result to the SDK's
						// error handling and closes the activity.
						Pgmp2Sdk.getInstance().deleteLoginVO();
						Pgmp2Sdk.getInstance().apiErrorResult(pgmpApiResultVO);
						this.curAct.finish();
					}
				} else {
					DialogBoxUtils.getInstance().networkWarningDialogBox(this.curAct, true);
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			DialogBoxUtils.getInstance().networkWarningDialogBox(this.curAct, true);
			
		} finally {
			
			appJsonObj = null;
			netJsonObj = null;
			appdata = null;
			netdata = null;
			responseData = null;
		}
		
		// Returns the parsed result after a reply, the empty result when nothing was sent, and
		// after a failure whatever had been assigned before it.
		return pgmpApiResultVO;
	}

}
