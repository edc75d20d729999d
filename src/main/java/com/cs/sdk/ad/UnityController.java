/*
 * Unity Ads channel: a singleton that handles only Video items, loading and showing them through
 * the UnityAds SDK and turning its callbacks into BaseBid's load, display, play and close events.
 * Init passes the app id to UnityAds.initialize and reports the outcome through sendInitResult,
 * which releases loads queued in BaseBid.load. Show reports play success only for a fully
 * completed view and sends the close event after every completion callback.
 */
package com.cs.sdk.ad;

import com.cs.sdk.GlobalHelper;
import com.cs.sdk.Logger;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;

public class UnityController extends BaseBid {
    /**
     * Eager singleton; getBid returns this same instance, so its init latch and detailMap serve
     * all Unity requests.
     */
    private static UnityController _instance = new UnityController();

    public static UnityController getInstance() {
        return _instance;
    }

    /**
     * Keyed by unit; a later load for the same unit replaces the earlier item.
     */
    private HashMap<String, BiddingItem> detailMap = new HashMap<>();

    @Override
    public void loadAd(BiddingItem item) {
        // Non-video items are ignored here, so no load result is sent for them.
        switch (item.type) {
            case Video:
                loadVideo(item);
                break;
        }
    }

    private void loadVideo(final BiddingItem item) {
        detailMap.put(item.appUnit, item);

        // The callback closes over this item, so results are reported against the item passed to
        // this load.
        UnityAds.load(item.appUnit, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Logger.i("UnityAds onUnityAdsReady: " + placementId);
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                Logger.i("UnityAds onUnityAdsError: " + unityAdsLoadError + ", " + message);
                // The failure code is the error enum's ordinal, so it follows the constant order
                // of the SDK's enum.
                sendLoadResult(false, unityAdsLoadError.ordinal(), message, item);
            }
        });

    }

    @Override
    public void showAd(final BiddingItem item) {
        // Only Video is shown; other types produce no callback.
        switch (item.type) {
            case Video:
                UnityAds.show(GlobalHelper.getmCurrentActivity(), item.appUnit, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                        // The error's constant name becomes the message; no close event follows a
                        // show failure.
                        sendPlayResult(false, unityAdsShowError.name(), item);
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        Logger.i("UnityAds onUnityAdsStart: " + placementId);
                        sendDisplayEvent(item);
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                        Logger.i("UnityAds onUnityAdsFinish: " + placementId + ", " + unityAdsShowCompletionState);

                        // Any state other than COMPLETED, such as a skip, is sent as a play
                        // failure with "skip".
                        if (unityAdsShowCompletionState == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                            sendPlayResult(true, "", item);
                        } else {
                            sendPlayResult(false, "skip", item);
                        }

                        // Sent after the play result on both branches.
                        sendCloseEvent(item);
                    }
                });
                break;
        }
    }

    @Override
    public void doInitSDK(String appId, String appKey, String version) {
        // Only appId is used; appKey and version are ignored. Both outcomes must call
        // sendInitResult, or pending loads wait forever.
        UnityAds.initialize(GlobalHelper.getmCurrentActivity(), appId, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                sendInitResult(true);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                sendInitResult(false);
            }
        });
    }

    @Override
    public boolean hasType(PushType type) {
        // True only for Video, matching the types loadAd and showAd handle.
        boolean ret = false;
        switch (type) {
            case Video:
                ret = true;
                break;
        }
        return ret;
    }
}
