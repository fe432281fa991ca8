package com.gardetor.android.ui.sdk.xml;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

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

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Screen types of PgmpSdkBaseActivity and the reader of the extras Pgmp2Sdk.executeBaseActivity /
 * executeWebSiteActivity write.
 */
public class FragmentConst {
	
	// 화면 타입 -> Fragment (99 자동로그인은 Fragment 없음)
	private static final Map<Integer, Class<? extends Fragment>> fragmentMaps;
	
	static {
		Map<Integer, Class<? extends Fragment>> map = new LinkedHashMap<Integer, Class<? extends Fragment>>();
		
		map.put(410, 	FragmentFirstAgree.class);				// 최초 표시약관동의(게스트전용)
		map.put(411, 	FragmentFirstAgreeCCorp.class);			// 최초 표시약관동의(회원사전용)
		map.put(420, 	FragmentBlockMember.class);				// 차단회원 정보
		map.put(430, 	FragmentCheckGame.class);				// 게임점검
		map.put(431, 	FragmentCheckGameExpired.class);		// 게임서비스 종료안내
		map.put(440, 	FragmentChoiceLogin.class);				// 로그인 선택화면
		map.put(441, 	FragmentChoiceGoogleAutoLogin.class);	// 로그인 선택화면 자동로그인(구글)
		map.put(443, 	FragmentChoiceNaverAutoLogin.class);	// 로그인 선택화면 자동로그인(네이버)
		map.put(450, 	FragmentCSCenter.class);				// 고객센터
		map.put(460, 	FragmentDeleteMemberInfo.class);		// 회원탈퇴(캐릭터삭제)
		map.put(470, 	FragmentGuestLoginResult.class);		// 게스트 로그인 결과
		map.put(480, 	FragmentGuestUpgrade.class);			// 게스트 회원 업그레이드
		map.put(490, 	FragmentGuestUpgradeSuccess.class);		// 게스트 회원 업그레이드 성공
		map.put(4100, 	FragmentLoginAfterNotice.class);		// 로그인 후 공지
		map.put(4110, 	FragmentLogout.class);					// 로그아웃
		map.put(4120, 	FragmentPangLogin.class);				// 팽회원 로그인
		map.put(4130, 	FragmentPopupList.class);				// popup list
		map.put(4140, 	FragmentResignGame.class);				// 회원탈퇴(게임탈퇴)
		map.put(4900, 	FragmentSimpleApiSdkAdWebSite.class);	// simple api sdk 광고
		
		fragmentMaps = Collections.unmodifiableMap(map);
	}
	
	public static Map<Integer, Class<? extends Fragment>> getFragmentMaps() {
		return fragmentMaps;
	}
	
	/**
	 * Reads the intent extras (or fragment arguments) into an IntentKeyVO. A missing key keeps the
	 * VO's default; a null bundle gives null.
	 */
	public static IntentKeyVO setIntentKeyVO(Bundle bundle) {
		
		if(bundle == null) return null;
		
		IntentKeyVO intentKeyVO = new IntentKeyVO();
		
		intentKeyVO.setOrientationResId(bundle.getInt("orientationResId", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
		intentKeyVO.setUseBackButton(bundle.getBoolean("isUseBackButton", true));
		intentKeyVO.setPath(bundle.getString("path", ""));
		intentKeyVO.setAppdata(bundle.getString("appdata", ""));
		intentKeyVO.setNetdata(bundle.getString("netdata", ""));
		// guid 는 long 으로 전달된다.
		intentKeyVO.setGuid(bundle.getLong("guid", 0));
		intentKeyVO.setLoginkey(bundle.getString("loginkey", ""));
		intentKeyVO.setGuest_id(bundle.getString("guest_id", ""));
		intentKeyVO.setUpgrade_id(bundle.getString("upgrade_id", ""));
		intentKeyVO.setUpgrade_email(bundle.getString("upgrade_email", ""));
		// WebSiteActivity 닫기 버튼
		intentKeyVO.setCloseBtn(bundle.getBoolean("isCloseBtn", false));
		
		return intentKeyVO;
	}
}
