package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest (not served here): a request without targeting. */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
