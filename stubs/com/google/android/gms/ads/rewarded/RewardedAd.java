package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads' rewarded ad (not served here): an ad unit id that is not empty
 * loads; show reports the ad shown, the reward earned, and then the ad dismissed.
 */
public class RewardedAd {
    private FullScreenContentCallback mCallback;

    /**
     * Answers at once; Google Mobile Ads loads later.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
        } else {
            callback.onAdLoaded(new RewardedAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (mCallback != null) {
            mCallback.onAdShowedFullScreenContent();
        }
        // Reward and dismissal come at once, without the user watching or closing the ad.
        listener.onUserEarnedReward(new RewardItem() {
        });
        if (mCallback != null) {
            mCallback.onAdDismissedFullScreenContent();
        }
    }
}
