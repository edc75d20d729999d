package com.applovin.mediation;

/** Stand-in for AppLovin MAX's error (an interface there; not served here): a code and message. */
public class MaxError {
    private final int mCode;
    private final String mMessage;

    public MaxError(int code, String message) {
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
