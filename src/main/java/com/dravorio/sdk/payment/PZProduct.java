package com.dravorio.sdk.payment;

/**
 * A store product as the game sees it.
 */
public class PZProduct {
	private final String productId;
	private final String title;
	private final String price;
	private final String currency;
	private final long priceMicros;

	public PZProduct(String productId, String title, String price, String currency, long priceMicros) {
		this.productId = productId;
		this.title = title;
		this.price = price;
		this.currency = currency;
		this.priceMicros = priceMicros;
	}

	public String getProductId() { return productId; }
	public String getTitle() { return title; }
	public String getPrice() { return price; }
	public String getCurrency() { return currency; }
	public long getPriceMicros() { return priceMicros; }
}
