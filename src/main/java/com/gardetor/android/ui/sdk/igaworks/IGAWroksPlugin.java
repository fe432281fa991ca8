/*
 * Wraps IGAWorks SDK calls behind a lazily created singleton: session start and end, deferred deep
 * links, first-time-experience and retention events, purchase logging and LiveOps push settings.
 * SDK calls run inside try/catch blocks that print the stack trace, so SDK failures do not reach
 * the caller. First-time-experience events are sent once per action: a Base64-encoded flag is kept
 * in shared preferences under a key built from the action, the app number and a dev suffix, and
 * the get, set and delete helpers all build that key the same way. Purchase and push methods fetch
 * the current activity from PgpLink on each call.
 */
package com.gardetor.android.ui.sdk.igaworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductCategoryModel;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.igaworks.interfaces.DeferredLinkListener;
import com.igaworks.liveops.IgawLiveOps;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.fororo.core.lib.cryptology.Base64Utils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.androidLibs.SharedPreferencesUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;

public class IGAWroksPlugin {
	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static IGAWroksPlugin _plugin = null;
	public static IGAWroksPlugin getInstance(){
		if (_plugin == null){
			_plugin = new IGAWroksPlugin();
		}
		return _plugin;
	}
	
	/**
	 * Overwritten from PgpLink.getCurAct() just before each use in the purchase and push methods;
	 * it is not read anywhere else.
	 */
	private Activity mActivity;
	
	/**
	 * Meant to pair with onPause. Besides starting the session, it registers the deferred-link
	 * listener again, so deep links are opened from the activity that resumed most recently.
	 */
	public void onResume(Activity activity) {
		Log.i("PGMP2SDK", "PGMP2SDK, IgawCommon startSession.");
		try {
			IgawCommon.startSession(activity);
			IgawLiveOps.resume(activity.getBaseContext());
			IGAWroksPlugin.getInstance().setIgawDeferredLink(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onPause() {
		Log.i("PGMP2SDK", "PGMP2SDK, IgawCommon endSession.");
		try {
			IgawCommon.endSession();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void protectSessionTracking(Activity activity) {
		Log.i("PGMP2SDK", "PGMP2SDK, IgawCommon protectSessionTracking.");
		try {
			IgawCommon.protectSessionTracking(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The listener captures the given activity and opens each received deep link from it. If the
	 * intent fails, for example with ActivityNotFoundException when no app handles the URI, the
	 * error is logged only in dev builds.
	 */
	public void setIgawDeferredLink(final Activity activity) {
		Log.i("PGMP2SDK", "PGMP2SDK, IgawCommon Set DeferredLink.");
		try {
			IgawCommon.setDeferredLinkListener(activity, 
					new DeferredLinkListener() {
						@Override
						public void onReceiveDeeplink(String deepLink) {
							try {
								Log.i("PGMP2SDK", "PGMP2SDK, Facebook Deeplink(Use IgawCommon): "+deepLink);
						
								Intent goLink = new Intent(Intent.ACTION_VIEW);
								// Limits the targets to activities that declare they can be opened
								// from a link.
								goLink.addCategory(Intent.CATEGORY_BROWSABLE);
								
								// IgawCommon에서 전달받은 URL String 값 사용
								goLink.setData(Uri.parse(deepLink));
								activity.startActivity(goLink);
							} catch (Exception e) {
								if(AppConst.isDEV()){
									Log.d("PGMP2SDK", "PGMP2SDK, "+Utils.printStackTraceToString(e));
								}
							}
						}
					}
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: the first call with "tutorial" finds no stored value, so it sends the event and
	 * stores "y". A later call decodes "y" and only logs. If storing the flag fails, for instance
	 * because app info is missing, the next call sends the event again.
	 */
	public void firstTimeExperience(String actionStr) {
		try {
			String sprfValue = pgmp2PlugGetFirstTimeExperience(actionStr);
			if(sprfValue == null || sprfValue.isEmpty()){
				if(PgpLink.getCurAct() != null){
					// A session is started first only when a current activity exists; without one,
					// the event is still sent.
					IgawCommon.startSession(PgpLink.getCurAct());
				}
				IgawAdbrix.firstTimeExperience(actionStr);
				// The action name appears in the log only in dev builds, here and in the other log
				// lines below.
				Log.i("PGMP2SDK", "PGMP2SDK, IgawAdbrix Call firstTimeExperience"+(!AppConst.isDEV() ? "" : "("+actionStr+")"));
				pgmp2PlugSetFirstTimeExperience(actionStr, "y");
			} else {
				Log.i("PGMP2SDK", "PGMP2SDK, IgawAdbrix Already Call. FirstTimeExperience"+(!AppConst.isDEV() ? "" : "("+actionStr+")"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Nothing is resent when the delete reports failure, for example when app info or the context
	 * is missing.
	 */
	public void reFirstTimeExperience(String actionStr) {
		try {
			if(AppConst.isDEV()){
				Log.i("PGMP2SDK", "PGMP2SDK, IgawAdbrix reFirstTimeExperience("+actionStr+")");
			}
			if(pgmp2PlugDeleteFirstTimeExperience(actionStr)){
				firstTimeExperience(actionStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void purchaseCompleteLog(String orderID, String productID, String productName, Double price, String categoryStr) {
		try {
			// The current activity is looked up on each call, so a game activity created again
			// (and passed to PgpLink.init) replaces the one before.
			mActivity = PgpLink.getCurAct();
			
			// Fixed values: price in KRW, discount 0.0, quantity 1, a category built from the
			// single string, no extra attributes, and mobile payment as the method.
			IgawAdbrix.purchase(mActivity, orderID
					, IgawCommerceProductModel.create(productID, productName, price, 0.0d, 1, IgawCommerce.Currency.KR_KRW
							, IgawCommerceProductCategoryModel.create(categoryStr), null), IgawCommerce.IgawPaymentMethod.MobilePayment);
			Log.i("PGMP2SDK", "PGMP2SDK, IgawAdbrix purchaseCompleteLog. "+(!AppConst.isDEV() ? "" : "(orderID:"+orderID+",productID:"+productID+",categoryStr:"+categoryStr+")"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void retention(String actionStr) {
		try {
			// Unlike firstTimeExperience, this sends the event on every call with no stored
			// once-only check.
			IgawAdbrix.retention(actionStr);
			Log.i("PGMP2SDK", "PGMP2SDK, IgawAdbrix retention("+(!AppConst.isDEV() ? "" : actionStr)+")");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void pushEnable(boolean enable) {
		try {
			mActivity = PgpLink.getCurAct();
			IgawLiveOps.enableService(mActivity, enable);
			Log.i("PGMP2SDK", "PGMP2SDK, IgawLiveOps pushEnable!!!.("+(!AppConst.isDEV() ? "" : enable)+")");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void nightPushEnable(boolean enable) {
		try {
			mActivity = PgpLink.getCurAct();
			// Sets the "nightpush" targeting value to the given flag.
			IgawLiveOps.setTargetingData(mActivity, "nightpush", enable);
			Log.i("PGMP2SDK", "PGMP2SDK, IgawLiveOps nightPushEnable!!!.("+(!AppConst.isDEV() ? "" : enable)+")");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setPushIcon(String smallIconName, String largeIconName, int iconbackground_argb) {
		try {
			mActivity = PgpLink.getCurAct();
			IgawLiveOps.setNotificationIconStyle(mActivity, smallIconName, largeIconName, iconbackground_argb);
			Log.i("PGMP2SDK", "PGMP2SDK, IgawLiveOps setPushIcon!!!.("+(!AppConst.isDEV() ? "" : "s:"+smallIconName+", L:"+largeIconName+", bg:"+iconbackground_argb)+")");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setPushIcon(String smallIconName, String largeIconName) {
		// Color.argb(0, 0, 0, 0) is 0, a fully transparent icon background used as the default.
		setPushIcon(smallIconName, largeIconName, Color.argb(0, 0, 0, 0));
	}
	
	public void setPushEnableAndIcon(String smallIconName, String largeIconName, int iconbackground_argb) {
		// Push is enabled before the icon style is set.
		pushEnable(true);
		setPushIcon(smallIconName, largeIconName, iconbackground_argb);
	}
	
	public void setPushEnableAndIcon(String smallIconName, String largeIconName) {
		setPushEnableAndIcon(smallIconName, largeIconName, Color.argb(0, 0, 0, 0));
	}
	
	/*
	 * protected method
	 */
	protected String pgmp2PlugGetFirstTimeExperience(String actionStr) {
		// Stays null when app info, the context or the action is missing, or when nothing is
		// stored under the key.
		String ret = null;
		try {
			AppInfoVO appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			Context curContext = PgpLink.getCurCtx();
			
			if(appInfoVO == null || curContext == null || actionStr == null){
				return ret;
			}
			
			SharedPreferencesUtils sUtil = SharedPreferencesUtils.getInstance();
			// Example: action "tutorial" with app number 123 gives
			// "igaworks_ftexp_tutorial123_dev" in dev builds and "igaworks_ftexp_tutorial123_"
			// otherwise. The set and delete helpers build the same key.
			String key = new StringBuilder("igaworks_ftexp_").append(actionStr).append(appInfoVO.getAppno()).append("_").append(AppConst.isDEV() ? "dev" : "").toString();
			ret = sUtil.read(key, curContext);
			if(ret == null || ret.isEmpty()){
				// ret 값 없음.
			} else {
				// The setter stores the value Base64-encoded, so it is decoded here before the
				// caller compares it.
				ret = Base64Utils.decodeText(ret);
				if(AppConst.isDEV()){
					Log.d("PGMP2SDK", "PGMP2SDK, FirstTimeExperience Value : "+ret);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	protected boolean pgmp2PlugSetFirstTimeExperience(String actionStr, String value) {
		boolean ret = false;
		try {
			AppInfoVO appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			Context curContext = PgpLink.getCurCtx();
			
			if(appInfoVO == null || curContext == null || actionStr == null || value == null){
				return ret;
			}
			
			SharedPreferencesUtils sUtil = SharedPreferencesUtils.getInstance();
			String key = new StringBuilder("igaworks_ftexp_").append(actionStr).append(appInfoVO.getAppno()).append("_").append(AppConst.isDEV() ? "dev" : "").toString();
			
			// Returns true only when the preferences write reports success.
			if(sUtil.write(key, Base64Utils.encodeText(value), curContext)){
				ret = true;
				if(AppConst.isDEV()){
					Log.d("PGMP2SDK", "PGMP2SDK, FirstTimeExperience Set : "+key+", "+value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	protected boolean pgmp2PlugDeleteFirstTimeExperience(String actionStr) {
		boolean ret = false;
		try {
			AppInfoVO appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
			Context curContext = PgpLink.getCurCtx();
			
			if(appInfoVO == null || curContext == null || actionStr == null){
				return ret;
			}
			
			SharedPreferencesUtils sUtil = SharedPreferencesUtils.getInstance();
			String key = new StringBuilder("igaworks_ftexp_").append(actionStr).append(appInfoVO.getAppno()).append("_").append(AppConst.isDEV() ? "dev" : "").toString();
			
			// The dev log records both the result and the key, even when removal fails.
			if(sUtil.removeAll(key, curContext)){
				ret = true;
			}
			
			if(AppConst.isDEV()){
				Log.d("PGMP2SDK", "PGMP2SDK, FirstTimeExperience Delete ("+ret+") : "+key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
