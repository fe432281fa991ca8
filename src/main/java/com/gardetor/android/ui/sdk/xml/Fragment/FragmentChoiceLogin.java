/*
 * Shows a login-method picker popup and hands the chosen method to the Pgmp2Sdk singleton.
 * onCreateView inflates the layout by resource name and wires one shared click listener to each
 * button it finds. It hides the Google, Naver and guest buttons unless their server options are
 * switched on, then sizes the left panel by how many buttons are counted. Clicking a provider
 * finishes the hosting activity and asks Pgmp2Sdk to open that provider's login screen, while the
 * guest button first registers a guest account and waits for the reply. Closing goes through
 * onBackPressed so the game's listener is told before the activity ends.
 */
package com.gardetor.android.ui.sdk.xml.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ClientApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

import java.util.concurrent.TimeUnit;

import org.json.simple.JSONObject;

/**
 * <pre>
 * 로그인 선택 팝업창
 * </pre>
 *
 */
public class FragmentChoiceLogin extends Fragment {
	
	private int fragmentTp = 0;

	/**
	 * Built from the fragment arguments in onCreate; it stays null if FragmentConst throws,
	 * because the exception is only printed.
	 */
	private IntentKeyVO intentKeyVO = null;
	
	private RelativeLayout wrapChoiceLoginLeft = null;
	private TextView textChoiceLoginTitle = null;
	private ImageButton ibtnChoiceLoginPang = null;
	private ImageButton ibtnChoiceLoginGoogle = null;
	private ImageButton ibtnChoiceLoginNaver = null;
	private ImageButton ibtnChoiceLoginGuest = null;
	private ImageButton ibtnChoiceLoginClose = null;
	
	/**
	 * Both are read from the Pgmp2Sdk singleton in onCreate. initGameVO must be non-null by
	 * onCreateView and guestLoginApi, which read its option maps and netkey without a null check.
	 */
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Game Info
		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
		
		// Init Front
		try {
			intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_choice_login"), container, false);
		
		// Set View
		{
			wrapChoiceLoginLeft = v.findViewById(PgpLink.getResourceId("wrapChoiceLoginLeft"));
			textChoiceLoginTitle = v.findViewById(PgpLink.getResourceId("textChoiceLoginTitle"));
			
			ibtnChoiceLoginPang = v.findViewById(PgpLink.getResourceId("ibtnChoiceLoginPang"));
			ibtnChoiceLoginGoogle = v.findViewById(PgpLink.getResourceId("ibtnChoiceLoginGoogle"));
			ibtnChoiceLoginNaver = v.findViewById(PgpLink.getResourceId("ibtnChoiceLoginNaver"));
			ibtnChoiceLoginGuest = v.findViewById(PgpLink.getResourceId("ibtnChoiceLoginGuest"));
			ibtnChoiceLoginClose = v.findViewById(PgpLink.getResourceId("ibtnChoiceLoginClose"));
			
            // Buttons missing from the inflated layout come back null and are skipped here and in
            // the sizing block below, so a layout may leave out any of them.
            if(ibtnChoiceLoginPang != null) ibtnChoiceLoginPang.setOnClickListener(setOnClick);
            if(ibtnChoiceLoginGoogle != null) ibtnChoiceLoginGoogle.setOnClickListener(setOnClick);
            if(ibtnChoiceLoginNaver != null) ibtnChoiceLoginNaver.setOnClickListener(setOnClick);
            if(ibtnChoiceLoginGuest != null) ibtnChoiceLoginGuest.setOnClickListener(setOnClick);
            if(ibtnChoiceLoginClose != null) ibtnChoiceLoginClose.setOnClickListener(setOnClick);
            
		}
		
		// 팝업창 Layout Size 적용
		try {
			
			int showLoginBtnCnt = 0;
			
			// pang Login
			if(ibtnChoiceLoginPang != null) {
				
				// The pang button is counted whenever it exists in the layout, and its visibility
				// is never changed.
				showLoginBtnCnt++;
			}
			
			// google Login
			if(ibtnChoiceLoginGoogle != null) {
				
				// A missing provider map hides the button. Only a use_app_login value of 1 shows
				// the button and counts it; any other value hides it.
				if(initGameVO.getGoogleApiMap() != null) {
					
					int use_app_login = initGameVO.getGoogleApiMap().getInt("use_app_login");
					
					if(use_app_login == 1) {
						
						showLoginBtnCnt++;
						ibtnChoiceLoginGoogle.setVisibility(View.VISIBLE);
						
					} else {
						
						ibtnChoiceLoginGoogle.setVisibility(View.GONE);	
					}
						
				} else {
					
					ibtnChoiceLoginGoogle.setVisibility(View.GONE);
				}
				
			}
			
			// naver Login
			if(ibtnChoiceLoginNaver != null) {
				
				if(initGameVO.getNaverApiMap() != null) {
					
					int use_app_login = initGameVO.getNaverApiMap().getInt("use_app_login");
					
					if(use_app_login == 1) {
						
						showLoginBtnCnt++;
						ibtnChoiceLoginNaver.setVisibility(View.VISIBLE);
						
					} else {
						
						ibtnChoiceLoginNaver.setVisibility(View.GONE);
					}
					
				} else {
					ibtnChoiceLoginNaver.setVisibility(View.GONE);	
				}
				
			}
			
			// guest Login
			if(ibtnChoiceLoginGuest != null) {
				
				// Guest visibility comes from the game option map rather than a provider map,
				// under its own key.
				if(initGameVO.getGameOptionMap() != null) {
					
					int android_use_guestlogin = initGameVO.getGameOptionMap().getInt("android_use_guestlogin");
					
					if(android_use_guestlogin == 1) {
						
						showLoginBtnCnt++;
						ibtnChoiceLoginGuest.setVisibility(View.VISIBLE);
					
					} else {
						
						ibtnChoiceLoginGuest.setVisibility(View.GONE);
					}
						
				} else {
					
					ibtnChoiceLoginGuest.setVisibility(View.GONE);	
				}
				
			}
			
			// setLayout Size
			if(wrapChoiceLoginLeft != null) {
				
				ViewGroup.LayoutParams params = wrapChoiceLoginLeft.getLayoutParams();
	
				if(getActivity() != null) {
						
					// Each button count maps to its own height dimension, and 0, 1 or anything
					// above 4 falls to the single-button height. For example, pang present, Google
					// on, Naver off and guest on gives a count of 3 and the pgmp_height_choice3
					// height.
					if(showLoginBtnCnt == 2) {
						params.height = getActivity().getResources().getDimensionPixelSize(PgpLink.getResourceIdToDimen("pgmp_height_choice2"));
					} else if(showLoginBtnCnt == 3) {
						params.height = getActivity().getResources().getDimensionPixelSize(PgpLink.getResourceIdToDimen("pgmp_height_choice3"));
					} else if(showLoginBtnCnt == 4) {
						params.height = getActivity().getResources().getDimensionPixelSize(PgpLink.getResourceIdToDimen("pgmp_height_choice4"));
					} else {
						params.height = getActivity().getResources().getDimensionPixelSize(PgpLink.getResourceIdToDimen("pgmp_height_choice1"));
					}
						
				}
	
				// Setting the params again applies the new height; if no activity is attached, the
				// params go back unchanged.
				wrapChoiceLoginLeft.setLayoutParams(params);
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			// An exception here, such as a null initGameVO, leaves the view partly set up,
			// possibly with some buttons already hidden, and the view is still returned.
			Log.d("PGMP2SDK", "PGMP2SDK, Exception : " + Utils.printStackTraceToString(e));
		} 
		
		return v;
	}
	
	/**
	 *********************************
	 * Set OnClick Listener
	 *********************************
	 */
	// ClickListener
	private View.OnClickListener setOnClick = new View.OnClickListener() {
				
		// Dispatches on the clicked view's id, which is looked up by resource name on each click.
		// Each login branch finishes the hosting activity before asking Pgmp2Sdk to start the next
		// login activity.
		public void onClick(View v) {
			
			// Calls onBackPressed first so the game's close callback fires before the activity is
			// finished.
			if (v.getId() == PgpLink.getResourceId("ibtnChoiceLoginClose")) { // 팝업창 Close
				// 백버튼 CallBack 
				onBackPressed();
				
				// 로그인페이지 닫기
				if (getActivity() != null) getActivity().finish();
				
			} else if (v.getId() == PgpLink.getResourceId("ibtnChoiceLoginPang")) { // pang로그인 호출
				// 새로운 pang 로그인페이지 열기
				
				// 로그인페이지 닫기
				if (getActivity() != null) getActivity().finish();
				
				// 팡 로그인페이지 열기, startActivity
				Pgmp2Sdk.getInstance().openPangLoginActivity();
				
			} else if (v.getId() == PgpLink.getResourceId("ibtnChoiceLoginGoogle")) { // google로그인 호출
				// 새로운 google 로그인페이지 열기
				
				// 로그인페이지 닫기
				if (getActivity() != null) getActivity().finish();
				
				// google 로그인페이지 열기, startActivity
				Pgmp2Sdk.getInstance().openGooglePlusSignInActivity();

			} else if (v.getId() == PgpLink.getResourceId("ibtnChoiceLoginNaver")) { // naver로그인 호출
				// 새로운 naver 로그인페이지 열기
				
				// 로그인페이지 닫기
				if (getActivity() != null) getActivity().finish();
				
				// naver 로그인페이지 열기, startActivity
				Pgmp2Sdk.getInstance().openNaverLoginActivity();
				
			} else if (v.getId() == PgpLink.getResourceId("ibtnChoiceLoginGuest")) { // guest로그인 호출
				
				// guestLoginApi blocks this click handler until the server answers or the connect
				// timeout passes.
				PgmpApiResultVO pgmpApiResultVO = guestLoginApi();
				
				// Guest 로그인 결과
				if(pgmpApiResultVO.getCode() == 1) {
					// 로그인페이지 닫기
					if (getActivity() != null) getActivity().finish();
					
					// 게스트 로그인 결과페이지 열기, startActivity
					Pgmp2Sdk.getInstance().openGuestLoginResultActivity(pgmpApiResultVO);
					
				} else {
					
					// Any result code other than 1 lands here: a toast is shown and the popup
					// closes without opening another screen.
					Toast.makeText(getActivity(), "Guest 로그인이 실패되었습니다. 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
					
					// 로그인페이지 닫기
					if (getActivity() != null) getActivity().finish();
				}
				
			}
			
		}
		
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * Fragment 클래스내부에 키이벤트 처리
	 * 예) 백버튼 클릭 시 팝업창 Close 및 CallBackHandler(OnNoLoginCloseListener) 호출
	 * @return boolean
	 */
	public boolean onBackPressed() {
		
		// Tells the game that the popup is being dismissed. In check-game mode with a listener
		// set, OnCheckActivityCloseListener is called. Otherwise OnNoLoginCloseListener is called,
		// but only when no user is logged in and a listener is set. With no listener, nothing is
		// called, and the activity is not finished here.
		if (AppConst.isDEV()) {
			Log.d("PGMP2SDK", "PGMP2SDK,ChoiceLogin. Fragment onBackPressed");
		}
		
		// 기본값 : CallBackHandler(OnNoLoginCloseListener) 호출
		if (Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null) {
			Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
			
			if (AppConst.isDEV()) {
				Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
			}
			
		} else {
			if (!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) {
				Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
				
				if (AppConst.isDEV()) {
					Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
				}
			}
		}
		
		// Always reports the key event as handled.
		return true;
	}
	
	/**
	 * <pre>
	 * 게스트 로그인 호출
	 * </pre>
	 * @return
	 */
	private PgmpApiResultVO guestLoginApi() {
		
		// Returned unchanged when a user is already logged in, or when an exception is thrown
		// before the response is parsed.
		PgmpApiResultVO pgmpApiResultVO = new PgmpApiResultVO();
				
		try {
			
			// 이미 로그인 되어 있으면 리턴.
			if (Pgmp2Sdk.getInstance().isLogined()) return pgmpApiResultVO;
			
			// Read again so the request uses the singleton's current app info rather than the copy
			// taken in onCreate.
			appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			
			// App identifiers go in one payload and device details in another. Each is encrypted
			// separately below, the device payload with the game's netkey.
			JSONObject appJsonObj = new JSONObject();
			appJsonObj.put("appno", appInfoVO.getAppno());
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			appJsonObj.put("netkey", initGameVO.getNetkey());
			
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("android_id", appInfoVO.getAndroid_id());
			netJsonObj.put("market_type", appInfoVO.getMarket_type());
			netJsonObj.put("game_ver", appInfoVO.getGame_ver());
			netJsonObj.put("device_model", appInfoVO.getDevice_model());
			
			// Encrypt
			String appdata = AppDataUtils.encryptJson(appJsonObj);
			String netdata = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			
			// ClientApiAsyncTask
			ClientApiAsyncTask clientApi = new ClientApiAsyncTask("register_guest.jsp", appdata, netdata);
			
			// execute starts the background task, and get blocks the calling thread for at most
			// getConnectTimeout milliseconds. A timeout or a task failure throws and is caught
			// below.
			String responseData = clientApi.execute().get(Pgmp2Sdk.getInstance().getConnectTimeout(), TimeUnit.MILLISECONDS);
			
			// response data
			pgmpApiResultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(responseData);
			// Non-success codes that carry a response map are passed to the SDK's shared error
			// handling. The result is still returned so the caller can check the code.
			if(pgmpApiResultVO != null && pgmpApiResultVO.getResponseMap() != null) {
				if (pgmpApiResultVO.getCode() != 1) {
					Pgmp2Sdk.getInstance().apiErrorResult(pgmpApiResultVO);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return pgmpApiResultVO;
	}
}
