package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads' banner view (not served here): loads like InterstitialAd. */
public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * Ignored here; Google Mobile Ads keeps the size and needs it set before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Answers at once; Google Mobile Ads loads later and throws if the ad size or unit id is
     * unset.
     */
    public void loadAd(AdRequest request) {
        if (mListener == null) {
            return;
        }
        if (mAdUnitId == null || mAdUnitId.isEmpty()) {
            mListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
        } else {
            mListener.onAdLoaded();
        }
    }
}
