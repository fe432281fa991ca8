// Stand-in for Google Play services (com.google.android.gms.plus.Plus): the Plus API, its login
// scope, and the people/account look-ups of the account a GoogleApiClient stand-in is connected
// with (see GoogleApiClient: system property "stub.google.account").
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

	public static final class PlusOptions {
		private PlusOptions() {
		}

		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			public PlusOptions build() {
				return new PlusOptions();
			}
		}
	}

	/** Type of Plus.PeopleApi. */
	public static final class People {
		/** The connected account as a Person. */
		public Person getCurrentPerson(GoogleApiClient client) {
			String[] account = connectedAccount(client);
			return new Person(account[0], account[1]);
		}
	}

	/** Type of Plus.AccountApi. */
	public static final class Account {
		/** The e-mail of the connected account. */
		public String getAccountName(GoogleApiClient client) {
			return connectedAccount(client)[2];
		}

		/** Forgets the signed-in account: the client is no longer connected. */
		public void clearDefaultAccount(GoogleApiClient client) {
			connectedAccount(client);
			client.disconnect();
		}
	}

	public static final Api<PlusOptions> API = new Api<PlusOptions>("plus");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("plus.login");
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	private Plus() {
	}

	private static String[] connectedAccount(GoogleApiClient client) {
		String[] account = client == null ? null : client.getStubAccount();
		if (account == null) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return account;
	}
}
