package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): the answer to queryPurchasesAsync.
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, java.util.List<Purchase> purchases);
}
