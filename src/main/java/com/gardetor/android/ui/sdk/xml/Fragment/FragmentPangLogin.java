/*
 * Shows an account login form, pre-fills the ID, sends the entered ID and password to the
 * "pang_login.jsp" client API, and then routes to a follow-up SDK screen. onCreate caches the
 * app-info and init-game objects from the Pgmp2Sdk singleton, and pangLoginApi reads both later to
 * build and encrypt the request. A single click listener handles all four buttons by view id:
 * close, login, join and find-password. Join, find-password and close always finish the host
 * activity; login finishes it only when the API reports success. onBackPressed reports the close
 * to the SDK event listener, choosing the callback by check-game and login state.
 */
package com.gardetor.android.ui.sdk.xml.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.androidLibs.DialogBoxUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask.ClientApiAsyncTask;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.xml.FragmentConst;
import com.gardetor.android.ui.sdk.xml.IntentKeyVO;

import java.util.concurrent.TimeUnit;

import org.json.simple.JSONObject;

public class FragmentPangLogin extends Fragment {
	private int fragmentTp = 0;
	private IntentKeyVO intentKeyVO = null;
	
	private EditText eTextPangLoginId = null;
	private EditText eTextPangLoginPass = null;
	private ImageButton ibtnPangLogin1 = null;
	private ImageButton ibtnPangLoginJoin = null;
	private ImageButton ibtnPangLoginFind = null;
	private ImageButton ibtnPangLoginClose = null;
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached once per fragment creation. If either object is null here, pangLoginApi's
		// exception handler shows the network warning dialog.
		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();

		try {
			// A failure to read the arguments is only printed, and intentKeyVO stays null.
			intentKeyVO = FragmentConst.setIntentKeyVO(this.getArguments());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout and every view are resolved by name through PgpLink. Each button is
		// null-checked before the shared listener is attached to it.
		View v = inflater.inflate(PgpLink.getResourceIdToLayout("pgmpsdk_fragment_pang_login"), container, false);
		
		eTextPangLoginId = v.findViewById(PgpLink.getResourceId("eTextPangLoginId"));
		eTextPangLoginPass = v.findViewById(PgpLink.getResourceId("eTextPangLoginPass"));
		ibtnPangLogin1 = v.findViewById(PgpLink.getResourceId("ibtnPangLogin1"));
		ibtnPangLoginJoin = v.findViewById(PgpLink.getResourceId("ibtnPangLoginJoin"));
		ibtnPangLoginFind = v.findViewById(PgpLink.getResourceId("ibtnPangLoginFind"));
		ibtnPangLoginClose = v.findViewById(PgpLink.getResourceId("ibtnPangLoginClose"));
		
		if (ibtnPangLogin1 != null) {
			ibtnPangLogin1.setOnClickListener(setOnClick);
		}
		
		if (ibtnPangLoginJoin != null) {
			ibtnPangLoginJoin.setOnClickListener(setOnClick);
		}
		
		if (ibtnPangLoginFind != null) {
			ibtnPangLoginFind.setOnClickListener(setOnClick);
		}
		
		if (ibtnPangLoginClose != null) {
			ibtnPangLoginClose.setOnClickListener(setOnClick);
		}
		
		// A pending guest-upgrade ID takes priority. The last saved account ID is filled in only
		// when the game option set_input_pang_account equals 1 and the stored map is non-empty.
		if (!Pgmp2Sdk.getInstance().getUpgradeGuestToPangId().isEmpty()) {
			eTextPangLoginId.setText(Pgmp2Sdk.getInstance().getUpgradeGuestToPangId());
		} else {
			try {
				if (initGameVO != null && initGameVO.getGameOptionMap() != null &&
						initGameVO.getGameOptionMap().getInt("set_input_pang_account") == 1) {
					DataMap dataMap = Pgmp2Sdk.getInstance().getSharedPreferencesLastLoginPangAccount();
					if (dataMap != null && dataMap.size() > 0) {
						eTextPangLoginId.setText(dataMap.getString("id"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns true in every case, so the back press counts as consumed. The check-game callback
	 * takes precedence. The no-login callback fires only outside check-game mode while not logged
	 * in. With no listener, nothing fires. The activity is not finished here; the close button
	 * does that after calling this method.
	 */
	public boolean onBackPressed() {
		if (AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK,PangLogin. Fragment onBackPressed");
		
		if (Pgmp2Sdk.getInstance().isCheckGame() && Pgmp2Sdk.getInstance().getEventListener() != null) {
			Pgmp2Sdk.getInstance().getEventListener().OnCheckActivityCloseListener();
			if (AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnCheckActivityCloseListener(BackButton)");
		} else if (!Pgmp2Sdk.getInstance().isLogined() && Pgmp2Sdk.getInstance().getEventListener() != null) {
			Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
			if (AppConst.isDEV()) Log.d("PGMP2SDK","PGMP2SDK, CallBack OnNoLoginCloseListener(BackButton)");
		}
		
		return true;
	}
	
	private View.OnClickListener setOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Button ids are looked up by name again on every click and compared with the clicked
			// view's id.
			if (v.getId() == PgpLink.getResourceId("ibtnPangLoginClose")) {
				onBackPressed();
				if (getActivity() != null) {
					getActivity().finish();
				}

			} else if (v.getId() == PgpLink.getResourceId("ibtnPangLogin1")) {
				try {
					
					String loginId = eTextPangLoginId.getText().toString();
					String loginPass = eTextPangLoginPass.getText().toString();
					
					// If either field is empty, a toast asks for both values and no request is
					// sent.
					if ((loginId == null) || ((loginId != null) && (loginId.isEmpty())) ||
							(loginPass == null) || ((loginPass != null) && (loginPass.isEmpty()))) {
						Toast.makeText(getActivity(), "아이디 또는 비밀번호를 입력해주세요.", Toast.LENGTH_SHORT).show();
						
					} else {
						// This call blocks until a response arrives or the timeout expires. Code 1
						// is the success path, the same code pangLoginApi uses to save the
						// account.
						PgmpApiResultVO apiResultVO = pangLoginApi(loginId, loginPass);
						if (apiResultVO.getCode() == 1) {
							if (getActivity() != null) {
								getActivity().finish();
							}
							
							// setLoginCompleteVO runs only after success, and its returned object
							// replaces the API result before its open type is read.
							apiResultVO = Pgmp2Sdk.getInstance().setLoginCompleteVO(apiResultVO);
							
							// The open type chooses one follow-up SDK screen. Any value other than
							// these four opens nothing further.
							if (apiResultVO.getOpenType() == 4130) {
								Pgmp2Sdk.getInstance().openPopupListActivity();
							} else if (apiResultVO.getOpenType() == 4100) {
								Pgmp2Sdk.getInstance().openLoginAftrNotice();
							} else if (apiResultVO.getOpenType() == 460) {
								Pgmp2Sdk.getInstance().openDeleteMemberActivity();
							} else if (apiResultVO.getOpenType() == 420) {
								Pgmp2Sdk.getInstance().openBlockMemberActivity();
							}
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (v.getId() == PgpLink.getResourceId("ibtnPangLoginJoin")) {
				if (getActivity() != null) {
					getActivity().finish();
				}
				
				Pgmp2Sdk.getInstance().openPangRegister();

			} else if (v.getId() == PgpLink.getResourceId("ibtnPangLoginFind")) {
				if (getActivity() != null) {
					getActivity().finish();
				}
				
				Pgmp2Sdk.getInstance().openFindPassword();

			}
		}
	};
	
	@SuppressWarnings("unchecked")
	private PgmpApiResultVO pangLoginApi(String id, String passwd) {
		PgmpApiResultVO apiResultVO = new PgmpApiResultVO();
		
		try {
			if (!Pgmp2Sdk.getInstance().isClientApiExecute()) {
				return apiResultVO;
			}
			
			if (Pgmp2Sdk.getInstance().isLogined()) {
				return apiResultVO;
			}
			
			if (id == null || passwd == null) {
				return apiResultVO;
			}
			
			// appJsonObj identifies the app, and netJsonObj carries the credentials and device
			// details. The two objects are encrypted separately, and the net payload uses the
			// netkey from the init data.
			JSONObject appJsonObj = new JSONObject();
			appJsonObj.put("appno", appInfoVO.getAppno());
			appJsonObj.put("appkey", appInfoVO.getAppkey());
			appJsonObj.put("netkey", initGameVO.getNetkey());
			JSONObject netJsonObj = new JSONObject();
			netJsonObj.put("id", id);
			netJsonObj.put("passwd", passwd);
			netJsonObj.put("android_id", appInfoVO.getAndroid_id());
			netJsonObj.put("config_notify", appInfoVO.getConfig_notify());
			netJsonObj.put("pushid", appInfoVO.getPushid());
			netJsonObj.put("market_type", appInfoVO.getMarket_type());
			netJsonObj.put("game_ver", appInfoVO.getGame_ver());
			netJsonObj.put("device_model", appInfoVO.getDevice_model());
			
			//내용 암호화
			String strAppData = AppDataUtils.encryptJson(appJsonObj);
			String strNetData = NetDataUtils.encryptJson(initGameVO.getNetkey(), netJsonObj);
			
			ClientApiAsyncTask clientApi = new ClientApiAsyncTask("pang_login.jsp", strAppData, strNetData);
			// execute() starts the task, and get() waits on the calling thread for at most the SDK
			// connect timeout in milliseconds. A timeout or task failure throws and falls into the
			// catch below, which shows the network warning dialog.
			String responseData = clientApi.execute()
					.get(Pgmp2Sdk.getInstance().getConnectTimeout(), TimeUnit.MILLISECONDS);
			
			apiResultVO = Pgmp2Sdk.getInstance().apiResponseToJSONObject(responseData);
			// A null result or a missing response map is treated as a network failure rather than
			// a login failure.
			if (apiResultVO != null && apiResultVO.getResponseMap() != null) {
				
				if (apiResultVO.getCode() == 1) {
					// On success the ID and password are stored as the last-login account, which
					// onCreateView reads to pre-fill the ID on a later visit.
					Pgmp2Sdk.getInstance().setSharedPreferencesLastLoginPangAccount(id, passwd);
				} else {
					// Any code other than 1 clears the SDK login data. The server message is then
					// shown if it is non-empty.
					Pgmp2Sdk.getInstance().deleteLoginVO();
					
					if (!apiResultVO.getMessage().isEmpty()) {
						Toast.makeText(getActivity(), apiResultVO.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				DialogBoxUtils.getInstance().networkWarningDialogBox(getActivity(), false);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			DialogBoxUtils.getInstance().networkWarningDialogBox(getActivity(), false);
		}
		
		return apiResultVO;
	}
}
