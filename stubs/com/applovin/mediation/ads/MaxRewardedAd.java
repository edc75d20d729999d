package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin MAX's rewarded ad (not served here): loads like MaxInterstitialAd; a
 * loaded ad shows once, displayed, rewarded, then hidden.
 */
public class MaxRewardedAd {
    private final String mAdUnitId;
    private MaxRewardedAdListener mListener;
    private boolean mReady;

    private MaxRewardedAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        // New each call; AppLovin MAX gives one instance per ad unit id.
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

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
        // Reward and hide come at once, with no viewing.
        mListener.onUserRewarded(ad, new MaxReward() {
        });
        mListener.onAdHidden(ad);
    }
}
