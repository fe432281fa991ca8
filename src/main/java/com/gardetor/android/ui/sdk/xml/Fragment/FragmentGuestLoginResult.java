/*
 * Shows the result of a guest login: the guest id parsed from the fragment arguments, or a fixed
 * failure text when parsing produced nothing. The Yes button finishes the host activity and then
 * calls Pgmp2Sdk.autoLogin with the guid and login key from those arguments. The close button is
 * hidden when the view is built. Its handler would call onBackPressed and then finish the
 * activity. onBackPressed only notifies the event listener; the host has to call it, since
 * Fragment has no such callback.
 */
package com.gardetor.android.ui.sdk.xml.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class FragmentGuestLoginResult extends Fragment {

	private int fragmentTp = 0;																				// Fragment TP 
	private IntentKeyVO intentKeyVO = null;	
	
	// setting
	private TextView textGuestLoginTitle = null;
	private TextView textGuestLoginSubject = null;
	private TextView textGuestLoginContents = null;
	private TextView textGuestLoginContents2 = null;
	private ImageButton ibtnGuestLoginYes = null;
	private ImageButton ibtnGuestLoginClose = null;
	private AppInfoVO appInfoVO = null;
	
	private InitGameVO initGameVO = null;

	/**
	 * One listener serves both buttons, matched by ids that PgpLink resolves by name at click
	 * time.
	 */
	private OnClickListener setOnClick = new OnClickListener() {
		public void onClick(View v) {
			if(v.getId() == PgpLink.getResourceId("ibtnGuestLoginClose")) {
				// onBackPressed only fires a callback and does not finish anything, so the
				// activity is finished explicitly afterwards.
				onBackPressed();
					if(getActivity() != null) {
						getActivity().finish();
					}
			}else if(v.getId() == PgpLink.getResourceId("ibtnGuestLoginYes")) {
				try {
					if(getActivity() != null) {
						// The activity is finished before autoLogin is called. autoLogin is
						// skipped entirely when the arguments could not be parsed.
						getActivity().finish();
					}
					if(intentKeyVO != null) {
						Pgmp2Sdk.getInstance().autoLogin(intentKeyVO.getGuid(),intentKeyVO.getLoginkey());
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
		try {
			// On failure intentKeyVO stays null, and onCreateView then shows the failure text
			// instead of a guest id.
			intentKeyVO =  FragmentConst.setIntentKeyVO(getArguments());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_guest_login_result"), container, false);
    	textGuestLoginTitle = v.findViewById(PgpLink.getResourceId("textGuestLoginTitle"));
    	textGuestLoginSubject = v.findViewById(PgpLink.getResourceId("textGuestLoginSubject"));
    	textGuestLoginContents = v.findViewById(PgpLink.getResourceId("textGuestLoginContents"));
    	textGuestLoginContents2 = v.findViewById(PgpLink.getResourceId("textGuestLoginContents2"));
    	ibtnGuestLoginYes = v.findViewById(PgpLink.getResourceId("ibtnGuestLoginYes"));	
    	ibtnGuestLoginClose = v.findViewById(PgpLink.getResourceId("ibtnGuestLoginClose"));
    	
    	if(ibtnGuestLoginYes != null) {
    		ibtnGuestLoginYes.setOnClickListener(setOnClick);
    	}
    	if(ibtnGuestLoginClose != null) {
    		ibtnGuestLoginClose.setOnClickListener(setOnClick);
    	}
    	// A non-null intentKeyVO shows its guest id; a null one shows the fixed failure message.
    	if(intentKeyVO != null) {
    		textGuestLoginContents.setText("아이디 : "+intentKeyVO.getGuest_id());
    	}else {
    		textGuestLoginContents.setText("게스트 아이디 발급이 실패햇습니다. 다시 시도해주십시오.");
    	}
    	
    	// gone
    	ibtnGuestLoginClose.setVisibility(View.GONE);
    	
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
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 백버튼 클릭시 발생이벤트
	 **/
	public boolean onBackPressed() {
		if(AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK,GuestLoginResult. Fragment onBackPressed");
		// When a check game is active and a listener exists, OnCheckActivityCloseListener is sent.
		// Otherwise, OnNoLoginCloseListener is sent only when not logged in.
		if(Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null) {
			Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
			if(AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
		}else {
			if(!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) {
				Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
				if(AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
			}
		}
		// Returns true in every case, whether or not a callback fired.
		return true;
	}
}
