package com.gardetor.android.ui.sdk.androidLibs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.gardetor.android.ui.sdk.AppUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;

/**
 * Singleton that builds and shows AlertDialogs with fixed Korean button labels. The optional "yes"
 * action code chosen for a button is turned into a system-settings Intent by getActionIntent.
 */
public class DialogBoxUtils {

	/**
	 * Sentinel for "no result code". A button sets an Activity result only when its code is
	 * strictly greater than this, so -999 and anything below it finish without calling setResult.
	 */
	private final int noneResultCode					= -999;
	/**
	 * Sentinel for "no action". It matches no case in getActionIntent, so a button given this code
	 * opens nothing and only dismisses or finishes.
	 */
	private final int noneActionCode				= -999;
	
	/**
	 * Action codes 29101 to 29132 are the only values getActionIntent maps. Keep them distinct,
	 * because each one is a case label in that switch.
	 */
	public final int yesActionCodeToSetting				= 29101;
	public final int yesActionCodeToWirelessSettings		= 29102;
	public final int yesActionCodeToWifiSettings			= 29103;
	public final int yesActionCodeToAdvancedSettings		= 29104;
	public final int yesActionCodeToTetherSettings		= 29105;
	public final int yesActionCodeToWifiApSettings		= 29106;
	public final int yesActionCodeToVpnSettings			= 29107;
	public final int yesActionCodeToPhoneSettings		= 29108;
	public final int yesActionCodeToApnSettings			= 29109;
	public final int yesActionCodeToNetworkSetting		= 29110;
	public final int yesActionCodeToSoundSettings		= 29111;
	public final int yesActionCodeToDisplaySettings		= 29112;
	public final int yesActionCodeToSecuritySettings		= 29113;
	public final int yesActionCodeToIccLockSettings		= 29114;
	public final int yesActionCodeToDeviceAdminSettings	= 29115;
	public final int yesActionCodeToApplicationSettings	= 29116;
	public final int yesActionCodeToDevelopmentSettings	= 29117;
	public final int yesActionCodeToPrivacySettings		= 29118;
	public final int yesActionCodeToLanguageSettings		= 29119;
	public final int yesActionCodeToVoiceInputOutputSettings		= 29120;
	public final int yesActionCodeToTextToSpeechSettings	= 29121;
	public final int yesActionCodeToAccessibilitySettings		= 29122;
	public final int yesActionCodeToDockSettings			= 29123;
	public final int yesActionCodeToDateTimeSettings		= 29124;
	public final int yesActionCodeToDeviceInfoSettings	= 29125;
	public final int yesActionCodeToPhysicalKeyboardSettings = 29126;
	public final int yesActionCodeToTestingSettings		= 29127;
	public final int yesActionCodeToQuickLaunchSettings	= 29128;
	
	public final int yesActionCodeToDeviceinfoStatus	= 29129;
	public final int yesActionCodeToBandMode			= 29130;
	
	public final int actionCodeAddAcount				= 29131;
	public final int actionCodeOwnPermission			= 29132;
	
	
	/**
	 * Holder-class idiom: the instance is created on the first getInstance call, and JVM class
	 * initialisation makes that creation thread-safe without locking.
	 */
	private static class Singleton {
		private static final DialogBoxUtils	instance	= new DialogBoxUtils();
	}

	public static DialogBoxUtils getInstance() {
		return Singleton.instance;
	}

	private DialogBoxUtils() { }

	/**
	 * Maps an action code to an Intent for a settings screen. Any code without a case, including
	 * noneActionCode, returns null, and callers treat null as "start nothing".
	 */
	@TargetApi(21)
	public Intent getActionIntent(final int actioncode) {
		Intent intent = null;

		switch (actioncode) {
		case yesActionCodeToSetting:
			intent = new Intent(Settings.ACTION_SETTINGS); break;

		case yesActionCodeToWirelessSettings:
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS); break;
		case yesActionCodeToWifiSettings:
			intent = new Intent(Settings.ACTION_WIFI_SETTINGS); break;
		case yesActionCodeToAdvancedSettings:
			intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS); break;

		// These cases name a class inside the settings package directly instead of a public
		// Settings action. The Intent is built without checking that the class exists on the
		// device.
		case yesActionCodeToTetherSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
			break;

		case yesActionCodeToWifiApSettings: //WiFi AP 
			break;

		case yesActionCodeToVpnSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.vpn.VpnSettings");
			break;
		// The phone and network codes both open the same network-operator settings screen.
		case yesActionCodeToPhoneSettings:
			intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
			break;
		case yesActionCodeToApnSettings:
			intent = new Intent(Settings.ACTION_APN_SETTINGS);
			break;
		case yesActionCodeToNetworkSetting:
			intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
			break;
		case yesActionCodeToSoundSettings:
			intent = new Intent(Settings.ACTION_SOUND_SETTINGS); break;
		case yesActionCodeToDisplaySettings:
			intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS); break;

		case yesActionCodeToSecuritySettings:
			intent = new Intent(Settings.ACTION_SECURITY_SETTINGS); break;
		case yesActionCodeToIccLockSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.IccLockSettings");
			break;
		case yesActionCodeToDeviceAdminSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.DeviceAdminSettings");
			break;
		case yesActionCodeToApplicationSettings:
			intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
			break;
		case yesActionCodeToDevelopmentSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.DevelopmentSettings");
			break;
		case yesActionCodeToPrivacySettings:
			intent = new Intent(Settings.ACTION_PRIVACY_SETTINGS); break;

		case yesActionCodeToLanguageSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.LanguageSettings");
			break;
		case yesActionCodeToVoiceInputOutputSettings:
			intent = new Intent(Settings.ACTION_VOICE_INPUT_SETTINGS);
			break;
		case yesActionCodeToTextToSpeechSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.TextToSpeechSettings");
			break;
		case yesActionCodeToAccessibilitySettings:
			intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
			break;
		case yesActionCodeToDockSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.DockSettings");
			break;
		case yesActionCodeToDateTimeSettings:
			intent = new Intent(Settings.ACTION_DATE_SETTINGS); break;
		case yesActionCodeToDeviceInfoSettings:
			intent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
			break;
		case yesActionCodeToPhysicalKeyboardSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.PhysicalKeyboardSettings");
			break;
		case yesActionCodeToTestingSettings:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.TestingSettings");
			break;
		case yesActionCodeToQuickLaunchSettings:
			intent = new Intent(Settings.ACTION_QUICK_LAUNCH_SETTINGS);
			break;

		case yesActionCodeToDeviceinfoStatus:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.deviceinfo.Status");
			break;
		case yesActionCodeToBandMode:
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.BandMode");
			break;
		
		case actionCodeAddAcount:
			intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
			break;
		
		// Opens this app's own details page, where its permissions are shown. The package name
		// comes from the SDK's app info.
		case actionCodeOwnPermission:
			// The details page is used only when app info is present and its package name is
			// non-empty; otherwise the code falls back to the general application list.
			if(Pgmp2Sdk.getInstance().getAppInfoVO() != null && !Pgmp2Sdk.getInstance().getAppInfoVO().getCurPackageName().isEmpty()) {
				intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,  Uri.fromParts("package", Pgmp2Sdk.getInstance().getAppInfoVO().getCurPackageName(), null));
				// Only this branch adds FLAG_ACTIVITY_NEW_TASK; every other Intent returned here
				// carries no flags.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
			}
			break;
		
		}
		
		return intent;
	}



	/*
	|------------------------------------------------
	| 메시지 다이얼로그 박스
	|------------------------------------------------
	| 메시지 다이얼로그 박스 생성(버튼 : [닫기])
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. boolean								: 닫기 버튼 클릭시 Activity 의 finish() 호출 여부
	|            5. int								: finish() 시 result Code
	| 출     력: AlertDialog							: 메시지 다이얼로그 박스 객체
	|------------------------------------------------
	 */
	@TargetApi(21)
	private AlertDialog createAlertDialog(final Activity activity, final String title, final String msg, final boolean isFinish, final int resultCode) {

		// Stays null when activity is null or building throws. Every show method checks for null
		// before calling show().
		AlertDialog alert = null;

		if (activity != null) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, AppUtils.getThemeDialogAlert());

				if (title != null && !title.isEmpty()) builder.setTitle(title);
				if (msg != null && !msg.isEmpty()) builder.setMessage(msg);

				builder.setPositiveButton("닫기", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A button with isFinish false only dismisses the dialog; the activity
						// keeps running.
						if (isFinish) {
							// resultCode must exceed -999 to be delivered. For example, RESULT_OK
							// (-1) and RESULT_CANCELED (0) are both passed to setResult, while
							// -999 skips the call.
							if(resultCode > noneResultCode) {
								activity.setResult(resultCode, new Intent());
							}

							// finish() runs after setResult, so the result is already in place
							// when the activity ends.
							activity.finish();
						}
					}
				});
				alert = builder.create();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return alert;
	}

	/*
	|------------------------------------------------
	| 통신 장애 다이얼로그 박스
	|------------------------------------------------
	| 통신 장애 다이얼로그 박스 생성(버튼 : [닫기])
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	| 입     력: 1. Activity							: Activity
	|            2. boolean								: 닫기 버튼 클릭시 Activity 의 finish() 호출 여부
	| 출     력:
	|------------------------------------------------
	 */
	public void networkWarningDialogBox(final Activity activity, final boolean isFinish) {
		try {
			String title = "통신장애";
			String msg = "일시적인 통신 장애로 인해 서비스 연결이 되지 않습니다. 잠시 후 다시 시도해 주세요.";

			// Passing noneResultCode means that, when isFinish is true, the activity finishes
			// without a result being set here.
			AlertDialog alert = createAlertDialog(activity, title, msg, isFinish, noneResultCode);
			if (alert != null) {
				// Only touches outside the dialog are blocked. setCancelable is never called, so
				// the back key can still cancel it. Cancelling runs no button listener, so neither
				// finish() nor setResult happens then.
				alert.setCanceledOnTouchOutside(false);
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	|------------------------------------------------
	| 메시지 다이얼로그 박스 - [닫기]
	|------------------------------------------------
	| 메시지 다이얼로그 박스 생성(버튼 : [닫기])
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            버튼을 클릭 시 다이얼로그 박스를 해지한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	| 출     력:
	|------------------------------------------------
	 */
	public void showAlertDialogBox(final Activity activity, final String msg) {
		// A null title leaves the dialog without a title, because createAlertDialog skips null or
		// empty text.
		showAlertDialogBox(activity, null, msg);
	}

	/*
	|------------------------------------------------
	| 메시지 다이얼로그 박스 - [닫기]
	|------------------------------------------------
	| 메시지 다이얼로그 박스 생성(버튼 : [닫기])
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	| 출     력:
	|------------------------------------------------
	 */
	public void showAlertDialogBox(final Activity activity, final String title, final String msg) {
		try {
			// isFinish is false here, so the close button never finishes the activity and the
			// result code is unused.
			AlertDialog alert = createAlertDialog(activity, title, msg, false, noneResultCode);

			if (alert != null) {
				alert.setCanceledOnTouchOutside(false);
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/*
	|------------------------------------------------
	| 메시지 다이얼로그 박스 - [닫기] -> finish()
	|------------------------------------------------
	| 메시지 다이얼로그 박스 생성(버튼 : [닫기])
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            버튼을 클릭 시 다이얼로그 박스를 해지한다.
	|            같은 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	| 출     력:
	|------------------------------------------------
	 */
	public void showAlertDialogBoxAndFinish(final Activity activity, final String msg) {
		// Uses -999, so close finishes the activity without setting a result.
		showAlertDialogBoxAndFinish(activity, msg, noneResultCode);
	}

	/*
	|------------------------------------------------
	| 메시지 다이얼로그 박스 - [닫기] -> finish()
	|------------------------------------------------
	| 메시지 다이얼로그 박스 생성(버튼 : [닫기])
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            버튼을 클릭 시 다이얼로그 박스를 해지한다.
	|            같은 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	|            3. int								: resultCode
	| 출     력:
	|------------------------------------------------
	 */
	public void showAlertDialogBoxAndFinish(final Activity activity, final String msg, final int resultCode) {
		showAlertDialogBoxAndFinish(activity, null, msg, resultCode);
	}

	/*
	|------------------------------------------------
	| 메시지 다이얼로그 박스 - [닫기] -> finish()
	|------------------------------------------------
	| 메시지 다이얼로그 박스 생성(버튼 : [닫기])
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            버튼을 클릭 시 다이얼로그 박스를 해지한다.
	|            같은 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	| 출     력:
	|------------------------------------------------
	 */
	public void showAlertDialogBoxAndFinish(final Activity activity, final String title, final String msg) {
		showAlertDialogBoxAndFinish(activity, title, msg, noneResultCode);
	}

	/*
	|------------------------------------------------
	| 메시지 다이얼로그 박스 - [닫기] -> finish()
	|------------------------------------------------
	| 메시지 다이얼로그 박스 생성(버튼 : [닫기])
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            버튼을 클릭 시 다이얼로그 박스를 해지한다.
	|            같은 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. int								: resultCode
	| 출     력:
	|------------------------------------------------
	 */
	public void showAlertDialogBoxAndFinish(final Activity activity, final String title, final String msg, final int resultCode) {
		try {
			// The close button always finishes the activity in this family; resultCode only
			// controls whether setResult is called first.
			AlertDialog alert = createAlertDialog(activity, title, msg, true, resultCode);

			if (alert != null) {
				alert.setCanceledOnTouchOutside(false);
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. int								: [예] 버튼 Action Code
	|            5. boolean								: [예] 버튼 클릭시 Activity 의 finish() 호출 여부
	|            6. int								: [예] 버튼 클릭시 Activity 에 전달할 result Code
	|            7. int								: [아니오] 버튼 Action Code
	|            8. boolean								: [아니오] 버튼 클릭시 Activity 의 finish() 호출 여부
	|            9. int								: [아니오] 버튼 클릭시 Activity 에 전달할 result Code
	| 출     력: AlertDialog							: 메시지 다이얼로그 박스 객체
	|------------------------------------------------
	 */
	@TargetApi(21)
	private AlertDialog createConfirmDialog(final Activity activity, final String title, final String msg,
			final int yesActionCode, final boolean yesIsFinish, final int yesResultCode,
			final int noActionCode, final boolean noIsFinish, final int noResultCode)
	{

		// Null when activity is null or building fails. Callers then show nothing.
		AlertDialog alert = null;

		if (activity != null) {
			try {

				AlertDialog.Builder builder = new AlertDialog.Builder(activity, AppUtils.getThemeDialogAlert());

				if (title != null && !title.isEmpty()) builder.setTitle(title);
				if (msg != null && !msg.isEmpty()) builder.setMessage(msg);

				builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The settings screen is started before any finish(), so the new screen
						// launches from the activity while it is still alive. A null Intent skips
						// the launch but still allows the finish step.
						Intent intent = getActionIntent(yesActionCode);
						if (intent != null){
							try {
								activity.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}

						// The yes and no buttons are handled independently: each has its own
						// action, finish flag and result code.
						if (yesIsFinish) {
							if(yesResultCode > noneResultCode) {
								activity.setResult(yesResultCode, new Intent());
							}

							activity.finish();
						}

					}
				}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Same order as the yes button: start the action screen, then optionally
						// set the result and finish.
						Intent intent = getActionIntent(noActionCode);
						if (intent != null){
							try {
								activity.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}

						if (noIsFinish) {
							if(noResultCode > noneResultCode) {
								activity.setResult(noResultCode, new Intent());
							}

							activity.finish();
						}
					}
				});
				alert = builder.create();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return alert;
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [예][아니오]
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBox(final Activity activity, final String msg) {
		// Both codes are noneActionCode, so each button only dismisses the dialog.
		showConfirmDialogBox(activity, null, msg, noneActionCode, noneActionCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [예][아니오]
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	|            3. int								: [예] 버튼 클릭시 Action Code
	|            4. int								: [아니오] 버튼 클릭시 Action Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBox(final Activity activity, final String msg, final int yesActionCode, final int noActionCode){
		showConfirmDialogBox(activity, null, msg, yesActionCode, noActionCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBox(final Activity activity, final String title, final String msg){
		showConfirmDialogBox(activity, title, msg, noneActionCode, noneActionCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. int								: [예] 버튼 클릭시 Action Code
	|            5. int								: [아니오] 버튼 클릭시 Action Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBox(final Activity activity, final String title, final String msg, final int yesActionCode, final int noActionCode){
		try {

			// Both finish flags are false, so neither button ends the activity and both result
			// codes are ignored.
			AlertDialog alert = createConfirmDialog(activity, title, msg, yesActionCode, false, noneResultCode, noActionCode, false, noneResultCode);
			if (alert != null) {
				alert.setCanceledOnTouchOutside(false);
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [아니오] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [아니오] 버튼 선택 시 다이얼로그 박스를 해지하고, [아니오] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	|            3. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishNo(final Activity activity, final String msg, final int noResultCode){
		showConfirmDialogBoxAndFinishNo(activity, null, msg, noResultCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [아니오] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [아니오] 버튼 선택 시 다이얼로그 박스를 해지하고, [아니오] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishNo(final Activity activity, final String title, final String msg, final int noResultCode){
		showConfirmDialogBoxAndFinishNo(activity, title, msg, noneActionCode, noneActionCode, noResultCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [아니오] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [아니오] 버튼 선택 시 다이얼로그 박스를 해지하고, [아니오] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	|            3. int								: [아니오] 버튼 클릭 시 Action Code
	|            4. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishNo(final Activity activity, final String msg, final int noActionCode, final int noResultCode){
		showConfirmDialogBoxAndFinishNo(activity, null, msg, noActionCode, noResultCode);
	}
	
	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [아니오] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [아니오] 버튼 선택 시 다이얼로그 박스를 해지하고, [아니오] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. int								: [아니오] 버튼 클릭 시 Action Code
	|            5. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishNo(final Activity activity, final String title, final String msg, final int noActionCode, final int noResultCode){
		// The yes button opens nothing; the no button may open noActionCode's screen and then
		// finishes with noResultCode.
		showConfirmDialogBoxAndFinishNo(activity, title, msg, noneActionCode, noActionCode, noResultCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [아니오] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [아니오] 버튼 선택 시 다이얼로그 박스를 해지하고, [아니오] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	|            3. int								: [예] 버튼 클릭 시 Action Code
	|            4. int								: [아니오] 버튼 클릭 시 Action Code
	|            5. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishNo(final Activity activity, final String msg, final int yesActionCode, final int noActionCode, final int noResultCode){
		showConfirmDialogBoxAndFinishNo(activity, null, msg, yesActionCode, noActionCode, noResultCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [아니오] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [아니오] 버튼 선택 시 다이얼로그 박스를 해지하고, [아니오] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. int								: [예] 버튼 클릭 시 Action Code
	|            5. int								: [아니오] 버튼 클릭 시 Action Code
	|            6. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishNo(final Activity activity, final String title, final String msg, final int yesActionCode, final int noActionCode, final int noResultCode){
		// Only the no button finishes the activity and delivers a result code.
		try {
			AlertDialog alert = createConfirmDialog(activity, title, msg, yesActionCode, false, noneResultCode, noActionCode, true, noResultCode);
			if (alert != null) {
				alert.setCanceledOnTouchOutside(false);
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [예] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [예] 버튼 선택 시 다이얼로그 박스를 해지하고, [예] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	|            3. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishYes(final Activity activity, final String msg, final int yesResultCode){
		showConfirmDialogBoxAndFinishYes(activity, null, msg, yesResultCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [예] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [예] 버튼 선택 시 다이얼로그 박스를 해지하고, [예] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishYes(final Activity activity, final String title, final String msg, final int yesResultCode){
		showConfirmDialogBoxAndFinishYes(activity, title, msg, noneActionCode, yesResultCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [예] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [예] 버튼 선택 시 다이얼로그 박스를 해지하고, [예] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	|            3. int								: [예] 버튼 클릭 시 Action Code
	|            4. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishYes(final Activity activity, final String msg, final int yesActionCode, final int yesResultCode){
		showConfirmDialogBoxAndFinishYes(activity, null, msg, yesActionCode, yesResultCode);
	}
	
	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [예] -> finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [예] 버튼 선택 시 다이얼로그 박스를 해지하고, [예] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. int								: [예] 버튼 클릭 시 Action Code
	|            5. int								: finish() 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishYes(final Activity activity, final String title, final String msg, final int yesActionCode, final int yesResultCode){
		// Only the yes button opens a screen, finishes the activity and delivers yesResultCode.
		try {
			AlertDialog alert = createConfirmDialog(activity, title, msg, yesActionCode, true, yesResultCode, noneActionCode, false, noneResultCode);
			if (alert != null) {
				alert.setCanceledOnTouchOutside(false);
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [예] 클릭 시 finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [예] 버튼 선택 시 다이얼로그 박스를 해지하고, [예] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	|            [아니오] 버튼 선택 시 다이얼로그 박스를 해지하고, [아니오] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 내용
	|            3. int								: [예] 버튼 클릭 시 Action Code
	|            4. int								: [예] 버튼 클릭한 Activity 의 finish() 함수 호출 시 result Code
	|            5. int								: [아니오] 버튼 클릭 시 Action Code
	|            6. int								: [아니오] 버튼 클릭한 Activity 의 finish() 함수 호출 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishYesNo(final Activity activity, final String msg, final int yesActionCode, final int yesResultCode, final int noActionCode, final int noResultCode){
		showConfirmDialogBoxAndFinishYesNo(activity, null, msg, yesActionCode, yesResultCode, noActionCode, noResultCode);
	}

	/*
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 - [예] 클릭 시 finish()
	|------------------------------------------------
	| 2 버튼 다이얼로그 박스 생성 [예][아니오]
	|------------------------------------------------
	| 내     용: 다이얼로그 박스를 팝업창 형태로입력내용을 보여준다.
	|            [예] 버튼 선택 시 다이얼로그 박스를 해지하고, [예] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	|            [아니오] 버튼 선택 시 다이얼로그 박스를 해지하고, [아니오] 버튼 클릭한 Activity 의 finish() 함수를 호출한다.
	| 입     력: 1. Activity							: Activity
	|            2. String								: 제목
	|            3. String								: 내용
	|            4. int								: [예] 버튼 클릭 시 Action Code
	|            5. int								: [예] 버튼 클릭한 Activity 의 finish() 함수 호출 시 result Code
	|            6. int								: [아니오] 버튼 클릭 시 Action Code
	|            7. int								: [아니오] 버튼 클릭한 Activity 의 finish() 함수 호출 시 result Code
	| 출     력:
	|------------------------------------------------
	 */
	public void showConfirmDialogBoxAndFinishYesNo(final Activity activity, final String title, final String msg, final int yesActionCode, final int yesResultCode, final int noActionCode, final int noResultCode){
		try {
			
			// Both finish flags are true, so either button ends the activity.
			AlertDialog alert = createConfirmDialog(activity, title, msg, yesActionCode, true, yesResultCode, noActionCode, true, noResultCode);
			if (alert != null) {
				alert.setCanceledOnTouchOutside(false);
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
