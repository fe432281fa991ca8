package com.gardetor.android.ui.sdk.pgmp2sdk.MAppPermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks for AppPermissionCheckActivity and Pgmp2Sdk.isMAppPermissionPass.
 */
public class AppPermissionUtils {
	private static class Singleton {
		private static final AppPermissionUtils instance = new AppPermissionUtils();
	}
	
	private AppPermissionUtils() {}
	
	public static AppPermissionUtils getInstance() {
		return Singleton.instance;
	}
	
	/**
	 * 허용되지 않은 권한 목록을 반환한다.
	 * Below API 23 permissions are granted at install, so the result is empty.
	 * @return the not-granted subset of requirePermissions (empty when all are granted)
	 */
	public String[] checkDoNotAllowPermissions(Activity activity, Context context, String[] requirePermissions) {
		List<String> doNotAllowList = new ArrayList<String>();
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requirePermissions != null) {
			for(String permission : requirePermissions) {
				if(context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					doNotAllowList.add(permission);
				}
			}
		}
		
		return doNotAllowList.toArray(new String[doNotAllowList.size()]);
	}
	
	/**
	 * grantResults 가 모두 허용인지. An empty result (request interrupted) counts as refused.
	 */
	public boolean isAllGranted(int[] grantResults) {
		if(grantResults == null || grantResults.length == 0) return false;
		
		for(int grantResult : grantResults) {
			if(grantResult != PackageManager.PERMISSION_GRANTED) return false;
		}
		
		return true;
	}
}
