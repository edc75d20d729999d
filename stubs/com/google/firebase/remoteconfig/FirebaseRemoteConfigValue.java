package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's value (not served here): the held text, read as each
 * type on request.
 */
public class FirebaseRemoteConfigValue {
    private final String mValue;
    private final int mSource;

    FirebaseRemoteConfigValue(String value, int source) {
        mValue = value;
        mSource = source;
    }

    public int getSource() {
        return mSource;
    }

    public boolean asBoolean() {
        return Boolean.parseBoolean(mValue);
    }

    /**
     * Empty text from an absent key throws here, where Firebase returns 0 for a static value.
     */
    public double asDouble() {
        return Double.parseDouble(mValue);
    }

    public long asLong() {
        return Long.parseLong(mValue);
    }

    public String asString() {
        return mValue;
    }
}
