package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): the answer to startConnection.
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
