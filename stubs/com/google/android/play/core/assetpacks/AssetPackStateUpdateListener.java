package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Core's AssetPackStateUpdateListener (not served here).
 */
public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
