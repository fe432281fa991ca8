// Stand-in for Google Play services (com.google.android.gms.common.api.Scope): one access scope a
// GoogleApiClient asks for (Plus.SCOPE_PLUS_LOGIN, Games.SCOPE_GAMES).
package com.google.android.gms.common.api;

public final class Scope {
	private final String name;

	public Scope(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
