/*
 * Static registry shared by every ad channel. Each channel's loadAd registers a new view per unit
 * through addBanner and sets the loaded flag from its load callback, and showAd checks that flag.
 * All views sit in one full-screen RelativeLayout created on first use, which stays gone until
 * ResumeBanner shows it.
 */
package com.cs.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the banner views of every channel, by unit, in one container laid over the content of the
 * activity current when the first banner is added. Views and container start hidden.
 */
public class BannerManager {
    /**
     * The unit and channel of the banner shown last, cleared when another channel hides it.
     */
    static String mCurrentUnit = "";
    static ChannelType mCurrentBannerChannel;

    private static RelativeLayout mContainer;
    private static final HashMap<String, View> mViews = new HashMap<>();
    /**
     * Units whose current view has finished loading; a unit loses its entry whenever it gets a new
     * view.
     */
    private static final HashSet<String> mLoaded = new HashSet<>();

    static View getBannerView(String unit) {
        return mViews.get(unit);
    }

    static RelativeLayout getBannerContainer() {
        // Built only once, so later calls reuse this container even after the current activity has
        // changed.
        if (mContainer == null) {
            Activity activity = BaseBid.getActivity();
            mContainer = new RelativeLayout(activity);
            mContainer.setVisibility(View.GONE);
            activity.addContentView(mContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mContainer;
    }

    static void ResumeBanner() {
        getBannerContainer().setVisibility(View.VISIBLE);
    }

    static boolean getBannerStatus(String unit) {
        return mLoaded.contains(unit);
    }

    static void setBannerStatus(String unit, boolean loaded) {
        if (loaded) {
            mLoaded.add(unit);
        } else {
            mLoaded.remove(unit);
        }
    }

    /**
     * Puts a hidden, not yet loaded banner view for unit into the container, in place of the
     * unit's previous view.
     */
    static void addBanner(String unit, View view) {
        RelativeLayout container = getBannerContainer();
        // put returns the unit's old view, which is taken out of the container; for a unit's first
        // view it returns null.
        container.removeView(mViews.put(unit, view));
        // Cleared because the new view has not loaded yet, even if the old one had.
        setBannerStatus(unit, false);
        view.setVisibility(View.GONE);
        container.addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
