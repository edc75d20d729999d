package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin MAX's interstitial (not served here): a non-empty ad unit id loads
 * (-5603 INVALID_AD_UNIT_ID otherwise); a loaded ad shows once, displayed then hidden (-24
 * FULLSCREEN_AD_NOT_READY otherwise).
 */
public class MaxInterstitialAd {
    private final String mAdUnitId;
    private MaxAdListener mListener;
    private boolean mReady;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        mAdUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }

    /**
     * Answers at once; AppLovin MAX calls back later, after a network load.
     */
    public void loadAd() {
        mReady = !mAdUnitId.isEmpty();
        if (mReady) {
            mListener.onAdLoaded(new MaxAd() {
            });
        } else {
            mListener.onAdLoadFailed(mAdUnitId, new MaxError(-5603, "Invalid ad unit id"));
        }
    }

    public void showAd() {
        MaxAd ad = new MaxAd() {
        };
        if (!mReady) {
            mListener.onAdDisplayFailed(ad, new MaxError(-24, "Ad is not ready"));
            return;
        }
        mReady = false;
        mListener.onAdDisplayed(ad);
        // Hidden comes at once, not when the user closes the ad.
        mListener.onAdHidden(ad);
    }
}
