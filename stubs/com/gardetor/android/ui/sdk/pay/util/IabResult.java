// Stand-in for the Google Play billing helper's result (IabResult): a store response code and its
// message; response 0 is success.
package com.gardetor.android.ui.sdk.pay.util;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
