// Stand-in for Google Play Games (com.google.android.gms.games.Games): the Games API and scope, the
// in-memory achievements and leaderboards, and sign-out of a GoogleApiClient stand-in.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
	public static final Api<Void> API = new Api<Void>("games");
	public static final Scope SCOPE_GAMES = new Scope("games");
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	private Games() {
	}

	/** Signs the player out of Games: the client is no longer connected. */
	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}
}
