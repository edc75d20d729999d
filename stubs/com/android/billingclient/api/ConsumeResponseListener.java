package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): the answer to consumeAsync.
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
