/*
 * Shows the result of a guest account upgrade: the previous guest id, the new id and the email,
 * all taken from the fragment arguments. onCreate converts the arguments into an IntentKeyVO.
 * onCreateView fills three text views from it, or with fixed Korean placeholder texts when it is
 * null. The close and Yes buttons both run onBackPressed and then finish the host activity.
 * onBackPressed either reports the close to the SDK event listener or, for a logged-in user
 * outside a check game, calls the SDK logout and toasts its message on failure.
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

/**
 * Fragment - GuestUpgradeSuccess
 */
public class FragmentGuestUpgradeSuccess extends Fragment {
    //프레그먼트
    private int fragmentTp = 0;
    /**
     * Source of the ids and email shown in onCreateView; null when the argument conversion in
     * onCreate throws, which selects the placeholder texts instead.
     */
    private IntentKeyVO intentKeyVO = null;
    //게스트 전환_프레그먼트_제목
    private TextView textGuestUpgradeSuccessTitle = null;
    private ImageButton ibtnGuestUpgradeSuccessClose = null;
    private ImageButton ibtnGuestUpgradeSuccessYes = null;
    /**
     * Text views for the previous guest id, the upgraded id and the email, in that order, filled
     * at the end of onCreateView.
     */
    private TextView textGuestUpgradeSuccessValue1 = null;
    private TextView textGuestUpgradeSuccessValue2 = null;
    private TextView textGuestUpgradeSuccessValue3 = null;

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
            // An exception here is printed and swallowed, leaving intentKeyVO null for
            // onCreateView.
            intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create the view for this fragment, using the arguments given to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and every view id below are looked up by name through PgpLink, so the strings
        // must match the resource names.
        View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_guest_upgrade_success"), container, false);

        //게스트 계정 정보 전환_프레그먼트_클로즈
        this.textGuestUpgradeSuccessTitle = v.findViewById(PgpLink.getResourceId("textGuestUpgradeSuccessTitle"));
        this.ibtnGuestUpgradeSuccessClose = v.findViewById(PgpLink.getResourceId("ibtnGuestUpgradeSuccessClose"));
        this.ibtnGuestUpgradeSuccessYes = v.findViewById(PgpLink.getResourceId("ibtnGuestUpgradeSuccessYes"));
        //게스트 정보
        this.textGuestUpgradeSuccessValue1 = v.findViewById(PgpLink.getResourceId("textGuestUpgradeSuccessValue1"));
        this.textGuestUpgradeSuccessValue2 = v.findViewById(PgpLink.getResourceId("textGuestUpgradeSuccessValue2"));
        this.textGuestUpgradeSuccessValue3 = v.findViewById(PgpLink.getResourceId("textGuestUpgradeSuccessValue3"));

        //이벤트
        if (this.ibtnGuestUpgradeSuccessClose != null) {
            this.ibtnGuestUpgradeSuccessClose.setOnClickListener(setOnClick);
        }
        if (this.ibtnGuestUpgradeSuccessYes != null) {
            // Yes and close share one listener, which tells them apart by view id.
            this.ibtnGuestUpgradeSuccessYes.setOnClickListener(setOnClick);
        }

        //정보
        if (this.intentKeyVO != null) {
            //이전 아이디
            this.textGuestUpgradeSuccessValue1.setText(intentKeyVO.getGuest_id());
            //전환 아이디
            this.textGuestUpgradeSuccessValue2.setText(intentKeyVO.getUpgrade_id());
            //이메일
            this.textGuestUpgradeSuccessValue3.setText(intentKeyVO.getUpgrade_email());
        } else {
            //이전 아이디
            this.textGuestUpgradeSuccessValue1.setText("이전 아이디가 없습니다.");
            //전환 아이디
            this.textGuestUpgradeSuccessValue2.setText("전환 아이디가 없습니다.");
            //이메일
            this.textGuestUpgradeSuccessValue3.setText("Email 정보가 없습니다.");
        }
        // The returned view already holds either the argument values or the placeholders.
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
     * 체크 게임이면 OnCheckActivityCloseListener, 로그인 전이면 OnNoLoginCloseListener 를 호출하고,
     * 그 외에는 로그아웃 처리 후 실패 메시지를 보여준다.
     */
    public boolean onBackPressed(){
        if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,GuestUpgradeSuccess. Fragment onBackPressed");
        // Any exception from the SDK calls or the toast is printed and swallowed, so the method
        // still returns true and the click handler still finishes the activity.
        try {
            // With no event listener registered, a check game or a user not logged in gets
            // no callback, and the logout branch is not run for them.
            if (Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null) {
                Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
                if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
            }
            else if (!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) {
                Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
                if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
            } else if (!Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().isLogined()) {
                PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().logoutListener();

                // A code other than 1 with a non-empty message shows that message; code 1 or an
                // empty message shows nothing.
                if (pgmpApiResultVO.getCode() != 1 && !pgmpApiResultVO.getMessage().isEmpty()) {
                    Toast.makeText(getActivity(), pgmpApiResultVO.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Both buttons act the same: first onBackPressed, then finish of the host activity if it is
     * still attached.
     */
    private View.OnClickListener setOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == PgpLink.getResourceId("ibtnGuestUpgradeSuccessClose")) {
                onBackPressed();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (v.getId() == PgpLink.getResourceId("ibtnGuestUpgradeSuccessYes")) {
                // Confirming with Yes therefore also goes through onBackPressed, so a logged-in
                // user outside a check game is logged out on either button.
                onBackPressed();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    };
}
