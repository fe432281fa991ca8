/*
 * Shows an ad page in a WebView at the URL passed as the path argument, either full screen or as a
 * centred panel, and reports the close to the game. onCreate snapshots SDK state and parses the
 * arguments. onCreateView sizes the screen, configures the WebView and loads the page. The close
 * button runs onBackPressed and then finishes the hosting activity.
 */
package com.gardetor.android.ui.sdk.xml.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

/**
 * Simple-API-SDK ad page. The opener puts the absolute ad URL (option android_simpleapisdk_ad_url)
 * into path. Full screen unless Pgmp2Sdk.isSimpleApiSdkAdWebSiteFullScreen() says otherwise, in
 * which case the page is a centred panel.
 */
public class FragmentSimpleApiSdkAdWebSite extends Fragment {
	private int fragmentTp = 0;
	private IntentKeyVO intentKeyVO = null;

	private RelativeLayout wrapSimpleApiSdkAdWebSite = null;
	private WebView webViewSimpleApiSdkAdWebSite = null;
	private ImageButton ibtnSimpleApiSdkAdWebSiteClose = null;
	
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	// 전체화면이 아닐 때 패널 크기(화면 대비 %)
	private final int PANEL_SIZE_PERCENT = 80;
	
	public FragmentSimpleApiSdkAdWebSite() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
		
		try {
			// A null bundle gives a null intentKeyVO, so no page is loaded below.
			intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_simple_api_sdk_ad_web_site"), container, false);

		// Views are found by resource name and may be null; the sizing and loading blocks check
		// for this or rely on their catch.
		wrapSimpleApiSdkAdWebSite = v.findViewById(PgpLink.getResourceId("wrapSimpleApiSdkAdWebSite"));
		webViewSimpleApiSdkAdWebSite = v.findViewById(PgpLink.getResourceId("webViewSimpleApiSdkAdWebSite"));
		ibtnSimpleApiSdkAdWebSiteClose = v.findViewById(PgpLink.getResourceId("ibtnSimpleApiSdkAdWebSiteClose"));
		
		if(ibtnSimpleApiSdkAdWebSiteClose != null)
			ibtnSimpleApiSdkAdWebSiteClose.setOnClickListener(setOnClick);
		
		// 화면 크기
		try {
			// The full-screen flag is set on the hosting activity's window, so it affects that
			// whole window, not just this fragment.
			if(Pgmp2Sdk.getInstance().isSimpleApiSdkAdWebSiteFullScreen()) {
				if(getActivity() != null)
					getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
													  ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
			} else if(wrapSimpleApiSdkAdWebSite != null && getActivity() != null) {
				// Panel mode: width and height are each taken as PANEL_SIZE_PERCENT of the
				// matching display dimension, so both shrink by the same percentage.
				ViewGroup.LayoutParams params = wrapSimpleApiSdkAdWebSite.getLayoutParams();
				
				params.width = AppUtils.getPixelByPercent(PANEL_SIZE_PERCENT, AppUtils.getDisplayWidth(getActivity()));
				params.height = AppUtils.getPixelByPercent(PANEL_SIZE_PERCENT, AppUtils.getDisplayHeight(getActivity()));
				
				// The changed params are set back so the new size takes effect.
				wrapSimpleApiSdkAdWebSite.setLayoutParams(params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 광고 페이지 로딩
		try {
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// it to an external browser.
			webViewSimpleApiSdkAdWebSite.setWebViewClient(new WebViewClient());
			
			WebSettings webSettings = webViewSimpleApiSdkAdWebSite.getSettings();
			// JavaScript and DOM storage are turned on for the page's scripts.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			
			// With an empty path the WebView stays blank; if the WebView itself was not found, the
			// resulting exception is caught and the view is still returned.
			if(intentKeyVO != null && !intentKeyVO.getPath().isEmpty())
				webViewSimpleApiSdkAdWebSite.loadUrl(intentKeyVO.getPath());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return v;
	}
	

	
	/**
	 * 닫기(BackButton) 시 호출. Check game first, then not-logged-in; always returns true.
	 */
	public boolean onBackPressed() {
		if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,SimpleApiSdkAdWebSite. Fragment onBackPressed");

		// The check-game callback takes precedence. A logged-in user gets no callback here, and
		// nothing fires without an event listener.
		if(Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null){
			Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();

			if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
			
		} else if( !Pgmp2Sdk.getInstance().isLogined() 
				&& Pgmp2Sdk.getInstance().getEventListener() != null){
			Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();

			if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
		}
		
		// Always reports the back press as handled.
		return true;
	}
	
	private View.OnClickListener setOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == PgpLink.getResourceId("ibtnSimpleApiSdkAdWebSiteClose")) {

				// Callbacks run before the activity is finished.
				FragmentSimpleApiSdkAdWebSite.this.onBackPressed();

				if(FragmentSimpleApiSdkAdWebSite.this.getActivity() != null)
					FragmentSimpleApiSdkAdWebSite.this.getActivity().finish();
			}
		}
	};

}
