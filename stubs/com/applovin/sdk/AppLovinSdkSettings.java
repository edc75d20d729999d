package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK's settings (not served here): the defaults. */
public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
