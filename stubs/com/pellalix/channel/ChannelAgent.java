// Stand-in for the channel host's plug-in base class (com.pellalix.channel.ChannelAgent): the host
// calls the lifecycle and game methods on a plug-in, and the plug-in answers through trigger*Event,
// which hand their argument to the host's EventReceiver.
package com.pellalix.channel;

import android.content.Intent;
import android.os.Bundle;

public class ChannelAgent {

	/** What the host receives from the plug-in. */
	public interface EventReceiver {
		void onInitialized(boolean ok);
		void onLogin(LoginData d);
		void onLogout();
		void onCallFunc(String json);
	}

	private EventReceiver receiver = null;

	public void setEventReceiver(EventReceiver r) {
		receiver = r;
	}

	// The base methods do nothing of their own; the plug-in overrides them.
	public String getChannelID() {
		return null;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void initialize() {
	}

	public void login(String userInfo) {
	}

	public void logout(String userInfo) {
	}

	public void exit() {
	}

	public void pay(String userInfo, String orderID, String productID, double amount) {
	}

	public void reportLevelUp(String userInfo) {
	}

	public void reportLoginRole(String userInfo) {
	}

	public void callFunc(String json) {
	}

	protected void triggerInitializedEvent(boolean ok) {
		if (receiver != null) receiver.onInitialized(ok);
	}

	protected void triggerLoginEvent(LoginData d) {
		if (receiver != null) receiver.onLogin(d);
	}

	protected void triggerLogoutEvent() {
		if (receiver != null) receiver.onLogout();
	}

	protected void triggerCallFuncEvent(String json) {
		if (receiver != null) receiver.onCallFunc(json);
	}
}
