/*
 * Shows the screen where a guest user picks a way to upgrade the guest account, then passes the
 * choice to the Pgmp2Sdk singleton. onCreate reads the app and game info objects from the SDK and
 * converts the fragment arguments. onCreateView inflates the layout by resource name through
 * PgpLink and attaches one shared click listener to the four buttons. It then shows the Google and
 * Naver buttons only when the game info enables them, and sizes the left panel by how many login
 * buttons it counted. Each upgrade click finishes the host activity and then opens the matching
 * SDK upgrade flow, while close first runs onBackPressed to report the close to the SDK event
 * listener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

/**
 * Fragment - GuestUpgrade
 */
public class FragmentGuestUpgrade extends Fragment {
    //프레그먼트
    private int fragmentTp = 0;
    /**
     * Built from the fragment arguments in onCreate; stays null if that conversion throws.
     */
    private IntentKeyVO intentKeyVO = null;
    //게스트 전환_프레그먼트_제목
    private RelativeLayout wrapGuestUpgradeLeft = null;
    private TextView textGuestUpgradeTitle = null;
    private ImageButton ibtnGuestUpgradePang = null;
    private ImageButton ibtnGuestUpgradeGoogle = null;
    private ImageButton ibtnGuestUpgradeNaver = null;
    private ImageButton ibtnGuestUpgradeClose = null;

    private AppInfoVO appInfoVO = null;
    /**
     * Supplies the Google and Naver maps whose use_app_login flag decides button visibility in
     * onCreateView; it is read in onCreate, which the fragment lifecycle runs before onCreateView.
     */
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
            // If the arguments cannot be converted, the exception is printed and swallowed, and
            // the fragment still goes on to build its view.
            intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create the view for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts and view ids are resolved by name through PgpLink, so every string here must
        // match a resource name in the inflated layout or the lookup finds nothing.
        View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_guest_upgrade"), container, false);

        //게스트 전환_프레그먼트_제목
        this.wrapGuestUpgradeLeft = v.findViewById(PgpLink.getResourceId("wrapGuestUpgradeLeft"));
        this.textGuestUpgradeTitle = v.findViewById(PgpLink.getResourceId("textGuestUpgradeTitle"));
        this.ibtnGuestUpgradePang = v.findViewById(PgpLink.getResourceId("ibtnGuestUpgradePang"));
        this.ibtnGuestUpgradeGoogle = v.findViewById(PgpLink.getResourceId("ibtnGuestUpgradeGoogle"));
        this.ibtnGuestUpgradeNaver = v.findViewById(PgpLink.getResourceId("ibtnGuestUpgradeNaver"));
        this.ibtnGuestUpgradeClose = v.findViewById(PgpLink.getResourceId("ibtnGuestUpgradeClose"));

        //이벤트
        if (this.ibtnGuestUpgradePang != null) {
            this.ibtnGuestUpgradePang.setOnClickListener(setOnClick);
        }
        if (this.ibtnGuestUpgradeGoogle != null) {
            this.ibtnGuestUpgradeGoogle.setOnClickListener(setOnClick);
        }
        if (this.ibtnGuestUpgradeNaver != null) {
            this.ibtnGuestUpgradeNaver.setOnClickListener(setOnClick);
        }
        if (this.ibtnGuestUpgradeClose != null) {
            this.ibtnGuestUpgradeClose.setOnClickListener(setOnClick);
        }

        // Counts the login buttons to be shown, from 0 to 3 with the checks below; the count picks
        // the panel height.
        int showLoginBtnCnt = 0;

        // If any step in this block throws, the steps after it are skipped and the view is still
        // returned, so the panel keeps the height the layout gave it.
        try {
            //팽멤버 로그인 버튼
            if (this.ibtnGuestUpgradePang != null) {
                // The Pang button is counted whenever it exists in the layout, and its visibility
                // is left as the layout sets it.
                showLoginBtnCnt++;
            }

            //구글 로그인 사용여부
            if (this.ibtnGuestUpgradeGoogle != null && initGameVO.getGoogleApiMap() != null
                    && initGameVO.getGoogleApiMap().getInt("use_app_login") == 1) {
                // Reached only when the button exists, the game info has a Google map and its
                // use_app_login is exactly 1; any other value hides the button.
                showLoginBtnCnt++;
                this.ibtnGuestUpgradeGoogle.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a hidden button takes no space in the panel.
                this.ibtnGuestUpgradeGoogle.setVisibility(View.GONE);
            }

            //네이버 로그인 사용여부
            if (this.ibtnGuestUpgradeNaver != null && initGameVO.getNaverApiMap() != null
                    && initGameVO.getNaverApiMap().getInt("use_app_login") == 1) {
                // Same rule as Google: the Naver map must exist and its use_app_login must be
                // exactly 1.
                showLoginBtnCnt++;
                this.ibtnGuestUpgradeNaver.setVisibility(View.VISIBLE);
            } else {
                this.ibtnGuestUpgradeNaver.setVisibility(View.GONE);
            }

            //레이아웃 높이값 변경
            if (this.wrapGuestUpgradeLeft != null) {
                ViewGroup.LayoutParams params = wrapGuestUpgradeLeft.getLayoutParams();
                // Without an attached activity no dimension is read, and the unchanged params are
                // set back below.
                if (getActivity() != null) {
                    // Example: Pang present, Google enabled, Naver off gives a count of 2 and the
                    // pgmp_height_choice2 height; a count of 0 or 1 falls through to
                    // pgmp_height_choice1.
                    if (showLoginBtnCnt == 2) {
                        params.height = getActivity().getResources().getDimensionPixelSize(PgpLink.getResourceIdToDimen("pgmp_height_choice2"));
                    } else if (showLoginBtnCnt == 3) {
                        params.height = getActivity().getResources().getDimensionPixelSize(PgpLink.getResourceIdToDimen("pgmp_height_choice3"));
                    } else if (showLoginBtnCnt == 4) {
                        params.height = getActivity().getResources().getDimensionPixelSize(PgpLink.getResourceIdToDimen("pgmp_height_choice4"));
                    } else {
                        params.height  = getActivity().getResources().getDimensionPixelSize(PgpLink.getResourceIdToDimen("pgmp_height_choice1"));
                    }
                }
                // Setting the params back is what applies the new height to the panel.
                wrapGuestUpgradeLeft.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,GuestUpgrade. Fragment onBackPressed");
        // The check-game case takes precedence over the not-logged-in case, and with no event
        // listener registered neither callback fires.
        if (Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null) {
            Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
            if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
        }
        else if (!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) {
            Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
            if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
        }
        // Returns true in every branch; the close click in this class ignores the result.
        return true;
    }

    /**
     * One listener for all four buttons, comparing the clicked view id with ids resolved by name
     * at click time.
     */
    private View.OnClickListener setOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == PgpLink.getResourceId("ibtnGuestUpgradeClose")) {
                // Close reports to the SDK listener first, then finishes the host activity if it
                // is still attached.
                onBackPressed();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (v.getId() == PgpLink.getResourceId("ibtnGuestUpgradePang")) {
                // Each upgrade button asks the host activity to finish before calling the SDK;
                // finish() does not stop this handler, so the SDK call below still runs.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                // Starts the Pang member upgrade after the guest screen has been asked to close.
                Pgmp2Sdk.getInstance().openUpgradeGuestToPangMember();
            } else if (v.getId() == PgpLink.getResourceId("ibtnGuestUpgradeGoogle")) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Pgmp2Sdk.getInstance().openUpgradeGuestToGooglePlusSignInActivity();
            } else if (v.getId() == PgpLink.getResourceId("ibtnGuestUpgradeNaver")) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Pgmp2Sdk.getInstance().openUpgradeGuestToNaverLoginActivity();
            }
        }
    };
}
