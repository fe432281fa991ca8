/*
 * Routes in-app purchases for the store type chosen at init. "google" goes through an IabHelper
 * and a PayAct screen, while "onestore_rel" and "onestore_dev" go through an IapPlugin, and each
 * outcome is reported to the pay listener held by Pgmp2Sdk. init posts storeInit to the main
 * thread, which prepares the store client and reports any purchase left unconsumed from an earlier
 * run. CallPurchase starts a purchase. On the IapPlugin path a success is saved Base64-encoded in
 * shared preferences and isCompleteConsume goes false, blocking further purchases until
 * CallConsumePurchase deletes the record. State lives in the singleton's fields and in
 * PayConstants statics, and curStoreType must be set by init before purchase or consume calls.
 */
package com.gardetor.android.ui.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.fororo.core.lib.cryptology.Base64Utils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.androidLibs.SharedPreferencesUtils;
import com.gardetor.android.ui.sdk.pay.util.IabHelper;
import com.gardetor.android.ui.sdk.pay.util.IabResult;
import com.gardetor.android.ui.sdk.pay.util.Inventory;
import com.gardetor.android.ui.sdk.pay.util.Purchase;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.helper.PaymentParams;
import com.skplanet.dodo.pdu.Response;

import java.util.List;

import org.json.simple.JSONObject;

public class Pgmp2Plugin {
	private final int HANDLER_GOOGLE_LOGIN = 1;
	private IabHelper mHelper;

	private Purchase curPurchase;
	private IapPlugin mPlugin;
	private Handler sHandler;
	private Activity mActivity;

	/**
	 * Set on the main thread by CallAndroidInit; later branches compare it against "google",
	 * "onestore_rel" and "onestore_dev".
	 */
	private String curStoreType = null;

	private static Pgmp2Plugin _plugin = null;
	/**
	 * Lazily creates the shared instance on first call; the IapPlugin callback below reaches state
	 * through this instance via getInstance().
	 */
	public static Pgmp2Plugin getInstance() {
		if( _plugin == null ) {
			_plugin = new Pgmp2Plugin();
		}
		return _plugin;
	}
	
	public String getCurStoreType() {
		return curStoreType;
	}
	public void setCurPurchase(Purchase purchase) {
		curPurchase = purchase;
	}

	private boolean mResolvingError = false;
	private final int REQUEST_RESOLVE_ERROR = 1001;
	
	/**
	 * Starts true and goes false after a success is reported on the IapPlugin path. It returns to
	 * true when the saved unconsumed record is deleted. While it is false, CallPurchase refuses
	 * every store type except "google".
	 */
	private boolean isCompleteConsume = true;
	public boolean isCompleteConsume() { return isCompleteConsume; }
	public void setCompleteConsume(boolean value) { isCompleteConsume = value; }
	
	/**
	 * Set by CallPurchase and read later by the posted runnable, oneStorePurchase, googlePurchase
	 * and the IapPlugin response.
	 */
	private String g_payload = null;
	private String g_pid = null;
	private int g_price = 0;

	private final int RC_REQUEST = 10001;


	/**
	 * Counts CallAndroidInit runs. storeInit reports a saved unconsumed purchase only while the
	 * count is below 2. Example: first init gives 1 and reports; a second init gives 2 and stays
	 * silent; storeInit(true) resets it to 1 and reports again.
	 */
	private int callAndroidInitCount = 0;


	public Pgmp2Plugin() {
	}

	/**
	 * A null activity falls back to PgpLink.getCurAct(); the activity is needed to build the store
	 * clients and start PayAct.
	 */
	public void init(Activity activity, String storeType){
		if(activity == null) {
			mActivity = PgpLink.getCurAct();
		}else {
			mActivity = activity;
		}
		
		CallAndroidInit(storeType);
	}

	
	private void CallAndroidInit(final String storeType) {
		try {
			// A zero-delay post runs the setup on the main looper's next pass, so the store type
			// is set and the counter bumped on the main thread even when init is called from
			// another thread.
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.postDelayed(new Runnable() {
				public void run() {
					curStoreType = storeType;
					
					callAndroidInitCount++;
					storeInit(false);
				}
			}, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * isResolve true forces a fresh setup: the IabHelper is rebuilt, the init counter resets to 1
	 * so the saved record is reported again, and the IapPlugin branches then delete that record.
	 */
	public void storeInit(boolean isResolve) {	
		Log.d("PGMP2SDK", "PGMP2SDK, Execute storeInit(). count : "+callAndroidInitCount);
		
		try {
			// Stays 0 when there is no init data or API map, so dev-pay mode is on only when the
			// map holds 1.
			int onestore_is_dev_pay = 0;
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			if(initGameVO != null && initGameVO.getGoogleApiMap() != null) {
				onestore_is_dev_pay = initGameVO.getGoogleApiMap().getInt("onestore_is_dev_pay");	
			}
			
			// "google" is checked first, so the dev-pay flag never affects it; any other store
			// type with the flag at 1 takes the development IapPlugin branch.
			if(curStoreType.compareTo("google") == 0) {
				try {
					if (isResolve == true) {
						mHelper = null;
					}
					if (mHelper == null) {
						mHelper = new IabHelper(mActivity, PayConstants.getGoogleBase64EncodedPublicKey());
					}

					mHelper.enableDebugLogging(false);
					
					// Setup is asynchronous. The inventory query starts only on success, and a
					// failed setup reports nothing.
					mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
						public void onIabSetupFinished(IabResult result) {
							Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug > storeInit. Setup finished.");

							if (result.isSuccess()) {
								// Guards against the helper being dropped while setup was running.
								if (mHelper == null)
									return;

								Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug > storeInit. Setup finished2.");								
								
								mHelper.queryInventoryAsync(mGotInventoryListener);
							}
						}
					});
				} catch (Exception e) {
					if (AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug > storeInit. IabHelper.startSetup Error !!! ");
					e.printStackTrace();
					if (AppConst.isDEV()) AppUtils.showVeryLongLog("PGMP2SDK", "", Utils.printStackTraceToString(e));
				}

			} else if(onestore_is_dev_pay == 1) {
				Log.d("PGMP2SDK", "PGMP2SDK, "+curStoreType+". OneStore Pay, Only DEVELOPMENT_MODE!!!");
				
				// Unlike the two branches below, this one deletes the saved record on every init,
				// not only on resolve, after reporting it.
				mPlugin = IapPlugin.getPlugin(mActivity, "development");				
		
				if(true == isResolve) {
					callAndroidInitCount = 1;
				}
				
				JSONObject curUnConsumePurchase = null;
				try {
					curUnConsumePurchase = pgmp2PlugGetPrefUnConsumePurchase(curStoreType);
					
					if(callAndroidInitCount < 2) {
						if(curUnConsumePurchase != null && curUnConsumePurchase.size() > 0) {
                            if(Pgmp2Sdk.getInstance().getPayListener() != null) {
                                Log.d("PGMP2SDK", "PGMP2SDK, "+curStoreType+". Call NotCompleteConsumeListener.");
                                Pgmp2Sdk.getInstance().getPayListener().NotCompleteConsumeListener(curUnConsumePurchase);
                            }
						}						
					}
					
					// In dev-pay mode the saved unconsumed purchase is always cleared.
					Log.d("PGMP2SDK", "PGMP2SDK, "+curStoreType+". OneStore(DevPay Mode) > DeletePrefUnConsumePurchase!!!!");					
					pgmp2PlugDeletePrefUnConsumePurchase(curStoreType);
					isCompleteConsume = true;			
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (curStoreType.compareTo("onestore_rel") == 0) {
				mPlugin = IapPlugin.getPlugin(mActivity, "release");				
				
				if(true == isResolve) {
					callAndroidInitCount = 1;
				}
				
				JSONObject curUnConsumePurchase = null;
				try {
					curUnConsumePurchase = pgmp2PlugGetPrefUnConsumePurchase(curStoreType);
					
					if(callAndroidInitCount < 2) {
						if(curUnConsumePurchase != null && curUnConsumePurchase.size() > 0) {
                            if(Pgmp2Sdk.getInstance().getPayListener() != null) {
                                Log.d("PGMP2SDK", "PGMP2SDK, "+curStoreType+". Call NotCompleteConsumeListener.");
                                Pgmp2Sdk.getInstance().getPayListener().NotCompleteConsumeListener(curUnConsumePurchase);
                            }
						}						
					}						
					
					// Only a resolve deletes the saved record here; a normal init leaves it for
					// CallConsumePurchase to remove.
					if(true == isResolve) {
						Log.d("PGMP2SDK", "PGMP2SDK, "+curStoreType+". CSCenter > Pay Resolve. Delete PrefUnConsumePurchase.");			
						pgmp2PlugDeletePrefUnConsumePurchase(curStoreType);
						isCompleteConsume = true;			
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (curStoreType.compareTo("onestore_dev") == 0) {
				// Same steps as "onestore_rel" but with the development IapPlugin.
				mPlugin = IapPlugin.getPlugin(mActivity, "development");				
		
				if(true == isResolve) {
					callAndroidInitCount = 1;
				}
				
				JSONObject curUnConsumePurchase = null;
				try {
					curUnConsumePurchase = pgmp2PlugGetPrefUnConsumePurchase(curStoreType);
					
					if(callAndroidInitCount < 2) {
						if(curUnConsumePurchase != null && curUnConsumePurchase.size() > 0) {
                            if(Pgmp2Sdk.getInstance().getPayListener() != null) {
                                Log.d("PGMP2SDK", "PGMP2SDK, "+curStoreType+". Call NotCompleteConsumeListener.");
                                Pgmp2Sdk.getInstance().getPayListener().NotCompleteConsumeListener(curUnConsumePurchase);
                            }
						}						
					}						
					
					if(true == isResolve) {
						Log.d("PGMP2SDK", "PGMP2SDK, "+curStoreType+". CSCenter > Pay Resolve. Delete PrefUnConsumePurchase.");			
						pgmp2PlugDeletePrefUnConsumePurchase(curStoreType);
						isCompleteConsume = true;			
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs after the IabHelper inventory query. Nothing is reported when the query fails, the
	 * product list is null or empty, or no listed product is owned.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			try {
				if (mHelper == null)
					return;

				if (!result.isFailure()) {
					List<String> sku = PayConstants.getGoogleInAppProducts();
					if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, pids : "+sku);
					if (sku != null && sku.size() > 0) {
						// Report only the first owned product that is still unconsumed.
						for (String id : sku) {
							// Products are checked in PayConstants' list order. The found purchase
							// becomes curPurchase, so a later CallConsumePurchase consumes it.
							Purchase consumeMe = inventory.getPurchase(id);
							if (consumeMe != null) {
								curPurchase = consumeMe;
								

								// Uses the same keys as the IapPlugin success record, so the
								// listener gets one shape from both store paths.
								JSONObject appJsonObj = new JSONObject();
								try {
									appJsonObj.put("product_id", curPurchase.getProductId());
									appJsonObj.put("orderId", curPurchase.getOrderId());
									appJsonObj.put("receipt_json", curPurchase.getOriginalJson());
									appJsonObj.put("payload", curPurchase.getDeveloperPayload());
									appJsonObj.put("sign_token", curPurchase.getToken());
									
								}catch (Exception e)	{
									e.printStackTrace();	
								}
								if (Pgmp2Sdk.getInstance().getPayListener() != null) {	
									Log.d("PGMP2SDK", "PGMP2SDK, "+curStoreType+". Call NotCompleteConsumeListener.");
									Pgmp2Sdk.getInstance().getPayListener().NotCompleteConsumeListener(appJsonObj);
								}
								
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
	};
	/**
	 * Returns at once when no pay listener is set. Otherwise it stores pid and payload in fields
	 * and posts the store-specific purchase to the main thread.
	 */
	public void CallPurchase(final String pid, final String payload) {
		try {			
			if (Pgmp2Sdk.getInstance().getPayListener() == null) {
				
				if (AppConst.isDEV()) {
					Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug(" + curStoreType +"). CallPurchase. No setting.(PayListener is null)");
				} else {
					Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug(" + curStoreType +"). CallPurchase. No setting.");
				}
				return;
			}
			
			if (AppConst.isDEV()) {
				Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug(" + curStoreType + "). CallPurchase(CompleteConsume:"+isCompleteConsume+")."+"(pid: "+pid+", payload: "+payload+")");
			} else {
				Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug(" + curStoreType + "). CallPurchase(CompleteConsume:"+isCompleteConsume+").");
			}

			g_pid = pid;
			g_payload = payload;

			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.postDelayed(new Runnable() {
				public void run() {

					// The "google" path does not consult isCompleteConsume; store types other than
					// the three known ones go to culturePurchase, gated like the IapPlugin path.
					if (curStoreType.compareTo("google") == 0) {
						googlePurchase(g_pid);
					} else if (curStoreType.compareTo("onestore_rel") == 0
							|| curStoreType.compareTo("onestore_dev") == 0) {
						if (true == isCompleteConsume) {
							oneStorePurchase(g_pid);
						} else {
							// Default text sent to UnConsumePurchaseListener, instead of starting
							// a purchase, when Pgmp2Sdk supplies no message or an empty one.
							String message = "정상결제 되었으나 미지급 아이템이 존재합니다. 고객센터에 문의하세요.";
							if(Pgmp2Sdk.getInstance().getUnConsumePurchaseMessage() != null && !Pgmp2Sdk.getInstance().getUnConsumePurchaseMessage().isEmpty()) {
								message = Pgmp2Sdk.getInstance().getUnConsumePurchaseMessage();
							}
							if (Pgmp2Sdk.getInstance().getPayListener() != null) {		
								Pgmp2Sdk.getInstance().getPayListener().UnConsumePurchaseListener(message);
							}
						} 
					} else {
						if (true == isCompleteConsume) {
							culturePurchase(g_pid);
						} else {
							String message = "정상결제 되었으나 미지급 아이템이 존재합니다. 고객센터에 문의하세요.";
							if(Pgmp2Sdk.getInstance().getUnConsumePurchaseMessage() != null && !Pgmp2Sdk.getInstance().getUnConsumePurchaseMessage().isEmpty()) {
								message = Pgmp2Sdk.getInstance().getUnConsumePurchaseMessage();
							}
							if (Pgmp2Sdk.getInstance().getPayListener() != null) {
								Pgmp2Sdk.getInstance().getPayListener().UnConsumePurchaseListener(message);
							}
						}
					}
					
				}
			}, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * True only when all three hold: the flag set by useLatestPurchaseInfoCall, a record in
	 * PayConstants.saveLatestPurchaseInfo, and a dev build. Example: flag true with a saved record
	 * in a release build still gives false.
	 */
	protected boolean isLatestPurchaseInfoCallPurchaseSuccessListener() {	
		boolean isResult_IsLatestPurchaseInfo = false;
		isResult_IsLatestPurchaseInfo = PayConstants.isLatestPurchaseInfo_Call_PurchaseSuccessListener;
		if( AppConst.isDEV() )	Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + ").isLatestPurchaseInfoCallPurchaseSuccessListener."+"("+isResult_IsLatestPurchaseInfo+")");
		
		if( PayConstants.saveLatestPurchaseInfo == null ){
			isResult_IsLatestPurchaseInfo = false; 
		}
		if( AppConst.isDEV() )	Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + ").info: " + (PayConstants.saveLatestPurchaseInfo != null ? PayConstants.saveLatestPurchaseInfo.toString() : "null"));
		
		// Reusing the latest purchase info is only allowed in dev builds.
		if( !AppConst.isDEV() ) {
			isResult_IsLatestPurchaseInfo = false;
		}
		
		return isResult_IsLatestPurchaseInfo;
	}
	
	/**
	 * Makes the next successful IapPlugin response replay the saved record instead of its own
	 * data, subject to the checks in isLatestPurchaseInfoCallPurchaseSuccessListener.
	 */
	public void useLatestPurchaseInfoCall() {
		PayConstants.isLatestPurchaseInfo_Call_PurchaseSuccessListener = true;
		if( AppConst.isDEV() )	Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + ").use LatestPurchaseInfoCall ");	
	}
	public void nouseLatestPurchaseInfoCall() {
		PayConstants.isLatestPurchaseInfo_Call_PurchaseSuccessListener = false;
		if( AppConst.isDEV() )	Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + ").nouse LatestPurchaseInfoCall ");
	}
	
	public boolean isLatestPurchaseCallPurchaseSuccessListener() {
		return PayConstants.isLatestPurchaseInfo_Call_PurchaseSuccessListener;
	}
	public JSONObject getSaveLatestPurchaseInfo() {
		return PayConstants.saveLatestPurchaseInfo;
	}
	/**
	 * Deletes the saved record and marks consumption complete before the store call, so
	 * isCompleteConsume is true even if the consume then fails.
	 */
	public void CallConsumePurchase() {
		try {
			Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug(" + curStoreType +"). CallConsumePurchase() " );
			
			pgmp2PlugDeletePrefUnConsumePurchase(curStoreType);
			isCompleteConsume = true;
			
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.postDelayed(new Runnable() {
				public void run() {
					try {
						if (curStoreType.compareTo("google") == 0) {
							if (mHelper != null) {
								// Consumes curPurchase, set from the inventory query or
								// setCurPurchase; the result arrives in mConsumeFinishedListener.
								mHelper.consumeAsync(curPurchase, mConsumeFinishedListener);
							}
						} else if (curStoreType.compareTo("onestore_rel") == 0
								|| curStoreType.compareTo("onestore_dev") == 0) {
							// The IapPlugin path makes no store-side consume call here; success is
							// reported at once.
							if(Pgmp2Sdk.getInstance().getPayListener() != null) {
								Pgmp2Sdk.getInstance().getPayListener().CompleteConsumeListener("success");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Maps the IabHelper consume result to "success" or "fail"; nothing is reported if the helper
	 * was dropped meanwhile.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d("PGMP2SDK", "PGMP2SDK, Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (mHelper == null)
				return;


			if (result.isSuccess()) {
				if(Pgmp2Sdk.getInstance().getPayListener() != null) {
					Pgmp2Sdk.getInstance().getPayListener().CompleteConsumeListener("success");
				}

			} else {
				if(Pgmp2Sdk.getInstance().getPayListener() != null) {
					Pgmp2Sdk.getInstance().getPayListener().CompleteConsumeListener("fail");
				}
			}

		}
	};	
	
	/**
	 * Builds the request from g_pid, which CallPurchase passes as pid, with g_payload as the bp
	 * info. A null or empty payload sends nothing and reports nothing.
	 */
	public void oneStorePurchase(String pid) {
		try {
			Log.d("PGMP2SDK", "PGMP2SDK, oneStorePurchase. g_payload : "+g_payload+", listener("+Pgmp2Sdk.getInstance().getPayListener()+")");

			if(null != g_payload && !g_payload.isEmpty()) {
				PaymentParams params = new PaymentParams.Builder(PayConstants.getOneStoreAppId(), g_pid).addBpInfo(g_payload).build();
				mPlugin.sendPaymentRequest(mAbsRequestCallback, params);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("PGMP2SDK", Utils.printStackTraceToString(e));
		}
	}
	
	/**
	 * Handles IapPlugin replies: errors and result codes other than "0000" report "fail". A "0000"
	 * reply builds a purchase record, saves it as unconsumed and reports success once per order
	 * id.
	 */
	private IapPlugin.AbsRequestCallback mAbsRequestCallback = new IapPlugin.AbsRequestCallback() {
		@Override
		public void onError(String reqid, String errcode, String errmsg) {

			if(Pgmp2Sdk.getInstance().getPayListener() != null) {
				Pgmp2Sdk.getInstance().getPayListener().PurchaseFailListener("fail");
			}

			if (AppConst.isDEV())
				Log.d("PGMP2SDK", "PGMP2SDK, OneStore onError. SetPurchaseResult : fail");
		}

		@Override
		protected void onResponse(Response rspdata) {

			if ("0000".equals(rspdata.result.code)) {
				
				try {
					JSONObject appJsonObj = new JSONObject();
					// Only the first product of the reply is recorded; the receipt goes in
					// sign_token and the whole reply text in receipt_json.
					appJsonObj.put("product_id", rspdata.result.product.get(0).id);
					appJsonObj.put("orderId", rspdata.result.txid);
					appJsonObj.put("receipt_json", rspdata.toString());
					appJsonObj.put("payload", g_payload);
					appJsonObj.put("sign_token", rspdata.result.receipt);
					
					if(Pgmp2Sdk.getInstance().getPayListener() != null) {
						
						// In dev builds with replay enabled, the previously saved record is
						// persisted and reported instead of this reply, and the new reply is not
						// stored.
						if(getInstance().isLatestPurchaseInfoCallPurchaseSuccessListener()) {
							Toast.makeText(mActivity, "바로 전 결제정보를 이용한 결제입니다.", Toast.LENGTH_LONG).show();
							
							Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + "). Use Latest PurchaseInfo." + (AppConst.isDEV() ? "("+getInstance().getPurchaseInfoOrderId(PayConstants.saveLatestPurchaseInfo)+")" : ""));
							
							String orderIdStr = getPurchaseInfoOrderId(PayConstants.saveLatestPurchaseInfo);
							
							pgmp2PlugSetPrefUnConsumePurchase(curStoreType,PayConstants.saveLatestPurchaseInfo);
							
							if(Pgmp2Sdk.getInstance().getPayListener() != null) {
								Pgmp2Sdk.getInstance().getPayListener().PurchaseSuccessListener(PayConstants.saveLatestPurchaseInfo);
								getInstance().setCompleteConsume(false);
							}
							// Records the replayed order id, so the next normal reply with that id
							// counts as a duplicate.
							PayConstants.beforePurchaseInfoOrderId = orderIdStr;
							Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + "). Call PurchaseSuccessListener and set before-OrderId.");
						}else {
							// Stored before the duplicate check, so even a skipped reply becomes
							// the record a later replay uses.
							PayConstants.saveLatestPurchaseInfo = appJsonObj;
							String orderIdStr = getPurchaseInfoOrderId(appJsonObj);
							// Skip an order that was already reported to the listener.
							if(orderIdStr != null && !orderIdStr.isEmpty() && 
							   PayConstants.beforePurchaseInfoOrderId != null && !PayConstants.beforePurchaseInfoOrderId.isEmpty() && 
							   orderIdStr.equals(PayConstants.beforePurchaseInfoOrderId)) {
								Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + "). Already Call PurchaseSuccessListener!!!! ");
								if(AppConst.isDEV()){
									Toast.makeText(mActivity, "이미 결제인증서버에 전송한 결제코드입니다.", Toast.LENGTH_SHORT).show();
								}
							}else {
								// Saved before the listener call, so the purchase survives a
								// restart until CallConsumePurchase deletes it, and storeInit
								// reports it after a restart. Example: txid "T1" the first time is
								// saved, reported and remembered; a later "T1" only logs.
								pgmp2PlugSetPrefUnConsumePurchase(curStoreType,appJsonObj);
								
								if(Pgmp2Sdk.getInstance().getPayListener() != null) {
									Pgmp2Sdk.getInstance().getPayListener().PurchaseSuccessListener(appJsonObj);
									getInstance().setCompleteConsume(false);
								}
								
								PayConstants.beforePurchaseInfoOrderId = orderIdStr;
								Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + "). Call PurchaseSuccessListener and set before-OrderId.");
							}
						}
					} else {
						Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + "). onResponse. mPayListener is null.");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				if(Pgmp2Sdk.getInstance().getPayListener() != null) {
					Pgmp2Sdk.getInstance().getPayListener().PurchaseFailListener("fail");
				}					
				
				if (AppConst.isDEV())
					Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2Plug("+ curStoreType + ") onResponse. SetPurchaseResult : fail");

			}

		}
	};

	/**
	 * Hands the purchase to PayAct. CLEAR_TOP with SINGLE_TOP reuses a running PayAct instead of
	 * stacking another, and the result returns to mActivity's onActivityResult with request code
	 * 1119.
	 */
	public void googlePurchase(String pid) {
		try {

			Intent myIntent = new Intent(mActivity, PayAct.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			myIntent.putExtra("productID", pid);
			myIntent.putExtra("payload", g_payload);

			mActivity.startActivityForResult(myIntent, 1119);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	public void culturePurchase(String pid) {
	}
	
	/**
	 * Returns the "orderId" value as text, "" when the key is missing or maps to null, and null
	 * when obj is null because the exception is caught.
	 */
	public String getPurchaseInfoOrderId(JSONObject obj) {
		String result_OrderId = null;

		try {

				if (null != obj.get("orderId")){
					result_OrderId = obj.get("orderId").toString();
				}else{
					result_OrderId = "";
				};
				
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result_OrderId;
	}
	
	/**
	 * Follows the same rules as getPurchaseInfoOrderId, applied to the "payload" key.
	 */
	public String getPurchaseInfoPayLoad(JSONObject obj) {
		String result_PayLoad = null;

		try {

				if (null != obj.get("payload")){
					result_PayLoad = obj.get("payload").toString();
				}else{
					result_PayLoad = "";
				};
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result_PayLoad;
	}
	/**
	 * After clearing, the next reply with the previously reported order id reaches the listener
	 * again.
	 */
	public void clearBeforePurchaseInfoOrderId()
	{
		PayConstants.beforePurchaseInfoOrderId = null; 
	}
	
	/**
	 * The key is "<storeType>_unconsume_<appno>_" plus "dev" in dev builds; for example
	 * "onestore_rel" with app number 7 in a dev build reads "onestore_rel_unconsume_7_dev".
	 * Returns null when app info, context or store type is missing, or when nothing is stored.
	 */
	protected JSONObject pgmp2PlugGetPrefUnConsumePurchase(String paramStoreType) {
		JSONObject appJsonObj = null;
		
		try {
	
			AppInfoVO appInfoVo = Pgmp2Sdk.getInstance().getAppInfoVO();
			Context ctx = PgpLink.getCurCtx();

			String prefFileName = null;
			
			if(null != appInfoVo && null != ctx && null != paramStoreType) {
				
				if(paramStoreType.compareTo("google") == 0) { 
					prefFileName =  paramStoreType + "_" + "unconsume_" + appInfoVo.getAppno() +"_"+(AppConst.isDEV()?"dev":"");								
				} else if(paramStoreType.compareTo("onestore_rel") == 0 || paramStoreType.compareTo("onestore_dev") == 0  ) {
					prefFileName =  paramStoreType + "_" + "unconsume_" + appInfoVo.getAppno() +"_"+(AppConst.isDEV()?"dev":"");				
				}
				
				String readString = null;
				readString = SharedPreferencesUtils.getInstance().read(prefFileName, ctx);
				if(null != readString && !readString.isEmpty()) {
					// Stored values are Base64-encoded JSON text, as written by
					// pgmp2PlugSetPrefUnConsumePurchase.
					readString = Base64Utils.decodeText(readString);
					
					if( AppConst.isDEV() ) AppUtils.showVeryLongLog("PGMP2SDK","Pref UnConsumePurchase value : ",readString);
					
					appJsonObj = SimpleJSONUtils.parsingJSON(readString);	
					if( AppConst.isDEV() )	Log.d("PGMP2SDK", "PGMP2SDK, Read UnConsumePurchase : "+prefFileName+", "+appJsonObj.toString());	
				}			
			}
	
		} catch (Exception e) {
			e.printStackTrace();
			if( AppConst.isDEV() )	AppUtils.showVeryLongLog("PGMP2SDK","",Utils.printStackTraceToString(e));
		}
		
		return appJsonObj; 
	}
	
	/**
	 * Writes under the same key pattern as the reader. It returns false without writing when the
	 * object is null or empty, or when app info, context or store type is missing.
	 */
	protected boolean pgmp2PlugSetPrefUnConsumePurchase(String paramStoreType, JSONObject jsonObject) {

		boolean result = false;
		try {
			
			AppInfoVO appInfoVo = Pgmp2Sdk.getInstance().getAppInfoVO();
			Context ctx = PgpLink.getCurCtx();
			
			String prefFileName = null;
			
			if(null != appInfoVo && null != ctx && null != jsonObject && jsonObject.size() > 0 && null != paramStoreType) {
				
				if(paramStoreType.compareTo("google") == 0) { 
					prefFileName =  paramStoreType + "_" + "unconsume_" + appInfoVo.getAppno() +"_"+(AppConst.isDEV()?"dev":"");								
				} else if(paramStoreType.compareTo("onestore_rel") == 0 || paramStoreType.compareTo("onestore_dev") == 0  ) {
					prefFileName =  paramStoreType + "_" + "unconsume_" + appInfoVo.getAppno() +"_"+(AppConst.isDEV()?"dev":"");			
				}
				
				String encodeWriteString = jsonObject.toString();
	
				encodeWriteString = Base64Utils.encodeText(encodeWriteString);
				
				if(SharedPreferencesUtils.getInstance().write(prefFileName, encodeWriteString, ctx)){
					result = true;
					if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, Create UnConsumePurchase : "+prefFileName+", "+jsonObject.toString());
				}			
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return result;
		
	}

	/**
	 * Removes everything in the store type's preference file. It returns false when the
	 * preconditions fail, when removal reports failure, or when an exception is thrown.
	 */
	protected boolean pgmp2PlugDeletePrefUnConsumePurchase(String paramStoreType) {
		boolean result = false;
		try {
			AppInfoVO appInfoVo = Pgmp2Sdk.getInstance().getAppInfoVO();
			Context ctx = PgpLink.getCurCtx();
			
			String prefFileName = null;
			
			if(null != appInfoVo && null != ctx && null != paramStoreType) {
				if(paramStoreType.compareTo("google") == 0) { 
					prefFileName =  paramStoreType + "_" + "unconsume_" + appInfoVo.getAppno() +"_"+(AppConst.isDEV()?"dev":"");								
				} else if(paramStoreType.compareTo("onestore_rel") == 0 || paramStoreType.compareTo("onestore_dev") == 0  ) {
					prefFileName =  paramStoreType + "_" + "unconsume_" + appInfoVo.getAppno() +"_"+(AppConst.isDEV()?"dev":"");				
				}
				if(SharedPreferencesUtils.getInstance().removeAll(prefFileName, ctx)) {
					result = true;
				};
				if( AppConst.isDEV() )	Log.d("PGMP2SDK", "PGMP2SDK, Delete UnConsumePurchase("+result+") : "+prefFileName);
			}
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return result;
	}
}
