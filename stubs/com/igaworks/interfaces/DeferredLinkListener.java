// Stand-in for the IGAWorks SDK (com.igaworks.interfaces.DeferredLinkListener): receives a deferred
// deep link.
package com.igaworks.interfaces;

public interface DeferredLinkListener {
	void onReceiveDeeplink(String deepLink);
}
