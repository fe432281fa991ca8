/*
 * Shows a nearly transparent, dimmed panel that starts a Google sign-in client and feeds it the
 * results of screens it launches. onCreate reads an optional "apiName" extra, styles the window,
 * and builds the client through GoogleServiceObj using that name. A listed status code closes the
 * panel at once; any other code connects the client. onActivityResult passes each result to the
 * same GoogleServiceObj, onStop disconnects a connected client, and Back tells the SDK listener
 * about a close without login.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk.snsApi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.lib.GoogleServiceObj;

public class GooglePlusSignInActivity extends Activity {
	private GoogleServiceObj googleServiceObj = null;							// G+ Class
	private String apiName = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// 인텐트 데이터 받기
		final Bundle extras = getIntent().getExtras();
		// apiName stays null when the extra is absent or the bundle is empty, and is passed to
		// newPGMPGoogleSignInApiClient as it is.
		if(extras != null){
			if(extras.size() > 0){
				if(extras.containsKey("apiName")) apiName = extras.getString("apiName");
			}
		}

		this.setRequestedOrientation(Pgmp2Sdk.getInstance().getGameOrientationResId());
		this.setTheme(AppUtils.getThemePanel());

		// Window features must be requested before setContentView below, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setFinishOnTouchOutside(false);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = AppConst.ACTIVITY_BACKGROUND_DIM_AMOUNT_SNS;
		this.getWindow().setAttributes(params);

		final LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.rgb(0, 0, 0));
		// A black layout at 0.2 alpha keeps the panel almost invisible, so mainly the
		// FLAG_DIM_BEHIND dim shows over the game.
		mainLayout.setAlpha(0.2f);
		final LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		this.setContentView(mainLayout);

		googleServiceObj = new GoogleServiceObj(this, this);
		if(googleServiceObj != null){
			// Each listed code finishes without connecting: 100 only logs in dev builds, 200 and
			// 300 show a short toast first, and 901 and 999 close silently. Any other code
			// connects the client, or finishes if no client was built.
			switch(googleServiceObj.newPGMPGoogleSignInApiClient(apiName)){
				case 100:
					if(AppConst.isDEV()) Log.d("PGMP2SDK", "Google Play Games APP_ID 값이 다릅니다.");
					finish();
					break;
				case 200:
					Toast.makeText(this, "Google Play Games 업적을 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 300:
					Toast.makeText(this, "Google Play Games 리더보드를 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 901:
					finish();
					break;
				case 999:
					finish();
					break;
				default:
					if(googleServiceObj.getmGoogleApiClient() != null)	googleServiceObj.getmGoogleApiClient().connect();
					else																finish();
					break;
			}
		}else{
			/* 구글 플러스 Class로 못넘어간 경우 */
			finish();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event){
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// The listener is told only while no login exists, so Back after sign-in closes
				// quietly; returning false leaves the key unconsumed.
				if(!Pgmp2Sdk.getInstance().isLogined()){
					if(Pgmp2Sdk.getInstance().getEventListener() != null){
						Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
						if(AppConst.isDEV()) Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(GooglePlusSignInActiviy-BackButton)");
					}
				}
				this.finish();
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStop(){
		super.onStop();

		// Only a connected client is disconnected, so stopping before the connection completes
		// does nothing here.
		if(googleServiceObj.getmGoogleApiClient() != null && googleServiceObj.getmGoogleApiClient().isConnected()) googleServiceObj.getmGoogleApiClient().disconnect();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int responseCode, final Intent intent){
		if(googleServiceObj != null){
			boolean resultState = googleServiceObj.onActivityResultFunction(requestCode, responseCode, intent);
			// A true result keeps the panel open so the sign-in flow can go on; false closes it.
			if(!resultState) finish();
		}
	}
}
