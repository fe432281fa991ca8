/*
 * Shows a notice page after login in a WebView inside a Fragment, with back, forward, refresh and
 * close buttons and a JavaScript bridge that the page uses to report results. onCreate reads app
 * and game settings from the shared Pgmp2Sdk instance and reads intent keys from the fragment
 * arguments. onCreateView configures the WebView and starts WebSiteAsyncTask, which looks up the
 * page URL in the background and loads it on the main thread. Bridge calls arrive off the main
 * thread and are posted to mHandler, so SDK listeners and Activity finishing run there. homeUrlMap
 * is set only once the lookup returns, and its host decides which links stay inside the main
 * WebView.
 */
package com.gardetor.android.ui.sdk.xml.Fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.androidLibs.DialogBoxUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

import org.json.simple.JSONArray;

public class FragmentLoginAfterNotice extends Fragment {
	
	private int fragmentTp = 0;		// FRAGMENT TYPE(0)
	/**
	 * Filled from the fragment arguments in onCreate. Its path, appdata and netdata feed
	 * WebSiteAsyncTask, so when parsing fails it stays null, the task is never built and the page
	 * stays blank.
	 */
	private IntentKeyVO intentKeyVO = null;							// intent KEY

	private WebView webViewLoginAfterNotice = null;
	private ImageButton ibtnLoginAfterNoticePrev = null;
	private ImageButton ibtnLoginAfterNoticeNext = null;
	private ImageButton ibtnLoginAfterNoticeRefresh = null;
	private ImageButton ibtnLoginAfterNoticeClose = null;
	private TextView textLoginAfterNoticeCompanyName = null;  

	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	/**
	 * The lookup result kept after the first load. Its "url" host is the one
	 * shouldOverrideUrlLoading keeps inside the main WebView, and its "code" decides whether the
	 * network dialog appears. It is null until then, so links load in place before the lookup
	 * returns.
	 */
	private DataMap homeUrlMap = null;
	/**
	 * When non-empty, onPostExecute loads this address instead of the home url and then clears it,
	 * so it applies to one load only.
	 */
	private String curWebUrl = null;
	/**
	 * Bound to the Looper of the thread that creates the fragment. Bridge methods post Runnables
	 * here so their UI work leaves the WebView's JavaScript thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Overwritten from the SDK in onCreate. When true, pages load with LOAD_NO_CACHE and
	 * onPageFinished wipes the cache and history after every page.
	 */
	private boolean isNotUseWebViewCaChe = true;
	
	/**
	 * Set only to false in onCreate, so page zoom and built-in zoom controls stay off.
	 */
	private boolean isInputForm;
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Reads SDK state before any view exists, so onCreateView finds initGameVO and intentKeyVO
		// already set or null.
		super.onCreate(savedInstanceState);
		
		/** 객체 생성 */
		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();

		isInputForm = false;
		
		/** Fragment 화면 타입 조회 */
		try {
			// A parse failure is only logged.
			intentKeyVO = FragmentConst.setIntentKeyVO(getArguments());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/** 캐쉬 기능 */
		isNotUseWebViewCaChe = Pgmp2Sdk.getInstance().isNotUseWebViewCaChe();

	}
	
	
	/**
	 * Inflates the layout and finds views through PgpLink by resource name, and wires the buttons
	 * to setOnClick. Only when the SDK has game init data does it set up the WebView and start the
	 * URL lookup. Without that data the WebView stays empty, and the close button, made visible at
	 * the end, is the way out.
	 */
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		/** 커스텀 레이아웃 파일을 연결할 때는 그대로 씀 */
		View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_login_after_notice"), container, false);
		/** 웹뷰 컨트롤 추가 */
		webViewLoginAfterNotice = v.findViewById(PgpLink.getResourceId("webViewLoginAfterNotice"));
		/** 컨트롤 연결 */
		ibtnLoginAfterNoticePrev = v.findViewById(PgpLink.getResourceId("ibtnLoginAfterNoticePrev"));
		ibtnLoginAfterNoticeNext = v.findViewById(PgpLink.getResourceId("ibtnLoginAfterNoticeNext"));
		ibtnLoginAfterNoticeRefresh = v.findViewById(PgpLink.getResourceId("ibtnLoginAfterNoticeRefresh"));
		ibtnLoginAfterNoticeClose = v.findViewById(PgpLink.getResourceId("ibtnLoginAfterNoticeClose"));
		textLoginAfterNoticeCompanyName = v.findViewById(PgpLink.getResourceId("textLoginAfterNoticeCompanyName"));
		
		// The null checks let a layout omit any of the navigation buttons.
		if (ibtnLoginAfterNoticePrev != null) 
		{
			ibtnLoginAfterNoticePrev.setOnClickListener( setOnClick );
		}
		
		if (ibtnLoginAfterNoticeNext != null) 
		{
			ibtnLoginAfterNoticeNext.setOnClickListener( setOnClick );
		}
		
		if (ibtnLoginAfterNoticeRefresh != null) 
		{
			ibtnLoginAfterNoticeRefresh.setOnClickListener( setOnClick );
		}
		
		if (ibtnLoginAfterNoticeClose != null) 
		{
			ibtnLoginAfterNoticeClose.setOnClickListener( setOnClick );
		}
		
		/** 웹뷰 설정 */	
		if (initGameVO != null)
		{
			try
			{
				/** 소프트웨어 레이어 사용(SDK 3.0 이상) */
				if (Build.VERSION.SDK_INT >= 11)
				{
					// setLayerType exists only from API 11, hence the version guard.
					webViewLoginAfterNotice.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				
				webViewLoginAfterNotice.setWebViewClient(new MyWebViewClient());
				webViewLoginAfterNotice.setWebChromeClient(new MyWebChromeClient());
				// The page reaches JavaScriptMethods as window.pgmpsdk_bridge. It is registered
				// here, before the first loadUrl, which happens later in onPostExecute.
				webViewLoginAfterNotice.addJavascriptInterface(new JavaScriptMethods(), "pgmpsdk_bridge");
				
				WebSettings webSettings = webViewLoginAfterNotice.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setDomStorageEnabled(true);
				webSettings.setSupportMultipleWindows(true);	
				// With multiple windows supported and automatic opening allowed, window.open calls
				// from the page go to MyWebChromeClient.onCreateWindow.
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true); 
				
				/** 웹뷰 비밀번호 저장 기능 정책(false로 무조건 적용됨) */
				webSettings.setSavePassword(false);
				webSettings.setSaveFormData(false);

				/** 웹뷰 축소 확대 기능 */
				webSettings.setSupportZoom(isInputForm);
				// Both follow isInputForm, which is false here.
				webSettings.setBuiltInZoomControls(isInputForm);
				
				//SDK 11이상은 줌 버튼을 숨기는 소스 추가
				if (Build.VERSION.SDK_INT >= 11)
				{
					// Hides the on-screen zoom buttons where the call exists, whatever the zoom
					// setting.
					webSettings.setDisplayZoomControls(false);
				}
				
				/** 웹뷰 캐쉬 사용 설정 */
				if (isNotUseWebViewCaChe)
				{
					webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				}
				
				/** 웹 URL 설정 */		
				WebSiteAsyncTask webSiteAsyncTask = new WebSiteAsyncTask(intentKeyVO.getPath(),
																		intentKeyVO.getAppdata(),
																		intentKeyVO.getNetdata());
				/** 쓰레드 시작 */
				webSiteAsyncTask.execute();
			} 
			catch (Exception e) 
			{
				// Any setup failure, such as a null intentKeyVO, is logged, and the inflated view
				// is still returned.
				e.printStackTrace();
			}
			
			/** 회사 정보 표시 */
			if( Pgmp2Sdk.getInstance().getCompanyName()!=null && !Pgmp2Sdk.getInstance().getCompanyName().isEmpty() )
			{
				// Set only for a non-null, non-empty name; otherwise the layout's own text stays.
				textLoginAfterNoticeCompanyName.setText(Pgmp2Sdk.getInstance().getCompanyName());
			}
		}
		
		/** 닫기 버튼 항상 보이게 한다. */
		ibtnLoginAfterNoticeClose.setVisibility(View.VISIBLE);
		
		return v;
	}
	 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
	}

	
	@Override
	public void onPause() 
	{
		super.onPause();
	}
	
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	
	/** 뒤로 가기 키 핸들러 */
	public boolean onBackPressed()
	{
		// This is not a Fragment override, so its owner must call it, as setOnClick does for the
		// close button. It sends one listener callback chosen by priority: check-game mode first,
		// then not logged in, then logged in. With no event listener nothing is reported. It
		// always returns true, marking the back press as consumed, and it never finishes the
		// Activity itself.
		if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK,LoginAfterNotice. Fragment onBackPressed");
		
		if (Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null)
		{										
			//체크 게임 설정이며 리스너가 널 값이 아닐 때
			Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
			if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
		}
		/** 로그인 인증 이전 */
		else if (Pgmp2Sdk.getInstance().isLogined() == false && Pgmp2Sdk.getInstance().getEventListener() != null)
		{										
			Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
			if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
		}
		else if (Pgmp2Sdk.getInstance().isLogined() == true && Pgmp2Sdk.getInstance().getEventListener() != null)
		{
			try 
			{
				// Defaults to 0, so when the game option map is missing the login listener is
				// still called.
				int callBackLoginListener = 0;
				
				/** 로그인 콜백리스너 설정 조회 */
				if (initGameVO != null && initGameVO.getGameOptionMap() != null)
				{
					// Example: an option value of 1 skips OnLoginListener and the widget step; 0
					// or any other value lets both run.
					callBackLoginListener = initGameVO.getGameOptionMap().getInt("android_callback_login_listener");
				}
				
				// SDK 로그인 이벤트 리스너 호출
				if (callBackLoginListener != 1)
				{
					// The login data is read from the SDK at call time, and the three non-string
					// fields are converted with String.valueOf for the listener.
					String guid = String.valueOf(Pgmp2Sdk.getInstance().getLoginVO().getGuid());
					String idsort = String.valueOf(Pgmp2Sdk.getInstance().getLoginVO().getIdsort());
					String is_guest = String.valueOf(Pgmp2Sdk.getInstance().getLoginVO().getIs_guest());
					String email = Pgmp2Sdk.getInstance().getLoginVO().getEmail();
					
					// SDK 로그인 이벤트 리스너 호출
					if (Pgmp2Sdk.getInstance().getEventListener() != null)
					{
						Pgmp2Sdk.getInstance().getEventListener().OnLoginListener(guid, idsort, is_guest, email);
						if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnLoginListener(BackButton)");
					}
					
					// 게임 옵션에 따라 네이버 카페 위젯 표시
					if (initGameVO.getGameOptionMap().getInt("android_show_naver_cafe_widget")==1)
					{
						// Runs when the widget option equals 1. Any exception in this block, such
						// as a missing option key, is caught and logged below without stopping the
						// return.
						Pgmp2Sdk.getInstance().showNaverCafePlugWidget();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return true;
	}


	/** 자바스크립트 인터페이스 구현 클래스 */
	final class JavaScriptMethods {
		/** 생성자 */
		public JavaScriptMethods() {
		}

		/**
		 * Called from page JavaScript. With no payload it simply finishes the Activity. With a
		 * payload, the text is URL-decoded and parsed. A result whose code is below 1 shows the
		 * network warning and keeps the Activity open. Any other result, including a null parse
		 * result, finishes it.
		 */
		@JavascriptInterface
		// 웹뷰 종료(Activity 종료)
		public void webViewClose(final String encdata) {
			// JavaScript interface methods run on a WebView background thread, so dialogs and
			// finish() are posted to the main thread.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					try {
						/** 데이터 있는지 확인 */
						if (encdata != null && !encdata.isEmpty()) {
							/** 웹뷰 인코딩 문자열 처리 */
							String responseData = Utils.urlDecode(encdata);
							/** JSON 객체로 데이터 설정 */
							PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk
									.getInstance().apiResponseToJSONObject(
											responseData);
							// 응답이 완료되었을 떄
							if (pgmpApiResultVO != null
									&& pgmpApiResultVO.getResponseMap() != null
									&& pgmpApiResultVO.getCode() < 1) // 실패
							{
								// The early return skips the finish below, so the user stays on
								// the page with the warning.
								DialogBoxUtils.getInstance()
										.networkWarningDialogBox(
												getActivity(), true);
								// 닫기 버튼이 Activity 를 종료한다
								return;
							}
						}

						// Activity 종료
						if (getActivity() != null) {
							getActivity().finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		/**
		 * Acts only on a decoded result whose code is exactly 1; other codes, empty payloads and
		 * unknown actions do nothing. isFinish must be the exact string "true" to close the
		 * Activity. A null action or isFinish throws inside the try and is only logged.
		 */
		@JavascriptInterface
		// 웹뷰 로그인, 로그아웃 응답
		public void webViewResponse(final String action,
				final String encdata, final String isFinish) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					try {
						/** 데이터 있는지 확인 */
						if (encdata != null && !encdata.isEmpty()) {
							/** 웹뷰 인코딩 문자열 처리 */
							String responseData = Utils.urlDecode(encdata);
							/** JSON 객체로 데이터 설정 */
							PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk
									.getInstance().apiResponseToJSONObject(
											responseData);
							/** 응답이 완료되었을 때 */
							if (pgmpApiResultVO != null
									&& pgmpApiResultVO.getResponseMap() != null
									&& pgmpApiResultVO.getCode() == 1) // 성공
							{
								/** Action 별로 처리 */
								if (action
										.equals("webview_response_logout")) // 로그아웃이면
								{
									/** 내부 저장된 내정보 초기화 */
									Pgmp2Sdk.getInstance().clearGameUser();

									// User data is cleared before the logout callback, so the
									// listener sees an already logged-out SDK. Both the callback
									// and the finish require isFinish "true".
									if (isFinish.equals("true")
											&& Pgmp2Sdk.getInstance()
													.getEventListener() != null) {
										Pgmp2Sdk.getInstance()
												.getEventListener()
												.OnLogoutListener();
										if (AppConst.isDEV())
											Log.d("PGMP2SDK",
													"PGMP2SDK, CallBack OnLogoutListener(FragmentLoginAfterNotice)");
									}

									if (isFinish.equals("true")
											&& getActivity() != null) {
										getActivity().finish();
									}
								} else if (action
										.equals("webview_response_login")) // 로그인이면
								{
									// finish() only schedules the Activity to close, so the login
									// result below is still stored and the next screen still
									// opened.
									if (isFinish.equals("true")
											&& getActivity() != null) {
										getActivity().finish();
									}

									/** App 로그인 정보 설정 */
									pgmpApiResultVO = Pgmp2Sdk.getInstance()
											.setLoginCompleteVO(
													pgmpApiResultVO);

									/** 기본 화면 열기 */
									if (pgmpApiResultVO.getOpenType() == 4130) // 공지사항 팝업
									{
										// The value returned by setLoginCompleteVO picks the next
										// screen. Open type 4130 opens the popup list, 4100
										// reopens this notice screen, 460 opens the delete-member
										// screen and 420 the block-member screen; any other value
										// opens nothing.
										Pgmp2Sdk.getInstance()
												.openPopupListActivity();
									} else if (pgmpApiResultVO.getOpenType() == 4100) // 해당필드 : open_type = 4100
									{
										Pgmp2Sdk.getInstance()
												.openLoginAftrNotice();
									} else if (pgmpApiResultVO.getOpenType() == 460) // 회원 탈퇴 화면
									{
										Pgmp2Sdk.getInstance()
												.openDeleteMemberActivity();
									} else if (pgmpApiResultVO.getOpenType() == 420) // 회원 차단 화면
									{
										Pgmp2Sdk.getInstance()
												.openBlockMemberActivity();
									}
								} else if (action
										.equals("webview_response_null")) // NULL
																									// 값을
																									// 전달받으면
								{
									// This action carries nothing to store; it only closes when
									// asked.
									if (isFinish.equals("true")
											&& getActivity() != null) {
										getActivity().finish();
									}
								} else if (action
										.equals("webview_response_level_product_json")) // 단계형
																												// 키워드별
																												// 상품정보
																												// 전달받으면
								{
									// level_product_json arrives as a JSON string inside the
									// response map. It is parsed to an array and stored on the SDK
									// login data before any close.
									JSONArray responseArr = SimpleJSONUtils
											.parsingJSONArray(pgmpApiResultVO
													.getResponseMap()
													.getString("level_product_json"));

									Pgmp2Sdk.getInstance().getLoginVO()
											.setLevel_product_json(responseArr);

									if (isFinish.equals("true")
											&& getActivity() != null) {
										getActivity().finish();
									}
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		/**
		 * Copies page-supplied text through the SDK on the main thread; null or empty text is
		 * ignored.
		 */
		@JavascriptInterface
		public void webViewClipBoard(final String clipdata) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					/** 데이터 있는지 확인 */
					if (clipdata != null && !clipdata.isEmpty()) {
						Pgmp2Sdk.getInstance().copyClipBoard(clipdata);

					}
				}
			});

		}
	}

	/** 클릭 이벤트 설정 */
	private View.OnClickListener setOnClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// Buttons are matched by looking up each resource id by name on every click.
			if (v.getId() == PgpLink.getResourceId("ibtnLoginAfterNoticeClose"))
			{
				// Close reports the current login state through onBackPressed and then finishes
				// the Activity here, because onBackPressed does not.
				onBackPressed();
				
				// Activity 종료
				if (getActivity() != null)
				{
					getActivity().finish();
				}
			}
			else if (v.getId() == PgpLink.getResourceId("ibtnLoginAfterNoticePrev")) 
			{
				// WebView ignores goBack or goForward when there is no entry in that direction.
				webViewLoginAfterNotice.goBack();
			} 
			else if (v.getId() == PgpLink.getResourceId("ibtnLoginAfterNoticeNext")) 
			{
				webViewLoginAfterNotice.goForward();
			} 
			else if (v.getId() == PgpLink.getResourceId("ibtnLoginAfterNoticeRefresh")) 
			{
				webViewLoginAfterNotice.reload();
			}
		}
	};
	
	
	/** WebChromeClient 구현 클래스 */
	final class MyWebChromeClient extends WebChromeClient {
		/**
		 * Handles window.open from pages. It creates a child WebView, gives it this chrome client
		 * and a new MyWebViewClient, and adds it on top of the main WebView. The child goes back
		 * through the WebViewTransport in resultMsg, and sending that message is what lets the new
		 * window's content load into the child.
		 */
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {

			// The child gets no pgmpsdk_bridge. Because the host check in shouldOverrideUrlLoading
			// applies only to the main WebView, links in a child load in place whatever their
			// host.
			WebView childView = new WebView(getActivity());

			childView.getSettings().setJavaScriptEnabled(true);
			childView.getSettings().setDomStorageEnabled(true);
			childView.getSettings().setJavaScriptEnabled(true);
			childView.getSettings().setAllowFileAccess(true);
			childView.getSettings().setAllowContentAccess(true);

			childView.setWebChromeClient(this);
			childView.setWebViewClient(new MyWebViewClient());

			// Adding the child to the main WebView makes it cover that view until the window
			// closes.
			webViewLoginAfterNotice.addView(childView);

			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(childView);
			resultMsg.sendToTarget();

			return true;
		}

		/**
		 * Closing any child window finishes the whole Activity. The one exception is a window on
		 * the account sign-in URL checked below on API levels under 21, where the method returns
		 * and the screen stays.
		 */
		@Override
		public void onCloseWindow(WebView view) {
			super.onCloseWindow(view);

			if (view != null && view.getUrl() != null
					&& view.getUrl().indexOf(
							"https://accounts.google.com/o/oauth2") > -1) // 구글인증팝업이면
				if (Build.VERSION.SDK_INT < 21) // SDK 5.0 미만은 중지
					return;

			// Activity 종료
			if (getActivity() != null) {
				getActivity().finish();
			}
		}

		/**
		 * Replaces the default JavaScript alert with a non-cancelable dialog titled with the
		 * company name. The page waits until result.confirm() is called from the button.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(view.getContext(),
					AppUtils.getThemeDialogAlert()).setCancelable(false)
					.setTitle(Pgmp2Sdk.getInstance().getCompanyName())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).create().show();

			/** Return true, so that the caller could know already handled it */
			return true;
		}

		/**
		 * OK resolves the page's confirm() as true and Cancel as false. setCancelable(false) makes
		 * one of the two buttons the only way to resolve the JsResult.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(view.getContext(),
					AppUtils.getThemeDialogAlert()).setCancelable(false)
					.setTitle(Pgmp2Sdk.getInstance().getCompanyName())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.cancel();
								}
							}).create().show();

			/** Return true, so that the caller could know already handled it */
			return true;
		}
	}

	/** WebViewClient 구현 클래스 */
	final class MyWebViewClient extends WebViewClient {
		/**
		 * Checks run in order: sms: opens a send-to intent, then anything starting with tel opens
		 * the dialer, then URIs the SDK marks as app URIs open an external viewer. Next, on the
		 * main WebView once homeUrlMap exists, a host different from the home url's host opens
		 * externally. Anything else loads in the same view. Every path returns true, so the
		 * WebView never loads the url on its own. An exception, such as no app for an intent, is
		 * logged and the navigation is dropped.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			try {
				Intent myIntent;
				Intent myIntent2;

				/** SMS URL 프로토콜 이벤트 처리 */
				if (url.startsWith("sms:")) {
					myIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
					if (getActivity() != null)
						getActivity().startActivity(myIntent);

					return true;
				} else if (url.startsWith("tel")) {
					myIntent2 = new Intent(Intent.ACTION_DIAL);
					myIntent2.setData(Uri.parse(url));
					if (getActivity() != null)
						getActivity().startActivity(myIntent2);

					return true;
				} else if (Pgmp2Sdk.getInstance().isNewAppURIActivity(url)) {
					myIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					if (getActivity() != null)
						getActivity().startActivity(myIntent2);

					return true;
				} else if (view == webViewLoginAfterNotice && homeUrlMap != null
						&& !Uri.parse(homeUrlMap.getString("url")).getHost().equals(Uri.parse(url).getHost())) {
					/** 브리지가 있는 웹뷰에는 SDK 사이트만 열고, 다른 사이트는 외부 브라우저로 */
					myIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					if (getActivity() != null)
						getActivity().startActivity(myIntent2);

					return true;
				} else {
					// Loading explicitly into the calling view keeps child windows navigating
					// inside themselves.
					view.loadUrl(url);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// When caching is off, each finished page clears the cache, including disk files
			// because of the true flag, and also clears the history.
			if (view != null && isNotUseWebViewCaChe) {
				view.clearCache(true);
				view.clearHistory();
			}
			
			super.onPageFinished(view, url);
		}
	}

	
	
	/**
	 * 설명 : 웹뷰 URL 조회 백그라운드 처리 클래스 
	 */
	public class WebSiteAsyncTask extends AsyncTask<Void, Integer, String>
	{
		/**
		 * Stored in the constructor and read by doInBackground, which runs after execute() on a
		 * worker thread.
		 */
		String path = null;
		String appdata = null;
		String netdata = null;
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask orders those two steps,
		 * so no locking is added.
		 */
		DataMap dMap = null;
		
		public WebSiteAsyncTask( String path, String appdata, String netdata)
		{
			this.path = path;
			this.appdata = appdata;
			this.netdata = netdata;
		}
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		
		@Override
		protected  String doInBackground(Void... params) 
		{
			// The local path shadows the field: it joins the WebView directory from PgpLink with
			// the page path from the intent keys before asking the SDK for the url map.
			if (isCancelled() == false)
			{
				/** 파일경로 조회 */
				String path = PgpLink.getDirNameWebView() + this.path;
				/** 웹뷰 URL 조회 */
				dMap = Pgmp2Sdk.getInstance().getWebViewUrl(path, appdata, netdata);
			}
			
			// The return value carries nothing; onPostExecute works from dMap.
			return "";
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) 
		{
			
		}
		
		/**
		 * Runs on the main thread and does nothing when the WebView is gone or the lookup returned
		 * null or an empty map.
		 */
		@Override
		protected void onPostExecute(String fullurl) 
		{
			/** 예외처리 */
			if (webViewLoginAfterNotice != null && dMap != null && dMap.size() > 0)
			{
				/** Url 로딩 */
				if (curWebUrl != null && !curWebUrl.isEmpty())
				{
					// A pending curWebUrl takes priority over the home url, for this one load.
					webViewLoginAfterNotice.loadUrl( curWebUrl );
					
				}
				else
				{
					/** 홈사이트 로딩 */
					webViewLoginAfterNotice.loadUrl( dMap.getString("url") );
					
				}
				
				/** URL 상태 초기화 */
				curWebUrl = null;
				/** 전달된 값 저장 */
				homeUrlMap = dMap;
				
				/** 응답을 받았으나 정상이 아닌 경우 */
				if (homeUrlMap != null && homeUrlMap.size() > 0 && !homeUrlMap.getString("code").equals("1"))
				{
					/** AlertDialog을 생성하기 위한 Builder 클래스 생성 */
					try 
					{
						// The url above is loaded even when code is not "1". The dialog then
						// offers a single button that finishes the Activity, and any error
						// building it is only logged.
						AlertDialog.Builder builder = new AlertDialog.Builder( getActivity(), AppUtils.getThemeDialogAlert() );
						builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
						{
							/** AlertDialog 클릭했을때 */
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								/** Activity 종료 */
								if (getActivity() != null)
								{
									getActivity().finish();
								}
							}
						});

						builder.setMessage("네트워크 상태가 원활하지 않습니다. 잠시 후 다시 시도해 주세요.");
						builder.show();

					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				
				// By this point the result has already been delivered, so this call does not undo
				// the load above.
				cancel(true);
			}
		}
		
		@Override
		protected void onCancelled() 
		{
			super.onCancelled();
		}

	}
}
