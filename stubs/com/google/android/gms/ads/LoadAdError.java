package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError (not served here): a code and its message. */
public class LoadAdError {
    private final int mCode;
    private final String mMessage;

    public LoadAdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
