/*
 * Shows a popup that counts down and then logs in with Naver automatically, unless the user picks
 * another option first. onCreateView reads the countdown length from the game options, falling
 * back to 3 seconds, and posts a Runnable on a Handler that updates the text once a second. When
 * the count reaches zero, the Runnable clicks the Naver button, so the automatic and manual paths
 * share the same listener. onDestroy removes the pending Runnable so the countdown stops with the
 * fragment.
 */
package com.gardetor.android.ui.sdk.xml.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

/**
 * <pre>
 * 네이버 아이디 로그인 선택 팝업창
 * </pre>
 * 
 */
public class FragmentChoiceNaverAutoLogin extends Fragment {
	
	private int fragmentTp = 0;
	
	private IntentKeyVO intentKeyVO = null;
	
	private TextView textChoiceNaverAutoTitle = null;
	private TextView textChoiceNaverAutoContents = null;
	
	private ImageButton ibtnChoiceNaverAutoLogin = null;
	private ImageButton ibtnChoiceNaverAutoChoiceLogin = null;
	private ImageButton ibtnChoiceNaverAutoClose = null;
	
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	/**
	 * Countdown length and seconds already shown; their difference is the number displayed on each
	 * tick.
	 */
	private int delaySeconds = 0;
	private int elapsedSeconds = 0;
	
	/**
	 * Created in onCreateView on the UI thread, so the posted Runnables run there and may update
	 * views.
	 */
	private Handler mHandler;
	private Runnable mRunnable;
	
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
		View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_choice_naver_auto_login"), container, false);
		
		// Set View
		{
			textChoiceNaverAutoTitle = v.findViewById(PgpLink.getResourceId("textChoiceNaverAutoTitle"));
			textChoiceNaverAutoContents = v.findViewById(PgpLink.getResourceId("textChoiceNaverAutoContents"));
			
			ibtnChoiceNaverAutoLogin = v.findViewById(PgpLink.getResourceId("ibtnChoiceNaverAutoLogin"));
			ibtnChoiceNaverAutoChoiceLogin = v.findViewById(PgpLink.getResourceId("ibtnChoiceNaverAutoChoiceLogin"));
			ibtnChoiceNaverAutoClose = v.findViewById(PgpLink.getResourceId("ibtnChoiceNaverAutoClose"));
			
			if (ibtnChoiceNaverAutoLogin != null) ibtnChoiceNaverAutoLogin.setOnClickListener(setOnClick);
			if (ibtnChoiceNaverAutoChoiceLogin != null) ibtnChoiceNaverAutoChoiceLogin.setOnClickListener(setOnClick);
			if (ibtnChoiceNaverAutoClose != null) ibtnChoiceNaverAutoClose.setOnClickListener(setOnClick);
		}
		
		try {
			
			// If the option map is missing, the exception skips the whole countdown and the popup
			// waits for a button press.
			delaySeconds = initGameVO.getGameOptionMap().getInt("login_layout_auto_seconds");
			
			// A value of 0 falls back to 3 seconds. A negative value is kept, so the first tick
			// shows it and logs in at once.
			if(delaySeconds == 0) delaySeconds = 3;
					
			textChoiceNaverAutoContents.setText(delaySeconds + "초후 네이버아이디로 자동 로그인됩니다.");
			
			// Reset so that a recreated view restarts the count from the full length.
			elapsedSeconds = 0;
			
			// 1초마다 남은 시간을 표시하고, 0이 되면 네이버 로그인 실행
			mRunnable = new Runnable() {
				public void run() {
				
					int num = 0;
	
					// With delaySeconds 3, the ticks show 3, 2, 1 and 0 one second apart, so the
					// login fires about 3 seconds after the view is created.
					num = (delaySeconds - elapsedSeconds);
					textChoiceNaverAutoContents.setText(num + "초후 네이버아이디로 자동 로그인됩니다.");
					
					// Each tick posts itself again only while time remains. The tick that reaches
					// zero or below does not post again, so the login click happens once.
					if (num > 0) {
						
						elapsedSeconds++;
						mHandler.postDelayed(mRunnable, 1000);
						
					} else {
						
						// Goes through the shared click listener, which finishes the activity and
						// opens the Naver login screen.
						ibtnChoiceNaverAutoLogin.performClick();
					}
				}
			};
			
			mHandler = new Handler();
			// A delay of 0 runs the first tick on a later pass of the message loop, after
			// onCreateView has returned.
			mHandler.postDelayed(mRunnable, 0);
			
		} catch (Exception e) {
			e.printStackTrace();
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
		
		public void onClick(View v) {
			
			// Each branch finishes the hosting activity first; the close branch also runs
			// onBackPressed so the game is told.
			if (v.getId() == PgpLink.getResourceId("ibtnChoiceNaverAutoClose")) { // 팝업창 Close
				// 백버튼 CallBack
				onBackPressed();
				
				// 로그인페이지 닫기
				if (getActivity() != null) getActivity().finish();
				
			} else if (v.getId() == PgpLink.getResourceId("ibtnChoiceNaverAutoLogin")) { // naver로그인 호출
				// 새로운 naver 로그인페이지 열기
				
				// 로그인페이지 닫기
				if (getActivity() != null) getActivity().finish();
				
				// naver 로그인페이지 열기, startActivity
				Pgmp2Sdk.getInstance().openNaverLoginActivity();
				
			} else if (v.getId() == PgpLink.getResourceId("ibtnChoiceNaverAutoChoiceLogin")) { // pang로그인 선택창 호출
				
				// 로그인페이지 닫기
				if (getActivity() != null) getActivity().finish();
				
				// 팡 로그인선택페이지 열기, startActivity
				Pgmp2Sdk.getInstance().openChoiceLoginActivity();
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
		
		// Without this, a pending tick could still click the Naver button after the fragment is
		// destroyed.
		if(mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
		}
		
		super.onDestroy();
		
	}
	
	/**
	 * Fragment 클래스내부에 키이벤트 처리
	 * 예) 백버튼 클릭 시 팝업창 Close 및 CallBackHandler(OnNoLoginCloseListener) 호출
	 * @return boolean
	 */
	public boolean onBackPressed() {
		
		// In check-game mode with a listener set, OnCheckActivityCloseListener is called.
		// Otherwise OnNoLoginCloseListener is called, but only when no user is logged in and a
		// listener is set. The activity itself is not finished here.
		if (AppConst.isDEV()) {
			Log.d("PGMP2SDK", "PGMP2SDK,ChoiceNaverAuto. Fragment onBackPressed");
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
}
