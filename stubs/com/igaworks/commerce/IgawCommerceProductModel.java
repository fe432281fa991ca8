// Stand-in for the IGAWorks commerce product (com.igaworks.commerce.IgawCommerceProductModel): the
// product of a purchase event; the stand-in keeps the id, name, price and category that the event records.
package com.igaworks.commerce;

import java.util.Map;

public class IgawCommerceProductModel {
	private final String productID;
	private final String productName;
	private final Double price;
	private final IgawCommerceProductCategoryModel category;

	private IgawCommerceProductModel(String productID, String productName, Double price, IgawCommerceProductCategoryModel category) {
		this.productID = productID;
		this.productName = productName;
		this.price = price;
		this.category = category;
	}

	public static IgawCommerceProductModel create(String productID, String productName, Double price, double discount, int quantity,
			IgawCommerce.Currency currency, IgawCommerceProductCategoryModel category, Map<String, String> extraAttrs) {
		return new IgawCommerceProductModel(productID, productName, price, category);
	}

	public String getProductID() {
		return productID;
	}

	public String getProductName() {
		return productName;
	}

	public Double getPrice() {
		return price;
	}

	public IgawCommerceProductCategoryModel getCategory() {
		return category;
	}
}
