package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for Google Play Billing v4 (not served here): a product's details, read from their JSON text.
public class SkuDetails {
    private final String mJson;
    private final JSONObject mParsed;

    public SkuDetails(String originalJson) throws JSONException {
        mJson = originalJson;
        mParsed = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return mJson;
    }

    public String getSku() {
        return mParsed.optString("productId");
    }

    public String getType() {
        return mParsed.optString("type");
    }

    public long getPriceAmountMicros() {
        return mParsed.optLong("price_amount_micros");
    }
}
