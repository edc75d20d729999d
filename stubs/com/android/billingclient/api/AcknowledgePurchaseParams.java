package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): names the purchase by its token.
public class AcknowledgePurchaseParams {
    String token;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams mParams = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String token) {
            mParams.token = token;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return mParams;
        }
    }
}
