// Stand-in for Google Play Games achievements (com.google.android.gms.games.achievement.Achievements,
// reached as Games.Achievements): keeps the unlocked achievement ids and the incremented steps in
// memory; tests read them through Games.Achievements.unlocked() / steps().
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Achievements {

	/** Answer of unlockImmediate. */
	public static final class UpdateAchievementResult {
		private final String achievementId;

		UpdateAchievementResult(String achievementId) {
			this.achievementId = achievementId;
		}

		public String getAchievementId() {
			return achievementId;
		}
	}

	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_ACCOUNT = "com.google.android.gms.games.ACCOUNT";

	private final Set<String> unlocked = new LinkedHashSet<String>();
	private final Map<String, Integer> steps = new LinkedHashMap<String, Integer>();

	public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
		connectedAccount(client);
		unlocked.add(id);
		return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult(id));
	}

	public void increment(GoogleApiClient client, String id, int numSteps) {
		connectedAccount(client);
		Integer old = steps.get(id);
		steps.put(id, (old == null ? 0 : old) + numSteps);
	}

	/** The achievements screen of the connected account; no activity answers it here. */
	public Intent getAchievementsIntent(GoogleApiClient client) {
		Intent intent = new Intent(ACTION_SHOW_ACHIEVEMENTS);
		intent.putExtra(EXTRA_ACCOUNT, connectedAccount(client)[2]);
		return intent;
	}

	// ---- read access for tests
	/** Ids unlocked so far, in order. */
	public Set<String> unlocked() {
		return new LinkedHashSet<String>(unlocked);
	}

	/** Steps incremented so far, per achievement id. */
	public Map<String, Integer> steps() {
		return new LinkedHashMap<String, Integer>(steps);
	}

	/** Forgets everything (between tests). */
	public void clear() {
		unlocked.clear();
		steps.clear();
	}

	private static String[] connectedAccount(GoogleApiClient client) {
		String[] account = client == null ? null : client.getStubAccount();
		if (account == null) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return account;
	}
}
