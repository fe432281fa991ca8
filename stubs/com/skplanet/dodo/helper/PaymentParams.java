// Stand-in for the OneStore IAP SDK's payment request (com.skplanet.dodo.helper.PaymentParams):
// app id, product id and the merchant's bp info, read by the IapPlugin stand-in.
package com.skplanet.dodo.helper;

public class PaymentParams {
	private final String appId;
	private final String productId;
	private final String bpInfo;

	private PaymentParams(Builder b) {
		appId = b.appId;
		productId = b.productId;
		bpInfo = b.bpInfo;
	}

	public String getAppId() { return appId; }
	public String getProductId() { return productId; }
	public String getBpInfo() { return bpInfo; }

	public static class Builder {
		private final String appId;
		private final String productId;
		private String bpInfo = null;

		public Builder(String appId, String productId) {
			this.appId = appId;
			this.productId = productId;
		}

		public Builder addBpInfo(String bpInfo) {
			this.bpInfo = bpInfo;
			return this;
		}

		public PaymentParams build() {
			return new PaymentParams(this);
		}
	}
}
