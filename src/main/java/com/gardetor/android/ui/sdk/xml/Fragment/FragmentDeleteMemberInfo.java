/*
 * Shows a confirmation screen about deleting member information and acts on the user's choice.
 * onCreate reads the SDK's app and game info and the argument bundle, and closes the host activity
 * at once when no user is logged in. onCreateView inflates the layout by name through PgpLink and
 * attaches one shared click listener to the three buttons. Close and No both run onBackPressed and
 * then finish the activity. Yes calls the cancel-and-relogin API and uses its result to close the
 * screen and open at most one follow-up screen.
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

public class FragmentDeleteMemberInfo extends Fragment {

    ////////////////////////////////////////////////
    //---- Variable
    private int fragmentTp = 0;
    /**
     * Filled from the fragment arguments in onCreate; stays null if parsing throws, because the
     * exception is only printed.
     */
    private IntentKeyVO intentKeyVO = null;

    private TextView textDeleteMemberInfoTitle = null;
    private TextView textDeleteMemberInfoContents = null;
    private TextView textDeleteMemberInfoContents2 = null;
    private ImageButton ibtnDeleteMemberInfoNo = null;
    private ImageButton ibtnDeleteMemberInfoYes = null;
    private ImageButton ibtnDeleteMemberInfoClose = null;

    /**
     * Read once from the SDK singleton in onCreate.
     */
    private AppInfoVO appInfoVO = null;
    private InitGameVO initGameVO = null;

    ////////////////////////////////////////////////
    //---- Life Cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
        initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();

        ////////////////////////////////////////////////
        try {
            //---- Intent 받은값 셋팅
            intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A logged-out user cannot use this screen, so the host activity is finished; the null
        // check skips this when the fragment has no activity.
        if (!Pgmp2Sdk.getInstance().isLogined()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Layout and view ids are looked up by string name through PgpLink rather than R
        // constants, so a renamed resource fails only at run time.
        View view = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_delete_member_info"), container, false);

        ///////////////////
        //---- Layout Item Initialize------------------------------------------------------------------
        textDeleteMemberInfoTitle = view.findViewById(PgpLink.getResourceId("textDeleteMemberInfoTitle"));
        textDeleteMemberInfoContents = view.findViewById(PgpLink.getResourceId("textDeleteMemberInfoContents"));
        textDeleteMemberInfoContents2 = view.findViewById(PgpLink.getResourceId("textDeleteMemberInfoContents2"));
        ibtnDeleteMemberInfoNo = view.findViewById(PgpLink.getResourceId("ibtnDeleteMemberInfoNo"));
        ibtnDeleteMemberInfoYes = view.findViewById(PgpLink.getResourceId("ibtnDeleteMemberInfoYes"));
        ibtnDeleteMemberInfoClose = view.findViewById(PgpLink.getResourceId("ibtnDeleteMemberInfoClose"));

        ///////////////////
        //---- Set Click Event
        if(ibtnDeleteMemberInfoNo != null) { ibtnDeleteMemberInfoNo.setOnClickListener(setOnClick); }
        if(ibtnDeleteMemberInfoYes != null) { ibtnDeleteMemberInfoYes.setOnClickListener(setOnClick); }
        if(ibtnDeleteMemberInfoClose != null) { ibtnDeleteMemberInfoClose.setOnClickListener(setOnClick); }

        return view;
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


    ////////////////////////////////////////////////
    //---- Event
    private View.OnClickListener setOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == PgpLink.getResourceId("ibtnDeleteMemberInfoClose")) {
                // Close and No behave the same: onBackPressed fires the matching SDK callback or a
                // logout, and then the activity is finished.
                onBackPressed();
                if (getActivity() != null) {
                    getActivity().finish();
                }

            } else if(v.getId() == PgpLink.getResourceId("ibtnDeleteMemberInfoNo")) {
                onBackPressed();
                if (getActivity() != null) {
                    getActivity().finish();
                }

            } else if(v.getId() == PgpLink.getResourceId("ibtnDeleteMemberInfoYes")) {
                try {
                    PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().cancelResignGameAndReloginAPI(); //로그인 취소 후 로그인 창 체크(계정 탈퇴,블락,OverTime)
                    // On code 1 the activity is finished first, and then at most one follow-up
                    // screen is opened by open type; an open type matching none of the four values
                    // opens nothing.
                    if (pgmpApiResultVO.getCode() == 1) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }

                        if (pgmpApiResultVO.getOpenType() == 4130) {
                            Pgmp2Sdk.getInstance().openPopupListActivity(); //환영팝업 있으면 열기.

                        } else if (pgmpApiResultVO.getOpenType() == 4100) { // 로그인 후 공지 활성화
                            Pgmp2Sdk.getInstance().openLoginAftrNotice();

                        } else if (pgmpApiResultVO.getOpenType() == 460) { // 계정 탈퇴 활성화
                            Pgmp2Sdk.getInstance().openDeleteMemberActivity();

                        } else if (pgmpApiResultVO.getOpenType() == 420) { // 계정 블락 활성화
                            Pgmp2Sdk.getInstance().openBlockMemberActivity();

                        }

                    } else {
                        // On any other code the screen still closes. The message is toasted only
                        // when non-empty, and a null message would throw inside isEmpty and end in
                        // the catch below.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }

                        if (!pgmpApiResultVO.getMessage().isEmpty()) {
                            Toast.makeText(getActivity(), pgmpApiResultVO.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one from the API call itself, is only printed; if
                    // it comes before finish, the screen stays open.
                    e.printStackTrace();
                }

            }
        }
    };


    ////////////////////////////////////////////////
    //---- Control
    //---- BACK BUTTON
    public boolean onBackPressed() {
        if(AppConst.isDEV()) { Log.d("PGMP2SDK", "PGMP2SDK,DeleteMemberInfo. Fragment onBackPressed"); }

        try {
            // Branches are tried in order. The game-check callback wins even for a logged-in user,
            // and the no-login callback needs a listener. Otherwise logoutListener runs, so with
            // no listener and no login the logout branch still runs.
            if (Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null) { // 유령유저 콜백 처리 - 게임별 확인 후
                Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
                if (AppConst.isDEV()) { Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)"); }

            }else if (!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) { // 유령유저 콜백 처리 - 미로그인
                Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
                if (AppConst.isDEV()) {
                    Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
                }

            } else {    //---- 정상 로그인 상태
                // Only a failed logout is reported, by toasting its non-empty message; a
                // successful one is silent here.
                PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().logoutListener();
                if (pgmpApiResultVO.getCode() != 1) {
                    if (!pgmpApiResultVO.getMessage().isEmpty()) {
                        Toast.makeText(getActivity(), pgmpApiResultVO.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always returns true, whichever branch ran and even when an exception was caught.
        return true;
    }

}
