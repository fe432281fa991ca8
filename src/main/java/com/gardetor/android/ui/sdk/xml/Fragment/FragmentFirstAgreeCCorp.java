/*
 * Shows three agreement panels (terms of use, privacy, change-corp), each with a title, a WebView
 * loading a URL taken from InitGameVO, and a toggle button. One click listener serves all three
 * toggles: it flips the matching flag, swaps the button's look, then calls checkAgreeAll. When all
 * three flags are true, checkAgreeAll finishes the host activity, may show a toast, stores the
 * first agreement through Pgmp2Sdk and fires OnAllFirstAgreeNoLoginCloseListener. onCreate clears
 * the stored agreement before any toggle can run. onBackPressed is not a framework Fragment
 * callback, so the host has to call it.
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

public class FragmentFirstAgreeCCorp extends Fragment {
	private int fragmentTp = 0;																				// Fragment TP 
	private IntentKeyVO intentKeyVO = null;	
	
	// setting
	private TextView textTitleUseLaw = null;
	private WebView webViewUseLaw = null;
	private ImageButton ibtnUseLaw = null;
	private TextView textTitlePrivacy  = null;
	private WebView webViewPrivacy = null;
	private ImageButton ibtnPrivacy = null;
	private TextView textTitleChangeCorp = null;
	private WebView webViewChangeCorp = null;
	private ImageButton ibtnChangeCorp = null;
	
	
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	/**
	 * The three flags start false on every creation and are changed only by the click listener;
	 * checkAgreeAll acts only when all three are true.
	 */
	private boolean isUseLawAgree = false; 
	private boolean isPrivacyAgree = false;
	private boolean isChangeCorpAgree = false;

	//리스너
	private OnClickListener setOnClick = new OnClickListener() {
		// The button ids are looked up by name through PgpLink on every click. A true flag shows
		// the agree_on image on the btn1 background, and a false flag shows agree_off on btn2. The
		// cast works because ImageButton extends ImageView.
		public void onClick(View v) {
			if(v.getId() == PgpLink.getResourceId("ibtnUseLaw")) {
				if(isUseLawAgree) {	
					isUseLawAgree = false;
					((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_off"));
					v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn2"));
				}else {
					isUseLawAgree = true;
					((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_on"));
					v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn1"));
				}
			}else if(v.getId() == PgpLink.getResourceId("ibtnPrivacy")) {
				if(isPrivacyAgree) {	
					isPrivacyAgree = false;
					((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_off"));
					v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn2"));
				}else {
					isPrivacyAgree = true;
					((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_on"));
					v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn1"));
				}	
			}else if(v.getId() == PgpLink.getResourceId("ibtnChangeCorp")) {
				if(isChangeCorpAgree) {	
					isChangeCorpAgree = false;
					((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_off"));
					v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn2"));
				}else {
					isChangeCorpAgree = true;
					((ImageView)v).setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_text_agree_on"));
					v.setBackgroundResource(PgpLink.getResourceIdToDrawable("pgmpsdk_btn1"));
				}
			}
			// This runs after every click, un-checking included, so the completion path fires on
			// whichever click sets the last flag. For example, tapping privacy, then terms, then
			// change-corp completes on the third tap.
			checkAgreeAll();
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both values come from the Pgmp2Sdk singleton. If initGameVO is null, onCreateView skips
		// all title and URL setup and the layout defaults stay.
		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
		
		try {
			// If parsing throws, intentKeyVO stays null.
			intentKeyVO =  FragmentConst.setIntentKeyVO(getArguments());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs on every creation, before any toggle. The matching
		// setSharedPreferencesFirstAgree call is made only in checkAgreeAll once all three are
		// agreed.
		Pgmp2Sdk.getInstance().deleteSharedPreferencesFirstAgree();
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The layout and every view id are resolved by name through PgpLink instead of generated R
    	// constants.
    	View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_first_agree_ccorp"), container, false);
    	
    	textTitleUseLaw = v.findViewById(PgpLink.getResourceId("textTitleUseLaw"));
    	webViewUseLaw = v.findViewById(PgpLink.getResourceId("webViewUseLaw"));
    	ibtnUseLaw = v.findViewById(PgpLink.getResourceId("ibtnUseLaw"));	
    	textTitlePrivacy = v.findViewById(PgpLink.getResourceId("textTitlePrivacy"));
    	webViewPrivacy = v.findViewById(PgpLink.getResourceId("webViewPrivacy"));
    	ibtnPrivacy = v.findViewById(PgpLink.getResourceId("ibtnPrivacy"));
    	textTitleChangeCorp = v.findViewById(PgpLink.getResourceId("textTitleChangeCorp"));
    	webViewChangeCorp = v.findViewById(PgpLink.getResourceId("webViewChangeCorp"));
    	ibtnChangeCorp = v.findViewById(PgpLink.getResourceId("ibtnChangeCorp"));
    	
    	// Listeners are attached only to buttons the layout actually contains.
    	if(ibtnUseLaw != null) {
    		ibtnUseLaw.setOnClickListener(setOnClick);
    	}
    	if(ibtnPrivacy != null) {
    		ibtnPrivacy.setOnClickListener(setOnClick);
    	}
    	if(ibtnChangeCorp != null) {
    		ibtnChangeCorp.setOnClickListener(setOnClick);
    	}
		
		// All three panels share one try block, so an exception at any step skips the panels after
		// it.
		if(initGameVO != null) {
			try {
				// The title is replaced only when the option string is non-empty; otherwise the
				// layout's own text stays.
				if(!initGameVO.getGameOptionMap().getString("android_first_agree_title_uselaw").isEmpty()) {
					textTitleUseLaw.setText(initGameVO.getGameOptionMap().getString("android_first_agree_title_uselaw"));
				}
					if(!initGameVO.getTerms_rule_url().isEmpty()) {
						webViewUseLaw.loadUrl(initGameVO.getTerms_rule_url());
					}
					// JavaScript and the client are set after loadUrl is called. A plain
					// WebViewClient keeps link navigation inside this WebView. The fully
					// transparent colour lets the layout background show through.
					webViewUseLaw.getSettings().setJavaScriptEnabled(true); // enable javascript
					webViewUseLaw.setWebViewClient(new WebViewClient());
					webViewUseLaw.setBackgroundColor(0x00000000);
				if(!initGameVO.getGameOptionMap().getString("android_first_agree_title_privacy").isEmpty()) {
					textTitlePrivacy.setText(initGameVO.getGameOptionMap().getString("android_first_agree_title_privacy"));
				}	
					if(!initGameVO.getPrivacy_rule_url().isEmpty()) {
						webViewPrivacy.loadUrl(initGameVO.getPrivacy_rule_url());
					}
					webViewPrivacy.getSettings().setJavaScriptEnabled(true); // enable javascript
					webViewPrivacy.setWebViewClient(new WebViewClient());
					webViewPrivacy.setBackgroundColor(0x00000000);
				if(!initGameVO.getGameOptionMap().getString("android_first_agree_title_ccorp").isEmpty()) {
					textTitleChangeCorp.setText(initGameVO.getGameOptionMap().getString("android_first_agree_title_ccorp"));
				}
					if(!initGameVO.getChange_corp_rule_url().isEmpty()) {
						webViewChangeCorp.loadUrl(initGameVO.getChange_corp_rule_url());
					}
					webViewChangeCorp.getSettings().setJavaScriptEnabled(true); // enable javascript
					webViewChangeCorp.setWebViewClient(new WebViewClient());
					webViewChangeCorp.setBackgroundColor(0x00000000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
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
		if(AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK,FirstAgreeCCorp. Fragment onBackPressed");
		// In first-agree mode with a listener, isBeforeFirstAgree selects
		// OnNoAgreeNoLoginCloseListener over OnAllFirstAgreeNoLoginCloseListener. Otherwise,
		// OnNoLoginCloseListener is sent only when the user is not logged in.
		if(Pgmp2Sdk.getInstance().isUseFirsAgree() && Pgmp2Sdk.getInstance().getEventListener() != null) {
			if(Pgmp2Sdk.getInstance().isBeforeFirstAgree()) {
				Pgmp2Sdk.getInstance().getEventListener().OnNoAgreeNoLoginCloseListener();
				if(AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnNoAgreeNoLoginCloseListener(BackButton)");
			}else {
				Pgmp2Sdk.getInstance().getEventListener().OnAllFirstAgreeNoLoginCloseListener();
				if(AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnAllFirstAgreeNoLoginCloseListener(BackButton)");
			}
		}else {
			if(!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) {
				Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
				if(AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
			}
		}
		// Returns true whichever branch ran, including when no callback fired.
		return true;
	}
	
	/**
	 * This is reached only from the click listener, and only acts once all three agreements are
	 * set.
	 */
	private void checkAgreeAll() {
		try {
			if(isUseLawAgree && isPrivacyAgree && isChangeCorpAgree) {
				if(getActivity() != null) {
					getActivity().finish();
				}		
				if(initGameVO != null) {
					if(initGameVO.getGameOptionMap() != null) {
						// The toast is shown only when the alarm_first_agree option equals 1 and
						// alarm_first_msg is non-empty.
						if(initGameVO.getGameOptionMap().getInt("alarm_first_agree") == 1) {
							if(!initGameVO.getGameOptionMap().getString("alarm_first_msg").isEmpty()) {
								Toast.makeText(getActivity(), initGameVO.getGameOptionMap().getString("alarm_first_msg"), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				// This persists the agreement, pairing with the delete call in onCreate.
				Pgmp2Sdk.getInstance().setSharedPreferencesFirstAgree();
				if(Pgmp2Sdk.getInstance().getEventListener() != null) {
					Pgmp2Sdk.getInstance().getEventListener().OnAllFirstAgreeNoLoginCloseListener();
					if(AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnAllFirstAgreeNoLoginCloseListener(BackButton)");
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
