/*
 * Products come from catalogue.json beside the class, and purchases sit in one static list shared
 * by every client. Play Billing's startConnection reports through a listener once it is connected;
 * here startConnection sets ready at once, and each listener is called on the calling thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in for Google Play Billing (the store can't be reached here). Its products are the
 * catalogue.json beside it. It answers unpaid: a purchase flow reports that the user cancelled and
 * nothing is owned. Only code among the tests may set {@link #paid}.
 */
public class BillingClient {
	public static final int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
	public static boolean paid;
	private static final List<Purchase> sOwned = new ArrayList<>();
	private final PurchasesUpdatedListener listener;
	private boolean ready;

	public interface PurchasesUpdatedListener {
		void onPurchasesUpdated(int code, List<Purchase> purchases);
	}

	public interface ProductsListener {
		void onProductsResponse(int code, List<Product> products);
	}

	public interface ConsumeListener {
		void onConsumeResponse(int code, String purchaseToken);
	}

	public static class Product {
		public final String productId, title, price;

		Product(JSONObject p) {
			productId = p.optString("productId");
			title = p.optString("title");
			price = p.optString("price");
		}
	}

	public static class Purchase {
		public final String productId, accountId, orderId, purchaseToken = UUID.randomUUID().toString();

		Purchase(String productId, String accountId) {
			this.productId = productId;
			this.accountId = accountId;
			this.orderId = "GPA." + purchaseToken.substring(0, 8);
		}
	}

	public BillingClient(Context context, PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public void startConnection() { ready = true; }
	public void endConnection() { ready = false; }
	public boolean isReady() { return ready; }

	public void queryProducts(List<String> productIds, ProductsListener l) {
		List<Product> products = new ArrayList<>();
		try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
			JSONArray catalogue = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < catalogue.length(); i++) {
				Product p = new Product(catalogue.getJSONObject(i));
				if (productIds.contains(p.productId)) products.add(p);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		l.onProductsResponse(OK, products);
	}

	public void launchBillingFlow(Activity activity, String productId, String accountId) {
		if (!ready || !paid) {
			listener.onPurchasesUpdated(ready ? USER_CANCELED : SERVICE_DISCONNECTED, null);
			return;
		}
		Purchase purchase = new Purchase(productId, accountId);
		synchronized (sOwned) {
			sOwned.add(purchase);
		}
		List<Purchase> list = new ArrayList<>();
		list.add(purchase);
		listener.onPurchasesUpdated(OK, list);
	}

	/** Purchases owned and not consumed yet. */
	public List<Purchase> queryPurchases() {
		synchronized (sOwned) {
			return new ArrayList<>(sOwned);
		}
	}

	public void consume(String purchaseToken, ConsumeListener l) {
		boolean owned;
		synchronized (sOwned) {
			owned = sOwned.removeIf(p -> p.purchaseToken.equals(purchaseToken));
		}
		l.onConsumeResponse(owned ? OK : ITEM_NOT_OWNED, purchaseToken);
	}
}
