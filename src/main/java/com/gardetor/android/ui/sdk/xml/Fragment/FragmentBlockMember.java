/*
 * Shows a blocked-account notice built from the SDK's current LoginVO and, on close, clears that
 * login and fires at most one close callback. onCreate snapshots the shared Pgmp2Sdk state and
 * parses the fragment arguments. onCreateView inflates the layout by resource name and fills the
 * subject and contents text. Both buttons go through onBackPressed and then finish the hosting
 * activity.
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

import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

/**
 * Blocked account (status 51/52/53). Shows the status name and the server's status info, and on
 * close drops the blocked login before the usual close callbacks.
 */
public class FragmentBlockMember extends Fragment {
	private int fragmentTp = 0;
	private IntentKeyVO intentKeyVO = null;

	private TextView textBlockMemberTitle = null;
	private TextView textBlockMemberSubject = null;
	private TextView textBlockMemberContents = null;
	private ImageButton ibtnBlockMemberYes = null;
	private ImageButton ibtnBlockMemberClose = null;
	
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	public FragmentBlockMember() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Snapshots of the SDK singleton taken once at creation; later changes to the SDK state
		// are not seen here.
		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
		
		try {
			// setIntentKeyVO returns null for missing arguments, and any exception is caught, so
			// the screen still opens with intentKeyVO left null.
			intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_block_member"), container, false);

		// Ids are resolved by name through PgpLink, so any view may come back null if the layout
		// lacks it; every later use is null-checked.
		textBlockMemberTitle = v.findViewById(PgpLink.getResourceId("textBlockMemberTitle"));
		textBlockMemberSubject = v.findViewById(PgpLink.getResourceId("textBlockMemberSubject"));
		textBlockMemberContents = v.findViewById(PgpLink.getResourceId("textBlockMemberContents"));
		ibtnBlockMemberYes = v.findViewById(PgpLink.getResourceId("ibtnBlockMemberYes"));
		ibtnBlockMemberClose = v.findViewById(PgpLink.getResourceId("ibtnBlockMemberClose"));
		
		// Yes and Close share one listener, so both end the screen the same way.
		if(ibtnBlockMemberYes != null)
			ibtnBlockMemberYes.setOnClickListener(setOnClick);

		if(ibtnBlockMemberClose != null)
			ibtnBlockMemberClose.setOnClickListener(setOnClick);
		
		// 차단 상태명과 사유/기간 표시
		String activitySubject = "이용이 제한된 계정입니다.";
		// Built line by line: with reason R and period P it becomes "제한사유 : R\n제한기간 : P"; with
		// only P there is no leading newline.
		String activityContents = "";
		
		try {
			LoginVO loginVO = Pgmp2Sdk.getInstance().getLoginVO();
			
			if(loginVO != null) {
				// The status name is added in parentheses only when it is non-null and non-empty;
				// otherwise the plain subject stays.
				if(loginVO.getStatus_name() != null && !loginVO.getStatus_name().isEmpty())
					activitySubject = "이용이 제한된 계정입니다. (" + loginVO.getStatus_name() + ")";
				
				DataMap statusInfoMap = loginVO.getStatusInfoMap();
				
				if(statusInfoMap != null && statusInfoMap.size() > 0) {
					// An exception anywhere in this block is caught below, leaving the subject and
					// contents as far as they were built.
					if(!statusInfoMap.getString("block_reason").isEmpty())
						activityContents += "제한사유 : " + statusInfoMap.getString("block_reason");
					
					if(!statusInfoMap.getString("block_period").isEmpty()) {
						if(!activityContents.isEmpty())
							activityContents += "\n";
						activityContents += "제한기간 : " + statusInfoMap.getString("block_period");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Used when there is no login, no status info, or neither field has text.
		if(activityContents.isEmpty())
			activityContents = "자세한 내용은 고객센터로 문의해 주세요.";
		
		if(textBlockMemberSubject != null)
			textBlockMemberSubject.setText(activitySubject);
		
		if(textBlockMemberContents != null)
			textBlockMemberContents.setText(activityContents);
		
		return v;
	}
	

	
	/**
	 * 닫기(BackButton) 시 호출. The blocked login is dropped first (it was never saved), so the
	 * not-logged-in callback fires unless the game is under a check. Always returns true.
	 */
	public boolean onBackPressed() {
		if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,BlockMember. Fragment onBackPressed");

		// 차단된 로그인 정보 삭제
		Pgmp2Sdk.getInstance().deleteLoginVO();
		
		// deleteLoginVO has already run, so isLogined below sees the login as dropped. The
		// check-game callback wins over the not-logged-in one, and neither fires without an event
		// listener.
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
			// Yes and Close both close the screen.
			if(v.getId() == PgpLink.getResourceId("ibtnBlockMemberClose")
			   || v.getId() == PgpLink.getResourceId("ibtnBlockMemberYes")) {

				// Calls onBackPressed directly so the callbacks fire before the activity is
				// finished.
				FragmentBlockMember.this.onBackPressed();

				if(FragmentBlockMember.this.getActivity() != null)
					FragmentBlockMember.this.getActivity().finish();
			}
		}
	};

}
