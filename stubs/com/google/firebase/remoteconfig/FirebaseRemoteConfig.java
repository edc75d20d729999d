package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served here): there is no server to fetch from, so it
 * holds only the values a caller sets with setDefaultsAsync.
 */
public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;

    private static final FirebaseRemoteConfig sInstance = new FirebaseRemoteConfig();
    private final Map<String, String> mDefaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return sInstance;
    }

    public synchronized void setDefaultsAsync(Map<String, Object> defaults) {
        // Applied before returning, whereas Firebase applies defaults in the background and
        // returns a Task.
        mDefaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            mDefaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = mDefaults.get(key);
        return value == null
                ? new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)
                : new FirebaseRemoteConfigValue(value, VALUE_SOURCE_DEFAULT);
    }
}
