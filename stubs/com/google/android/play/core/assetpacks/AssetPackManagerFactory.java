package com.google.android.play.core.assetpacks;

import android.content.Context;

/**
 * Stand-in for Play Core's AssetPackManagerFactory (not served here): one manager per process.
 */
public class AssetPackManagerFactory {
    private static AssetPackManager sManager;

    public static synchronized AssetPackManager getInstance(Context context) {
        if (sManager == null) {
            sManager = new AssetPackManager(context.getApplicationContext());
        }
        return sManager;
    }
}
