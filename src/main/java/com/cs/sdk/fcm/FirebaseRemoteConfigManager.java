/*
 * Reads typed Remote Config values and turns the library's static fallback into the caller's
 * default. A value counts as held whether it was fetched or set as an in-app default.
 */
package com.cs.sdk.fcm;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * Each getter answers the value Remote Config holds for the key, or the caller's default where
 * it holds none.
 */
public class FirebaseRemoteConfigManager {

    private static FirebaseRemoteConfigValue held(String key) {
        FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue(key);
        // VALUE_SOURCE_STATIC means neither fetched values nor defaults have the key, and null
        // then tells the getter to use its own default.
        return value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC ? null : value;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        FirebaseRemoteConfigValue value = held(key);
        return value == null ? defaultValue : value.asBoolean();
    }

    public static double getDouble(String key, double defaultValue) {
        FirebaseRemoteConfigValue value = held(key);
        return value == null ? defaultValue : value.asDouble();
    }

    public static long getLong(String key, long defaultValue) {
        FirebaseRemoteConfigValue value = held(key);
        // Example: with max_level set to 30 as a default, the call answers 30; for a key that is
        // set nowhere it answers defaultValue.
        return value == null ? defaultValue : value.asLong();
    }

    public static String getString(String key, String defaultValue) {
        FirebaseRemoteConfigValue value = held(key);
        return value == null ? defaultValue : value.asString();
    }
}
