// Stand-in for the IGAWorks adbrix analytics (com.igaworks.adbrix.IgawAdbrix): records each event in
// IgawCommon's event list.
package com.igaworks.adbrix;

import android.content.Context;

import com.igaworks.IgawCommon;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

public class IgawAdbrix {

	public static void firstTimeExperience(String name) {
		IgawCommon.logEvent("firstTimeExperience:" + name);
	}

	public static void retention(String name) {
		IgawCommon.logEvent("retention:" + name);
	}

	/** "purchase:<orderId>:<productId>:<price>:<productName>:<category>" */
	public static void purchase(Context context, String orderId, IgawCommerceProductModel product, IgawCommerce.IgawPaymentMethod method) {
		// The SDK reports the payment method with the purchase, but here context and method are
		// ignored and never reach the event string.
		IgawCommon.logEvent("purchase:" + orderId + ":" + product.getProductID() + ":" + product.getPrice()
				+ ":" + product.getProductName() + ":" + product.getCategory().getCategory());
	}
}
