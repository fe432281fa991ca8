// Stand-in for the Google Play billing helper's purchase record (Purchase). Only the store hook of
// the IabHelper stand-in (test code) makes one; the public constructor is for those tests.
package com.gardetor.android.ui.sdk.pay.util;

public class Purchase {
	private final String productId;
	private final String orderId;
	private final String originalJson;
	private final String developerPayload;
	private final String token;

	public Purchase(String productId, String orderId, String originalJson, String developerPayload, String token) {
		this.productId = productId;
		this.orderId = orderId;
		this.originalJson = originalJson;
		this.developerPayload = developerPayload;
		this.token = token;
	}

	public String getProductId() { return productId; }
	public String getOrderId() { return orderId; }
	public String getOriginalJson() { return originalJson; }
	public String getDeveloperPayload() { return developerPayload; }
	public String getToken() { return token; }

	@Override
	public String toString() {
		return "Purchase(productId:" + productId + ", orderId:" + orderId + "):" + originalJson;
	}
}
