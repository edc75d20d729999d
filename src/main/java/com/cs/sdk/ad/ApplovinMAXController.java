/*
 * Serves AppLovin MAX through BaseBid. doInitSDK builds the SDK object that every ad object needs,
 * so loads must come after a successful init. loadAd creates one MAX object per unit: full-screen
 * objects go into maps and banner views into BannerManager, each with an Events listener that
 * reports through BaseBid. showAd attaches a fresh Events for the item being shown before it
 * displays.
 */
package com.cs.sdk.ad;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.cs.sdk.Logger;

import java.util.HashMap;

/**
 * The AppLovin MAX channel: interstitials (AD), rewarded videos (Video) and banners. The SDK key
 * is the item's appKey.
 */
public class ApplovinMAXController extends BaseBid {
    private static ApplovinMAXController _instance = new ApplovinMAXController();

    public static ApplovinMAXController getInstance() {
        return _instance;
    }

    /**
     * Set by doInitSDK; it stays null if init failed, and loadAd passes it to every ad object.
     */
    private AppLovinSdk mSdk;
    /**
     * The last full-screen ad loaded per unit.
     */
    private HashMap<String, MaxInterstitialAd> mInterstitials = new HashMap<>();
    private HashMap<String, MaxRewardedAd> mRewardeds = new HashMap<>();

    /**
     * Sends one item's events; MAX calls it for loads, for shows, and for banners.
     */
    private static class Events implements MaxRewardedAdListener, MaxAdViewAdListener {
        private final BiddingItem item;
        /**
         * Set on display and on reward, then read once when the ad hides.
         */
        private boolean played;

        Events(BiddingItem item) {
            this.item = item;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Only banners are flagged in BannerManager; full-screen ads are found through the
            // controller's maps instead.
            if (item.type == PushType.Banner) {
                BannerManager.setBannerStatus(item.appUnit, true);
            }
            sendLoadResult(true, 1, "", item);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            sendLoadResult(false, error.getCode(), error.getMessage(), item);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            // A rewarded video counts as played only once the reward was earned.
            played = item.type != PushType.Video;
            sendDisplayEvent(item);
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            played = true;
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Example: a video hidden without onUserRewarded reports failure with skip; an
            // interstitial always reports success.
            sendPlayResult(played, played ? "" : "skip", item);
            sendCloseEvent(item);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A failed display sends only the play failure, with no close event.
            sendPlayResult(false, error.getMessage(), item);
        }
    }

    @Override
    public void loadAd(BiddingItem item) {
        // This listener carries the load events for the item being loaded; showAd replaces it
        // later.
        Events events = new Events(item);
        switch (item.type) {
            case AD:
                MaxInterstitialAd interstitial = new MaxInterstitialAd(item.appUnit, mSdk, getActivity());
                // The new object replaces the unit's previous entry, and nothing here removes
                // entries.
                mInterstitials.put(item.appUnit, interstitial);
                interstitial.setListener(events);
                interstitial.loadAd();
                break;
            case Video:
                // MAX's getInstance supplies the rewarded object for the unit, so a reload
                // replaces its listener rather than adding a second object.
                MaxRewardedAd rewarded = MaxRewardedAd.getInstance(item.appUnit, mSdk, getActivity());
                mRewardeds.put(item.appUnit, rewarded);
                rewarded.setListener(events);
                rewarded.loadAd();
                break;
            case Banner:
                MaxAdView view = new MaxAdView(item.appUnit, mSdk, getActivity());
                // The same Events object takes the banner callbacks too, since it also implements
                // the banner listener.
                view.setListener(events);
                BannerManager.addBanner(item.appUnit, view);
                view.loadAd();
                break;
        }
    }

    @Override
    public void showAd(BiddingItem item) {
        // Show events go to the item shown, which may differ from the one loaded. An ad unit has
        // one format, so the unit alone finds the ad.
        Events events = new Events(item);
        // Read without removing, so the object stays in place for the next load and show.
        MaxInterstitialAd interstitial = mInterstitials.get(item.appUnit);
        MaxRewardedAd rewarded = mRewardeds.get(item.appUnit);
        if (interstitial != null) {
            interstitial.setListener(events);
            interstitial.showAd();
        } else if (rewarded != null) {
            rewarded.setListener(events);
            rewarded.showAd();
        } else if (item.type == PushType.Banner && BannerManager.getBannerStatus(item.appUnit)) {
            resetBanner(item.plat);
            configBanner(item);
        } else {
            sendPlayResult(false, "not loaded", item);
        }
    }

    @Override
    public void doInitSDK(String appId, String appKey, String version) {
        try {
            // An IllegalArgumentException while building the SDK is reported as a failed init
            // instead of escaping.
            mSdk = AppLovinSdk.getInstance(appKey, new AppLovinSdkSettings(getActivity()), getActivity());
            // Success is reported only when MAX calls back with its configuration.
            mSdk.initializeSdk(configuration -> sendInitResult(true));
        } catch (IllegalArgumentException e) {
            Logger.e("MAX init: " + e.getMessage());
            sendInitResult(false);
        }
    }

    @Override
    public boolean hasType(PushType type) {
        return type == PushType.AD || type == PushType.Video || type == PushType.Banner;
    }
}
