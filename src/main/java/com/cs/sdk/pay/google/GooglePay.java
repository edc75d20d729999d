/*
 * Serves PayBase through Google Play Billing. dealInit connects the client, then loads product
 * details and existing purchases into fields that later calls read. dealBuy stores the caller's
 * callback and starts the purchase flow. onPurchasesUpdated consumes or acknowledges each
 * purchase, and report hands one PayResult to the stored callback.
 */
package com.cs.sdk.pay.google;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.cs.sdk.Action;
import com.cs.sdk.GlobalHelper;
import com.cs.sdk.Logger;
import com.cs.sdk.pay.PayBase;
import com.cs.sdk.pay.PayResult;
import com.cs.sdk.pay.PaymentConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Google Play Billing (v4). Details and owned subscriptions are known once init has connected;
 * a purchase is reported after the store has consumed or acknowledged it.
 */
public class GooglePay extends PayBase implements PurchasesUpdatedListener {
    /**
     * Built in dealInit; every other method expects it to exist.
     */
    private BillingClient mClient;
    /**
     * Product details by id, filled asynchronously after setup; a product with no entry can be
     * neither bought nor priced.
     */
    private final HashMap<String, SkuDetails> mDetails = new HashMap<>();
    /**
     * Subscription ids seen as purchased, either at startup or during this session; entries are
     * never removed.
     */
    private final HashSet<String> mOwnedSubs = new HashSet<>();
    /** The pending buy's callback, taken by the first report. */
    private Action<PayResult> mBuyCallback;

    @Override
    protected void dealInit(Activity activity) {
        mClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        mClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // After a failed setup nothing is queried, so mDetails stays empty and every buy
                // fails at once.
                if (result.getResponseCode() != BillingResponseCode.OK) {
                    Logger.e("billing setup failed " + result.getResponseCode());
                    return;
                }
                queryDetails(SkuType.INAPP, PaymentConfig.getAllNormalProducts());
                queryDetails(SkuType.SUBS, PaymentConfig.getAllMonthProducts());
                // Unconsumed in-app purchases found at startup are consumed, and only after that
                // succeeds is each order id passed to dealMissOrder.
                mClient.queryPurchasesAsync(SkuType.INAPP, (r, purchases) -> {
                    for (Purchase p : purchases) {
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                            consume(p, ok -> {
                                if (ok) dealMissOrder(p.getOrderId());
                            });
                    }
                });
                // Owned subscriptions are only recorded here, so getSubProductStatus can answer
                // from the set.
                mClient.queryPurchasesAsync(SkuType.SUBS, (r, purchases) -> {
                    for (Purchase p : purchases) {
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                            mOwnedSubs.addAll(p.getSkus());
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.e("billing service disconnected");
            }
        });
    }

    private void queryDetails(String type, String[] products) {
        if (products.length == 0) return;
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(products)).setType(type).build();
        mClient.querySkuDetailsAsync(params, (r, list) -> {
            // A failed query can return a null list, and those products then stay unknown.
            if (list != null) {
                for (SkuDetails d : list) mDetails.put(d.getSku(), d);
            }
        });
    }

    private void consume(Purchase p, Action<Boolean> done) {
        // Consuming lets the product be bought again; done gets true only on an OK response.
        mClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
                (r, token) -> done.onResult(r.getResponseCode() == BillingResponseCode.OK));
    }

    @Override
    protected void dealBuy(boolean isSub, String productId, Action<PayResult> callback) {
        // Stored first, so both the failure report below and the later purchase update reach this
        // callback; a second buy before the first one reports replaces it.
        mBuyCallback = callback;
        SkuDetails d = mDetails.get(productId);
        // An unknown product and a flow that fails to start both report failure at once, with
        // price 0.
        if (d == null || mClient.launchBillingFlow(GlobalHelper.getmCurrentActivity(),
                BillingFlowParams.newBuilder().setSkuDetails(d).build()).getResponseCode() != BillingResponseCode.OK) {
            Logger.e("buy " + productId + " failed");
            report(false, 0f);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A user cancel or any other error reports failure to the pending callback.
        if (result.getResponseCode() != BillingResponseCode.OK || purchases == null) {
            report(false, 0f);
            return;
        }
        for (Purchase p : purchases) {
            // Only each purchase's first product id is used to find its details.
            SkuDetails d = mDetails.get(p.getSkus().get(0));
            if (d == null || p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                report(false, 0f);
                continue;
            }
            // Example: 990000 micros gives a price of 0.99.
            float price = d.getPriceAmountMicros() / 1e6f;
            // Because report clears the callback, only the first purchase in the list to finish
            // reaches the caller.
            Action<Boolean> done = ok -> report(ok, price);
            if (SkuType.SUBS.equals(d.getType())) {
                // Recorded before the acknowledgement finishes, so the status reads true even if
                // acknowledging fails.
                mOwnedSubs.addAll(p.getSkus());
                mClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
                        r -> done.onResult(r.getResponseCode() == BillingResponseCode.OK));
            } else {
                consume(p, done);
            }
        }
    }

    private void report(boolean isSuccess, float price) {
        // Taking and then clearing the callback means each buy reports at most once, and reports
        // with no buy pending are dropped.
        Action<PayResult> callback = mBuyCallback;
        mBuyCallback = null;
        if (callback == null) return;
        PayResult result = new PayResult();
        result.isSuccess = isSuccess;
        result.price = price;
        callback.onResult(result);
    }

    @Override
    protected void dealGetChargeDetail(String productId, Action<String> callback) {
        SkuDetails d = mDetails.get(productId);
        callback.onResult(d == null ? "" : d.getOriginalJson());
    }

    @Override
    public JSONObject getChargeDetailImmediate(String productId) {
        SkuDetails d = mDetails.get(productId);
        try {
            // Answers at once with the raw details JSON, or null when the details have not arrived
            // or do not parse.
            return d == null ? null : new JSONObject(d.getOriginalJson());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected boolean getSubProductStatus(String productId) {
        return mOwnedSubs.contains(productId);
    }
}
