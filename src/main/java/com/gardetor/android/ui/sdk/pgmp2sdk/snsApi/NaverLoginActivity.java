/*
 * Runs a Naver OAuth login in a dimmed panel, fetches the user's profile as XML, turns it into a
 * JSON object and sends it to one of two SDK API calls chosen by the "apiName" extra. onCreate
 * reads SDK state and the extra, styles the window and calls initData, which sets up the
 * OAuthLogin singleton from the game's Naver settings, logs out any earlier session and opens the
 * login screen. mOAuthLoginHandler gets the outcome; on success RequestApiTask fetches the profile
 * off the main thread and AsyncTaskNaverProfile parses it. Success finishes the activity and may
 * open a follow-up SDK screen; failure shows a dialog or closes.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk.snsApi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginDefine;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.androidLibs.DialogBoxUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.simple.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class NaverLoginActivity extends Activity {
	private Activity curAct = null;
	private Context curCtx = null;
	private OAuthLogin mOAuthLoginInstance;
	private String OAUTH_CLIENT_NAME = "네이버 아이디로 로그인";
	private String OAUTH_callback_intent_url = null;

	/**
	 * Keys are element names under the first data element; each value maps that element's child
	 * node names to their text. Built by AsyncTaskNaverProfile.
	 */
	private Map<String, HashMap<String, String>> naverProfileMap = null;								//네이버 회원정보 Response Map
	/**
	 * Keys looked up in naverProfileMap: the "result" entry holds resultcode, and the "response"
	 * entry holds the profile fields copied into JSON.
	 */
	private final String xmlUserResult = "result";
	private final String xmlUserProfile = "response";

	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	private DataMap cafeUrlMap = null;

	private String apiName = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		curAct = NaverLoginActivity.this;
		curCtx = NaverLoginActivity.this;

		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		// cafeUrlMap is null without init state; initData reads it only when the cafe plug SDK is
		// in use.
		cafeUrlMap = (this.initGameVO != null) ? this.initGameVO.getCafeUrlMap() : null;

		// 인텐트 데이터 받기
		final Bundle extras = getIntent().getExtras();
		if(extras != null){
			if(extras.size() > 0){
				if(extras.containsKey("apiName")) apiName = extras.getString("apiName");
			}
		}

		this.setRequestedOrientation(Pgmp2Sdk.getInstance().getGameOrientationResId());
		this.setTheme(AppUtils.getThemePanel());
		this.setFinishOnTouchOutside(false);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = AppConst.ACTIVITY_BACKGROUND_DIM_AMOUNT_SNS;
		this.getWindow().setAttributes(params);

		// The library's static flag is set before initData calls init.
		OAuthLoginDefine.DEVELOPER_VERSION = false;

		initData();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
			int orientation = newConfig.orientation;
		}
	}

	private void initData() {
		mOAuthLoginInstance = OAuthLogin.getInstance();
		if(this.initGameVO != null){
			// Without Naver settings nothing is started, and the activity stays open showing only
			// the dimmed window.
			if(this.initGameVO.getNaverApiMap() != null && this.initGameVO.getNaverApiMap().size() > 0){
				OAUTH_callback_intent_url	= this.initGameVO.getNaverApiMap().get("package_name").toString();
				String OAUTH_CLIENT_ID			= this.initGameVO.getNaverApiMap().get("client_id").toString();
				String OAUTH_CLIENT_SECRET	= this.initGameVO.getNaverApiMap().get("client_secret").toString();

				// With the cafe plug SDK on, the id and secret from cafeUrlMap replace the values
				// just read from the Naver settings.
				if(Pgmp2Sdk.getInstance().isUseNaverCafePlugSdk()){
					OAUTH_CLIENT_ID = this.cafeUrlMap.getString("android_naver_client_id");
					OAUTH_CLIENT_SECRET = this.cafeUrlMap.getString("android_naver_client_secret");
				}

				// After init, any existing session is logged out before the token check; the login
				// screen opens unless getAccessToken still returns a token, in which case the
				// profile is fetched directly.
				if(android.os.Build.VERSION.SDK_INT > 16) mOAuthLoginInstance.init(curCtx, OAUTH_CLIENT_ID, OAUTH_CLIENT_SECRET, OAUTH_CLIENT_NAME, OAUTH_callback_intent_url);
				else																			mOAuthLoginInstance.init(curCtx, OAUTH_CLIENT_ID, OAUTH_CLIENT_SECRET, OAUTH_CLIENT_NAME, OAUTH_callback_intent_url);

				/* 중복로그인 방지코드 */
				if(mOAuthLoginInstance != null) mOAuthLoginInstance.logout(curCtx);

				/*
				 * 기존 로그인 정보가 없는 경우 로그인 창을 띄운다.
				 */
				if(mOAuthLoginInstance != null && mOAuthLoginInstance.getAccessToken(curCtx) != null) new RequestApiTask().execute();
				else																																										mOAuthLoginInstance.startOauthLoginActivity(this, mOAuthLoginHandler);
			}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event){
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				try{
					// Back finishes in both branches, and the listener is told only when no login
					// exists. Exceptions are printed and swallowed, and returning false leaves the
					// key unconsumed.
					if(Pgmp2Sdk.getInstance().isLogined()) curAct.finish();
					else{
						if(Pgmp2Sdk.getInstance().getEventListener() != null){
							Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
							if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(NaverLoginActiviy-BackButton)");
						}
						curAct.finish();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	private void updateView() {}

	/**
	 * The profile request runs on a background thread using the current access token, and the raw
	 * response text goes to AsyncTaskNaverProfile on the main thread.
	 */
	private class RequestApiTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {}

		@Override
		protected String doInBackground(Void... params) {
			// The profile endpoint answers in XML, which AsyncTaskNaverProfile parses.
			String url = "https://openapi.naver.com/v1/nid/getUserProfile.xml";
			String accessToken = mOAuthLoginInstance.getAccessToken(curCtx);
			return mOAuthLoginInstance.requestApi(curCtx, accessToken, url);
		}

		@Override
		protected void onPostExecute(String content) {
			AsyncTaskNaverProfile(content);
		}
	}

	/*
	 * 네이버 회원정보 JSON 만들기
	 */
	private void AsyncTaskNaverProfile(final String xmlData){
		try{
			InputSource is = new InputSource(new StringReader(xmlData));
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// Coalescing merges CDATA into the adjacent text, so getTextContent returns each
			// field's whole value.
			builderFactory.setCoalescing(true);
			// Reject DOCTYPE declarations where the parser supports it
			try{
				builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(ParserConfigurationException ignored){
			}
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document xml = builder.parse(is);
			xml.getDocumentElement().normalize();

			XPath xpath = XPathFactory.newInstance().newXPath();
			String expression = "//data";
			// The expression matches data elements anywhere in the document; only the first match
			// is read.
			NodeList cols = (NodeList)xpath.evaluate(expression, xml, XPathConstants.NODESET);

			NodeList childList1, childList2;
			HashMap<String, String> tmpMap;

			// Example: data containing result with resultcode 00 and response with id 7 gives
			// {result: {resultcode: "00"}, response: {id: "7"}}.
			if(cols.getLength() > 0){
				naverProfileMap = new HashMap<String, HashMap<String, String>>();
				Node tmpNode = cols.item(0);
				if(tmpNode != null && tmpNode.getNodeType() == Node.ELEMENT_NODE){
					childList1 = tmpNode.getChildNodes();
					if(childList1 != null && childList1.getLength() > 0){
						for(int i = 0; i < childList1.getLength(); i++){
							tmpMap = null;

							tmpNode = childList1.item(i);
							if(tmpNode != null && tmpNode.getNodeType() == Node.ELEMENT_NODE){
								tmpMap = new HashMap<String, String>();
								childList2 = tmpNode.getChildNodes();
								if(childList2 != null && childList2.getLength() > 0){
									// Every child is stored, so whitespace text between fields
									// adds a "#text" entry beside the element names.
									for(int j = 0; j < childList2.getLength(); j++) tmpMap.put(childList2.item(j).getNodeName(), childList2.item(j).getTextContent());
								}
							}
							// Non-element children such as whitespace are stored under "#text"
							// with a null map, and a later child with the same name overwrites an
							// earlier one.
							naverProfileMap.put(childList1.item(i).getNodeName(), tmpMap);
						}
					}
				}
			}

			// If nothing parsed, no dialog is shown and the activity stays open. A response that
			// is not XML shows the failure dialog.
			if(naverProfileMap != null && naverProfileMap.size() > 0){
				JSONObject data_json = null;
				tmpMap = naverProfileMap.get(xmlUserResult);
				if(tmpMap != null && tmpMap.get("resultcode") != null){
					// Only resultcode "00" copies the profile; any other code leaves data_json
					// null, and the failure dialog below is shown.
					if(tmpMap.get("resultcode").equals("00")){
						tmpMap = naverProfileMap.get(xmlUserProfile);
						if(tmpMap != null && tmpMap.size() > 0){
							data_json = new JSONObject();
							Iterator<String> it = tmpMap.keySet().iterator();
							String key;
							while(it.hasNext()){
								key = it.next();
								// Each profile field becomes a string property of the JSON,
								// including any "#text" entry.
								data_json.put(key, tmpMap.get(key));
							}
						}
					}
				}

				/* 파라메터 모두 정상 */
				if(data_json != null && data_json.size() > 0 && Pgmp2Sdk.getInstance().isClientApiExecute()){
					if(apiName.equals("upgrade_guest_to_naver.jsp")){
						final PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().upgradeGuestToNaver(data_json);
						// Code 1 finishes this activity before opening the success screen.
						if(pgmpApiResultVO.getCode() == 1){
							curAct.finish();
							Pgmp2Sdk.getInstance().openGuestUpgradeSuccessActivity(pgmpApiResultVO);
						}else{
							// An empty message skips the dialog and finishes at once; the dialog's close
							// button finishes otherwise.
							if(!pgmpApiResultVO.getMessage().isEmpty()) DialogBoxUtils.getInstance().showAlertDialogBoxAndFinish(curAct, "네이버 정회원 전환", pgmpApiResultVO.getMessage());
							else curAct.finish();
						}
					}else if(apiName.equals("naver_login.jsp")){
						final PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().naverLoginApi(data_json);
						if(pgmpApiResultVO.getCode() == 1){
							curAct.finish();
							// Open types 4130, 4100, 460 and 420 each open one SDK screen after
							// finishing; any other value only finishes.
							if(pgmpApiResultVO.getOpenType() == 4130)					Pgmp2Sdk.getInstance().openPopupListActivity();
							else if(pgmpApiResultVO.getOpenType() == 4100)	Pgmp2Sdk.getInstance().openLoginAftrNotice();
							else if(pgmpApiResultVO.getOpenType() == 460)					Pgmp2Sdk.getInstance().openDeleteMemberActivity();
							else if(pgmpApiResultVO.getOpenType() == 420)					Pgmp2Sdk.getInstance().openBlockMemberActivity();
						}else{
							curAct.finish();
						}
					}else{
						curAct.finish();
					}
				}else{
					DialogBoxUtils.getInstance().showAlertDialogBoxAndFinish(curAct, "로그인 실패", "Naver 회원 로그인이 실패했습니다. 잠시 후 다시 시도해주십시오.");
				}
			}
		}catch(SAXException e){
			// Parse and read failures show the failure dialog, while parser setup and XPath errors
			// below are only printed and the activity stays open.
			e.printStackTrace();
			DialogBoxUtils.getInstance().showAlertDialogBoxAndFinish(curAct, "로그인 실패", "Naver 회원 로그인이 실패했습니다. 잠시 후 다시 시도해주십시오.");
		}catch(IOException e){
			e.printStackTrace();
			DialogBoxUtils.getInstance().showAlertDialogBoxAndFinish(curAct, "로그인 실패", "Naver 회원 로그인이 실패했습니다. 잠시 후 다시 시도해주십시오.");
		}catch(ParserConfigurationException e){
			e.printStackTrace();
		}catch(XPathExpressionException e){
			e.printStackTrace();
		}
	}

	private class RefreshTokenTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return mOAuthLoginInstance.refreshAccessToken(curCtx);
		}

		@Override
		protected void onPostExecute(String res) {
			updateView();
		}
	}

	private class DeleteTokenTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			mOAuthLoginInstance.logoutAndDeleteToken(curCtx);
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			updateView();
		}
	}

	/**
	 * Login with a non-empty token starts the profile fetch; a success without a token does
	 * nothing more and leaves the activity open.
	 */
	private OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler(){
		@Override
		public void run(final boolean success){
			if(success){
				String accessToken			= mOAuthLoginInstance.getAccessToken(curCtx);			/* 토큰 */
				if(accessToken != null && !accessToken.isEmpty()){
					new RequestApiTask().execute();
				}
			}else{
				String errorCode				= mOAuthLoginInstance.getLastErrorCode(curCtx).getCode();
				if(errorCode != null){
					// A user cancel always finishes, but only the "naver_login.jsp" flow sets a
					// close result and notifies the listener. Any other error code shows the
					// network warning dialog instead.
					if(errorCode.equals("user_cancel")){
						if(apiName.equals("naver_login.jsp")){
							final Intent myIntent = new Intent();
							// The result is set before finish so the calling activity receives the
							// close code in onActivityResult.
							setResult(AppConst.ON_ACTIVITY_RESULT_CODE_ACTIVITY_CLOSE, myIntent);
							if(Pgmp2Sdk.getInstance().getEventListener() != null){
								Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
								if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(GooglePlusSignInActiviy)");
							}
						}

						curAct.finish();
					}else{
						DialogBoxUtils.getInstance().networkWarningDialogBox(curAct, true);
					}
				}
			}
		}
	};
}
