package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX's banner view (not served here): loads like MaxInterstitialAd. */
public class MaxAdView extends RelativeLayout {
    private final String mAdUnitId;
    private MaxAdViewAdListener mListener;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        mAdUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    /**
     * Answers within this call, unlike AppLovin MAX, which reports loads later, after a network
     * fetch.
     */
    public void loadAd() {
        if (mAdUnitId.isEmpty()) {
            mListener.onAdLoadFailed(mAdUnitId, new MaxError(-5603, "Invalid ad unit id"));
        } else {
            mListener.onAdLoaded(new MaxAd() {
            });
        }
    }
}
