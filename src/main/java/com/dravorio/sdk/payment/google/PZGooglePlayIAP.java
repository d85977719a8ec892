/*
 * A singleton wraps a BillingClient that initGooglePlay creates; it must run first, since every
 * other call uses mClient and mListener. Purchase results arrive in onPurchasesUpdated and are
 * consumed only once enterGame has set the entered flag; enterGame also consumes what
 * queryPurchases returns, picking up purchases made before a player entered. Each consume result
 * goes to onPayFinish with the purchase's product id.
 */
package com.dravorio.sdk.payment.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.dravorio.sdk.PZPlatform;
import com.dravorio.sdk.payment.PZProduct;
import com.dravorio.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play billing: products, the purchase flow with the entered player's id as account id, and
 * consume-and-report of each purchase once a player has entered the game.
 */
public class PZGooglePlayIAP implements BillingClient.PurchasesUpdatedListener {
	private static final PZGooglePlayIAP INSTANCE = new PZGooglePlayIAP();
	private BillingClient mClient;
	private PZGooglePlayListener mListener;
	/**
	 * False until enterGame; initGooglePlay resets it.
	 */
	private boolean mEntered;

	public interface PZGooglePlayListener {
		void onLocalizedProductsFinish(int code, String message, List<PZProduct> products);

		void onPayFinish(int code, String message, String productId);
	}

	public static PZGooglePlayIAP getInstance() {
		return INSTANCE;
	}

	public void initGooglePlay(Activity activity, boolean debug, PZGooglePlayListener listener) {
		mListener = listener;
		mEntered = false;
		mClient = new BillingClient(activity, this);
		mClient.startConnection();
		// debug is only logged here.
		Logger.d("Google Play billing connected, debug=" + debug);
	}

	public void localizedProducts(List<String> productIds) {
		mClient.queryProducts(productIds, (code, list) -> {
			List<PZProduct> products = new ArrayList<>();
			for (BillingClient.Product p : list) products.add(new PZProduct(p.productId, p.title, p.price));
			// Each store product maps to a PZProduct; the message depends only on whether code is
			// OK.
			mListener.onLocalizedProductsFinish(code, code == BillingClient.OK ? "Localized products successful !" : "Query products failed", products);
		});
	}

	public void pay(Activity activity, PZProduct product) {
		// Needs a current player, whose id is the account id.
		mClient.launchBillingFlow(activity, product.getProductId(), PZPlatform.getInstance().getPlayer().getPlayerId());
	}

	@Override
	public void onPurchasesUpdated(int code, List<BillingClient.Purchase> purchases) {
		if (code != BillingClient.OK || purchases == null) {
			// Any non-OK code, or OK with a null list, ends here; only USER_CANCELED gets the
			// cancel message, and no product id is given.
			mListener.onPayFinish(code, code == BillingClient.USER_CANCELED ? "Pay cancel !" : "Pay failed !", null);
			return;
		}
		// Before enterGame, successful purchases are left unconsumed here; enterGame collects them
		// later.
		if (mEntered) {
			for (BillingClient.Purchase p : purchases) consume(p);
		}
	}

	public void enterGame() {
		mEntered = true;
		// If the client isn't ready yet, nothing is queried now; purchases arriving later are
		// still consumed through onPurchasesUpdated.
		if (mClient != null && mClient.isReady()) {
			for (BillingClient.Purchase p : mClient.queryPurchases()) consume(p);
		}
	}

	private void consume(final BillingClient.Purchase purchase) {
		// The captured purchase supplies the product id reported when consumption ends.
		mClient.consume(purchase.purchaseToken, (code, token) ->
				mListener.onPayFinish(code, code == BillingClient.OK ? "Pay successful !" : "Consume failed !", purchase.productId));
	}

	public void dispose() {
		if (mClient != null) mClient.endConnection();
	}
}
