// Stand-in for the IGAWorks commerce product (com.igaworks.commerce.IgawCommerceProductModel): the
// product of a purchase event; the stand-in keeps the id and price that the event records.
package com.igaworks.commerce;

import java.util.Map;

public class IgawCommerceProductModel {
	private final String productID;
	private final Double price;

	private IgawCommerceProductModel(String productID, Double price) {
		this.productID = productID;
		this.price = price;
	}

	public static IgawCommerceProductModel create(String productID, String productName, Double price, double discount, int quantity,
			IgawCommerce.Currency currency, IgawCommerceProductCategoryModel category, Map<String, String> extraAttrs) {
		return new IgawCommerceProductModel(productID, price);
	}

	public String getProductID() {
		return productID;
	}

	public Double getPrice() {
		return price;
	}
}
