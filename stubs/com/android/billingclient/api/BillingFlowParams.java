package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): the product a purchase flow is launched for.
public class BillingFlowParams {
    SkuDetails details;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails details) {
            mParams.details = details;
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
