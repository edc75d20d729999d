/*
 * Base for every ad channel: a static factory picks the channel singleton, static helpers forward
 * load, play, show and close results to one shared AdEventListener, and a per-instance latch makes
 * loads wait until the channel SDK has reported its init result. A load goes from load to
 * waitForInitialize to the subclass's doInitSDK, whose callback must reach sendInitResult to
 * release waiting loads; loadAd then runs on the UI thread. Banner helpers read and write
 * BannerManager's current channel and unit, so configBanner records the banner it shows and
 * resetBanner hides it when another channel takes over. A static map offers shared key-value
 * storage.
 */
package com.cs.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cs.sdk.AdAPI;
import com.cs.sdk.GlobalHelper;
import com.cs.sdk.Logger;
import com.cs.sdk.ThreadPool;
import com.cs.sdk.inf.AdEventListener;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 渠道抽象类
 */

public abstract class BaseBid {

    /**
     * Shared by all channels; each send method silently drops its event while this is null.
     */
    private static AdEventListener mGlobalEvents;
    /**
     * Released once per channel instance by sendInitResult; a CountDownLatch cannot be reset, so
     * the first init outcome is final for the instance's lifetime.
     */
    private CountDownLatch mInitLatch = new CountDownLatch(1);
    /**
     * Written before the latch is counted down and read only after await or a zero count, so the
     * waiting thread sees the value sendInitResult stored.
     */
    private boolean mInitializeResult = false;

    /**
     * Static and unsynchronized, shared by every channel.
     */
    private static HashMap<String, Object> cache = new HashMap<>();

    /**
     * Returns the singleton for unity, admob and applovinmax; any other channel, including vungle
     * or Null, gives null, so callers must check.
     */
    public static BaseBid getBid(ChannelType plat) {
        BaseBid ret = null;
        switch (plat) {
            case unity:
                ret = UnityController.getInstance();
                break;
            case admob:
                ret = AdmobController.getInstance();
                break;
            case applovinmax:
                ret = ApplovinMAXController.getInstance();
                break;
            default:
                break;
        }
        return ret;
    }

    public static void setGlobalAdEventListener(AdEventListener listener) {
        Logger.i("BaseBid setGlobalAdEventListener>> " + listener);

        mGlobalEvents = listener;

    }

    static void sendCloseEvent(BiddingItem item) {
        if (mGlobalEvents == null) {
            return;
        }

        mGlobalEvents.onClose(item);
    }

    static void sendDisplayEvent(BiddingItem item) {
        if (mGlobalEvents == null) {
            return;
        }

        mGlobalEvents.onStartShow(item);
    }

    /**
     * @param success 是否成功
     * @param code    状态码
     * @param message 信息
     */
    static void sendLoadResult(boolean success, int code, String message, BiddingItem item) {
        // Reads item.appUnit before any check, so item must not be null even when no listener is
        // set.
        Logger.i("sendLoadResult: " + success + ", " + code + ", " + message + ", " + item.appUnit);
        if (mGlobalEvents == null) {
            Logger.i("mGlobalEvents null");
            return;
        }
        // Only this sender catches listener exceptions; the others let them propagate into the SDK
        // callback.
        try {
            if (success) {
                mGlobalEvents.onLoadSuccess(code, message, item);
            } else {
                mGlobalEvents.onLoadFail(code, message, item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static void sendPlayResult(boolean success, String message, BiddingItem item) {
        if (mGlobalEvents == null) {
            return;
        }
        if (success) {
            // The code is always 1 for play results, on success and failure alike.
            mGlobalEvents.onPlaySuccess(1, message, item);
        } else {
            mGlobalEvents.onPlayFail(1, message, item);
        }
    }

    static void setCache(String key, Object val) {
        cache.put(key, val);
    }

    static Object getCache(String key) {
        // A stored null and an absent key both give null.
        if (!cache.containsKey(key)) {
            return null;
        }
        return cache.get(key);
    }

    static Object getCache(String key, Object defaultVal) {
        // Example: after setCache("k", null), getCache("k", 5) returns 5 because the stored null
        // is treated as missing.
        Object o = getCache(key);
        if (null == o) {
            return defaultVal;
        }
        return o;
    }

    /**
     * Hides the banner of another channel that is currently shown.
     */
    static void resetBanner(ChannelType pushPlat) {
        Logger.i("resetBanner: " + BannerManager.mCurrentUnit);
        // Nothing to do when the banner already belongs to the requesting channel or none is
        // recorded. Example: an admob banner is showing and unity asks, so admob's view is hidden
        // and the state cleared.
        if (BannerManager.mCurrentBannerChannel == pushPlat || BannerManager.mCurrentBannerChannel == null) {
            return;
        }
        String unit = BannerManager.mCurrentUnit;
        // With an empty unit nothing is hidden and the recorded channel is left in place.
        if (!TextUtils.isEmpty(unit)) {

            View bannerView = BannerManager.getBannerView(unit);
            if (bannerView != null) {
                bannerView.setVisibility(View.GONE);
                Logger.i("隐藏Banner： " + unit + ", " + bannerView);
            }
            BannerManager.mCurrentUnit = "";
            BannerManager.mCurrentBannerChannel = null;
        }

    }

    protected static Activity getActivity() {
        return AdAPI.getActivity();
    }

    private void waitForInitialize(final String appid, final String appkey, final Runnable runnable) {
        // Once init has been reported, the task runs directly on the caller's thread.
        if (mInitLatch.getCount() == 0) {
            runnable.run();
        } else {
            // The pool thread blocks until sendInitResult counts down, then runs the task on that
            // pool thread.
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mInitLatch.await();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    runnable.run();
                }
            });

            // Started after the waiter is queued; every call made while the latch is still open
            // calls doInitSDK again, always with an empty version.
            doInitSDK(appid, appkey, "");
        }
    }

    public void load(final BiddingItem item) {
        waitForInitialize(item.appId, item.appKey, new Runnable() {
            @Override
            public void run() {
                // Because the latch fires only once, a failed init makes every later load report
                // -1 "init fail" without calling the SDK again.
                if (mInitializeResult) {
                    // Subclass loadAd implementations therefore run on the UI thread.
                    GlobalHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAd(item);
                        }
                    });

                } else {
                    sendLoadResult(false, -1, "init fail", item);
                }
            }
        });
    }

    public abstract void loadAd(BiddingItem item);

    public abstract void showAd(BiddingItem item);

    public abstract boolean hasType(PushType type);

    /**
     * The SDK's init callback has to reach sendInitResult, since that is the only place the latch
     * is released.
     */
    public abstract void doInitSDK(String appId, String appKey, String version);

    void sendInitResult(boolean result) {
        Logger.e("[" + getClass().getSimpleName() + "] Initialized:" + result);
        mInitializeResult = result;

        try {
            // A second call only updates mInitializeResult; countDown on a zero latch does
            // nothing.
            mInitLatch.countDown();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static void configBanner(BiddingItem item) {
        // The view for this unit must already exist in BannerManager; a null here throws.
        View bannerView = BannerManager.getBannerView(item.appUnit);
        bannerView.setVisibility(View.VISIBLE);

        // bottom or top configure
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        // The params must be RelativeLayout params. The opposite alignment is removed first so
        // switching between top and bottom does not leave both rules set; removeRule needs API 17,
        // so older devices keep any earlier rule.
        if (item.bottom) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                param.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                param.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        bannerView.setLayoutParams(param);
        bannerView.forceLayout();

        // Recording channel and unit here is what lets resetBanner hide this banner when another
        // channel shows its own.
        BannerManager.ResumeBanner();
        BannerManager.mCurrentBannerChannel = item.plat;
        BannerManager.mCurrentUnit = item.appUnit;

        // configure the banner container color
        if (item.bgColor != -1) {
            // A value of -1 keeps the container's current color.
            View bgContainer = BannerManager.getBannerContainer();
            Logger.e("setBackgroundColor:" + bgContainer + " ==> " + item.bgColor);
            if (bgContainer != null) {
                bgContainer.setBackgroundColor(item.bgColor);
            }
        }

        View bview = BannerManager.getBannerView(item.appUnit);
        // Play success is reported only when BannerManager returns the view and a true status for
        // the unit; otherwise no play result is sent.
        boolean status = BannerManager.getBannerStatus(item.appUnit);
        if (bview != null && status) {
            sendPlayResult(true, "", item);
        }
    }
}
