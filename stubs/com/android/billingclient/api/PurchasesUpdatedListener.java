package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): the answer to a launched purchase.
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, java.util.List<Purchase> purchases);
}
