package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Google Play Billing v4 (not served here): plays the Play Store from one store per
 * JVM, which sells nothing and is unpaid until a test's own call sets otherwise through the test
 * controls sell, setPaid and holdPurchase. The connection always succeeds; listeners are called
 * at once. An unpaid purchase answers USER_CANCELED; a paid one is held until consumed.
 */
public class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    private static final Map<String, SkuDetails> sSold = new HashMap<>();
    /** Purchases not yet consumed, by token. */
    private static final Map<String, Purchase> sHeld = new LinkedHashMap<>();
    private static boolean sPaid;
    private static int sOrders;

    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /** Test control: the store sells sku, of a SkuType, at priceMicros US dollars. */
    public static void sell(String sku, String type, String title, long priceMicros) throws JSONException {
        sSold.put(sku, new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                .put("price", String.format(Locale.US, "$%.2f", priceMicros / 1e6))
                .put("price_amount_micros", priceMicros).put("price_currency_code", "USD")
                .put("title", title).toString()));
    }

    /** Test control: whether purchases launched from now on are paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** Test control: the store holds a paid, unconsumed purchase of a sold sku; returns its order id. */
    public static String holdPurchase(String sku) {
        return hold(sku).getOrderId();
    }

    private static Purchase hold(String sku) {
        int n = ++sOrders;
        Purchase purchase = new Purchase("GPA.0000-" + n, "token-" + n, sku);
        sHeld.put(purchase.token, purchase);
        return purchase;
    }

    /**
     * The context is ignored here, while the library's builder keeps it to bind to the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Does nothing here; the library's client records that it supports pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails details = sSold.get(sku);
            if (details != null && details.getType().equals(params.type))
                found.add(details);
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : sHeld.values()) {
            if (sSold.get(purchase.sku).getType().equals(skuType))
                found.add(purchase);
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * The activity is ignored and no purchase screen appears. The result reaches the listener
     * before this returns, whereas the library reports it later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.details.getSku();
        if (!sSold.containsKey(sku))
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        if (sPaid)
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(hold(sku)));
        else
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean held = sHeld.remove(params.token) != null;
        listener.onConsumeResponse(new BillingResult(held ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.token);
    }

    /**
     * Nothing is marked acknowledged here, so a held purchase answers OK on every call.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean held = sHeld.containsKey(params.token);
        listener.onAcknowledgePurchaseResponse(new BillingResult(held ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }
}
