package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK (not served here): an instance needs a non-empty SDK key, and
 * initializeSdk reports it initialised at once.
 */
public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (sdkKey == null || sdkKey.isEmpty()) {
            throw new IllegalArgumentException("No sdk key specified");
        }
        return new AppLovinSdk();
    }

    public void initializeSdk(SdkInitializationListener listener) {
        // Reported at once, whereas AppLovin initialises asynchronously and calls back later.
        listener.onSdkInitialized(new AppLovinSdkConfiguration() {
        });
    }
}
