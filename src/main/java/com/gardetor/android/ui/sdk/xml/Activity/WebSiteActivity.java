/*
 * Shows one SDK web page in a WebView with a JavaScript bridge. onCreate and onNewIntent read an
 * IntentKeyVO from the extras and call loadWebSite, which sets the close button and starts a
 * WebSiteAsyncTask. The task asks Pgmp2Sdk for the page URL in the background, then on the main
 * thread either loads it or shows a network dialog that finishes the activity. Bridge calls from
 * the page are posted to the main thread, where they can log out, finish a login, update level
 * products or copy text. SMS, phone and other-host links leave the WebView.
 */
package com.gardetor.android.ui.sdk.xml.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.androidLibs.DialogBoxUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.SdkConst;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

/**
 * Web pages opened by Pgmp2Sdk.executeWebSiteActivity (board, my page, pang member pages). The
 * page URL comes from Pgmp2Sdk.getWebViewUrl(getDirNameWebView()+path, appdata, netdata), as in
 * FragmentLoginAfterNotice, and the pages talk back through the same "pgmpsdk_bridge".
 */
public class WebSiteActivity extends Activity {
	
	/**
	 * Lets the inner listener, bridge and task classes finish this activity or use it as a dialog
	 * and intent context.
	 */
	private Activity				curAct					= null;
	
	private IntentKeyVO				intentKeyVO				= null;
	
	private WebView					webViewWebSite			= null;
	private ImageButton				ibtnWebSiteClose		= null;
	
	/**
	 * Created with the activity on the main thread. Bridge methods run on a WebView thread and
	 * post their work here, so finish, dialogs and SDK calls happen on the main thread.
	 */
	private Handler					mHandler				= new Handler();
	/**
	 * Starts true and is replaced in onCreate by the SDK setting. When true, pages load with
	 * LOAD_NO_CACHE and the cache is cleared after each page finishes.
	 */
	private boolean					isNotUseWebViewCaChe	= true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.curAct = this;
		
		try {
			// A failure to build the VO is swallowed, which leaves it null so the check below
			// finishes the activity.
			intentKeyVO = FragmentConst.setIntentKeyVO(getIntent().getExtras());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// 전달값이 없으면 열 페이지가 없다.
		if(intentKeyVO == null) {
			this.finish();
			return;
		}
		
		isNotUseWebViewCaChe = Pgmp2Sdk.getInstance().isNotUseWebViewCaChe();
		
		// Orientation comes from the intent and is set before the layout is inflated.
		setRequestedOrientation(intentKeyVO.getOrientationResId());
		setContentView(PgpLink.getResourceIdToLayout("pgmpsdk_activity_web_site"));
		
		webViewWebSite = findViewById(PgpLink.getResourceId("webViewWebSite"));
		ibtnWebSiteClose = findViewById(PgpLink.getResourceId("ibtnWebSiteClose"));
		
		if(ibtnWebSiteClose != null) {
			ibtnWebSiteClose.setOnClickListener(setOnClick);
		}
		
		try {
			// If the layout has no WebView, this throws and the throw is caught. The rest of the
			// setup is skipped, but loadWebSite still runs, and onPostExecute then returns on the
			// null WebView.
			webViewWebSite.setWebViewClient(new MyWebViewClient());
			webViewWebSite.setWebChromeClient(new MyWebChromeClient());
			webViewWebSite.addJavascriptInterface(new JavaScriptMethods(), "pgmpsdk_bridge");
			
			WebSettings webSettings = webViewWebSite.getSettings();
			// JavaScript is needed for the bridge calls. Saving of passwords and form data is off.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			
			if(isNotUseWebViewCaChe) {
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		this.loadWebSite();
	}
	
	/**
	 * SINGLE_TOP: a page opened while this activity is on top arrives here instead of in a new
	 * activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the stored intent keeps getIntent in step with the page now shown.
		setIntent(intent);
		
		try {
			IntentKeyVO newIntentKeyVO = FragmentConst.setIntentKeyVO(intent.getExtras());
			
			// Extras that give no VO leave the current page and orientation as they are.
			if(newIntentKeyVO != null) {
				intentKeyVO = newIntentKeyVO;
				
				setRequestedOrientation(intentKeyVO.getOrientationResId());
				this.loadWebSite();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 닫기 버튼 표시(isCloseBtn) 후 페이지 URL 조회를 시작한다.
	 */
	private void loadWebSite() {
		
		if(ibtnWebSiteClose != null) {
			// The button shows only when the intent asks for it, and a later intent without the
			// flag hides it again.
			ibtnWebSiteClose.setVisibility(intentKeyVO.isCloseBtn() ? View.VISIBLE : View.GONE);
		}
		
		try {
			WebSiteAsyncTask webSiteAsyncTask = new WebSiteAsyncTask(intentKeyVO.getPath(),
																	intentKeyVO.getAppdata(),
																	intentKeyVO.getNetdata());
			webSiteAsyncTask.execute();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		boolean sw = super.onKeyDown(key, event);
		
		// BACK follows the intent's isUseBackButton flag, as in PgmpSdkBaseActivity.
		if(key == KeyEvent.KEYCODE_BACK) {
			// For BACK, super's result is replaced by the intent's flag; other keys keep super's
			// result.
			sw = intentKeyVO.isUseBackButton();
			
			if(AppConst.isDEV()) {
				Log.i("PGMP2SDK", "PGMP2SDK, WebSiteActivity onKeyDown (" + sw + ")");
			}
		}
		
		return sw;
	}
	
	/**
	 * 백버튼: 이전 페이지가 있으면 이전 페이지로, 없으면 종료.
	 */
	@Override
	public void onBackPressed() {
		// With pages behind in the history, BACK steps back one page; only when there are none
		// does it finish.
		if(webViewWebSite != null && webViewWebSite.canGoBack()) {
			webViewWebSite.goBack();
		} else {
			this.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/** 클릭 이벤트 설정 */
	private View.OnClickListener setOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == PgpLink.getResourceId("ibtnWebSiteClose")) {
				curAct.finish();
			}
		}
	};
	
	/** 자바스크립트 인터페이스(FragmentLoginAfterNotice 와 같은 규약) */
	final class JavaScriptMethods {
		
		public JavaScriptMethods() {
		}
		
		// 웹뷰 종료(Activity 종료)
		@JavascriptInterface
		public void webViewClose(final String encdata) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						if(encdata != null && !encdata.isEmpty()) {
							// The data is URL-decoded, then parsed by the SDK. A reply map with a
							// code below 1 (for example 0) shows the network dialog and leaves the
							// page open. Empty data, a null result or map, or a code of 1 or more
							// closes the activity.
							PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(Utils.urlDecode(encdata));
							
							// 실패 응답
							if(pgmpApiResultVO != null 
							   && pgmpApiResultVO.getResponseMap() != null 
							   && pgmpApiResultVO.getCode() < 1) {
								DialogBoxUtils.getInstance().networkWarningDialogBox(curAct, true);
								// 닫기 버튼이 Activity 를 종료한다
								return;
							}
						}
						
						curAct.finish();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		// 웹뷰 로그인, 로그아웃 응답
		@JavascriptInterface
		public void webViewResponse(final String action, final String encdata, final String isFinish) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Empty data does nothing and never finishes the activity.
						if(encdata == null || encdata.isEmpty()) return;
						
						// Only a parsed reply with a map and a code of exactly 1 goes on; a code
						// of 2, for example, is dropped with no action.
						PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(Utils.urlDecode(encdata));
						
						// 성공 응답만 처리
						if(pgmpApiResultVO == null 
						   || pgmpApiResultVO.getResponseMap() == null 
						   || pgmpApiResultVO.getCode() != 1) return;
						
						// isFinish arrives as text and is compared with the SDK's true string, so
						// null or any other text means the page stays open.
						boolean finish = SdkConst.TRUE_FOR_STRING.equals(isFinish);
						
						// Logout clears the saved user whether or not the page closes; the logout
						// listener fires only when it does close.
						if(SdkConst.WEBVIEW_RESPONSE_LOGOUT.equals(action)) {
							// 내부 저장된 내정보 초기화
							Pgmp2Sdk.getInstance().clearGameUser();
							
							if(finish && Pgmp2Sdk.getInstance().getEventListener() != null) {
								Pgmp2Sdk.getInstance().getEventListener().OnLogoutListener();
								
								if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnLogoutListener(WebSiteActivity)");
							}
							
							if(finish) curAct.finish();
							
						} else if(SdkConst.WEBVIEW_RESPONSE_LOGIN.equals(action)) {
							if(finish) curAct.finish();
							
							// The activity has already finished if asked. The openType of the VO
							// that setLoginCompleteVO returns picks the next screen: 4130 opens
							// the popup list, 4100 the notice after login, 460 delete member and
							// 420 block member. Any other value opens nothing.
							pgmpApiResultVO = Pgmp2Sdk.getInstance().setLoginCompleteVO(pgmpApiResultVO);
							
							// 기본 화면 열기
							if(pgmpApiResultVO.getOpenType() == 4130) {
								Pgmp2Sdk.getInstance().openPopupListActivity();
							} else if(pgmpApiResultVO.getOpenType() == 4100) {
								Pgmp2Sdk.getInstance().openLoginAftrNotice();
							} else if(pgmpApiResultVO.getOpenType() == 460) {
								Pgmp2Sdk.getInstance().openDeleteMemberActivity();
							} else if(pgmpApiResultVO.getOpenType() == 420) {
								Pgmp2Sdk.getInstance().openBlockMemberActivity();
							}
							
						} else if(SdkConst.WEBVIEW_RESPONSE_NULL.equals(action)) {
							if(finish) curAct.finish();
							
						} else if(SdkConst.WEBVIEW_RESPONSE_LEVEL_PRODUCT.equals(action)) {
							// The level product text is read from the reply map, parsed as a JSON
							// array and handed to the SDK before the page may close.
							Pgmp2Sdk.getInstance().setLevelProductJsonInLoginVO(
									SimpleJSONUtils.parsingJSONArray(pgmpApiResultVO.getResponseMap().getString("level_product_json")));
							
							if(finish) curAct.finish();
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		@JavascriptInterface
		public void webViewClipBoard(final String clipdata) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if(clipdata != null && !clipdata.isEmpty()) {
						// Null or empty text is ignored, so the clipboard keeps what it held.
						Pgmp2Sdk.getInstance().copyClipBoard(clipdata);
					}
				}
			});
		}
	}
	
	/** WebChromeClient 구현 클래스 */
	final class MyWebChromeClient extends WebChromeClient {
		
		@Override
		public void onCloseWindow(WebView view) {
			super.onCloseWindow(view);
			
			// A page that calls window.close ends the activity, just as the close button does.
			curAct.finish();
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The dialog cannot be cancelled, so the script waits until OK confirms it. Returning
			// true stops the WebView from showing its own alert.
			new AlertDialog.Builder(view.getContext(), AppUtils.getThemeDialogAlert())
					.setCancelable(false)
					.setTitle(Pgmp2Sdk.getInstance().getCompanyName())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).create().show();
			
			return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// OK and Cancel call confirm and cancel, which the page sees as true and false.
			new AlertDialog.Builder(view.getContext(), AppUtils.getThemeDialogAlert())
					.setCancelable(false)
					.setTitle(Pgmp2Sdk.getInstance().getCompanyName())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).create().show();
			
			return true;
		}
	}
	
	/** WebViewClient 구현 클래스 */
	final class MyWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Checks run in order. SMS, URLs starting with tel, and new-app URIs go to outside
			// apps, and a link whose host differs from the current page's goes to the browser.
			// Returning false keeps the URL in this WebView. That happens for same-host links, for
			// the first load (no current URL), and whenever a check throws, for example when a
			// host parses as null.
			try {
				// SMS, 전화, 신형앱 URI 는 외부 앱으로
				if(url.startsWith("sms:")) {
					curAct.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
					return true;
					
				} else if(url.startsWith("tel")) {
					curAct.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
					return true;
					
				} else if(Pgmp2Sdk.getInstance().isNewAppURIActivity(url)) {
					curAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
					
				// 브리지가 있는 웹뷰에는 SDK 사이트만 열고, 다른 사이트는 외부 브라우저로
				} else if(view.getUrl() != null && !Uri.parse(view.getUrl()).getHost().equals(Uri.parse(url).getHost())) {
					curAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// With caching off, the cache is also cleared after each page, on top of
			// LOAD_NO_CACHE.
			if(view != null && isNotUseWebViewCaChe) {
				view.clearCache(true);
			}
			
			super.onPageFinished(view, url);
		}
	}
	
	/**
	 * 설명 : 웹뷰 URL 조회 백그라운드 처리 클래스
	 */
	public class WebSiteAsyncTask extends AsyncTask<Void, Integer, String> {
		String path = null;
		String appdata = null;
		String netdata = null;
		/**
		 * Written in doInBackground and read in onPostExecute, which runs after it on the main
		 * thread. The result travels here, not in the returned string.
		 */
		DataMap dMap = null;
		
		public WebSiteAsyncTask(String path, String appdata, String netdata) {
			this.path = path;
			this.appdata = appdata;
			this.netdata = netdata;
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// The path is put under the SDK's web view folder before the URL is requested.
			if(isCancelled() == false) {
				// 파일경로 조회 후 웹뷰 URL 조회
				dMap = Pgmp2Sdk.getInstance().getWebViewUrl(PgpLink.getDirNameWebView() + this.path, appdata, netdata);
			}
			
			return "";
		}
		
		@Override
		protected void onPostExecute(String fullurl) {
			// No WebView, or a null or empty map, leaves the page blank and the activity open.
			if(webViewWebSite == null || dMap == null || dMap.size() <= 0) return;
			
			// 응답을 받았으나 정상이 아닌 경우
			if(!dMap.getString("code").equals("1")) {
				// Any code other than the text 1 shows a network warning whose only button
				// finishes the activity.
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(curAct, AppUtils.getThemeDialogAlert());
					builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							curAct.finish();
						}
					});
					builder.setMessage("네트워크 상태가 원활하지 않습니다. 잠시 후 다시 시도해 주세요.");
					builder.show();
				} catch(Exception e) {
					e.printStackTrace();
				}
				return;
			}
			
			webViewWebSite.loadUrl(dMap.getString("url"));
		}
	}
}
