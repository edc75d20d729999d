package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

// Stand-in for Google Play Billing v4 (not served here): a completed purchase of one product,
// made by the stand-in BillingClient's store.
public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String mOrderId;
    final String token;
    final String sku;

    Purchase(String orderId, String token, String sku) {
        mOrderId = orderId;
        this.token = token;
        this.sku = sku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return token;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    /**
     * Always PURCHASED here; the library's Purchase can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
