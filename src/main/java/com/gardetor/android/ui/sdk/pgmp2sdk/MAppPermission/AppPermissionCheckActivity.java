package com.gardetor.android.ui.sdk.pgmp2sdk.MAppPermission;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;

/**
 * Started by Pgmp2Sdk.isMAppPermissionPass. Shows the guide image (if one is named), asks for the
 * permissions not yet granted, and reports the answer through the MAppPermission listener or, for
 * the SDK's own requests (7103 QnA, 7104 Naver cafe), reopens what asked for them.
 */
public class AppPermissionCheckActivity extends Activity {
	
	private int				onRequestPermissionCode			= 0;
	private String[]		doNotAllowPermissions			= null;
	private String			drawableMpermissionImageName	= null;
	
	private ImageView		imgAppPermissionGuide			= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			Bundle bundle = getIntent().getExtras();
			
			if(bundle != null) {
				onRequestPermissionCode = bundle.getInt("onRequestPermissionCode", 0);
				doNotAllowPermissions = bundle.getStringArray("doNotAllowPermissions");
				drawableMpermissionImageName = bundle.getString("drawableMpermissionImageName");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		setContentView(PgpLink.getResourceIdToLayout("pgmpsdk_activity_app_permission_check"));
		
		// 권한 안내 이미지
		imgAppPermissionGuide = findViewById(PgpLink.getResourceId("imgAppPermissionGuide"));
		
		if(imgAppPermissionGuide != null && drawableMpermissionImageName != null && !drawableMpermissionImageName.isEmpty()) {
			int resId = PgpLink.getResourceIdToDrawable(drawableMpermissionImageName);
			
			if(resId != 0) {
				imgAppPermissionGuide.setImageResource(resId);
			}
		}
		
		// 재생성(화면 회전 등) 시에는 다시 요청하지 않는다.
		if(savedInstanceState == null) {
			requestDoNotAllowPermissions();
		}
	}
	
	/**
	 * 허용되지 않은 권한을 요청한다. Nothing left to ask (or below API 23) counts as all granted.
	 */
	private void requestDoNotAllowPermissions() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M 
		   && doNotAllowPermissions != null 
		   && doNotAllowPermissions.length > 0) {
			
			requestPermissions(doNotAllowPermissions, onRequestPermissionCode);
			
		} else {
			allGrants();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, onRequestPermissionsResult(" + requestCode + ")");
		
		if(requestCode != onRequestPermissionCode) return;
		
		if(AppPermissionUtils.getInstance().isAllGranted(grantResults)) {
			allGrants();
		} else {
			close();
		}
	}
	
	/**
	 * 모든 권한 허용: 종료 후 요청 코드별로 알린다.
	 */
	private void allGrants() {
		this.finish();
		
		try {
			switch(onRequestPermissionCode) {
			// 게임 시작(gameStart)
			case AppConst.ON_REQUEST_PERMISSION_RESULT_PGMP_GAME_START :
				if(Pgmp2Sdk.getInstance().getMAppPermissionListener() != null) {
					Pgmp2Sdk.getInstance().getMAppPermissionListener().OnMAppPermissionAllGrantsGameStartListener();
				}
				break;
				
			// 클라이언트 지정 권한(useMPermmsionAgree)
			case AppConst.ON_REQUEST_PERMISSION_RESULT_CLIENT_GAME :
				if(Pgmp2Sdk.getInstance().getMAppPermissionListener() != null) {
					Pgmp2Sdk.getInstance().getMAppPermissionListener().OnMAppPermissionAllGrantsClientGameListener();
				}
				break;
				
			// 나의문의내역(openMyQNA) 다시 열기
			case AppConst.ON_REQUEST_PERMISSION_RESULT_PGMP_WEBVIEW_QNA :
				Pgmp2Sdk.getInstance().openMyQNA();
				break;
				
			// 네이버카페 다시 열기. The intent does not say whether the home or the widget asked;
			// the home is opened (the widget shows again when the cafe closes).
			case AppConst.ON_REQUEST_PERMISSION_RESULT_PGMP_NAVER_CAFE_SDK :
				Pgmp2Sdk.getInstance().openNaverCafeApp();
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 권한 거부 또는 닫기.
	 */
	private void close() {
		if(Pgmp2Sdk.getInstance().getMAppPermissionListener() != null) {
			Pgmp2Sdk.getInstance().getMAppPermissionListener().OnMAppPermissionActivityCloseListener();
		}
		
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		close();
	}
}
