/*
 * Holds one store product's id, display title and price text, as built from billing query results
 * and passed back to pay.
 */
package com.dravorio.sdk.payment;

public class PZProduct {
	private final String productId;
	private final String title;
	private final String price;

	public PZProduct(String productId, String title, String price) {
		this.productId = productId;
		this.title = title;
		this.price = price;
	}

	public String getProductId() { return productId; }
	public String getTitle() { return title; }
	public String getPrice() { return price; }
}
