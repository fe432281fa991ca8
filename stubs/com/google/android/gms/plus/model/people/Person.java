// Stand-in for Google Play services (com.google.android.gms.plus.model.people.Person): the signed-in
// Google person. toString() gives the person as JSON text {"id":..,"displayName":..}.
package com.google.android.gms.plus.model.people;

import org.json.simple.JSONObject;

public class Person {
	private final String id;
	private final String displayName;

	public Person(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String toString() {
		JSONObject o = new JSONObject();
		o.put("id", id);
		o.put("displayName", displayName);
		return o.toJSONString();
	}
}
