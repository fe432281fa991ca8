// Stand-in for Google Play Games leaderboards (type of Games.Leaderboards): keeps the last score
// submitted per leaderboard id in memory; tests read them through Games.Leaderboards.scores().
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

public class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_ACCOUNT = "com.google.android.gms.games.ACCOUNT";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	private final Map<String, Long> scores = new LinkedHashMap<String, Long>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		connectedAccount(client);
		scores.put(leaderboardId, score);
	}

	/** The screen of one leaderboard; no activity answers it here. */
	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
		intent.putExtra(EXTRA_ACCOUNT, connectedAccount(client)[2]);
		intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		return intent;
	}

	// ---- read access for tests
	/** Last score submitted, per leaderboard id. */
	public Map<String, Long> scores() {
		return new LinkedHashMap<String, Long>(scores);
	}

	/** Forgets everything (between tests). */
	public void clear() {
		scores.clear();
	}

	private static String[] connectedAccount(GoogleApiClient client) {
		String[] account = client == null ? null : client.getStubAccount();
		if (account == null) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return account;
	}
}
