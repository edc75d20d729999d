/*
 * Serves the Google Mobile Ads network through BaseBid. loadAd requests the item's unit and
 * reports the outcome through sendLoadResult. showAd displays what was loaded and reports display,
 * play and close events. Full-screen ads wait in per-unit maps on the one shared instance between
 * load and show, while banner views and their loaded flags go to BannerManager.
 */
package com.cs.sdk.ad;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;

/**
 * The Google Mobile Ads channel: interstitials (AD), rewarded videos (Video) and banners.
 */
public class AdmobController extends BaseBid {
    /**
     * Created when the class loads, so every caller shares the same ad maps.
     */
    private static AdmobController _instance = new AdmobController();

    public static AdmobController getInstance() {
        return _instance;
    }

    /**
     * The loaded full-screen ads by unit. Each shows once, so showAd takes it out.
     */
    private HashMap<String, InterstitialAd> mInterstitials = new HashMap<>();
    /**
     * Rewarded ads by unit, filled and emptied the same way as the interstitials.
     */
    private HashMap<String, RewardedAd> mRewardeds = new HashMap<>();

    @Override
    public void loadAd(final BiddingItem item) {
        AdRequest request = new AdRequest.Builder().build();
        // Any other type matches no case, so nothing loads and nothing is reported.
        switch (item.type) {
            case AD:
                InterstitialAd.load(getActivity(), item.appUnit, request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Stored before success is reported, so a showAd made in response to that
                        // report already finds the ad.
                        mInterstitials.put(item.appUnit, ad);
                        // Code 1 with an empty message marks success; failures pass the SDK's own
                        // error code and message instead.
                        sendLoadResult(true, 1, "", item);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        sendLoadResult(false, error.getCode(), error.getMessage(), item);
                    }
                });
                break;
            case Video:
                RewardedAd.load(getActivity(), item.appUnit, request, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        mRewardeds.put(item.appUnit, ad);
                        sendLoadResult(true, 1, "", item);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        sendLoadResult(false, error.getCode(), error.getMessage(), item);
                    }
                });
                break;
            case Banner:
                // A new view is made on every banner load; addBanner swaps it in for the unit's
                // old view and clears the loaded flag until onAdLoaded sets it.
                AdView view = new AdView(getActivity());
                view.setAdUnitId(item.appUnit);
                view.setAdSize(AdSize.BANNER);
                view.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        BannerManager.setBannerStatus(item.appUnit, true);
                        sendLoadResult(true, 1, "", item);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        sendLoadResult(false, error.getCode(), error.getMessage(), item);
                    }
                });
                // Placed in the hidden container before the request starts, so the view is
                // attached while it loads.
                BannerManager.addBanner(item.appUnit, view);
                view.loadAd(request);
                break;
        }
    }

    @Override
    public void showAd(final BiddingItem item) {
        // Banners skip the full-screen path: the loaded view is laid out through resetBanner with
        // the item's plat and then configBanner.
        if (item.type == PushType.Banner) {
            if (BannerManager.getBannerStatus(item.appUnit)) {
                resetBanner(item.plat);
                configBanner(item);
            } else {
                sendPlayResult(false, "banner not loaded", item);
            }
            return;
        }
        // A rewarded video counts as played only once the reward was earned.
        final boolean[] played = {item.type != PushType.Video};
        // One callback serves both formats; the one-element array lets the reward lambda below
        // change the flag that the dismiss handler reads.
        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                sendDisplayEvent(item);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Example: a video dismissed without the reward leaves played false and reports
                // failure with message skip; an interstitial always reports success.
                sendPlayResult(played[0], played[0] ? "" : "skip", item);
                sendCloseEvent(item);
            }
        };
        // An ad unit has one format, so the unit alone finds the ad.
        InterstitialAd interstitial = mInterstitials.remove(item.appUnit);
        // Both maps drop the unit, so each loaded ad is shown at most once, and a second showAd
        // without a new load reports not loaded.
        RewardedAd rewarded = mRewardeds.remove(item.appUnit);
        if (interstitial != null) {
            interstitial.setFullScreenContentCallback(callback);
            interstitial.show(getActivity());
        } else if (rewarded != null) {
            rewarded.setFullScreenContentCallback(callback);
            // The reward listener sets played, which the dismiss handler then reads.
            rewarded.show(getActivity(), reward -> played[0] = true);
        } else {
            sendPlayResult(false, "not loaded", item);
        }
    }

    @Override
    public void doInitSDK(String appId, String appKey, String version) {
        // Mobile Ads reads its app id from the manifest and reports no init failure.
        MobileAds.initialize(getActivity());
        sendInitResult(true);
    }

    @Override
    public boolean hasType(PushType type) {
        return type == PushType.AD || type == PushType.Video || type == PushType.Banner;
    }
}
