/*
 * Wraps one Google API client for an activity and uses it for Google+ sign-in and for Play Games
 * achievements and leaderboards. Each public action first checks whether the client is connected.
 * If it is, the action runs at once. If not, createGoogleApiClientObject records the request in
 * shared fields (objPlayGamesType, the ID lists, the leaderboard ID and score), rebuilds the
 * client from the SDK's init-game Google API settings, and the caller connects it. onConnected
 * then replays the recorded request through executePlayGamesAction, or completes the sign-in flow
 * named by objApiName, while main-looper handlers poll the connection as a second path.
 * onConnectionFailed, resolveSignInError and onActivityResultFunction carry the resolution
 * round-trip, so the host activity has to pass its results to onActivityResultFunction.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.AppConst;
import com.gardetor.android.ui.sdk.androidLibs.DialogBoxUtils;
import com.gardetor.android.ui.sdk.androidLibs.SharedPreferencesUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.PgmpApiResultVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.SdkConst;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * The lint suppression covers the anonymous Handler subclasses below, which hold a reference to
 * this object while their delayed messages wait on the main looper.
 */
@SuppressLint("HandlerLeak")
public class GoogleServiceObj implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Null until a create call builds a client; replaced on each rebuild, and set back to null
	 * when executePlayGamesAction fails or the settings map is empty.
	 */
	private GoogleApiClient mGoogleApiClient = null;

	/**
	 * The last failure that carried a resolution; resolveSignInError, and so signIn, act only on
	 * this stored value.
	 */
	private ConnectionResult mConnectionResult = null;
	
	/**
	 * Set true on connect or on an OK sign-in result, and false on logout or when a game action
	 * fails.
	 */
	private boolean signedInUser  = false;

    /**
     * Filled by getProfileInformation and cleared on every logout path; the unlock, increment and
     * submit branches need the person to be non-null.
     */
    private Person googleCurrentPerson  = null;
    private String googleEmail = null;

	public final int RC_RESOLVE = 5000;
	/**
	 * Request code for the achievements and leaderboard screens; in its result case, result code
	 * 10001 triggers a Google+ logout.
	 */
	public final int RC_UNUSED = 5001;
	
	/**
	 * Request code of the sign-in resolution; its result reconnects the client unless the user
	 * cancelled.
	 */
	public final int RC_SIGN_IN = 9001;
	
	// 구글 플러스 로그인.
	public final int GOOGLE_PLUS_SIGN_IN = 38001;
	// 업적 달성하기.
	public final int GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK = 38051;
	// 업적 점진적 달성하기.
	public final int GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT = 38052;
	// 업적 보기.
	public final int GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW = 38059;
	// 리더보드 스코어 등록.
	public final int GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE = 38061;
	// 리더보드 보기.
	public final int GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW = 38069;
	
	/**
	 * Method names sent with each achievement or leaderboard log record passed to the SDK
	 * singleton.
	 */
	public final String GOOGLE_PLAY_GAMES_ACHIEVEMENTS_METHOD_UNLOCK = "unlock";
	public final String GOOGLE_PLAY_GAMES_ACHIEVEMENTS_METHOD_INCREMENT = "increment";

	public final String GOOGLE_PLAY_GAMES_LEADER_BOARDS_METHOD_SUBMIT_SCORE = "submitscore";

	/**
	 * curAct builds the client, launches the resolution and game screens, and has its result and
	 * finish set here; curCtx shows toasts and opens shared preferences. The actions that touch
	 * the UI check both for null first.
	 */
	private Activity curAct = null;
	private Context curCtx = null;
	
	/**
	 * Pending request written by createGoogleApiClientObject; onConnected, executePlayGamesAction
	 * and onActivityResultFunction read it to decide what the next connection is for. objApiName
	 * names the sign-in flow, such as google_login.jsp, and is null for game actions.
	 */
	private String objApiName = null;
	private int objPlayGamesType = 0;

	/**
	 * Achievement IDs and, for increments, the steps matched to them by index; set by the create
	 * call or by the connected path before executePlayGamesAction runs.
	 */
	private List<String> objAchievementsIDArr = null;
	private List<Integer> objAchievementsNumStepsArr = null;
	
	/**
	 * Leaderboard target and score of the pending submit or view request.
	 */
	private String objLeaderBoardsID = null;
	private long objLeaderBoardsScore = 0;
	
	/**
	 * Each handler polls for one pending action, and its counter caps the number of re-checks.
	 * Connects, sign-in results, game-screen results and logouts remove their what-0 messages so
	 * that a queued poll does not run after them.
	 */
	private Handler mHandlerAchievementsUnlock = null;
	private int mHandlerAchievementsUnlockCount = 0;

	private Handler mHandlerAchievementsIncrement = null;
	private int mHandlerAchievementsIncrementCount = 0;
	
	private Handler mHandlerLeaderBoardsSubmitScore = null;
	private int mHandlerLeaderBoardsSubmitScoreCount = 0;
	
	/**
	 * Interval between polls; with the cap of 600000 re-checks, one poll can keep running for
	 * about 300000 seconds.
	 */
	private final int mHandlerDelayMillis = 500;

	/**
	 * Stores the activity and context only; no client exists until a create method or an action is
	 * called.
	 */
	public GoogleServiceObj(Activity act, Context ctx) {
		this.curAct = act;
		this.curCtx = ctx;
		
	}
	
	public GoogleApiClient getmGoogleApiClient() {
		return mGoogleApiClient;
	}
	
	public Person getGoogleCurrentPerson() {
        return googleCurrentPerson;
    }
	
	public String getGoogleEmail() {
        return googleEmail;
    }

    /**
     * Prepares a client for the sign-in flow named by objApiName, with no game data, and returns
     * the same status codes as createGoogleApiClientObject.
     */
    public int newPGMPGoogleSignInApiClient(String objApiName) {
		return createGoogleApiClientObject(objApiName, GOOGLE_PLUS_SIGN_IN, null, null, null, 0);
	}

	/**
	 * Prepares a client for an achievement action; the type decides which server switch can refuse
	 * it.
	 */
	public int newGooglePlayGamesAchievementsApiClient(int objPlayGamesType, List<String> objAchievementsIDArr, List<Integer> objAchievementsNumStepsArr) {
		return createGoogleApiClientObject(null, objPlayGamesType, objAchievementsIDArr, objAchievementsNumStepsArr, null, 0);
	}

	/**
	 * Prepares a client for a leaderboard action; a view request passes a score of 0.
	 */
	public int newGooglePlayGamesLeaderBoardsApiClient(int objPlayGamesType, String objLeaderBoardsID, long objLeaderBoardsScore) {
		return createGoogleApiClientObject(null, objPlayGamesType, null, null, objLeaderBoardsID, objLeaderBoardsScore);
	}

	/**
	 * Stores every argument into the pending-request fields before any check, so even a refused
	 * request overwrites the previous one. Returns 999 when the settings map is empty or
	 * use_app_login is not 1, 1 for a Google+-only client, 2 for Google+ plus Games, 100 when the
	 * meta-data games app ID differs from the server's, and 200 or 300 when achievements or
	 * leaderboards are switched off. Only codes 1 and 2 build a new client.
	 */
	private int createGoogleApiClientObject(String objApiName, int objPlayGamesType, List<String> objAchievementsIDArr, List<Integer> objAchievementsNumStepsArr, String objLeaderBoardsID, long objLeaderBoardsScore) {
		// Starts at 999, so an exception thrown before a branch assigns the code returns 999 to
		// the caller.
		int swCreateGoogleAPI = 999;

		this.objApiName = objApiName;
		this.objPlayGamesType = objPlayGamesType;
		
		this.objAchievementsIDArr = objAchievementsIDArr;
		this.objAchievementsNumStepsArr = objAchievementsNumStepsArr;
		
		this.objLeaderBoardsID = objLeaderBoardsID;
		this.objLeaderBoardsScore = objLeaderBoardsScore;
		
		try {

			// If getInitGameVO returns null, this line throws, and the catch below returns the
			// code as it stands, 999.
			DataMap googleApiMap = Pgmp2Sdk.getInstance().getInitGameVO().getGoogleApiMap();
			if(googleApiMap != null && googleApiMap.size() > 0) {
				
				if(AppConst.isDEV()) Log.d("PGMP2SDK", "GoogleServiceObj. use_app_login : " + googleApiMap.getInt("use_app_login"));
				if(googleApiMap.getInt("use_app_login") == 1) {

					if(AppConst.isDEV()) Log.d("PGMP2SDK", "GoogleServiceObj. use_play_games : " + googleApiMap.getInt("use_play_games") + ", meta google id : " + Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id() + ", pgp google id : " + googleApiMap.getString("games_app_id"));
					// Games is added only when the server enables it and the meta-data games app
					// ID is non-empty; otherwise the else branch builds a Google+-only client.
					if(googleApiMap.getInt("use_play_games") == 1 &&
						Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id() != null && !Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id().isEmpty()) {
						
						// Code 2 stands whenever check_games_app_id is not 1, because neither the
						// ID comparison nor the feature switches are applied then.
						swCreateGoogleAPI = 2;

						if(googleApiMap.getInt("check_games_app_id") == 1) {					

							if(Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id().equals(googleApiMap.getString("games_app_id"))) {

								
								// Example: an unlock with use_achievements 0 yields 200 and no
								// client is built. A sign-in request matches none of these
								// branches and keeps code 2.
								if(objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK && googleApiMap.getInt("use_achievements") != 1) {
									
									swCreateGoogleAPI = 200;
									if(AppConst.isDEV()) Log.d("PGMP2SDK", "GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK : " + swCreateGoogleAPI);
									
								} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT && googleApiMap.getInt("use_achievements") != 1) {
									
									swCreateGoogleAPI = 200;
									if(AppConst.isDEV()) Log.d("PGMP2SDK", "GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT : " + swCreateGoogleAPI);
									
								} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW && googleApiMap.getInt("use_achievements") != 1) {

									swCreateGoogleAPI = 200;
									if(AppConst.isDEV()) Log.d("PGMP2SDK", "GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW : " + swCreateGoogleAPI);

								} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE && googleApiMap.getInt("use_leaderboards") != 1) {

									swCreateGoogleAPI = 300;
									if(AppConst.isDEV()) Log.d("PGMP2SDK", "GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE : " + swCreateGoogleAPI);

								} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW && googleApiMap.getInt("use_leaderboards") != 1) {
								
									swCreateGoogleAPI = 300;
									if(AppConst.isDEV()) Log.d("PGMP2SDK", "GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW : " + swCreateGoogleAPI);

								}
								
							} else {

								// On a mismatch no client is built, and any existing client is
								// kept as it is.
								swCreateGoogleAPI = 100;
								if(AppConst.isDEV()) Log.d("PGMP2SDK", "mata id don't equal pgp_id : " + swCreateGoogleAPI);

							}

						}

						
					} else {
						
						// Without Games, only the sign-in type keeps code 1; every achievement
						// type gets 200 and every leaderboard type 300, because those need the
						// Games API.
						swCreateGoogleAPI = 1;

						if(objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK 		|| 
							objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT 	|| 
							objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW) {

							swCreateGoogleAPI = 200;
							if(AppConst.isDEV()) Log.d("PGMP2SDK", "Google Plus SignIn(GOOGLE_PLAY_GAMES_ACHIEVEMENTS) : " + swCreateGoogleAPI);
							
						} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE 	|| 
									objPlayGamesType == GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW) {
							
							swCreateGoogleAPI = 300;
							if(AppConst.isDEV()) Log.d("PGMP2SDK", "Google Plus SignIn(GOOGLE_PLAY_GAMES_LEADER_BOARDS) : " + swCreateGoogleAPI);

						}
						
					}
					
				} else {
					
					swCreateGoogleAPI = 999;
					if(AppConst.isDEV()) Log.d("PGMP2SDK", "use_app_login 사용하지 않음. swCreateGoogleAPI : " + swCreateGoogleAPI);
					
				}
				
				// A client that a new one replaces is let go, so that its callbacks stop reaching
				// this object.
				if ((swCreateGoogleAPI == 1 || swCreateGoogleAPI == 2) && mGoogleApiClient != null) {
					mGoogleApiClient.disconnect();
				}
				
				switch (swCreateGoogleAPI) {
				case 1:
					// Google+ with the login scope only.
					mGoogleApiClient = new GoogleApiClient.Builder(curAct).addConnectionCallbacks(this)
							.addOnConnectionFailedListener(this).addApi(Plus.API, Plus.PlusOptions.builder().build())
							.addScope(Plus.SCOPE_PLUS_LOGIN).build();
					break;
				case 2:
					// Both APIs with their scopes; Games popups attach to the activity's content
					// view.
					mGoogleApiClient = new GoogleApiClient.Builder(curAct)
							.addConnectionCallbacks(this)
							.addOnConnectionFailedListener(this)
							.addApi(Plus.API, Plus.PlusOptions.builder().build()).addScope(Plus.SCOPE_PLUS_LOGIN) // Google Plus LogIn
							.addApi(Games.API).addScope(Games.SCOPE_GAMES) // Google Play Games
							.setViewForPopups(curAct.findViewById(android.R.id.content)).build();
					break;
				default:
					break;
				}
				
			} else {

				// An empty map also drops the current client, so the next action has to rebuild
				// it.
				swCreateGoogleAPI = 999;
				mGoogleApiClient = null;
				if(AppConst.isDEV()) Log.d("PGMP2SDK", "googleApiMap 정보가 없음. swCreateGoogleAPI : " + swCreateGoogleAPI);
				
			}

			if(AppConst.isDEV()) Log.d("PGMP2SDK", "createGoogleApiClientObject. swCreateGoogleAPI : " + swCreateGoogleAPI);

        } catch (Exception e) {
        	e.printStackTrace();
        }

		return swCreateGoogleAPI;
	}
	
	/**
	 * Returns false only when the caller should stop: after a cancelled google_login.jsp sign-in,
	 * or after result code 10002 while the pending request is a sign-in. Every other result
	 * returns true.
	 */
	public boolean onActivityResultFunction(int requestCode,int resultCode, Intent data) {
		
		boolean sw = true;
		
		// *********************************************************************************************
        // 구글플러스 LogOut.
        // *********************************************************************************************
        if(resultCode == AppConst.ON_ACTIVITY_RESULT_CODE_LOGOUT) {

			// The logout result code is checked before requestCode, so it clears the profile
			// whatever request produced it; the finally block resets the state even if disconnect
			// throws.
			try {
				if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
					mGoogleApiClient.disconnect();
				}
		        
        	} catch (Exception e) {

        	} finally {
        		googleCurrentPerson = null;
        		googleEmail = null;
        		signedInUser = false;
        	}

        } else {

            switch(requestCode) {

	            case RC_SIGN_IN:

					// A sign-in result ends any pending poll; the reconnect below, or onConnected
					// after it, takes over the pending request.
					if(mHandlerAchievementsUnlock != null) {
						mHandlerAchievementsUnlock.removeMessages(0);
					}
					
					if(mHandlerAchievementsIncrement != null) {
						mHandlerAchievementsIncrement.removeMessages(0);
					}
					
					if(mHandlerLeaderBoardsSubmitScore != null) {
						mHandlerLeaderBoardsSubmitScore.removeMessages(0);
					}
	            	
	                // Every cancel leaves without reconnecting.
	                // Only a cancelled google_login.jsp sign-in reports 666 to the calling side
	                // and returns false.
	                if(resultCode == Activity.RESULT_CANCELED) {

	    				if(objPlayGamesType == GOOGLE_PLUS_SIGN_IN && objApiName != null && objApiName.equals("google_login.jsp")) {

	    	    			Intent myIntent = new Intent();
	    					
	    					// The activity result is marked as closed before the SDK listener is
	    					// told that no login happened.
	    					curAct.setResult(AppConst.ON_ACTIVITY_RESULT_CODE_ACTIVITY_CLOSE, myIntent);

	    	    			if(Pgmp2Sdk.getInstance().getEventListener() != null) {
	    	    	            
	    	    				Pgmp2Sdk.getInstance().getEventListener().OnNoLoginCloseListener();
	    	    				if(AppConst.isDEV())Log.d("PGMP2SDK", "PGMP2SDK, CallBack OnNoLoginCloseListener(GoogleServiceObj)");
	    	    	        }

	    	    			sw = false;

	    				}
	    				
	    				break;
	                		                	
	                } else if(resultCode == 10002) {
	                	
	                	// Result 10002 shows a toast that matches the pending action and breaks
	                	// without reconnecting; sw turns false only for the sign-in type.
	                	if(objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW) {
	                	
	                		Toast.makeText(curCtx, "다른 구글 계정으로 업적 보기를 이용해 주세요.", Toast.LENGTH_SHORT).show();
	                	
	                	} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW) {
	                		                		
	                		Toast.makeText(curCtx, "다른 구글 계정으로 리더보드 보기를 이용해 주세요.", Toast.LENGTH_SHORT).show();
	                		
	                	} else if(objPlayGamesType == GOOGLE_PLUS_SIGN_IN) {
		                	
		                	Toast.makeText(curCtx, "다른 구글 계정으로 로그인 바랍니다.", Toast.LENGTH_SHORT).show();
		                	
		                	sw = false;
		                	
	                	}
	                	
	                	if(AppConst.isDEV()) Log.d("PGMP2SDK", "onActivityResultFunction. requestCode : " + requestCode + ", resultCode : " + resultCode + ", RC_SIGN_IN(9001), RC_UNUSED(5001)");
	                	if(AppConst.isDEV()) Log.d("PGMP2SDK", "onActivityResultFunction. signedInUser : " + signedInUser + ", objPlayGamesType : " + objPlayGamesType);

	                	break;

	                } else if (resultCode == Activity.RESULT_OK) {
	                    // An OK result reaches the reconnect below, as does any other result code
	                    // not handled above.
	                    signedInUser = true;

	                }
	                
	                // connect() is called only when the client is idle, so an attempt already
	                // under way is not restarted; onConnected then replays the pending request.
	                if(mGoogleApiClient != null && !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
	                	mGoogleApiClient.connect();
	                }
	                
	                break;
	            case RC_UNUSED:
	            	
					if(mHandlerAchievementsUnlock != null) {
						mHandlerAchievementsUnlock.removeMessages(0);
					}
					
					if(mHandlerAchievementsIncrement != null) {
						mHandlerAchievementsIncrement.removeMessages(0);
					}
					
					if(mHandlerLeaderBoardsSubmitScore != null) {
						mHandlerLeaderBoardsSubmitScore.removeMessages(0);
					}
	            	
	                // Result 10001 from a game screen signs out of Google+ only, not of Games.
	                if(resultCode == 10001) {
	                	googlePlusLogout();
	                }
	                
					break;
	                
	            default:
	                break;
	        }
			
        }
		
		return sw;
		
	}
	
    /**
     * Runs the request in objPlayGamesType on the connected client after refreshing the profile.
     * Returns true even when a guard skips the work (no person, empty list). It returns false only
     * after an exception, once it has disconnected and dropped the client. Callers then call
     * themselves again, and with the client now null they take the rebuild-and-connect path.
     */
    private boolean executePlayGamesAction() {
    	if(curAct != null && curCtx != null) {
    		try {
				
    			AppInfoVO appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
    			DataMap googleApiMap = Pgmp2Sdk.getInstance().getInitGameVO().getGoogleApiMap();
    			
				// The unlock, increment and submit branches need googleCurrentPerson, so when this
				// fetch leaves it null those branches do nothing and the method still returns
				// true.
				getProfileInformation();
    			
				if(objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK) {
					
					if(appInfoVO != null && googleApiMap != null && curCtx != null && googleCurrentPerson != null) {

						if(objAchievementsIDArr != null && objAchievementsIDArr.size() > 0) {

				            String achievementsID = null;
				            int achievementsNumSteps = 0;
				            int achievementsIDUnlockCount = 0;
				            
				            // SharedPreferences 적용하기.
							SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
							// Unlock counts are kept per app number and Google person, in one
							// encrypted JSON object keyed by achievement ID.
							String sharedPreferencesName = "gpg_achievements_unlock_" + appInfoVO.getAppno() + "_" + googleCurrentPerson.getId();
							
							JSONObject saveJSONObjData = null;
							String saveJSONText = sharedPreferencesUtils.read(sharedPreferencesName, curCtx);
							if(saveJSONText == null || saveJSONText.isEmpty()) {
								saveJSONObjData = new JSONObject();
							} else {
								saveJSONObjData = AppDataUtils.decryptJson(saveJSONText);
							}
							
							for (int i = 0; i < objAchievementsIDArr.size(); i++) {

					        	// Unlock achievements
								achievementsID = objAchievementsIDArr.get(i);
								achievementsNumSteps = 0;
								
								// A missing entry counts as 1, and an ID is sent while its count
								// is at most achievements_max_unlock. Example with a max of 2:
								// first call, 1, store 2, send; second, 2, store 3, send; third, 3
								// is over the max and is skipped. With a max of 0 nothing is ever
								// sent.
								if(saveJSONObjData.get(achievementsID) == null) {
									achievementsIDUnlockCount = 1;
								} else {
									achievementsIDUnlockCount = Integer.parseInt(saveJSONObjData.get(achievementsID).toString());
								}
								
								if(AppConst.isDEV()) Log.d("PGMP2SDK", "UNLOCK=> achievementsID : " + achievementsID + ", pgmp_set : " + googleApiMap.getInt("achievements_max_unlock") + ", AppCount : " + achievementsIDUnlockCount);
								if(achievementsIDUnlockCount <= googleApiMap.getInt("achievements_max_unlock")) {

									achievementsIDUnlockCount++;
									saveJSONObjData.put(achievementsID, achievementsIDUnlockCount);
									// The unlock goes out only after the new count is written, so
									// a failed write skips this ID without sending it.
									if(sharedPreferencesUtils.write(sharedPreferencesName, AppDataUtils.encryptJson(saveJSONObjData), curCtx)) {

										// The result callback is empty, so the log record below is
										// sent whatever the service answers.
										PendingResult<Achievements.UpdateAchievementResult> achievementPendingResult = Games.Achievements.unlockImmediate(mGoogleApiClient, achievementsID);
										achievementPendingResult
												.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
													@Override
													public void onResult(
															Achievements.UpdateAchievementResult result) {
													}
												});
										
										Pgmp2Sdk.getInstance().googlePlayGameAchievementsLog(
												GOOGLE_PLAY_GAMES_ACHIEVEMENTS_METHOD_UNLOCK,
												achievementsID,
												achievementsNumSteps,
												googleCurrentPerson != null ? googleCurrentPerson.getId() : "",
												googleEmail, 
												null);
									}									
									
								}
					        }
						}
						
					}
					
				} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT) {

					if(googleApiMap != null && curCtx != null && googleCurrentPerson != null) {

						if(objAchievementsIDArr != null && objAchievementsIDArr.size() > 0 && objAchievementsNumStepsArr != null && objAchievementsNumStepsArr.size() > 0) {

				            String achievementsID = null;
				            int achievementsNumSteps = 0;
				            
							for (int i = 0; i < objAchievementsIDArr.size(); i++) {

					        	// Increment Achievement.
								achievementsID = objAchievementsIDArr.get(i);
								// A step list shorter than the ID list, or a null step, gives 0
								// steps for that ID.
								achievementsNumSteps = (i < objAchievementsNumStepsArr.size() && objAchievementsNumStepsArr.get(i) != null) ? objAchievementsNumStepsArr.get(i) : 0;

								if(AppConst.isDEV()) Log.d("PGMP2SDK", "INCREMENT=> objAchievementsID : " + achievementsID + ", objAchievementsNumSteps : " + achievementsNumSteps );
								// One call per ID, with no result callback; the log record follows
								// right after.
								Games.Achievements.increment(mGoogleApiClient, achievementsID, achievementsNumSteps);
								
								Pgmp2Sdk.getInstance().googlePlayGameAchievementsLog(
										GOOGLE_PLAY_GAMES_ACHIEVEMENTS_METHOD_INCREMENT,
										achievementsID,
										achievementsNumSteps,
										googleCurrentPerson != null ? googleCurrentPerson.getId() : "",
										googleEmail, 
										null);
					            
					        }
						}

					}
					
				} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW) {
					
					// The result of this screen comes back to onActivityResultFunction under
					// RC_UNUSED.
					curAct.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),
							RC_UNUSED);

				} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE) {

					if(googleApiMap != null && curCtx != null && googleCurrentPerson != null) {

						if(objLeaderBoardsID != null && !objLeaderBoardsID.isEmpty()) {
							
							// Submit score to leaderboard.
							if(AppConst.isDEV()) Log.d("PGMP2SDK", "LEADER_BOARDS=> leaderBoardsID : " + objLeaderBoardsID + ", leaderBoardsScore : " + objLeaderBoardsScore );
							// Submitted without a result callback; the SDK log record is sent
							// straight after.
							Games.Leaderboards.submitScore(mGoogleApiClient, objLeaderBoardsID, objLeaderBoardsScore);
							
							Pgmp2Sdk.getInstance().googlePlayGameLeaderBoardsLog(
									GOOGLE_PLAY_GAMES_LEADER_BOARDS_METHOD_SUBMIT_SCORE,
									objLeaderBoardsID,
									objLeaderBoardsScore, 
									googleCurrentPerson != null ? googleCurrentPerson.getId() : "",
									googleEmail, 
									null);

					    }
						
					}
					
				} else if(objPlayGamesType == GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW) {

					// Viewing needs no profile; only a non-empty leaderboard ID is checked.
					if(objLeaderBoardsID != null && !objLeaderBoardsID.isEmpty()) {

						curAct.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, objLeaderBoardsID),
								RC_UNUSED);
						
					}

				}
				
	        	return true;
	        	
	        } catch (Exception e) {
				
	        	// A failure tears the client down, so the caller's retry builds a new one.
	        	if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
	        		mGoogleApiClient.disconnect();
	        	}
        		mGoogleApiClient = null;
        		signedInUser  = false;
        	
        	}
	    }
        
        return false;
    }

    
    /**
     * Uses the mConnectionResult set by onConnectionFailed. Before any failed connection, or
     * without a resolution, nothing happens.
     */
    private void resolveSignInError() {
        if (mConnectionResult != null && mConnectionResult.hasResolution()) {
            try {
            	// The resolution screen's result arrives under RC_SIGN_IN in
            	// onActivityResultFunction, which reconnects unless the user cancelled.
            	mConnectionResult.startResolutionForResult(curAct, RC_SIGN_IN);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                // If the resolution cannot be started, the client connects again, which may end in
                // onConnectionFailed once more.
                signedInUser = false;
                if(mGoogleApiClient != null) {
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    /**
     * Fetches the current Google+ person and account e-mail.
     * */
    private void getProfileInformation() {
    	 try {
             // If the first call throws, both fields keep their earlier values; if the second
             // throws, only the person is updated.
             googleCurrentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
             googleEmail = Plus.AccountApi.getAccountName(mGoogleApiClient);
    	 } catch (Exception e) {
	         e.printStackTrace();
	     }

         
    }

    /**
     * Starts the resolution stored from the last connection failure; nothing happens if there was
     * none or while a connection attempt is running.
     */
    public void signIn() {
    	googlePlusLogin();
    }
    
    /**
     * Chooses the sign-out that matches the Games condition used when the client is built: Google+
     * plus Games when the server and the meta-data ID enable Games, otherwise Google+ only. Both
     * do nothing unless the client is connected.
     */
    public void logout() {

        try {

	    	DataMap googleApiMap = Pgmp2Sdk.getInstance().getInitGameVO().getGoogleApiMap();
	    	if(googleApiMap != null && googleApiMap.getInt("use_play_games") == 1 &&
					Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id() != null && !Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id().isEmpty()) {

	    		googlePlusAndPlayGameLogout();
		        
			} else {
				
		        googlePlusLogout();
		        
			}
        	
        } catch (Exception e) {
        	e.printStackTrace();
		}
    }
    
    /**
     * Skipped while a connection attempt is running, so that attempt's outcome is awaited instead.
     */
    private void googlePlusLogin() {
    	
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
        	resolveSignInError();
        }
        
    }

    private void googlePlusLogout() {
    	
        // Pending polls are cancelled before the account is cleared; the finally block disconnects
        // and clears the profile even when clearing throws, and that exception is dropped.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

        	try {
				
    			if(mHandlerAchievementsUnlock != null) {
    				mHandlerAchievementsUnlock.removeMessages(0);
    			}
    			
    			if(mHandlerAchievementsIncrement != null) {
    				mHandlerAchievementsIncrement.removeMessages(0);
    			}
    			
    			if(mHandlerLeaderBoardsSubmitScore != null) {
    				mHandlerLeaderBoardsSubmitScore.removeMessages(0);
    			}
    			
        		Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);

        	} catch (Exception e) {

        	} finally {
                mGoogleApiClient.disconnect();                
                googleCurrentPerson = null;
                googleEmail = null;
                signedInUser = false;
        	} 

        }
        
    }
	
    /**
     * Same steps as googlePlusLogout, plus a Games sign-out before the disconnect.
     */
    private void googlePlusAndPlayGameLogout() {
    	
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

        	try {
            		
        			if(mHandlerAchievementsUnlock != null) {
        				mHandlerAchievementsUnlock.removeMessages(0);
        			}
        			
        			if(mHandlerAchievementsIncrement != null) {
        				mHandlerAchievementsIncrement.removeMessages(0);
        			}
        			
        			if(mHandlerLeaderBoardsSubmitScore != null) {
        				mHandlerLeaderBoardsSubmitScore.removeMessages(0);
        			}
        			
                    Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
                    Games.signOut(mGoogleApiClient);
        	} catch (Exception e) {

        	} finally {
                mGoogleApiClient.disconnect();                
                googleCurrentPerson = null;
                googleEmail = null;
                signedInUser = false;
        	} 

        }
        
    }
	
	/**
	 * Returns false only when the settings map is non-empty and the current login's idsort is the
	 * Google one; no login, another idsort, an empty map or an exception all give true.
	 */
	public boolean isUseOnlyGoogleSignIn() {
    	boolean sw = true;
    	
    	try {
	    	DataMap googleApiMap = Pgmp2Sdk.getInstance().getInitGameVO().getGoogleApiMap();
	    	if(googleApiMap != null && googleApiMap.size() > 0) {

		    	LoginVO loginVO = Pgmp2Sdk.getInstance().getLoginVO();
		    	if(loginVO == null) {
		    		sw = true;
		    	} else if(loginVO.getIdsort() != SdkConst.IDSORT_GOOGLE) {
		    		sw = true;
		    	} else {
		    		sw = false;
		    	}
		    	
	    	}
	    			
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    
	    return sw;
    }
	
	/**
	 * Builds a sign-in client with no flow name, so onConnected only marks the user as signed in
	 * and calls neither the login nor the upgrade API. Runs only when isUseOnlyGoogleSignIn is
	 * true.
	 */
	public void onlyGoogleSignIn() {

		if(curAct != null && curCtx != null) {

			if(isUseOnlyGoogleSignIn()) {

				switch (newPGMPGoogleSignInApiClient(null)) {
				
					case 100:

						// Google Play Games APP_ID 값이 다릅니다.
						Toast.makeText(curCtx, "Google Play Games APP_ID 값이 다릅니다.", Toast.LENGTH_SHORT).show();
						break;
					case 200:

						// Google Play Games 업적을 사용하지 않습니다.
						Toast.makeText(curCtx, "Google Play Games 업적을 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
						break;
					case 300:

						// Google Play Games 리더보드를 사용하지 않습니다.
						Toast.makeText(curCtx, "Google Play Games 리더보드를 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
						break;
					case 901:
						
						break;
					case 999:
						
						// 구글 업적 등록할 수 없습니다.
						Toast.makeText(curCtx, "구글 업적 등록할 수 없습니다.", Toast.LENGTH_SHORT).show();
						break;
					default:
						
						// Codes 1 and 2 land here; the outcome of the connection arrives in
						// onConnected or onConnectionFailed.
						if(mGoogleApiClient != null && !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
		                	mGoogleApiClient.connect();
		                }
						
						break;
				}
				
			}
			
		}
		
	}

	/**
	 * True when the server turns on Play Games and achievements and the meta-data games app ID is
	 * non-empty; use_app_login and the ID match are not part of this check.
	 */
	public boolean isUseGoogleAchievements() {
    	boolean sw = false;
    	
    	try {

	    	DataMap googleApiMap = Pgmp2Sdk.getInstance().getInitGameVO().getGoogleApiMap();
	    	if((googleApiMap != null && googleApiMap.getInt("use_play_games") == 1 && googleApiMap.getInt("use_achievements") == 1) &&
	    		(Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id() != null && !Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id().isEmpty())) {
	    		
	    		sw = true;

	    	}
	    			
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    
	    return sw;
    }
	
	/**
	 * Keeps index i only when Utils.isExistsKeyInStrings accepts it and the string is non-empty;
	 * when every entry is filtered out, nothing happens and no toast is shown.
	 */
	public void googleAchievementsUnlockByArray(
		String[] objAchievementsIDs) {
				
		List<String> objAchievementsIDArr = null;		
		String objAchievementsID = null;
		
		if(objAchievementsIDs != null && objAchievementsIDs.length > 0) {

			objAchievementsIDArr = new ArrayList<String>();

			for (int i = 0; i < objAchievementsIDs.length; i++) {
				objAchievementsID = null;
				if(Utils.isExistsKeyInStrings(objAchievementsIDs, i) == true) {
					objAchievementsID = objAchievementsIDs[i];
				}
				
				if(objAchievementsID != null && !objAchievementsID.isEmpty()) {
					objAchievementsIDArr.add(objAchievementsID);
				}
	        }

		}

		if (objAchievementsIDArr != null && objAchievementsIDArr.size() > 0) {
			
			googleAchievementsUnlock(objAchievementsIDArr);
			
		}
		
    }
	
    /**
     * 구글 Achievements Unlock
     */
    public void googleAchievementsUnlock(List<String> objAchievementsIDArr) {

		// Connected: run now, and on failure call back into this method to take the rebuild path.
		// Otherwise build and connect a client, then start a poll.
		if(curAct != null && curCtx != null && objAchievementsIDArr != null && objAchievementsIDArr.size() > 0) {

				if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

					objPlayGamesType = GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK;
					// The step list is left as it was; the unlock branch does not read it.
					this.objAchievementsIDArr = objAchievementsIDArr;
					if(!executePlayGamesAction()) {
						googleAchievementsUnlock(objAchievementsIDArr);
					}

				} else {

					// 구글 플러스 로그인.
					switch (newGooglePlayGamesAchievementsApiClient(GOOGLE_PLAY_GAMES_ACHIEVEMENTS_UNLOCK, objAchievementsIDArr, null)) {
	
					case 100:
	
						// Google Play Games APP_ID 값이 다릅니다.
						Toast.makeText(curCtx, "Google Play Games APP_ID 값이 다릅니다.", Toast.LENGTH_SHORT)
								.show();
						break;
					case 200:
	
						// Google Play Games 업적을 사용하지 않습니다.
						Toast.makeText(curCtx, "Google Play Games 업적을 사용하지 않습니다.", Toast.LENGTH_SHORT)
								.show();
						break;
					case 300:
	
						// Google Play Games 리더보드를 사용하지 않습니다.
						Toast.makeText(curCtx, "Google Play Games 리더보드를 사용하지 않습니다.",
								Toast.LENGTH_SHORT).show();
						break;
					case 901:
	
						break;
					case 999:
	
						// 구글 업적 등록할 수 없습니다.
						Toast.makeText(curCtx, "구글 업적 등록할 수 없습니다.", Toast.LENGTH_SHORT).show();
						break;
					default:
	
						if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
							mGoogleApiClient.connect();
						}
	
						break;
					}

					// Polls until the client is connected, then retries the unlock.
					mHandlerAchievementsUnlockCount = 0;
					// Each call replaces the field with a new handler; its closure keeps this
					// call's ID list and passes it back into googleAchievementsUnlock once the
					// client is connected.
					mHandlerAchievementsUnlock = new Handler(Looper.getMainLooper()) {
	
						@Override
						public void handleMessage(Message msg) {
	
							// Once connected, the recursive call takes the connected path and runs
							// the unlock.
							if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
	
								mHandlerAchievementsUnlock.removeMessages(0);
	
								googleAchievementsUnlock(objAchievementsIDArr);
	
							} else {
	
								// After 600000 re-checks at 500 ms each, the poll stops without
								// reporting anything.
								if(mHandlerAchievementsUnlockCount > 600000) {
									
									mHandlerAchievementsUnlock.removeMessages(0);
									
								} else {
									
									mHandlerAchievementsUnlock.sendEmptyMessageDelayed(0, mHandlerDelayMillis);
									mHandlerAchievementsUnlockCount++;
									
								}
								
							}
	
						}
	
					};
	
					// The first check runs on a later main-loop turn, whichever code the switch
					// above handled.
					mHandlerAchievementsUnlock.sendEmptyMessage(0);
	
				}
				
		} else {
				
			// Also reached for a null or empty list, not only for a missing activity or context.
			Toast.makeText(curCtx, "구글 업적 등록할 수 없습니다.", Toast.LENGTH_SHORT).show();
				
		}

    }
    
	/**
	 * IDs and steps are paired by index. A pair is kept only when both lookups succeed, the ID is
	 * non-empty and the step is positive, so the two lists stay the same length. Example: IDs [a,
	 * b] and steps [3, 0] give [a] and [3].
	 */
	public void googleAchievementsIncrementByArray(
		String[] objAchievementsIDs,
		int[] objAchievementsNumSteps) {
				
		List<String> objAchievementsIDArr = null;
		List<Integer> objAchievementsNumStepsArr = null;
		
		String objAchievementsID = null;
		int objAchievementsNumStep = 0;
		
		if(objAchievementsIDs != null && objAchievementsIDs.length > 0 && objAchievementsNumSteps != null && objAchievementsNumSteps.length > 0) {

			objAchievementsIDArr = new ArrayList<String>();
			objAchievementsNumStepsArr = new ArrayList<Integer>();
			
			for (int i = 0; i < objAchievementsIDs.length; i++) {
				objAchievementsID = null;
				objAchievementsNumStep = 0;
				
				if(Utils.isExistsKeyInStrings(objAchievementsIDs, i) == true) {
					objAchievementsID = objAchievementsIDs[i];
				}

				if(Utils.isExistsKeyInInts(objAchievementsNumSteps, i) == true) {
					objAchievementsNumStep = objAchievementsNumSteps[i];
				}
				
				if(objAchievementsID != null && !objAchievementsID.isEmpty() && objAchievementsNumStep > 0) {

					objAchievementsIDArr.add(objAchievementsID);
					objAchievementsNumStepsArr.add(objAchievementsNumStep);
						
				}
	        }

		}

		if (objAchievementsIDArr != null && objAchievementsIDArr.size() > 0 && objAchievementsNumStepsArr != null && objAchievementsNumStepsArr.size() > 0) {
			
			googleAchievementsIncrement(objAchievementsIDArr, objAchievementsNumStepsArr);
			
		}
		
    }

    /**
     * 구글 Achievements Increment
     */
    public void googleAchievementsIncrement(List<String> objAchievementsIDArr, List<Integer> objAchievementsNumStepsArr) {

		// Both lists must be non-empty, but their lengths may differ; executePlayGamesAction gives
		// a missing step the value 0.
		if(curAct != null && curCtx != null && objAchievementsIDArr != null && objAchievementsIDArr.size() > 0 && objAchievementsNumStepsArr != null && objAchievementsNumStepsArr.size() > 0) {
			
				if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

					objPlayGamesType = GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT;
					this.objAchievementsIDArr = objAchievementsIDArr;
					this.objAchievementsNumStepsArr = objAchievementsNumStepsArr;
					if(!executePlayGamesAction()) {
						googleAchievementsIncrement(objAchievementsIDArr, objAchievementsNumStepsArr);
					}

				} else {

					// 구글 플러스 로그인.
					switch (newGooglePlayGamesAchievementsApiClient(GOOGLE_PLAY_GAMES_ACHIEVEMENTS_INCREMENT, objAchievementsIDArr, objAchievementsNumStepsArr)) {

					case 100:

						// Google Play Games APP_ID 값이 다릅니다.
						Toast.makeText(curCtx, "Google Play Games APP_ID 값이 다릅니다.", Toast.LENGTH_SHORT).show();
						break;
					case 200:

						// Google Play Games 업적을 사용하지 않습니다.
						Toast.makeText(curCtx, "Google Play Games 업적을 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
						break;
					case 300:

						// Google Play Games 리더보드를 사용하지 않습니다.
						Toast.makeText(curCtx, "Google Play Games 리더보드를 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
						break;
					case 901:

						break;
					case 999:

						// 구글 업적 등록할 수 없습니다.
						Toast.makeText(curCtx, "구글 업적 등록할 수 없습니다.", Toast.LENGTH_SHORT).show();
						break;
					default:

						if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
							mGoogleApiClient.connect();
						}

						break;
					}

					// Polls until the client is connected, then retries the increment.
					mHandlerAchievementsIncrementCount = 0;
					mHandlerAchievementsIncrement = new Handler(Looper.getMainLooper()) {

						@Override
						public void handleMessage(Message msg) {

							if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

								mHandlerAchievementsIncrement.removeMessages(0);

								// The captured lists are passed again, so the connected path
								// stores them in the fields before running the increment.
								googleAchievementsIncrement(objAchievementsIDArr, objAchievementsNumStepsArr);

							} else {

								if(mHandlerAchievementsIncrementCount > 600000) {
									
									mHandlerAchievementsIncrement.removeMessages(0);
									
								} else {
									
									mHandlerAchievementsIncrement.sendEmptyMessageDelayed(0, mHandlerDelayMillis);
									mHandlerAchievementsIncrementCount++;
									
								}
								
							}

						}

					};

					mHandlerAchievementsIncrement.sendEmptyMessage(0);

				}

		} else {
				
			Toast.makeText(curCtx, "구글 업적 달성할 수 없습니다.", Toast.LENGTH_SHORT).show();
				
		}

    }

    /**
     * 구글 Achievements View
     */
    public void openGoogleAchievements() {

		// Unlike unlock, increment and submit, viewing starts no poll; onConnected opens the
		// screen once the new client connects.
		if(curAct != null && curCtx != null) {

			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

				objPlayGamesType = GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW;
				if(!executePlayGamesAction()) {
					openGoogleAchievements();
				}

			} else {

				// 구글 플러스 로그인.
				switch (newGooglePlayGamesAchievementsApiClient(GOOGLE_PLAY_GAMES_ACHIEVEMENTS_VIEW, null, null)) {

				case 100:

					// Google Play Games APP_ID 값이 다릅니다.
					Toast.makeText(curCtx, "Google Play Games APP_ID 값이 다릅니다.", Toast.LENGTH_SHORT).show();
					break;
				case 200:

					// Google Play Games 업적을 사용하지 않습니다.
					Toast.makeText(curCtx, "Google Play Games 업적을 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
					break;
				case 300:

					// Google Play Games 리더보드를 사용하지 않습니다.
					Toast.makeText(curCtx, "Google Play Games 리더보드를 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
					break;
				case 901:

					break;
				case 999:

					// 구글 업적 등록할 수 없습니다.
					Toast.makeText(curCtx, "구글 업적 등록할 수 없습니다.", Toast.LENGTH_SHORT).show();
					break;
				default:

					if(mGoogleApiClient != null && !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
	                	mGoogleApiClient.connect();
	                }
					
					break;
				}

			}

		}

    }

	/**
	 * Pending polls are cancelled first, so a poll that later finds the client connected does not
	 * repeat the action replayed below.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {

		if(curAct != null && curCtx != null) {

			signedInUser  = true;

			if(mHandlerAchievementsUnlock != null) {
				mHandlerAchievementsUnlock.removeMessages(0);
			}
			
			if(mHandlerAchievementsIncrement != null) {
				mHandlerAchievementsIncrement.removeMessages(0);
			}
			
			if(mHandlerLeaderBoardsSubmitScore != null) {
				mHandlerLeaderBoardsSubmitScore.removeMessages(0);
			}
			
			// Sign-in requests are completed here by flow name; every other type replays its game
			// action.
			if(objPlayGamesType == GOOGLE_PLUS_SIGN_IN) {

				if(objApiName != null && !objApiName.isEmpty()) {

		        	if(objApiName.equals("logout.jsp")) {

		            	// A logout.jsp request connects only to sign out, and then closes the
		            	// activity.
		            	logout();
		            	curAct.finish();

		        	} else {
		        	
		        		getProfileInformation();
		        	
		        		JSONObject data_json = null;
		        	
		        		if(getGoogleCurrentPerson() != null) {
		        			// The person's string form is parsed as JSON; if that yields nothing,
		        			// no server call is made and the activity stays open.
		        			data_json = SimpleJSONUtils.parsingJSON(getGoogleCurrentPerson().toString());
		        		}

			        	if(data_json != null && data_json.size() > 0) {
		
		
				            if(objApiName.equals("upgrade_guest_to_google.jsp")) {
		
				            	try {
				            		
				    				PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().upgradeGuestToGoogle(data_json, getGoogleEmail());
					                // Code 1 closes this activity before the success screen opens.
					                if(pgmpApiResultVO.getCode() == 1) {
					                	
					                	curAct.finish();
					                	Pgmp2Sdk.getInstance().openGuestUpgradeSuccessActivity(pgmpApiResultVO);
					                	
					                } else {
		
					    				// The dialog is shown only for a non-empty message, and its close
					    				// button finishes the activity. Logout runs either way.
					    				if(!pgmpApiResultVO.getMessage().isEmpty()) {
		
					    					DialogBoxUtils.getInstance().showAlertDialogBoxAndFinish(curAct, "Google+ 정회원 전환", pgmpApiResultVO.getMessage());
		
					    				}
					    				
					                	logout();
					                	// An empty message means no dialog was shown, so the
					                	// activity is closed here directly.
					                	if(pgmpApiResultVO.getMessage().isEmpty()) curAct.finish();
					                	
					                }
				            		
							    } catch (Exception e) {
							        e.printStackTrace();
							    }
				            	
				            } else if(objApiName.equals("google_login.jsp")) {
				            	
				            	// On success, openType picks which follow-up screen opens after
				            	// this activity closes, and any other openType opens nothing more.
				            	// A failed login just closes the activity.
				            	PgmpApiResultVO pgmpApiResultVO = Pgmp2Sdk.getInstance().googleLogin(data_json, getGoogleEmail());
				                if(pgmpApiResultVO.getCode() == 1) {
				                	
				                	curAct.finish();
				                	if(pgmpApiResultVO.getOpenType() == 4130) {
				                		
				                		Pgmp2Sdk.getInstance().openPopupListActivity();
				                		
				                	} else if(pgmpApiResultVO.getOpenType() == 4100) {
				                		
				                		Pgmp2Sdk.getInstance().openLoginAftrNotice();
				                		
				                	} else if(pgmpApiResultVO.getOpenType() == 460) {
				                		
				                		Pgmp2Sdk.getInstance().openDeleteMemberActivity();
				                		
				                	} else if(pgmpApiResultVO.getOpenType() == 420) {
				                		
				                		Pgmp2Sdk.getInstance().openBlockMemberActivity();
				                		
				                	}
		
				                } else {
		
				                	curAct.finish();
				                	
				                }

				            }
			        	
			        	}

		        	}

		        }

			} else {
				executePlayGamesAction();
			}
			
		}
		
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects right away; onConnected then runs the pending request again.
		if (mGoogleApiClient != null) {
		   mGoogleApiClient.connect();
		}
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if(curAct != null && curCtx != null) {

			// Without a resolution, the activity is closed behind an alert; debug builds append
			// the library's error text to it.
			if (!result.hasResolution()) {
				
				String msg = "Google 서비스에 알 수 없는 문제가 발생했습니다.";
				if(AppConst.isDEV())msg += "("+ GooglePlayServicesUtil.getErrorString(result.getErrorCode())+")";
				
				DialogBoxUtils.getInstance().showAlertDialogBoxAndFinish(curAct, msg);
				
	        } else {
	            // store mConnectionResult
	        	mConnectionResult = result;
	        	
	        	// For a logout.jsp sign-in request, the failure is reported as a finished logout
	        	// and the activity closes, with no sign-in resolution started.
	        	if(objApiName != null && !objApiName.isEmpty() && objApiName.equals("logout.jsp")) {
	        		
	        		if(objPlayGamesType == GOOGLE_PLUS_SIGN_IN) {
	        			
	        			Intent myIntent = new Intent();
		
						curAct.setResult(AppConst.ON_ACTIVITY_RESULT_CODE_LOGOUT, myIntent);
		        		curAct.finish();
	        			
	        		}
	        		
	        	} else {
	        		resolveSignInError();
	        	}
	        	
	        }

		}
		
	}
	
	// Loads a bitmap from a URL into an ImageView.
	private class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {
        ImageView downloadedImage;

        public LoadProfileImage(ImageView inImage) {
            this.downloadedImage = inImage;
        }

        /**
         * Reads only the first URL; any failure yields a null bitmap, which onPostExecute still
         * sets on the view.
         */
        protected Bitmap doInBackground(String... urls) {

            String urlDisplay = urls[0];
            Bitmap mIcon = null;
            try {
                InputStream in = new URL(urlDisplay).openStream();
                mIcon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon;
        }

        protected void onPostExecute(Bitmap result) {
            downloadedImage.setImageBitmap(result);
        }
    }
	
	/**
	 * True when the server turns on Play Games and leaderboards and the meta-data games app ID is
	 * non-empty.
	 */
	public boolean isUseGoogleLeaderBoards() {
    	boolean sw = false;
    	
    	try {

	    	DataMap googleApiMap = Pgmp2Sdk.getInstance().getInitGameVO().getGoogleApiMap();
	    	if((googleApiMap != null && googleApiMap.getInt("use_play_games") == 1 && googleApiMap.getInt("use_leaderboards") == 1) &&
	    		(Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id() != null && !Pgmp2Sdk.getInstance().getMeta_data_google_games_app_id().isEmpty())) {
	    		
	    		sw = true;

	    	}
	    			
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    
	    return sw;
    }
	
    /**
     * 구글 leaderBoards SubmitScore
     */
    public void googleLeaderBoardsSubmitScore(String objLeaderBoardsID, long objLeaderBoardsScore) {

		// An empty leaderboard ID shows the toast; the score itself is not checked.
		if(curAct != null && curCtx != null && objLeaderBoardsID != null && !objLeaderBoardsID.isEmpty()) {
				
				if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
	
					objPlayGamesType = GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE;
					this.objLeaderBoardsID = objLeaderBoardsID;
					this.objLeaderBoardsScore = objLeaderBoardsScore;
					if(!executePlayGamesAction()) {
						googleLeaderBoardsSubmitScore(objLeaderBoardsID, objLeaderBoardsScore);
					}
	
				} else {
	
					// 구글 플러스 로그인.
					switch (newGooglePlayGamesLeaderBoardsApiClient(GOOGLE_PLAY_GAMES_LEADER_BOARDS_SUBMIT_SCORE, objLeaderBoardsID, objLeaderBoardsScore)) {
	
					case 100:
	
						// Google Play Games APP_ID 값이 다릅니다.
						Toast.makeText(curCtx, "Google Play Games APP_ID 값이 다릅니다.", Toast.LENGTH_SHORT).show();
						break;
					case 200:
	
						// Google Play Games 업적을 사용하지 않습니다.
						Toast.makeText(curCtx, "Google Play Games 업적을 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
						break;
					case 300:
	
						// Google Play Games 리더보드를 사용하지 않습니다.
						Toast.makeText(curCtx, "Google Play Games 리더보드를 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
						break;
					case 901:
	
						break;
					case 999:
	
						// 구글 업적 등록할 수 없습니다.
						Toast.makeText(curCtx, "구글 업적 등록할 수 없습니다.", Toast.LENGTH_SHORT).show();
						break;
					default:
	
						if(mGoogleApiClient != null && !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
		                	mGoogleApiClient.connect();
		                }
						
						break;
					}

					// Polls until the client is connected, then retries the score submission.
					mHandlerLeaderBoardsSubmitScoreCount = 0;
					mHandlerLeaderBoardsSubmitScore = new Handler(Looper.getMainLooper()) {
	
						@Override
						public void handleMessage(Message msg) {
	
							if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
	
								mHandlerLeaderBoardsSubmitScore.removeMessages(0);
	
								googleLeaderBoardsSubmitScore(objLeaderBoardsID, objLeaderBoardsScore);
	
							} else {
	
								// The same cap as the other polls: at most 600000 re-checks, 500
								// ms apart.
								if(mHandlerLeaderBoardsSubmitScoreCount > 600000) {
									
									mHandlerLeaderBoardsSubmitScore.removeMessages(0);
									
								} else {
									
									mHandlerLeaderBoardsSubmitScore.sendEmptyMessageDelayed(0, mHandlerDelayMillis);
									mHandlerLeaderBoardsSubmitScoreCount++;
									
								}
								
							}
	
						}
	
					};
	
					mHandlerLeaderBoardsSubmitScore.sendEmptyMessage(0);
	
				}

		} else {
				
			Toast.makeText(curCtx, "구글 리더보드 스코어를 등록할 수 없습니다.", Toast.LENGTH_SHORT).show();
				
		}

    }
    
    /**
     * 구글 leaderBoards View
     */
    public void openGoogleLeaderBoards(String objLeaderBoardsID) {

		// Like viewing achievements, this starts no poll; onConnected opens the board once the
		// client connects. The ID is not checked here, but executePlayGamesAction skips an empty
		// one.
		if(curAct != null && curCtx != null) {

			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

				objPlayGamesType = GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW;
				this.objLeaderBoardsID = objLeaderBoardsID;
				if(!executePlayGamesAction()) {
					openGoogleLeaderBoards(objLeaderBoardsID);
				}

			} else {

				// 구글 플러스 로그인.
				switch (newGooglePlayGamesLeaderBoardsApiClient(GOOGLE_PLAY_GAMES_LEADER_BOARDS_VIEW, objLeaderBoardsID, 0)) {

				case 100:

					// Google Play Games APP_ID 값이 다릅니다.
					Toast.makeText(curCtx, "Google Play Games APP_ID 값이 다릅니다.", Toast.LENGTH_SHORT).show();
					break;
				case 200:

					// Google Play Games 업적을 사용하지 않습니다.
					Toast.makeText(curCtx, "Google Play Games 업적을 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
					break;
				case 300:

					// Google Play Games 리더보드를 사용하지 않습니다.
					Toast.makeText(curCtx, "Google Play Games 리더보드를 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
					break;
				case 901:

					break;
				case 999:

					// 구글 업적 등록할 수 없습니다.
					Toast.makeText(curCtx, "구글 업적 등록할 수 없습니다.", Toast.LENGTH_SHORT).show();
					break;
				default:

					if(mGoogleApiClient != null && !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
	                	mGoogleApiClient.connect();
	                }
					
					break;
				}

			}

		}

    }
	
}
