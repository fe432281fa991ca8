/*
 * Runs one Google Play in-app purchase inside a dimmed, landscape activity and reports the outcome
 * to the SDK's pay listener. onCreate reads the product id and payload extras, then posts store
 * setup to the main looper. storeInit creates the billing helper with the public key from the game
 * init settings, and once setup succeeds googlePurchase launches the purchase flow. The result
 * returns through onActivityResult to the helper, which drives mPurchaseFinishedListener. Success
 * data goes to the listener once per order id, tracked through static fields of PayConstants that
 * are shared across purchases.
 */
package com.gardetor.android.ui.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.pay.util.IabHelper;
import com.gardetor.android.ui.sdk.pay.util.IabResult;
import com.gardetor.android.ui.sdk.pay.util.Purchase;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;

import org.json.simple.JSONObject;

public class PayAct extends Activity {
	// Activity
	private Activity mActivity;
	//===== Google Payment java Start
	// The helper object
	IabHelper mHelper;
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;
	//===== Payment java End

	private static Handler sHandler = null;
	private static final int HANDLER_GOOGLE_LOGIN = 1;			//구글로그인

	/**
	 * Set by the task that CallAndroidInit posts, just before storeInit reads it; it also appears
	 * in log lines and is the key when an unconsumed purchase is saved.
	 */
	public String curStoreType;

	//*****************************************************
	private boolean mResolvingError = false;
	private static final int REQUEST_RESOLVE_ERROR = 1001;

	// Init params
	private String mPid = null;
	/**
	 * Both are filled from the "productID" and "payload" extras in onCreate; googlePurchase
	 * launches nothing unless both are present.
	 */
	private String mPayload = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try {
			if (mActivity == null) {
				mActivity = this;
			}
			// get Intent, unpack Bundle
			Bundle extras = getIntent().getExtras();
			if ( extras != null && extras.size() > 0 ) {
				if ( extras.containsKey("productID")) {
					mPid = extras.getString("productID");
				}
				if ( extras.containsKey("payload")) {
					mPayload = extras.getString("payload");
				}
			}

			setRequestedOrientation(AppUtils.getScreenOrientationLandScape());
			setTheme(AppUtils.getThemePanel());
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			//--------------------------------------
			// 뒤 화면을 어둡게 처리
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			// A fresh LayoutParams carrying only the dim flag replaces the window attributes, so
			// the screen behind this activity is darkened by 0.4.
			params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			params.dimAmount = 0.4f;
			getWindow().setAttributes(params);

			// Setup is posted to the main looper rather than run inline, so it starts only after
			// onCreate has returned.
			CallAndroidInit("google");

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHelper != null) {
			// Nulling the helper makes a late purchase callback take the failure branch instead of
			// using a disposed helper.
			mHelper.dispose();
			mHelper = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("PGMP2SDK", "PGMP2SDK, onActivityResult2222 requestCode = " + requestCode + "  resultCode= " + resultCode);
		boolean bresult = false;
		try {
			if (mHelper != null) {
				// When the helper reports that it handled the result, the activity closes;
				// otherwise the result falls through to the default handling. The success branch
				// of the purchase listener never calls finish, so a completed purchase closes the
				// screen here.
				bresult = mHelper.handleActivityResult(requestCode, resultCode, data);
				if (bresult) {
					finish();
				}
			}
			if (mHelper == null || !bresult) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void storeInit()
	{
		try {
			// Only the Google Play type is handled; for any other type no helper is created and no
			// purchase starts.
			if (curStoreType.compareTo(PayConstants.STORE_TYPE_GOOGLE_PLAY) == 0)
			{
				// public key comes from the game init settings
				mHelper  = new IabHelper(this, PayConstants.getGoogleBase64EncodedPublicKey());
				// Logger 비활성화
				mHelper.enableDebugLogging(false);
				// Set up billing and start the purchase flow once setup succeeds.
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					@Override
					public void onIabSetupFinished(IabResult result) {
						Log.d("PGMP2SDK", "PGMP2SDK, PayAct > storeInit. Setup finished.");

						if (!result.isSuccess()) {
							// No billing here: report the failure and close, as a failed purchase does.
							if (Pgmp2Sdk.getInstance().getPayListener() != null) {
								Pgmp2Sdk.getInstance().getPayListener().PurchaseFailListener("fail");
							}
							finish();
						} else {
							// Hooray, IAB is fully set up!
							if (mHelper == null) {
							} else {
								Log.d("PGMP2SDK", "PGMP2SDK, PayAct > storeInit. Setup finished2.");
								googlePurchase();
							}
						}
					}
				});
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// 메인 스레드에서 스토어 초기화
	public void CallAndroidInit(final String storeType){
		try {
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// curStoreType must be set before storeInit runs, because storeInit compares
					// it against the store type constants.
					curStoreType = storeType;
					storeInit();
				}
			}, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void googlePurchase()
	{
		try{
			// The helper, product id and payload must all be present; if any is missing the call
			// does nothing.
			if (mHelper != null && mPid != null && mPayload != null) {
				mHelper.launchPurchaseFlow(this, mPid, RC_REQUEST, mPurchaseFinishedListener, mPayload);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			try {
				Log.d("PGMP2SDK", "PGMP2SDK, Start OnIabPurchaseFinishedListener");
				// A helper that onDestroy has already disposed counts as a failure: the listener
				// is told and the activity closes.
				if ( mHelper == null ) {
					Log.d("PGMP2SDK", "PGMP2SDK, PayAct. OnIabPurchaseFinishedListener fail. mHelper : " + mHelper);
					if (Pgmp2Sdk.getInstance().getPayListener() != null) {
						Pgmp2Sdk.getInstance().getPayListener().PurchaseFailListener("fail");
					}
					if (mActivity != null) {
						mActivity.finish();
					}
					return;
				}else if (result.isFailure()) {
					Log.d("PGMP2SDK", "PGMP2SDK, PayAct. OnIabPurchaseFinishedListener fail. result : " + result + ", response: " + result.getResponse());
					// Besides the generic failure, this response also sends the
					// unconsumed-purchase message, preferring the SDK's configured text over the
					// built-in default when that text is non-empty.
					if(result.getResponse() == 7) // item already owned
					{
						String mapMessage = "정상결제 되었으나 미지급 아이템이 존재합니다. 고객센터에 문의하세요.";
						if(Pgmp2Sdk.getInstance().getUnConsumePurchaseMessage() != null && !Pgmp2Sdk.getInstance().getUnConsumePurchaseMessage().isEmpty()){
							mapMessage = Pgmp2Sdk.getInstance().getUnConsumePurchaseMessage();
						}

						if(Pgmp2Sdk.getInstance().getPayListener() != null)
							Pgmp2Sdk.getInstance().getPayListener().UnConsumePurchaseListener(mapMessage);
					}
					// Every failure, including the one above, ends with PurchaseFailListener and
					// then finish.
					if(Pgmp2Sdk.getInstance().getPayListener() != null)
						Pgmp2Sdk.getInstance().getPayListener().PurchaseFailListener("fail");
					if (mActivity != null) {
						mActivity.finish();
					}
					return;

				} else {
					// Success packs the purchase fields that the listener receives into one JSON
					// object; this branch does not finish the activity.
					JSONObject purchaseDataObj = new JSONObject();
					try {
						purchaseDataObj.put("product_id",   purchase.getProductId());
						purchaseDataObj.put("orderId",		purchase.getOrderId());
						purchaseDataObj.put("receipt_json", purchase.getOriginalJson());
						purchaseDataObj.put("payload",		purchase.getDeveloperPayload());
						purchaseDataObj.put("sign_token",	purchase.getToken());

						// Stored in the plugin before either branch below runs, even when no pay
						// listener is registered.
						Pgmp2Plugin.getInstance().setCurPurchase(purchase);

						if(Pgmp2Sdk.getInstance().getPayListener() != null)
						{
							// 직전 결제정보를 다시 사용하는 경우
							if(Pgmp2Plugin.getInstance().isLatestPurchaseInfoCallPurchaseSuccessListener())
							{
								// Replay mode: the previously saved purchase JSON, not the new
								// purchase, is registered again as unconsumed and passed to
								// PurchaseSuccessListener, and its order id becomes the one used
								// for duplicate checks.
								Toast.makeText(mActivity, "바로 전 결제정보를 이용한 결제입니다.", Toast.LENGTH_LONG).show();
								Log.d("PGMP2SDK", "PGMP2SDK, PayAct(" + curStoreType + "). Use Latest PurchaseInfo."
										+ (AppConst.isDEV() ? "(" + Pgmp2Plugin.getInstance().getPurchaseInfoOrderId(PayConstants.saveLatestPurchaseInfo) + ")" : ""));

								String xPurchaseInfoOrderId = Pgmp2Plugin.getInstance().getPurchaseInfoOrderId(PayConstants.saveLatestPurchaseInfo);
								// saveLatestPurchaseInfo 다시한번 소비 대상으로 넣어두기
								Pgmp2Plugin.getInstance().pgmp2PlugSetPrefUnConsumePurchase(curStoreType, PayConstants.saveLatestPurchaseInfo);

								//PurchaseSuccessListener call
								Pgmp2Sdk.getInstance().getPayListener().PurchaseSuccessListener(PayConstants.saveLatestPurchaseInfo);
								//call후 다시 false값으로 바꿔줌
								Pgmp2Plugin.getInstance().setCompleteConsume(false);

								PayConstants.beforePurchaseInfoOrderId = xPurchaseInfoOrderId;
								Log.d("PGMP2SDK", "PGMP2SDK, PayAct(" + curStoreType + "). Call PurchaseSuccessListener." );

							}else{
								// Saved before the duplicate check, so even a suppressed repeat
								// becomes the latest purchase info that a later replay would send.
								PayConstants.saveLatestPurchaseInfo = purchaseDataObj;

								// Example: if the last order id passed on was "A" and this
								// purchase's id is also "A", the method returns without notifying
								// the listener; with "B" it proceeds and "B" is stored at the end.
								// A null or empty id on either side skips the check.
								String xPurchaseInfoOrderId = Pgmp2Plugin.getInstance().getPurchaseInfoOrderId(purchaseDataObj);
								// 중복결제호출 방지: 이전에 전달한 orderId와 같으면 다시 호출하지 않는다.
								if ((xPurchaseInfoOrderId != null && !xPurchaseInfoOrderId.isEmpty()) &&
										(PayConstants.beforePurchaseInfoOrderId != null && !PayConstants.beforePurchaseInfoOrderId.isEmpty()) &&
										xPurchaseInfoOrderId.equals(PayConstants.beforePurchaseInfoOrderId)){
									//중복 구매 호출이므로 그냥 return 시킴
									Log.d("PGMP2SDK", "PGMP2SDK, PayAct(" + curStoreType + "). Already Call PurchaseSuccessListener!!!! " );
									if (AppConst.isDEV()) {
										Toast.makeText(mActivity, "이미 결제인증서버에 전송한 결제코드입니다.", Toast.LENGTH_SHORT).show();
									}
									return;
								}

								//소비되기 전에 저장
								Pgmp2Plugin.getInstance().pgmp2PlugSetPrefUnConsumePurchase(curStoreType, purchaseDataObj);

								// The purchase was already recorded as unconsumed above, so that
								// record exists even if the listener throws.
								if(Pgmp2Sdk.getInstance().getPayListener() != null) {
									//PurchaseSuccessListener call
									Pgmp2Sdk.getInstance().getPayListener().PurchaseSuccessListener(purchaseDataObj); //구글결제성공시 여기로
									//call후 다시 false값으로 바꿔줌
									Pgmp2Plugin.getInstance().setCompleteConsume(false);
								}

								PayConstants.beforePurchaseInfoOrderId = xPurchaseInfoOrderId; // 다음 호출 때 비교하기 위해 저장
								Log.d("PGMP2SDK", "PGMP2SDK, PayAct(" + curStoreType + "). Call PurchaseSuccessListener." );
							}
						}else{
							// Without a listener, nothing is saved as unconsumed or reported,
							// though the purchase was already stored in the plugin above.
							Log.d("PGMP2SDK", "PGMP2SDK, PayAct(" + curStoreType + "). OnIabPurchaseFinishedListener. mPgpPayListener is null." );
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
}
