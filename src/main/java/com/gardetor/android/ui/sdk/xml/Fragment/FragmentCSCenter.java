/*
 * Builds a support-center menu as a Fragment whose buttons hand off to the Pgmp2Sdk, Pgmp2Plugin
 * and PgpLink singletons. onCreate caches the SDK's app and game objects and asks the host
 * activity to close when no user is logged in. onCreateView then inflates the layout, looks up
 * each view by resource name, and wires click handlers whose icons and targets depend on SDK state
 * read at that moment. Nine common buttons share one listener that dispatches on view id, while
 * the Naver Cafe, resign, dynamic and test buttons get their own listeners. Most handlers finish
 * the host before opening the next screen, and onBackPressed, which the host must call itself,
 * reports the close to the SDK's event listener.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pay.Pgmp2Plugin;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.SdkConst;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

/**
 * Beyond view references and two cached SDK objects the fragment keeps no state of its own.
 * Buttons, icons and handlers are derived from singletons each time the view is built, so SDK
 * changes show up only after the view is recreated.
 */
public class FragmentCSCenter extends Fragment {
    /**
     * Any of these references may be null when the inflated layout lacks that id, which is why
     * every use in onCreateView is guarded.
     */
    private ImageButton ibtnCSCenterNotice;
    private ImageButton ibtnCSCenterGuide;
    private ImageButton ibtnCSCenterMyQnA;
    private ImageButton ibtnCSCenterTerm;
    private ImageButton ibtnCSCenterCoupon;
    private ImageButton ibtnCSCenterMyInfo;
    private ImageButton ibtnCSCenterDynamic;
    private ImageButton ibtnCSCenterResignGame;
    private ImageButton ibtnCSCenterLogout;
    private ImageButton ibtnCSCenterClose;
    private ImageButton ibtnCSCenterGoogleAchievements;
    private ImageButton ibtnCSCenterNaverCafe;

    /**
     * Shown only in dev builds when a saved latest purchase exists; otherwise it is set to GONE.
     */
    private Button btnCSCenterTest;

    //Fragment 타입
    private int fragmentTp = 0;
    private IntentKeyVO intentKeyVO = null;
    private TextView textCSCenterTitle = null;

    /**
     * Fetched in onCreate. initGameVO supplies the android_cscenter_config option that every
     * common-button click reads, so it must be non-null before any click arrives.
     */
    private AppInfoVO appInfoVO = null;
    private InitGameVO initGameVO = null;

    public FragmentCSCenter() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The references are taken once here; if the SDK later replaces these objects, this
        // fragment keeps the old ones.
        appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
        initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();

        // A failure while reading the arguments is only printed, which leaves intentKeyVO null
        // instead of aborting creation.
        try {
            intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // finish() only asks the activity to close, so onCreateView can still run afterwards. The
        // dynamic button rechecks isLogined for that reason.
        if(!Pgmp2Sdk.getInstance().isLogined()) {
            if(getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout and every view id are resolved by name through PgpLink at run time, so the
        // layout resources must use exactly these names for the lookups below to find their views.
        View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_cscenter"), container, false);

        textCSCenterTitle = v.findViewById(PgpLink.getResourceId("textCSCenterTitle"));
        ibtnCSCenterNotice = v.findViewById(PgpLink.getResourceId("ibtnCSCenterNotice"));
        ibtnCSCenterGuide = v.findViewById(PgpLink.getResourceId("ibtnCSCenterGuide"));
        ibtnCSCenterMyQnA = v.findViewById(PgpLink.getResourceId("ibtnCSCenterMyQnA"));
        ibtnCSCenterTerm = v.findViewById(PgpLink.getResourceId("ibtnCSCenterTerm"));
        ibtnCSCenterCoupon = v.findViewById(PgpLink.getResourceId("ibtnCSCenterCoupon"));
        ibtnCSCenterMyInfo = v.findViewById(PgpLink.getResourceId("ibtnCSCenterMyInfo"));
        ibtnCSCenterDynamic = v.findViewById(PgpLink.getResourceId("ibtnCSCenterDynamic"));
        ibtnCSCenterLogout = v.findViewById(PgpLink.getResourceId("ibtnCSCenterLogout"));
        ibtnCSCenterResignGame = v.findViewById(PgpLink.getResourceId("ibtnCSCenterResignGame"));
        ibtnCSCenterClose = v.findViewById(PgpLink.getResourceId("ibtnCSCenterClose"));
        ibtnCSCenterGoogleAchievements = v.findViewById(PgpLink.getResourceId("ibtnCSCenterGoogleAchievements"));
        ibtnCSCenterNaverCafe = v.findViewById(PgpLink.getResourceId("ibtnCSCenterNaverCafe"));

        btnCSCenterTest = v.findViewById(PgpLink.getResourceId("btnCSCenterTest"));

        //공통버튼
        if(ibtnCSCenterNotice != null) {
            // The nine buttons registered below all share setOnClick, which picks the action by
            // comparing the clicked view's id.
            ibtnCSCenterNotice.setOnClickListener(setOnClick);
        }

        if(ibtnCSCenterGuide != null) {
            ibtnCSCenterGuide.setOnClickListener(setOnClick);
        }

        if(ibtnCSCenterMyQnA != null) {
            ibtnCSCenterMyQnA.setOnClickListener(setOnClick);
        }

        if(ibtnCSCenterTerm != null) {
            ibtnCSCenterTerm.setOnClickListener(setOnClick);
        }

        if(ibtnCSCenterCoupon != null) {
            ibtnCSCenterCoupon.setOnClickListener(setOnClick);
        }

        if(ibtnCSCenterMyInfo != null) {
            ibtnCSCenterMyInfo.setOnClickListener(setOnClick);
        }

        if(ibtnCSCenterLogout != null) {
            ibtnCSCenterLogout.setOnClickListener(setOnClick);
        }

        if(ibtnCSCenterClose != null) {
            ibtnCSCenterClose.setOnClickListener(setOnClick);
        }

        if(ibtnCSCenterGoogleAchievements != null) {
            // The listener is attached even when the visibility check below hides the button, so
            // showing it later needs no re-registration.
            ibtnCSCenterGoogleAchievements.setOnClickListener(setOnClick);
        }

        //구글업적
        if(ibtnCSCenterGoogleAchievements != null) {
            // The button is shown only when a Google service object exists and reports that
            // achievements are in use; otherwise it is GONE and takes no layout space.
            if(PgpLink.getGoogleService() != null && PgpLink.getGoogleService().isUseGoogleAchievements()) { //구글플레이게임서비스 업적 사용
                ibtnCSCenterGoogleAchievements.setVisibility(View.VISIBLE);
            } else {
                ibtnCSCenterGoogleAchievements.setVisibility(View.GONE);
            }
        }

        //NaverCafe
        if(ibtnCSCenterNaverCafe != null) {
            if(Pgmp2Sdk.getInstance().isUseNaverCafe()) {
                ibtnCSCenterNaverCafe.setVisibility(View.VISIBLE);
                // When both flags are true, the plugin SDK check wins. The plugin path finishes
                // the host before opening the cafe app, while the web view path leaves the host
                // open underneath.
                if(Pgmp2Sdk.getInstance().isUseNaverCafePlugSdk()) {
                    ibtnCSCenterNaverCafe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(getActivity() != null) {
                                getActivity().finish();
                            }
                            Pgmp2Sdk.getInstance().openNaverCafeApp();
                        }
                    });
                } else if(Pgmp2Sdk.getInstance().isUseNaverCafeWebView()) {
                    ibtnCSCenterNaverCafe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pgmp2Sdk.getInstance().openNaverCafeWebView();
                        }
                    });
                }
            } else {
                ibtnCSCenterNaverCafe.setVisibility(View.GONE);
            }
        }


        //탈퇴 및 해제.
        if(ibtnCSCenterResignGame != null) {
            //스토어 소모 처리 가 완료 되었는가?
            if(Pgmp2Plugin.getInstance().isCompleteConsume()) { //완료 됬다면 탈퇴 로 설정
                // isCompleteConsume is read once here, so the icon and action stay fixed until the
                // view is rebuilt. pgmpsdk_withdrawal opens the resign screen, and pgmpsdk_resolve
                // reruns store initialization with true.
                ibtnCSCenterResignGame.setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_withdrawal"));
                ibtnCSCenterResignGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getActivity() != null) {
                            getActivity().finish();
                        }
                        Pgmp2Sdk.getInstance().openResignGameActivity();
                    }
                });
            } else {//미 완료됬다면 구매건 처리해주기.
                ibtnCSCenterResignGame.setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_resolve"));
                ibtnCSCenterResignGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getActivity() != null) {
                            getActivity().finish();
                        }
                        // This call goes to the plugin singleton rather than to this activity, so
                        // it is still made after the host has been asked to close.
                        Pgmp2Plugin.getInstance().storeInit(true);
                    }
                });
            }
        }

        //동적으로 갯수 변화 되는 버튼들
        if(ibtnCSCenterDynamic != null) {
            // The button starts hidden, so a logged-out user or any login type other than
            // IDSORT_GARDETOR ends up with no button. Only the two branches below make it visible,
            // each after setting its icon and action.
            ibtnCSCenterDynamic.setVisibility(View.GONE);
            if(Pgmp2Sdk.getInstance().isLogined()) {
                if(Pgmp2Sdk.getInstance().getLoginVO().getIdsort() == SdkConst.IDSORT_GARDETOR) { //로그인 인증 타입 에서 PGP로 로그인 했을때 에
                    // Only is_guest equal to 1 counts as a guest. Any other value, such as 0 or 2,
                    // leads to the change-password action.
                    if(Pgmp2Sdk.getInstance().getLoginVO().getIs_guest() == 1) { //게스트 계정이라면
                        ibtnCSCenterDynamic.setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_guest_upgrade"));
                        ibtnCSCenterDynamic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(getActivity()!= null) {
                                    getActivity().finish();
                                }
                                Pgmp2Sdk.getInstance().openGuestUpgradeActivity();
                            }
                        });
                        ibtnCSCenterDynamic.setVisibility(View.VISIBLE);
                    } else { //게스트 계정이 아니라면
                        ibtnCSCenterDynamic.setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_pwc"));
                        ibtnCSCenterDynamic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(getActivity() != null) {
                                    getActivity().finish();
                                }
                                Pgmp2Sdk.getInstance().openChangePassword();
                            }
                        });
                        ibtnCSCenterDynamic.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /* for test */
        if(btnCSCenterTest != null) {
            if(AppConst.isDEV() && Pgmp2Plugin.getInstance().getSaveLatestPurchaseInfo() != null) {
                btnCSCenterTest.setVisibility(View.VISIBLE);
                // The button acts as a toggle. When the saved purchase is set to call the purchase
                // success listener, it offers to turn that off on a cyan background; otherwise it
                // offers to turn it on on a pink one. Either way the host closes, so the next
                // visit shows the new state.
                if(Pgmp2Plugin.getInstance().isLatestPurchaseCallPurchaseSuccessListener()) {
                    btnCSCenterTest.setText("테스트 해제");
                    btnCSCenterTest.setBackgroundColor(Color.parseColor("#00FFFF"));
                    btnCSCenterTest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pgmp2Plugin.getInstance().nouseLatestPurchaseInfoCall();
                            // The toast is created from getActivity() before finish is requested,
                            // so it still has a context while the screen closes.
                            Toast.makeText(getActivity(), "테스트결제 해제되었습니다.", Toast.LENGTH_SHORT).show();
                            if(getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                } else {
                    btnCSCenterTest.setText("테스트 결제");
                    btnCSCenterTest.setBackgroundColor(Color.parseColor("#FFCCCC"));
                    btnCSCenterTest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pgmp2Plugin.getInstance().useLatestPurchaseInfoCall();
                            Toast.makeText(getActivity(), "테스트결제 설정되었습니다.", Toast.LENGTH_SHORT).show();
                            if(getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                }
            } else {
                btnCSCenterTest.setVisibility(View.GONE);
            }
        }

        return v;
    }

    /**
     * These overrides only delegate to super. Nothing is saved to the Bundle, so a recreated
     * fragment rebuilds its state from the SDK singletons in onCreate.
     */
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
     * Each branch calls PgpLink.getResourceId again and compares ids in order, so one click can
     * resolve up to nine names. An id that matches none of the branches does nothing.
     */
    private View.OnClickListener setOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == PgpLink.getResourceId("ibtnCSCenterClose")) {
                // Close sends the same SDK close notifications as the back key and then finishes,
                // because onBackPressed never finishes the activity itself.
                onBackPressed();
                if(getActivity() != null) {
                    getActivity().finish();
                }
            } else if(v.getId() == PgpLink.getResourceId("ibtnCSCenterNotice")) {
                // When android_cscenter_config is 1, the target opens while this screen stays
                // beneath it. Any other value, such as 0, finishes the host first so that only the
                // target remains.
                if (initGameVO.getGameOptionMap().getInt("android_cscenter_config") == 1) {
                    Pgmp2Sdk.getInstance().openBoardNotice();
                } else {
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                    Pgmp2Sdk.getInstance().openBoardNotice();
                }
            } else if(v.getId() == PgpLink.getResourceId("ibtnCSCenterGuide")) {
                if (initGameVO.getGameOptionMap().getInt("android_cscenter_config") == 1) {
                    Pgmp2Sdk.getInstance().openBoardGuide();
                } else {
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                    Pgmp2Sdk.getInstance().openBoardGuide();
                }
            } else if(v.getId() == PgpLink.getResourceId("ibtnCSCenterMyQnA")) {
                if (initGameVO.getGameOptionMap().getInt("android_cscenter_config") == 1) {
                    Pgmp2Sdk.getInstance().openMyQNA();
                } else {
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                    Pgmp2Sdk.getInstance().openMyQNA();
                }
            } else if(v.getId() == PgpLink.getResourceId("ibtnCSCenterTerm")) {
                // Unlike the other branches, the two settings open different pages: config 1 shows
                // the operation rule, and any other value shows the terms rule.
                if (initGameVO.getGameOptionMap().getInt("android_cscenter_config") == 1) {
                    Pgmp2Sdk.getInstance().openOperationRule();
                } else {
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                    Pgmp2Sdk.getInstance().openTermsRule();
                }
            } else if(v.getId() == PgpLink.getResourceId("ibtnCSCenterCoupon")) {
                if (initGameVO.getGameOptionMap().getInt("android_cscenter_config") == 1) {
                    Pgmp2Sdk.getInstance().openCoupon();
                } else {
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                    Pgmp2Sdk.getInstance().openCoupon();
                }
            } else if(v.getId() == PgpLink.getResourceId("ibtnCSCenterMyInfo")) {
                if (initGameVO.getGameOptionMap().getInt("android_cscenter_config") == 1) {
                    Pgmp2Sdk.getInstance().openMyInfo();
                } else {
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                    Pgmp2Sdk.getInstance().openMyInfo();
                }
            } else if(v.getId() == PgpLink.getResourceId("ibtnCSCenterLogout")) {
                // Logout finishes the host first whatever the config option says.
                if(getActivity() != null) {
                    getActivity().finish();
                }
                Pgmp2Sdk.getInstance().openLogoutActivity();
            } else if(v.getId() == PgpLink.getResourceId("ibtnCSCenterGoogleAchievements")) {
                //업적 확인 화면.
                if(PgpLink.getGoogleService() != null) { //구글 업적화면
                    // The host is left open on this path, unlike most other buttons.
                    PgpLink.getGoogleService().openGoogleAchievements();
                }
            }
        }
    };

    //엑티비티에서 백키를 눌럿을때
    public boolean onBackPressed() {
        // This is not a Fragment override, so the hosting activity must call it. It only notifies
        // the event listener and always returns true, leaving finishing to the caller.
        if(AppConst.isDEV()) {
            Log.d("PGMP2SDK", "PGMP2SDK,CSCenter. Fragment onBackPressed");
        }
        // The check-game case takes precedence: a logged-out user in a check game gets only
        // OnCheckActivityCloseListener, and a logged-in user outside a check game triggers no
        // callback at all.
        if (Pgmp2Sdk.getInstance().isCheckGame()) { //체크게임플레이인가?
            if(Pgmp2Sdk.getInstance().getEventListener() != null) {
                Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
                if (AppConst.isDEV()) {
                    Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
                }
            }
        } else {
            if (!Pgmp2Sdk.getInstance().isLogined()) { //로그인을 안했다면
                if(Pgmp2Sdk.getInstance().getEventListener() != null) {
                    Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
                    if (AppConst.isDEV()) {
                        Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
                    }
                }
            }
        }
        return true;
    }
}
