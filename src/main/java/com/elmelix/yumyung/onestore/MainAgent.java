/*
 * Bridges a game's base channel agent to a Korean store platform SDK, an analytics and push
 * plugin, and a community cafe widget. onCreate initializes the platform SDK and, only when its
 * init result is 1, registers listeners that turn SDK callbacks into base-class events: login
 * data, logout and cafe activity as JSON call-function events, and purchase results as JSON
 * carrying server auth data for the game server. The game drives the SDK through login, pay, exit
 * and callFunc, each of which posts its SDK work onto the UI thread of the current activity.
 * Purchases round-trip a payload: pay URL-encodes the order text and the purchase listeners
 * URL-decode it and read role and amount fields from it.
 */
package com.elmelix.yumyung.onestore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pellalix.android.ActivityManager;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.channel.LoginData;
import com.pellalix.channel.UserInfo;
import com.gardetor.android.ui.ProjectConfig;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.igaworks.IGAWroksPlugin;
import com.gardetor.android.ui.sdk.pay.Pgmp2Plugin;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.CheckTokenParamVO;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAgent extends ChannelAgent {

	/**
	 * Log tag shared by every Log call in this class, including the chunked output of
	 * PrintLongStr.
	 */
	String TAG = "kr_sdk";
	
	// channel identifier reported to nirvana
	@Override
	public String getChannelID() {
		// The constant "ps2" is what the base agent receives as this channel's identifier.
		return "ps2";
	}
	
	
	// application's oncreate callback
	// usally initialize the channel-sdk package
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The base class runs first so its own setup is in place before the SDK listeners below
		// can fire events through it.
		super.onCreate(savedInstanceState);
		
		IGAWroksPlugin.getInstance().firstTimeExperience("App_Start");
		IGAWroksPlugin.getInstance().retention("App_Start");
		

		// The platform SDK is initialized against whichever activity ActivityManager currently
		// holds. Its result is read again in initialize(), so that method reports success only if
		// this call left the result at 1.
		PgpLink.init(ActivityManager.getActivity(), ProjectConfig.PGP_APP_KEY, "1.0.0", false);

		Log.d(TAG, "PgpLink.getResultInit():"+ PgpLink.getResultInit());
		// Every listener below is registered only when init returned 1. On any other result no
		// login, purchase or permission callback reaches the base class, and initialize() reports
		// failure.
		if(PgpLink.getResultInit() == 1 )
		{
			
			IGAWroksPlugin.getInstance().setPushIcon("igaworks_smallicon", "igaworks_largeicon");
			// Account events: login produces a LoginData for the base agent, logout is forwarded
			// as a call-function event rather than a logout event, and the first-agreement close
			// path starts login again.
			PgpLink.setEventListener(new PgpLink.Pgmp2EventListener() {
				@Override
				public void OnNoLoginCloseListener() {
					Log.d(TAG, "OnNoLoginCloseListener()");
				}
	
				@Override
				public void OnNoAgreeNoLoginCloseListener() {
					Log.d(TAG, "OnNoAgreeNoLoginCloseListener()");
				}
	
				@Override
				public void OnLogoutListener() {
					Log.d(TAG, "OnLogoutListener()");
					try {
	
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("funcName","OnLogoutListener");
						triggerCallFuncEvent(jsonObj.toString());
	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	
				@Override
				public void OnLoginListener(String guid, String idsort,
						String is_guest, String email) {
	
					IGAWroksPlugin.getInstance().firstTimeExperience("Login");
					IGAWroksPlugin.getInstance().retention("Login");
					// The check-token values come from the SDK singleton at callback time, not
					// from the listener arguments. They are read here so the token and app data
					// match the login that just completed.
					CheckTokenParamVO vo =  Pgmp2Sdk.getInstance().getServerApiCheckTokenParamVO();
					String appData = vo.getAppdata();
					String netData = vo.getNetdata();
					Log.d(TAG, "OnLoginListener() guid : " + guid
							+ ", idsort : " + idsort + ", is_guest : " + is_guest
							+ ", email : " + email + ", appData :" + appData);
	
					// The guid becomes the account ID and netData becomes the token. appData fills
					// both the user name and the timestamp fields.
					LoginData loginData = new LoginData();
					loginData.setAccountID(guid);
					loginData.setToken(netData);
					loginData.setUserName(appData);
					loginData.setTimeStamp(appData);
	
					triggerLoginEvent(loginData);
				}
	
				@Override
				public void OnCheckActivityCloseListener() {
					Log.d(TAG, "OnCheckActivityCloseListener()");
				}
	
				@Override
				public void OnAllFirstAgreeNoLoginCloseListener() {
					Log.d(TAG, "OnAllFirstAgreeNoLoginCloseListener");
					// An empty string is passed because login() only logs its argument before
					// starting the SDK game-start flow. The cafe listener below repackages each
					// cafe callback as JSON named by funcName for the game.
					login("");
				}
			});
	
	
			PgpLink.setNaverCafeSDKCallBackListener(new PgpLink.Pgmp2NaverCafeSDKCallBackListener(){
				@Override
				public void OnJoinedListener(String guid, String idsort, String is_guest, String email) {
					Log.d(TAG, "OnJoinedListener()" + guid + ";" + idsort + ";" + is_guest + ";" + email);
					try {
	
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("funcName","OnJoinedListener");
						jsonObj.put("guid",guid);
						jsonObj.put("idsort",idsort);
						jsonObj.put("is_guest",is_guest);
						jsonObj.put("email",email);
	
						triggerCallFuncEvent(jsonObj.toString());
	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	
				@Override
				public void OnPostedArticleListener(String guid, String idsort, String is_guest, String email, int menuId, int imageCount, int videoCount) {
					Log.d(TAG, "OnPostedArticleListener()" + guid + ";" + idsort + ";" + is_guest + ";" + email + ";" + menuId + ";" + imageCount + ";" + videoCount);
					try {
	
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("funcName","OnPostedArticleListener");
						jsonObj.put("guid",guid);
						jsonObj.put("idsort",idsort);
						jsonObj.put("is_guest",is_guest);
						jsonObj.put("email",email);
						jsonObj.put("menuId",menuId);
						jsonObj.put("imageCount",imageCount);
						jsonObj.put("videoCount",videoCount);
	
						triggerCallFuncEvent(jsonObj.toString());
	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	
				@Override
				public void OnPostedCommentListener(String guid, String idsort, String is_guest, String email, int articleId) {
					Log.d(TAG, "OnPostedCommentListener()" + guid + ";" + idsort + ";" + is_guest + ";" + email + ";" + articleId);
					try {
	
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("funcName","OnPostedCommentListener");
						jsonObj.put("guid",guid);
						jsonObj.put("idsort",idsort);
						jsonObj.put("is_guest",is_guest);
						jsonObj.put("email",email);
						jsonObj.put("articleId",articleId);
	
						triggerCallFuncEvent(jsonObj.toString());
	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	
				@Override
				public void OnVotedListener(String guid, String idsort, String is_guest, String email, int articleId) {
					Log.d(TAG, "OnVotedListener()" + guid + ";" + idsort + ";" + is_guest + ";" + email + ";" + articleId);
					try {
	
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("funcName","OnVotedListener");
						jsonObj.put("guid",guid);
						jsonObj.put("idsort",idsort);
						jsonObj.put("is_guest",is_guest);
						jsonObj.put("email",email);
						jsonObj.put("articleId",articleId);
	
						triggerCallFuncEvent(jsonObj.toString());
	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
	
			PgpLink.setPayListener(new PgpLink.Pgmp2PgpPayListener() {
	
				@Override
				public void CompleteConsumeListener(String arg0) {
					Log.d(TAG, "CompleteConsumeListener()"+arg0);
				}

				// 미지급 상품 처리
				@Override
				public void NotCompleteConsumeListener(
						org.json.simple.JSONObject purchaseInfo) {
					Log.d(TAG, "NotCompleteConsumeListener()"
							+ purchaseInfo.toString());
					// The payload is the URL-encoded order text that pay() handed to CallPurchase;
					// product_id comes straight from the store's purchase info.
					String payload = (String) purchaseInfo.get("payload");
					String product_id = (String) purchaseInfo.get("product_id");
					
					String roleId ="";
					String roleName ="";
					String zoneId ="";
					String amount = "";
					String type = "";
					
					String payloadJsonStr = Utils.urlDecode(payload);
					JSONObject payload_jsonobj;
					// JSONObject.get throws on a missing key, so the fields are filled only up to
					// the first absent one. For example, a payload without roleId keeps zoneId and
					// amount but leaves roleId, roleName and type as empty strings.
					try {
						payload_jsonobj = new JSONObject(payloadJsonStr);
						zoneId = String.valueOf(payload_jsonobj.get("zoneId"));
						amount = String.valueOf(payload_jsonobj.get("amount"));
						roleId = String.valueOf(payload_jsonobj.get("roleId"));
						roleName = String.valueOf(payload_jsonobj.get("roleName"));
						String igaworks = String.valueOf(payload_jsonobj.get("igaworks"));
						type = String.valueOf(payload_jsonobj.get("type"));
	
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					// The pay server URL and auth data are what the game server needs to verify
					// this pending purchase. They are computed even if the payload parse failed,
					// in which case the empty role fields go into the auth data.
					String sdkPayUrl = Pgmp2Sdk.getInstance().getPayServerURL();
					
					String payServerAuthData = Pgmp2Sdk.getInstance()
							.getPayServerAuthData(purchaseInfo, roleName, zoneId,
									amount, 2, 1);
					
					// 게임서버로 전달
					try {
						JSONObject jsonObj = new JSONObject();
						// This event uses the same field set as the one PurchaseSuccessListener
						// sends; only funcName tells the game whether the purchase was pending or
						// just completed.
						jsonObj.put("funcName","NotCompleteConsumeListener");
						jsonObj.put("payServerAuthData",payServerAuthData);
						jsonObj.put("sdkPayUrl",sdkPayUrl);
						jsonObj.put("type",type);	  
						jsonObj.put("amount",amount);
						jsonObj.put("product_id",product_id);
						jsonObj.put("roleId",roleId);
						triggerCallFuncEvent(jsonObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
	
					Log.d(TAG, "NotCompleteConsumeListener() sdkPayUrl = "
							+ sdkPayUrl);
	
					// The full purchase info is logged through PrintLongStr because it can exceed
					// what a single log line holds.
					PrintLongStr("purchaseInfo", purchaseInfo.toString());
				}
					
	
				@Override
				public void PurchaseFailListener(String arg0) {
					Log.d(TAG, "PurchaseFailListener()"+arg0);
				}
	
				//미지급에 결제 된 상품 처리
				@Override
				public void PurchaseSuccessListener(org.json.simple.JSONObject purchaseInfo) {
					Log.d(TAG, "1 PurchaseSuccessListener()" + purchaseInfo.toString());
					String payload = (String) purchaseInfo.get("payload");
					String product_id = (String) purchaseInfo.get("product_id");
				
					String roleId ="";
					String roleName ="";
					String zoneId ="";
					String amount = "";
					String igaworks ="";
					String type ="";
					
					
					// The payload is decoded and parsed as in NotCompleteConsumeListener. Here the
					// igaworks value is kept for the purchase log below.
					String payloadJsonStr = Utils.urlDecode(payload);
					JSONObject payload_jsonobj;
					try {
						payload_jsonobj = new JSONObject(payloadJsonStr);
						zoneId = String.valueOf(payload_jsonobj.get("zoneId"));
						amount = String.valueOf(payload_jsonobj.get("amount"));
						roleId = String.valueOf(payload_jsonobj.get("roleId"));
						roleName = String.valueOf(payload_jsonobj.get("roleName"));
						igaworks = String.valueOf(payload_jsonobj.get("igaworks"));
						type = String.valueOf(payload_jsonobj.get("type"));
	
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
	
					String sdkPayUrl = Pgmp2Sdk.getInstance().getPayServerURL();
					String payServerAuthData = Pgmp2Sdk.getInstance()
							.getPayServerAuthData(purchaseInfo, roleName, zoneId,
									amount, 2, 1);
					
	
					//igaworks sdk
					String sdk_order_id = Pgmp2Plugin.getInstance().getPurchaseInfoOrderId(purchaseInfo);
					String categoryStr="categoryStr";
					// amount must be numeric text for the log. If the payload parse left it empty,
					// only the log is skipped; the game server event below is still sent.
					try {
						IGAWroksPlugin.getInstance().purchaseCompleteLog(sdk_order_id, product_id, igaworks, Double.parseDouble(amount), categoryStr);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
	
					// 게임서버로 전달
					try {
	
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("funcName","PurchaseSuccessListener");
						jsonObj.put("payServerAuthData",payServerAuthData);
						jsonObj.put("sdkPayUrl",sdkPayUrl);
						jsonObj.put("type",type);	  				
						jsonObj.put("amount",amount);
						jsonObj.put("product_id",product_id);
						jsonObj.put("roleId",roleId);
						triggerCallFuncEvent(jsonObj.toString());
	
					} catch (JSONException e) {
						e.printStackTrace();
					}
	
					// test info
					Log.d(TAG, "PurchaseSuccessListener() sdkPayUrl = "+ sdkPayUrl);
	
					PrintLongStr("purchaseInfo", purchaseInfo.toString());
	
	
				}
	
				@Override
				public void UnConsumePurchaseListener(String arg0) {
					Log.d(TAG, "UnConsumePurchaseListener()"+arg0);
				}
	
			});
	
			PgpLink.setMAppPermissionListener(new PgpLink.Pgmp2MAppPermissionListener(){
				@Override
				public void OnMAppPermissionAllGrantsGameStartListener() {
					Log.d(TAG, "OnMAppPermissionAllGrantsGameStartListener()");
					login("");
				}

				@Override
				public void OnMAppPermissionAllGrantsClientGameListener() {
					Log.d(TAG, "OnMAppPermissionAllGrantsClientGameListener()");
				}

				@Override
				public void OnMAppPermissionActivityCloseListener() {
					Log.d(TAG, "OnMAppPermissionActivityCloseListener()");
				}
			});
		}
	}
	
	// logs a string in chunks of 4000 characters
	public void PrintLongStr( String key, String s )
	{
		// Chunks are 4000 characters. A 9000-character string logs three lines at offsets 0, 4000
		// and 8000, the last holding 1000 characters. Strings of 4000 or fewer characters are
		// logged on one line without an offset.
		if(s.length() > 4000) {
			 for(int i = 0; i < s.length(); i += 4000) {
				 // This test keeps substring inside the string. When i + 4000 reaches or passes
				 // the length, the remainder from i to the end is logged instead.
				 if(i + 4000 < s.length())
					 Log.d( TAG, "PrintLongStr() " + key + " :" +i + ":" + s.substring(i, i + 4000) );
				 else Log.d( TAG, "PrintLongStr() " + key + " :" +i + ":" + s.substring(i, s.length()) );
			 }
		} else {
			Log.d( TAG, "PrintLongStr() " + key+ " :"+s );
		}
	}
	
	
	
	// hides the Naver cafe widget and reports successful initialization
	@Override
	public void initialize() {
		
		// The widget stays hidden until reportLoginRole shows it. Initialization is reported as
		// the PgpLink init result checked in onCreate.
		Pgmp2Sdk.getInstance().hideNaverCafePlugWidget( PgpLink.getCurAct() );
		
		// Initialization success is not re-checked here. It mirrors whether the PgpLink.init call
		// in onCreate returned 1.
		triggerInitializedEvent(PgpLink.getResultInit() == 1);


	}
	
	// call channel-sdk logic, and wait for result
	@Override
	public void login(final String userInfo) {

		Log.i(TAG, "login()" + userInfo);

		// The SDK call is posted to the activity's UI thread, so login returns at once. The
		// outcome arrives later through OnLoginListener or the other account listeners registered
		// in onCreate.
		ActivityManager.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Pgmp2Sdk.getInstance().gameStart();
				
			}
		});

	}
	
	// call channel-sdk logout process,
	// and notify nirvana if finished.
	@Override
	public void logout(final String userInfo) {

		Log.i(TAG, "logout()" + userInfo);

		ActivityManager.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Logout only hides the cafe widget and reports to the base agent; no SDK logout
				// call is made here. The SDK's own logout flow is reached through callFunc's
				// openLogoutActivity.
				Pgmp2Sdk.getInstance().hideNaverCafePlugWidget( PgpLink.getCurAct() );
				
				triggerLogoutEvent();
			}
		});

	}
	
	// popup exit ui, usually user try to back-key the root activity
	@Override
	public void exit() {

		Log.d(TAG, "exit()");
		
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			 
			@Override
			public void run() {
				// The plugin's protectSessionTracking call is made before the dialog is shown,
				// whichever button the user then picks.
				IGAWroksPlugin.getInstance().protectSessionTracking(ActivityManager.getActivity());
				new AlertDialog.Builder(ActivityManager.getActivity())
				.setTitle("게임종료")
				.setMessage("게임을 종료하시겠습니까?")
				.setPositiveButton("네",
						new DialogInterface.OnClickListener() {
							// Yes kills the app's own process immediately, so no further lifecycle
							// callbacks or pending events run after it.
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 프로세스 즉시 종료
								android.os.Process
										.killProcess(android.os.Process
												.myPid());
							}
				})
				.setNegativeButton("아니오",
						new DialogInterface.OnClickListener() {
							// No ends the dialog with no action, so the game keeps running.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
				})
				.show();
			}
		});
		
		
	}
	
	
	// call channel-sdk pay interface
	@Override
	public void pay(final String userInfo,final String orderID, final String productID, final double amount) {

		Log.i(TAG, "pay()" + userInfo + "; " + orderID + "; "+ productID + "; " + amount);

		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// The order ID text is URL-encoded and sent as the purchase payload. The purchase
				// listeners decode it and read zoneId, amount, roleId, roleName, igaworks and type
				// from it, so those fields are filled only when orderID is JSON text with those
				// keys. The userInfo and amount arguments are only logged.
				String payload = Utils.urlEncode(orderID);
				Pgmp2Plugin.getInstance().CallPurchase(productID, payload);
				
			}
		});

		
	}

	
	// application's onresume callback
	@Override
	public void onResume() {
		super.onResume();
		// The analytics plugin receives the current activity on resume. The pause call below takes
		// no activity.
		IGAWroksPlugin.getInstance().onResume(ActivityManager.getActivity());
	}
	
	
	// application's onpause callback
	@Override
	public void onPause() {
		super.onPause();
		IGAWroksPlugin.getInstance().onPause();
	}
	

	// receive the channel-sdk activity resule in this callback
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Activity results go to the SDK's Google service only if it exists. Otherwise they stop
		// at the base class.
		if (PgpLink.getGoogleService() != null) {
			PgpLink.getGoogleService().onActivityResultFunction( requestCode, resultCode, data);
		}
	}
	
	// records the reached role level as an IGAWorks experience
	@Override
	public void reportLevelUp(final String userInfo){
		Log.d(TAG, "reportLevelUp()" + userInfo);

		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				UserInfo info = new UserInfo(userInfo);
				// The event name is built from the role level, e.g. level 12 records "level_12".
				// UserInfo parses the userInfo string given by the game.
				IGAWroksPlugin.getInstance().firstTimeExperience("level_"+info.getRoleLevel());
				
			}
		});


	}
	
	// shows the Naver cafe widget once a role has logged in
	@Override
	public void reportLoginRole(final String userInfo){
		Log.d(TAG, "reportLoginRole()" + userInfo);

		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// This is the only place the cafe widget is shown. initialize() and logout() hide
				// it.
				Pgmp2Sdk.getInstance().showNaverCafePlugWidget();
			}
		});

		


	}
	
	
	// any action's callback
	@Override
	public void callFunc(final String json) {
		Log.i(TAG, "CallFunc()" + json);
	    
		
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				try{
					JSONObject jsonobj;
	
					// A missing funcName throws JSONException, which the catch below prints; the
					// request is then dropped. A funcName that matches no branch is ignored
					// without any log beyond the entry line.
					jsonobj = new JSONObject(json);
					String funcName = jsonobj.getString("funcName");    
	
					if(funcName.equals("CallConsumePurchase")){
						Log.d(TAG, "callFunc() CallConsumePurchase");
						// Asks the purchase plugin to consume pending purchases. Results come back
						// through the pay listener registered in onCreate.
						Pgmp2Plugin.getInstance().CallConsumePurchase();
	
					}
					else if(funcName.equals("vipChange")){
						Log.d(TAG, "callFunc() vipChange");
						String vip = jsonobj.getString("vip");
						// The VIP value is appended to a prefix, so vip "3" records "VIP_3".
						IGAWroksPlugin.getInstance().firstTimeExperience("VIP_"+vip);
	
					}else if(funcName.equals("pushEnable")){
						Log.d(TAG, "callFunc() pushEnable");
						boolean isTrue = jsonobj.getBoolean("isTrue");
						IGAWroksPlugin.getInstance().pushEnable(isTrue);
	
					}else if(funcName.equals("nightPushEnable")){
						Log.d(TAG, "callFunc() nightPushEnable");
						boolean isTrue = jsonobj.getBoolean("isTrue");
						IGAWroksPlugin.getInstance().nightPushEnable(isTrue);
	
					}else if(funcName.equals("purchaseCompleteLog")){
						Log.d(TAG, "callFunc() purchaseCompleteLog");
						// The values are cast straight from the JSON, so orderId, productId,
						// productName and categoryStr must be JSON strings, and amount must be
						// readable as a double.
						String orderId = (String)jsonobj.get("orderId");
						String productId = (String)jsonobj.get("productId");
						String productName = (String)jsonobj.get("productName");
						Double amount = jsonobj.getDouble("amount");
						String categoryStr = (String)jsonobj.get("categoryStr");
	
						IGAWroksPlugin.getInstance().purchaseCompleteLog(orderId,productId,productName,amount,categoryStr);
	
					}else if(funcName.equals("openCSCenterAcitivity")){
						Log.d(TAG, "callFunc() openCSCenterAcitivity");
						// The three remaining branches each open an SDK screen with no arguments
						// from the JSON.
						Pgmp2Sdk.getInstance().openCSCenterAcitivity();
	
					}else if(funcName.equals("openNaverCafeApp")){
						Log.d(TAG, "callFunc() openNaverCafeApp");
						Pgmp2Sdk.getInstance().openNaverCafeApp();
	
					}else if(funcName.equals("openLogoutActivity")){
						Log.d(TAG, "callFunc() openLogoutActivity");
						Pgmp2Sdk.getInstance().openLogoutActivity();
	
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
        });
	}
}
