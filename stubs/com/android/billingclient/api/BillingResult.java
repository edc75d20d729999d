package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): the response code of a billing call.
public class BillingResult {
    private final int mCode;

    /**
     * Holds only a code; the library's BillingResult also carries a debug message.
     */
    BillingResult(int code) {
        mCode = code;
    }

    public int getResponseCode() {
        return mCode;
    }
}
