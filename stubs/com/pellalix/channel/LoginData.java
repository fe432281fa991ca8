// Stand-in for the channel host's login record (com.pellalix.channel.LoginData): what a plug-in
// hands to the host when a player has logged in.
package com.pellalix.channel;

public class LoginData {
	private String accountID;
	private String token;
	private String userName;
	private String timeStamp;

	public String getAccountID() { return accountID; }
	public void setAccountID(String accountID) { this.accountID = accountID; }

	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }

	public String getTimeStamp() { return timeStamp; }
	public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }

	@Override
	public String toString() {
		return "LoginData{accountID=" + accountID + ", token=" + token + ", userName=" + userName
				+ ", timeStamp=" + timeStamp + "}";
	}
}
