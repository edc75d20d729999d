package com.android.billingclient.api;

import java.util.List;

// Stand-in for Google Play Billing v4 (not served here): the products (of one SkuType) to fetch details of.
public class SkuDetailsParams {
    List<String> skus;
    String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            mParams.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            mParams.type = type;
            return this;
        }

        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
