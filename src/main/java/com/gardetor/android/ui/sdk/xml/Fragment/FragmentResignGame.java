/*
 * Shows a confirmation screen for withdrawing from the game. On confirmation it calls the SDK
 * resign API and then logs out. The close and No buttons both run onBackPressed to notify the SDK
 * event listener and then finish the host activity. The Yes button calls resignGameAPI; only when
 * that returns code 1 does it finish the activity and call logoutListener. Any failure message
 * from either call is shown as a toast.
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
import android.widget.Toast;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

public class FragmentResignGame extends Fragment {
	private int fragmentTp = 0;
	private IntentKeyVO intentKeyVO = null;

	private TextView textResignGameTitle = null;
	private TextView textResignGameContents = null;
	private TextView textResignGameContents2 = null;
	private ImageButton ibtnResignGameNo = null;
	private ImageButton ibtnResignGameYes = null;
	private ImageButton ibtnResignGameClose = null;
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();

		try {
			// A failure to read the arguments is only printed, and intentKeyVO stays null.
			intentKeyVO = FragmentConst.setIntentKeyVO(this.getArguments());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are resolved by name through PgpLink. Each button is null-checked before the
		// shared listener is attached.
		View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_resign_game"), container, false);
		
		textResignGameTitle = v.findViewById(PgpLink.getResourceId("textResignGameTitle"));
		textResignGameContents = v.findViewById(PgpLink.getResourceId("textResignGameContents"));
		textResignGameContents2 = v.findViewById(PgpLink.getResourceId("textResignGameContents2"));
		ibtnResignGameNo = v.findViewById(PgpLink.getResourceId("ibtnResignGameNo"));
		ibtnResignGameYes = v.findViewById(PgpLink.getResourceId("ibtnResignGameYes"));
		ibtnResignGameClose = v.findViewById(PgpLink.getResourceId("ibtnResignGameClose"));
		
		if (ibtnResignGameNo != null) {
			ibtnResignGameNo.setOnClickListener(setOnClick);
		}
		
		if (ibtnResignGameYes != null) {
			ibtnResignGameYes.setOnClickListener(setOnClick);
		}
		
		if (ibtnResignGameClose != null) {
			ibtnResignGameClose.setOnClickListener(setOnClick);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns true in every case, so the back press counts as consumed. The check-game callback
	 * takes precedence. The no-login callback fires only outside check-game mode while not logged
	 * in. The activity itself is finished by the click handlers, not here.
	 */
	public boolean onBackPressed() {
		if (AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK,ResignGame. Fragment onBackPressed");
		
		if (Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null) {
			Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
			if (AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
		} else if (!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) {
			Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
			if (AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
		}
		
		return true;
	}
	
	private View.OnClickListener setOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (v.getId() == PgpLink.getResourceId("ibtnResignGameClose")) {
				onBackPressed();
				if (getActivity() != null) {
					getActivity().finish();
				}
			 
			} else if (v.getId() == PgpLink.getResourceId("ibtnResignGameNo")) {
				// Declining takes the same path as closing: the listener is notified, then the
				// activity is finished.
				onBackPressed();
				if (getActivity() != null) {
					getActivity().finish();
				} 
				
			} else if (v.getId() == PgpLink.getResourceId("ibtnResignGameYes")) {
				try {
					
					// Code 1 means the resignation succeeded. Any other code leaves the screen
					// open and shows the message, if there is one.
					PgmpApiResultVO apiResultVO  = Pgmp2Sdk.getInstance().resignGameAPI();
					if (apiResultVO.getCode() == 1) {
						//최종 탈퇴완료 되었으므로 아래 명령어
						if (getActivity() != null) {
							// The activity is finished before logoutListener runs. A logout
							// failure is therefore reported by a toast after the screen has been
							// asked to close.
							getActivity().finish();
						} 
						
						apiResultVO = Pgmp2Sdk.getInstance().logoutListener();
						if (apiResultVO.getCode() != 1) {
							if (!apiResultVO.getMessage().isEmpty()) {
								Toast.makeText(getActivity(), apiResultVO.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
						
					} else {
						if (!apiResultVO.getMessage().isEmpty()) {
							Toast.makeText(getActivity(), apiResultVO.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	};
	
}
