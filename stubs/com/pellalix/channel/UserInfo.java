// Stand-in for the channel host's role record (com.pellalix.channel.UserInfo): the JSON text the
// host passes to reportLevelUp and friends, read through getters.
package com.pellalix.channel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private JSONObject json = null;

	public UserInfo(String jsonText) {
		try {
			json = new JSONObject(jsonText);
		} catch (JSONException e) {
			// not JSON: every value reads as absent
			json = null;
		}
	}

	/** The "roleLevel" value of the JSON text, "" when absent. */
	public String getRoleLevel() {
		return json == null ? "" : json.optString("roleLevel", "");
	}
}
