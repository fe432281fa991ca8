/*
 * Shows the game-expired notice and fills its subject from the server's game options when they
 * provide one. onCreate copies the app and init-game data from the SDK singleton and parses the
 * fragment arguments. onCreateView inflates the layout, finds views by resource name through
 * PgpLink, and wires both buttons to one listener. A button press reports the close to the SDK
 * event listener through onBackPressed and finishes the host activity. The confirm button also
 * triggers an init-game reload.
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

public class FragmentCheckGameExpired extends Fragment {
	private int fragmentTp = 0;													
	private IntentKeyVO intentKeyVO = null;										

	private TextView textCheckGameExpiredTitle = null;
	private TextView textCheckGameExpiredSubject = null;
	private ImageButton ibtnCheckGameExpiredYes = null;
	private ImageButton ibtnCheckGameExpiredClose = null;
	
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
        initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
        
        try {
    		// A parse failure is printed and leaves intentKeyVO null rather than stopping
    		// creation.
    		intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_check_game_expired"), container, false);

		textCheckGameExpiredTitle = v.findViewById(PgpLink.getResourceId("textCheckGameExpiredTitle"));
        
		textCheckGameExpiredSubject = v.findViewById(PgpLink.getResourceId("textCheckGameExpiredSubject"));
        
		ibtnCheckGameExpiredYes = v.findViewById(PgpLink.getResourceId("ibtnCheckGameExpiredYes"));

		ibtnCheckGameExpiredClose = v.findViewById(PgpLink.getResourceId("ibtnCheckGameExpiredClose"));
		
		// A view that was not found by name stays null, and its listener is then skipped.
		if(ibtnCheckGameExpiredYes != null)
			ibtnCheckGameExpiredYes.setOnClickListener(setOnClick);

	    if(ibtnCheckGameExpiredClose != null)
	    	ibtnCheckGameExpiredClose.setOnClickListener(setOnClick);

	    
        // The subject is replaced only when four things hold: init data exists, check_result is
        // not 1, the subject view was found, and the game_expire_contents option is non-empty.
        // Otherwise the layout's own text stays. The title view is looked up but never given text
        // here, so it shows whatever the layout defines.
        if(initGameVO != null && initGameVO.getCheck_result() != 1){
	    	if(textCheckGameExpiredSubject != null 
	    		&& !initGameVO.getGameOptionMap().getString("game_expire_contents").isEmpty()){
	    	
	    		textCheckGameExpiredSubject.setText(initGameVO.getGameOptionMap().getString("game_expire_contents"));
	    	}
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
		super.onDestroy();
		
	}
	
	
	/**
	 * Always returns true, and at most one callback fires. The check-game close callback fires
	 * when the SDK reports check-game state. Otherwise the no-login close callback fires when no
	 * user is logged in. Neither fires without a registered event listener.
	 */
	public boolean onBackPressed() {
		if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,CheckGameExpired. Fragment onBackPressed");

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
			// The close button finishes the activity without reloading.
			if(v.getId() == PgpLink.getResourceId("ibtnCheckGameExpiredClose")) {

				FragmentCheckGameExpired.this.onBackPressed();

				if(FragmentCheckGameExpired.this.getActivity() != null)
					FragmentCheckGameExpired.this.getActivity().finish();
				
			} else if(v.getId() == PgpLink.getResourceId("ibtnCheckGameExpiredYes")) {
				FragmentCheckGameExpired.this.onBackPressed();

				if(FragmentCheckGameExpired.this.getActivity() != null)
					FragmentCheckGameExpired.this.getActivity().finish();

				// This runs after finish() is called, which only schedules the close, so the
				// reload request is still made.
				Pgmp2Sdk.getInstance().reloadInitGameVO();
				
			}
		}
	};

}
