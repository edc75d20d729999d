package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;

/**
 * Stand-in for Unity Ads (not served here): initialisation succeeds for a non-empty game id; a
 * placement loads when it is non-empty and the SDK is initialised; a loaded placement shows once,
 * starting and then completing. Listeners are called at once.
 */
public class UnityAds {
    private static boolean sInitialized;
    private static final HashSet<String> sLoaded = new HashSet<>();

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    /** The first three in the real order, since callers read the ordinal. */
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    /**
     * Unity Ads initialises in the background and reports to the listener later.
     */
    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        sInitialized = gameId != null && !gameId.isEmpty();
        if (sInitialized) {
            listener.onInitializationComplete();
        } else {
            listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
        }
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (!sInitialized) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
        } else if (placementId == null || placementId.isEmpty()) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "empty placement id");
        } else {
            sLoaded.add(placementId);
            listener.onUnityAdsAdLoaded(placementId);
        }
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (!sLoaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not ready");
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        // Nothing is shown; Unity Ads plays the ad before reporting completion.
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
