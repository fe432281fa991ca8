// Stand-in for the Google Play billing helper's inventory (Inventory): the purchases the store has
// sold and that are not consumed yet, by product id.
package com.gardetor.android.ui.sdk.pay.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> owned) {
		purchases = new LinkedHashMap<String, Purchase>(owned);
	}

	/** The owned, unconsumed purchase of sku, or null. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
