/*
 * Shows a countdown that signs the user in with Google when it reaches zero, and lets the user
 * pick another login method or close instead. onCreateView reads the countdown length from the
 * init-game options. A Runnable on a Handler then updates the text once a second and, at zero,
 * clicks the Google login button itself. The Google and choice buttons finish the host activity
 * and open the matching SDK login screen, while close first reports to the SDK event listener.
 * onDestroy removes the pending Runnable so it cannot fire after the fragment is destroyed.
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

public class FragmentChoiceGoogleAutoLogin extends Fragment {
	private int fragmentTp = 0;													
	private IntentKeyVO intentKeyVO = null;										

	private TextView textChoiceGoogleAutoTitle = null;
	private TextView textChoiceGoogleAutoContents = null;
	private ImageButton ibtnChoiceGoogleAutoLogin = null;
	private ImageButton ibtnChoiceGoogleAutoChoiceLogin = null;
	private ImageButton ibtnChoiceGoogleAutoClose = null;
	
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	/**
	 * delaySeconds is the countdown length and elapsedSeconds counts the ticks already shown; the
	 * remaining time shown is their difference.
	 */
	private int delaySeconds = 0;
	private int elapsedSeconds = 0;
	
	/**
	 * The Handler and Runnable are kept as fields so that onDestroy can cancel what onCreateView
	 * posted.
	 */
	private Handler mHandler;
	private Runnable mRunnable;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
        initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
        
        try {
    		intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_choice_google_auto_login"), container, false);

		textChoiceGoogleAutoTitle = v.findViewById(PgpLink.getResourceId("textChoiceGoogleAutoTitle"));
        
		textChoiceGoogleAutoContents = v.findViewById(PgpLink.getResourceId("textChoiceGoogleAutoContents"));
		
		ibtnChoiceGoogleAutoLogin = v.findViewById(PgpLink.getResourceId("ibtnChoiceGoogleAutoLogin"));

		ibtnChoiceGoogleAutoChoiceLogin = v.findViewById(PgpLink.getResourceId("ibtnChoiceGoogleAutoChoiceLogin"));

		ibtnChoiceGoogleAutoClose = v.findViewById(PgpLink.getResourceId("ibtnChoiceGoogleAutoClose"));
		
		if(ibtnChoiceGoogleAutoLogin != null)
			ibtnChoiceGoogleAutoLogin.setOnClickListener(setOnClick);

		if(ibtnChoiceGoogleAutoChoiceLogin != null)
			ibtnChoiceGoogleAutoChoiceLogin.setOnClickListener(setOnClick);

	    if(ibtnChoiceGoogleAutoClose != null)
	    	ibtnChoiceGoogleAutoClose.setOnClickListener(setOnClick);
		
	    // Any exception here is printed and skips the countdown, leaving the screen without auto
	    // login. This includes a NullPointerException when initGameVO, its option map or the
	    // contents view is null.
	    try {
	    	
		    delaySeconds = initGameVO.getGameOptionMap().getInt("login_layout_auto_seconds");
		    // A value of 0 falls back to 3 seconds. A negative value is kept, and the first tick
		    // then clicks login at once because the remaining time is not above 0.
		    if(delaySeconds == 0) delaySeconds = 3;
		    
		    textChoiceGoogleAutoContents.setText(""+delaySeconds+"초후 구글아이디로 자동 로그인됩니다.");
		    elapsedSeconds = 0;
		    
		    mRunnable = new Runnable() {
				@Override
				public void run() {
					// Trace for delaySeconds 3: ticks at about 0, 1, 2 and 3 seconds show 3, 2, 1
					// and 0, raising elapsedSeconds to 3. The fourth tick sees 0 and clicks the
					// login button instead of posting again.
					int workTime = delaySeconds - elapsedSeconds;

					textChoiceGoogleAutoContents.setText(""+workTime+"초후 구글아이디로 자동 로그인됩니다.");
					
					if(workTime > 0){
						elapsedSeconds++;
						
						
						mHandler.postDelayed(mRunnable, 1000);
					} else {
						// performClick goes through setOnClick, so auto login finishes the
						// activity and opens Google sign-in just as a tap would.
						ibtnChoiceGoogleAutoLogin.performClick();
					}
				}
			    
			};

			// The no-argument Handler binds to the current thread's Looper. onCreateView runs on
			// the main thread, so each tick may update views. A delay of 0 runs the first tick on
			// a later pass of the message loop, not inline.
			mHandler = new Handler();
			mHandler.postDelayed(mRunnable, 0);
	    } catch (Exception e) {
			e.printStackTrace();
		}
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
      
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
		
	};

	@Override
	public void onDestroy() {
		// Removing callbacks before super.onDestroy stops a queued tick from running, and from
		// clicking login, after destruction. mHandler is null if setup failed before it was
		// created.
		if(mHandler != null)
			mHandler.removeCallbacks(mRunnable); 
		
		super.onDestroy();
		
	}
	
	
	/**
	 * Always returns true. Only the close button calls it here, so the two login buttons finish
	 * without reporting a close to the event listener.
	 */
	public boolean onBackPressed() {
		if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,ChoiceGoogleAuto. Fragment onBackPressed");

		if(Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null){
			Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();

			if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
			
		} else if( !Pgmp2Sdk.getInstance().isLogined() 
				&& Pgmp2Sdk.getInstance().getEventListener() != null){
			Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();

			if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
		}
		
		return true;
	}
	
	private View.OnClickListener setOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(v.getId() == PgpLink.getResourceId("ibtnChoiceGoogleAutoClose")) {

				FragmentChoiceGoogleAutoLogin.this.onBackPressed();

				if(FragmentChoiceGoogleAutoLogin.this.getActivity() != null)
					FragmentChoiceGoogleAutoLogin.this.getActivity().finish();
			} else if(v.getId() == PgpLink.getResourceId("ibtnChoiceGoogleAutoLogin")) {

				// finish() only schedules the close, so the sign-in screen below is still opened.
				if(FragmentChoiceGoogleAutoLogin.this.getActivity() != null)
					FragmentChoiceGoogleAutoLogin.this.getActivity().finish();

				Pgmp2Sdk.getInstance().openGooglePlusSignInActivity();
			} else if(v.getId() == PgpLink.getResourceId("ibtnChoiceGoogleAutoChoiceLogin")) {

				// Same order as the Google button: finish first, then open the SDK's login-choice
				// screen.
				if(FragmentChoiceGoogleAutoLogin.this.getActivity() != null)
					FragmentChoiceGoogleAutoLogin.this.getActivity().finish();

				Pgmp2Sdk.getInstance().openChoiceLoginActivity();
			}
		}
	};

}
