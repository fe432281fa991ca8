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
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

import java.util.List;

/**
 * Popup list shown after login (popup_json of the login reply). The popups are shown one at a
 * time; the button closes the shown one and shows the next, and after the last one it reports the
 * login the way the notice screen does and finishes. The opener turns the back key off.
 */
public class FragmentPopupList extends Fragment {
	private int fragmentTp = 0;
	private IntentKeyVO intentKeyVO = null;

	private TextView textPopupListTitle = null;
	private TextView textPopupListContents = null;
	private TextView textPopupListPage = null;
	private ImageButton ibtnPopupListClose = null;
	
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	private List<DataMap> popupList = null;		// {"popup_no","title","contents"}
	private int popupIndex = 0;					// 현재 보여지는 팝업
	
	public FragmentPopupList() {
	}
	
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
		
		try {
			if(Pgmp2Sdk.getInstance().getLoginVO() != null)
				popupList = Pgmp2Sdk.getInstance().getLoginVO().getPopupListMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_popup_list"), container, false);

		textPopupListTitle = v.findViewById(PgpLink.getResourceId("textPopupListTitle"));
		textPopupListContents = v.findViewById(PgpLink.getResourceId("textPopupListContents"));
		textPopupListPage = v.findViewById(PgpLink.getResourceId("textPopupListPage"));
		ibtnPopupListClose = v.findViewById(PgpLink.getResourceId("ibtnPopupListClose"));
		
		if(ibtnPopupListClose != null)
			ibtnPopupListClose.setOnClickListener(setOnClick);
		
		popupIndex = 0;
		showPopup();
		
		return v;
	}
	
	/**
	 * popupIndex 번째 팝업을 표시한다. The button reads "다음" while more popups follow and "닫기"
	 * on the last one.
	 */
	private void showPopup() {
		try {
			int popupCnt = (popupList != null ? popupList.size() : 0);
			
			if(popupIndex < popupCnt) {
				DataMap popupMap = popupList.get(popupIndex);
				
				if(textPopupListTitle != null)
					textPopupListTitle.setText(popupMap.getString("title"));
				
				if(textPopupListContents != null)
					textPopupListContents.setText(popupMap.getString("contents"));
				
				if(textPopupListPage != null)
					textPopupListPage.setText((popupIndex + 1) + " / " + popupCnt);
			}
			
			if(ibtnPopupListClose != null)
				ibtnPopupListClose.setContentDescription(popupIndex + 1 < popupCnt ? "다음" : "닫기");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
	/**
	 * 팝업 목록 닫기. Same as FragmentLoginAfterNotice.onBackPressed: the popup list opens instead
	 * of the notice, so the game has not been told of the login yet unless
	 * android_callback_login_listener is 1.
	 */
	public boolean onBackPressed() {
		if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,PopupList. Fragment onBackPressed");

		if(Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null) {
			Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
			
			if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
			
		// 로그인 인증 이전
		} else if(Pgmp2Sdk.getInstance().isLogined() == false && Pgmp2Sdk.getInstance().getEventListener() != null) {
			Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
			
			if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
			
		} else if(Pgmp2Sdk.getInstance().isLogined() == true && Pgmp2Sdk.getInstance().getEventListener() != null) {
			try {
				int callBackLoginListener = 0;
				
				// 로그인 콜백리스너 설정 조회
				if(initGameVO != null && initGameVO.getGameOptionMap() != null) {
					callBackLoginListener = initGameVO.getGameOptionMap().getInt("android_callback_login_listener");
				}
				
				if(callBackLoginListener != 1) {
					String guid = String.valueOf(Pgmp2Sdk.getInstance().getLoginVO().getGuid());
					String idsort = String.valueOf(Pgmp2Sdk.getInstance().getLoginVO().getIdsort());
					String is_guest = String.valueOf(Pgmp2Sdk.getInstance().getLoginVO().getIs_guest());
					String email = Pgmp2Sdk.getInstance().getLoginVO().getEmail();
					
					// SDK 로그인 이벤트 리스너 호출
					Pgmp2Sdk.getInstance().getEventListener().OnLoginListener(guid, idsort, is_guest, email);
					
					if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnLoginListener(BackButton)");
					
					// 게임 옵션에 따라 네이버 카페 위젯 표시
					if(initGameVO.getGameOptionMap().getInt("android_show_naver_cafe_widget") == 1) {
						Pgmp2Sdk.getInstance().showNaverCafePlugWidget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return true;
	}
	
	private View.OnClickListener setOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == PgpLink.getResourceId("ibtnPopupListClose")) {
				
				popupIndex++;
				
				// 다음 팝업이 있으면 표시, 마지막이면 종료
				if(popupList != null && popupIndex < popupList.size()) {
					showPopup();
					
				} else {
					FragmentPopupList.this.onBackPressed();

					if(FragmentPopupList.this.getActivity() != null)
						FragmentPopupList.this.getActivity().finish();
				}
			}
		}
	};

}
