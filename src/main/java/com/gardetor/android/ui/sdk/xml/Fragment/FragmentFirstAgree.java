/*
 * Shows the terms-of-use and privacy documents in two web views with an agree toggle for each, and
 * completes first-time agreement once both toggles are on. onCreate clears any stored agreement,
 * so each showing of this screen starts unagreed. onCreateView fills in the titles and loads the
 * URLs from the game init data. Every toggle click flips a flag, swaps the button art and calls
 * checkAgreeAll. When both flags are true, checkAgreeAll closes the activity, may toast a
 * configured message, stores the agreement and notifies the listener. onBackPressed reports the
 * close to the listener according to agreement and login state.
 */
package com.gardetor.android.ui.sdk.xml.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

public class FragmentFirstAgree extends Fragment {

    ////////////////////////////////////////////////
    //---- Variable
    private int fragmentTp = 0;
    private IntentKeyVO intentKeyVO = null;

    private TextView textTitleUseLaw = null;
    private WebView webViewUseLaw = null;
    private ImageButton ibtnUseLaw = null;
    private TextView textTitlePrivacy = null;
    private WebView webViewPrivacy = null;
    private ImageButton ibtnPrivacy = null;
    private TextView textTitleChangeCorp = null;
    private WebView webViewChangeCorp = null;
    private ImageButton ibtnChangeCorp = null;

    private AppInfoVO appInfoVO = null;
    private InitGameVO initGameVO = null;

    /**
     * Agreement flags for the two documents. Both start false and, as plain fields, are not
     * restored from savedInstanceState.
     */
    private boolean isUseLawAgree = false;
    private boolean isPrivacyAgree = false;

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

        //---- 동의 저장값 초기화
        Pgmp2Sdk.getInstance().deleteSharedPreferencesFirstAgree();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_first_agree"), container, false);

        ///////////////////
        //---- Layout Item Initialize------------------------------------------------------------------
        textTitleUseLaw = view.findViewById(PgpLink.getResourceId("textTitleUseLaw"));
        webViewUseLaw = view.findViewById(PgpLink.getResourceId("webViewUseLaw"));
        ibtnUseLaw = view.findViewById(PgpLink.getResourceId("ibtnUseLaw"));
        textTitlePrivacy = view.findViewById(PgpLink.getResourceId("textTitlePrivacy"));
        webViewPrivacy = view.findViewById(PgpLink.getResourceId("webViewPrivacy"));
        ibtnPrivacy = view.findViewById(PgpLink.getResourceId("ibtnPrivacy"));

        ///////////////////
        //---- Set Click Event
        if(ibtnUseLaw != null) { ibtnUseLaw.setOnClickListener(setOnClick); }
        if(ibtnPrivacy != null) { ibtnPrivacy.setOnClickListener(setOnClick); }

        //---- Layout Default Setting------------------------------------------------------------------
        if(initGameVO != null) {
            try {
                // A title from the game options replaces the layout text only when it is
                // non-empty. The web view settings below are applied even when the URL is empty.
                if(!initGameVO.getGameOptionMap().getString("android_first_agree_title_uselaw").isEmpty()) {
                    textTitleUseLaw.setText(initGameVO.getGameOptionMap().getString("android_first_agree_title_uselaw"));
                }
                if(!initGameVO.getTerms_rule_url().isEmpty()) { webViewUseLaw.loadUrl(initGameVO.getTerms_rule_url()); }
                webViewUseLaw.getSettings().setJavaScriptEnabled(true);
                // A plain WebViewClient keeps link navigation inside the web view instead of
                // handing it to an external browser.
                webViewUseLaw.setWebViewClient(new WebViewClient());
                webViewUseLaw.setBackgroundColor(Color.TRANSPARENT);

                // The privacy part repeats the same steps. Because both parts share one try, an
                // exception in the use-law part leaves the privacy title and page unset.
                if(!initGameVO.getGameOptionMap().getString("android_first_agree_title_privacy").isEmpty()) {
                    textTitlePrivacy.setText(initGameVO.getGameOptionMap().getString("android_first_agree_title_privacy"));
                }
                if(!initGameVO.getPrivacy_rule_url().isEmpty()) { webViewPrivacy.loadUrl(initGameVO.getPrivacy_rule_url()); }
                webViewPrivacy.getSettings().setJavaScriptEnabled(true);
                webViewPrivacy.setWebViewClient(new WebViewClient());
                webViewPrivacy.setBackgroundColor(Color.TRANSPARENT);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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


    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //---- Event
    private View.OnClickListener setOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast works because the listener is attached only to ImageButtons, which extend
            // ImageView. On state is agree_on art with the btn1 background, and off state is
            // agree_off with btn2. Example: the first click on ibtnUseLaw turns false into true
            // and shows the on art, and checkAgreeAll then does nothing while privacy is still
            // false.
            if(v.getId() == PgpLink.getResourceId("ibtnUseLaw")) {
                if(isUseLawAgree == true) {
                    isUseLawAgree = false;
                    ((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_off")) ;
                    v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn2")) ;
                } else {
                    isUseLawAgree = true;
                    ((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_on")) ;
                    v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn1")) ;
                }

            } else if(v.getId() == PgpLink.getResourceId("ibtnPrivacy")) {
                // Same toggle as above, for the privacy flag and button.
                if(isPrivacyAgree == true) {
                    isPrivacyAgree = false;
                    ((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_off")) ;
                    v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn2")) ;
                }else {
                    isPrivacyAgree = true;
                    ((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_on")) ;
                    v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn1")) ;

                }

            }

            // Runs after every click, including one that turns a flag off. With use-law already
            // on, the click that turns privacy on closes the screen.
            checkAgreeAll();    //---- 체크하고 둘다들었으면 창 닫기.

        }
    };




    ////////////////////////////////////////////////
    //---- Control
    //---- BACK BUTTON
    public boolean onBackPressed() {
        if(AppConst.isDEV()) { Log.d("PGMP2SDK", "PGMP2SDK,FirstAgree. Fragment onBackPressed"); }

        // When first agreement is in use, the listener learns whether back was pressed before or
        // after agreement; otherwise a logged-out user triggers the no-login callback. With no
        // listener, or with a logged-in user outside the first-agree flow, nothing is called.
        // Unlike the delete-info screen, there is no logout and no try here.
        if (Pgmp2Sdk.getInstance().isUseFirsAgree() && Pgmp2Sdk.getInstance().getEventListener() != null) { // 유령유저 콜백 처리 - 게임별 확인 후
            if (Pgmp2Sdk.getInstance().isBeforeFirstAgree()) {   // 동의 전
                Pgmp2Sdk.getInstance().getEventListener().OnNoAgreeNoLoginCloseListener();
                if (AppConst.isDEV()) { Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoAgreeNoLoginCloseListener(BackButton)"); }

            }else {  //---- 동의 후 로그인 전
                Pgmp2Sdk.getInstance().getEventListener().OnAllFirstAgreeNoLoginCloseListener();
                if (AppConst.isDEV()) { Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnAllFirstAgreeNoLoginCloseListener(BackButton)"); }

            }

        } else if (!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) { // 유령유저 콜백 처리 - 미로그인
            Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
            if (AppConst.isDEV()) { Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)"); }

        }

        // Always returns true, whether or not a callback ran.
        return true;
    }

    ////////////////////////////////////////////////
    //---- 체크하고 둘다들었으면 창 닫기.
    private void checkAgreeAll() {
        try {
            // Completion needs both flags true at the same moment. The finish request comes first,
            // before the toast, save and callback.
            if(isUseLawAgree == true && isPrivacyAgree == true) {   //---- 둘다 체크 되었으면 창닫기.
                if (getActivity() != null) { getActivity().finish();
                }

                //---- Toast ALRAM
                if(initGameVO != null && initGameVO.getGameOptionMap() != null && initGameVO.getGameOptionMap().getInt("alarm_first_agree") == 1
                        && !initGameVO.getGameOptionMap().getString("alarm_first_msg").isEmpty()) {   //---- 알람 띄우기
                    // The toast needs option alarm_first_agree equal to 1 and a non-empty
                    // alarm_first_msg, and it uses the activity that was just asked to finish as
                    // its context.
                    Toast.makeText(getActivity(), initGameVO.getGameOptionMap().getString("alarm_first_msg"), Toast.LENGTH_SHORT).show(); // Toast
                }

                // Saving here restores the agreement that onCreate cleared. The listener then gets
                // the same callback that back-press sends after agreement.
                Pgmp2Sdk.getInstance().setSharedPreferencesFirstAgree();    //---- 동의화면 완료 저장하기.
                if (Pgmp2Sdk.getInstance().getEventListener() != null) {   //---- 동의 및 완료
                    Pgmp2Sdk.getInstance().getEventListener().OnAllFirstAgreeNoLoginCloseListener();
                    if (AppConst.isDEV()) {
                        Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnAllFirstAgreeNoLoginCloseListener(BackButton)");
                    }
                }

            }
        } catch (Exception e) {
            // An exception here, for example from the option lookups, skips the save and the
            // callback if it happens before them, but finish has already been requested.
            e.printStackTrace();
        }
    }

}
