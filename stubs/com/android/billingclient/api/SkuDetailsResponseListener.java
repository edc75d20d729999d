package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): the answer to querySkuDetailsAsync.
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, java.util.List<SkuDetails> details);
}
