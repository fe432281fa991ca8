/*
 * Shows a maintenance or end-of-service notice built from the SDK's cached init-game data.
 * onCreate copies the app and init-game data from the SDK singleton and parses the fragment
 * arguments. onCreateView inflates the layout, finds its views by resource name through PgpLink,
 * and picks the title, subject and contents text from check_result. Both buttons call
 * onBackPressed, which tells the SDK event listener the screen closed, and then finish the host
 * activity. The confirm button also asks the SDK to reload the init-game data.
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
import android.widget.TextView;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

public class FragmentCheckGame extends Fragment {
	private int fragmentTp = 0;													
	private IntentKeyVO intentKeyVO = null;										

	private TextView textCheckGameTitle = null;
	private TextView textCheckGameSubject = null;
	private TextView textCheckGameContents = null;
	private ImageButton ibtnCheckGameYes = null;
	private ImageButton ibtnCheckGameClose = null;
	
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
        initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
        
        try {
    		// Any exception while parsing the arguments is printed and leaves intentKeyVO null, so
    		// the screen is still built.
    		intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout and view ids are looked up by name at run time. findViewById returns null
		// when no view has the id, which the checks below guard against, so a missing view only
		// leaves its text unset or its button inactive.
		final View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_check_game"), container, false);

		textCheckGameTitle = v.findViewById(PgpLink.getResourceId("textCheckGameTitle"));
		
		textCheckGameSubject = v.findViewById(PgpLink.getResourceId("textCheckGameSubject"));
        
		textCheckGameContents = v.findViewById(PgpLink.getResourceId("textCheckGameContents"));
		
		ibtnCheckGameYes = v.findViewById(PgpLink.getResourceId("ibtnCheckGameYes"));

		ibtnCheckGameClose = v.findViewById(PgpLink.getResourceId("ibtnCheckGameClose"));
		
		// One listener serves both buttons and tells them apart by id in onClick.
		if(ibtnCheckGameYes != null)
			ibtnCheckGameYes.setOnClickListener(setOnClick);

	    if(ibtnCheckGameClose != null)
	    	ibtnCheckGameClose.setOnClickListener(setOnClick);
		
	    // These defaults stay when initGameVO is null or check_result is 1, so the screen then
	    // shows a general maintenance notice with empty contents.
	    String activityTitle = "점검 안내";
        String activitySubject = "게임이 점검 중 입니다.";
        String activityContents = "";
        if(initGameVO != null && initGameVO.getCheck_result() != 1){
        	// Code 0 is the server maintenance case. A non-empty check_message replaces the
        	// default subject, and a non-empty check_period is shown after a label and a line
        	// break. For example, an empty message with period P gives the default server subject
        	// and contents of the label, a newline, then P.
        	if(initGameVO.getCheck_result() == 0){
        		activityTitle = "서버 점검 안내";
        		
        		if(initGameVO.getCheck_message() != null && !initGameVO.getCheck_message().isEmpty())
        			activitySubject = initGameVO.getCheck_message();
	        	else
	        		activitySubject = "PGP서버가 점검 중 입니다.";
				
				if(initGameVO.getCheck_period() != null && !initGameVO.getCheck_period().isEmpty())
					activityContents = "점검기간 : \n"+initGameVO.getCheck_period();
				else
					activityContents = "";
				
	        } else if(initGameVO.getCheck_result() == 9){
	        	// Code 9 ignores the message and period and shows fixed end-of-service text.
	        	activityTitle = "서비스 종료";
        		activitySubject = "본 게임은 서비스가 종료되었습니다.";
				activityContents = "";
	        	
			} else {
				// Any code other than 0, 1 and 9 uses the same message and period rules as code 0,
				// but with the general title and the general default subject.
				activityTitle = "점검 안내";
				if(initGameVO.getCheck_message() != null && !initGameVO.getCheck_message().isEmpty())
					activitySubject = initGameVO.getCheck_message();
				else
					activitySubject = "게임이 점검 중 입니다.";
				
				if(initGameVO.getCheck_period() != null && !initGameVO.getCheck_period().isEmpty())
					activityContents = "점검기간 : \n"+initGameVO.getCheck_period();
				else
					activityContents = "";
			}
		} 

		if(textCheckGameTitle != null)
			textCheckGameTitle.setText(activityTitle);

		if(textCheckGameSubject != null)
			textCheckGameSubject.setText(activitySubject);
	    
		if(textCheckGameContents != null)
			textCheckGameContents.setText(activityContents);
		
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
		super.onDestroy();
		
	}
	
	
	/**
	 * This is not a framework callback; in this file only the button listener calls it, and it
	 * always returns true. If the SDK reports check-game state, the listener gets
	 * OnCheckActivityCloseListener. Otherwise it gets OnNoLoginCloseListener, but only when no
	 * user is logged in. With no registered event listener, nothing is called.
	 */
	public boolean onBackPressed() {
		if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,CheckGame. Fragment onBackPressed");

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
			
			// Both ids are resolved by name on each click and compared with the clicked view's id.
			// A view that matches neither does nothing.
			if(v.getId() == PgpLink.getResourceId("ibtnCheckGameClose")) {

				FragmentCheckGame.this.onBackPressed();

				if(FragmentCheckGame.this.getActivity() != null)
					FragmentCheckGame.this.getActivity().finish();
				
			} else if(v.getId() == PgpLink.getResourceId("ibtnCheckGameYes")) {
				FragmentCheckGame.this.onBackPressed();

				if(FragmentCheckGame.this.getActivity() != null)
					FragmentCheckGame.this.getActivity().finish();

				// finish() only schedules the activity's close, so this reload request still runs
				// after it.
				Pgmp2Sdk.getInstance().reloadInitGameVO();
				
			}
		}
	};

}
