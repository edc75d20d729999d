package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): the answer to acknowledgePurchase.
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
