package com.android.billingclient.api;

// Stand-in for Google Play Billing v4 (not served here): names the purchase by its token.
public class ConsumeParams {
    String token;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String token) {
            mParams.token = token;
            return this;
        }

        public ConsumeParams build() {
            return mParams;
        }
    }
}
