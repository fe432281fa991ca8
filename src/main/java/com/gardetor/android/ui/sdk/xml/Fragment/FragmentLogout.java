/*
 * Shows a logout confirmation with No, Yes and close buttons and performs the logout through the
 * Pgmp2Sdk singleton. onCreate reads the SDK's app and game info and converts the fragment
 * arguments. onCreateView inflates the layout by name through PgpLink and attaches one shared
 * click listener. No and close run onBackPressed, which reports the close to the SDK event
 * listener, and then finish the host activity. Yes finishes the activity, calls the SDK logout and
 * toasts a fixed failure message when the result code is not 1.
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

public class FragmentLogout extends Fragment {
  //프레그먼트
  private int fragmentTp = 0;
  /**
   * Built from the fragment arguments in onCreate; stays null if that conversion throws.
   */
  private IntentKeyVO intentKeyVO = null;
  //로그아웃_프레그먼트_제목
  private TextView textLogoutTitle = null;
  private TextView textLogoutSubject = null;
  private TextView textLogoutContents = null;

  /**
   * No and close behave the same way; only Yes leads to the logout.
   */
  private ImageButton ibtnLogoutNo = null;
  private ImageButton ibtnLogoutYes = null;
  private ImageButton ibtnLogoutClose = null;

  private AppInfoVO appInfoVO = null;
  private InitGameVO initGameVO = null;

  /**
   * 레이아웃 생성전, 호출
   * @param savedInstanceState
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
    initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
    try {
      intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
    } catch (Exception e) {
      // The exception is printed and swallowed, so the fragment still builds its view.
      e.printStackTrace();
    }
  }

  /**
   * Create the view for this fragment.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Layout and view ids are resolved by name through PgpLink, so these strings must match the
    // resource names.
    View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_logout"), container, false);

    //로그아웃_프레그먼트
    this.textLogoutTitle = v.findViewById(PgpLink.getResourceId("textLogoutTitle"));
    this.textLogoutSubject = v.findViewById(PgpLink.getResourceId("textLogoutSubject"));
    this.textLogoutContents = v.findViewById(PgpLink.getResourceId("textLogoutContents"));

    this.ibtnLogoutNo = v.findViewById(PgpLink.getResourceId("ibtnLogoutNo"));
    this.ibtnLogoutYes = v.findViewById(PgpLink.getResourceId("ibtnLogoutYes"));
    this.ibtnLogoutClose = v.findViewById(PgpLink.getResourceId("ibtnLogoutClose"));

    //이벤트
    if (this.ibtnLogoutNo != null) {
      // A button missing from the layout gets no listener; setOnClick tells the buttons apart by
      // view id.
      this.ibtnLogoutNo.setOnClickListener(setOnClick);
    }
    if (this.ibtnLogoutYes != null) {
      this.ibtnLogoutYes.setOnClickListener(setOnClick);
    }
    if (this.ibtnLogoutClose != null) {
      this.ibtnLogoutClose.setOnClickListener(setOnClick);
    }

    return v;
  }

  /**
   * ActivityCreated 화면이 보여질때, 호출
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * 화면이 사라질때, 호출
   */
  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * 결과값이 전달되었을때 호출되는 함수
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Fragment Life Cycle _ Fragment Termination 관련 method
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * 닫기(BackButton) 시 호출
   * 체크 게임이면 OnCheckActivityCloseListener, 로그인 전이면 OnNoLoginCloseListener 를 호출한다.
   */
  public boolean onBackPressed(){
    if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,Logout. Fragment onBackPressed");
    // The check-game case takes precedence; with no event listener nothing is reported, and a
    // logged-in user outside a check game gets no callback, so backing out never logs out here.
    if (Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null) {
      Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
      if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
    }
    else if (!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) {
      Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
      if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
    }
    // Returns true whichever branch ran.
    return true;
  }

  /**
   * One listener for all three buttons, matching the clicked view id against ids resolved by name
   * at click time.
   */
  private View.OnClickListener setOnClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == PgpLink.getResourceId("ibtnLogoutClose")) {
        onBackPressed();
        if (getActivity() != null) {
          getActivity().finish();
        }
      } else if (v.getId() == PgpLink.getResourceId("ibtnLogoutNo")) {
        // No behaves exactly like close: report through onBackPressed, then finish.
        onBackPressed();
        if (getActivity() != null) {
          getActivity().finish();
        }
      } else if (v.getId() == PgpLink.getResourceId("ibtnLogoutYes")) {
        // Finishing is requested before logging out; finish() does not stop this handler, so the
        // logout and toast below still run.
        if (getActivity() != null) {
          getActivity().finish();
        }

        PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().logoutListener();

        // Any code other than 1 gives the fixed Korean failure toast; the SDK's own message is not
        // shown on this screen.
        if (pgmpApiResultVO.getCode() != 1) {
          Toast.makeText(getActivity(), "로그아웃이 실패했습니다. 잠시후 다시 이용해 주세요.", Toast.LENGTH_SHORT).show();
        }
      }
    }
  };
}
