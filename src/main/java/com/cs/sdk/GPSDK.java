/*
 * Static entry points for the game. initAPI sets up logging and requests a Play in-app review
 * token in advance, and jumpToGP launches the review flow with that token. The other methods pass
 * calls on to remote config, analytics, the Facebook helpers, the store page and toasts. The token
 * is stored only when the request succeeds, so jumpToGP only logs until that callback has
 * completed successfully. Many methods read the current activity from GlobalHelper, so it must be
 * set before they are called.
 */
package com.cs.sdk;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.cs.sdk.analysis.FirebaseAnalystics;
import com.cs.sdk.facebook.FacebookShareManager;
import com.cs.sdk.fcm.FirebaseRemoteConfigManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * SDK 入口
 */
public class GPSDK {
    /**
     * Created in initAPI, and jumpToGP does nothing while it is null.
     */
    private static ReviewManager reviewManager;
    /**
     * Holds the token from a successful requestReviewFlow and stays null otherwise.
     */
    private static ReviewInfo reviewInfo;

    /**
     * Ends the whole process with status 0 instead of finishing only the activity.
     */
    public static void exitGame() {
        Logger.i("exitGame");
        System.exit(0);
    }

    /**
     * 获取远程Boolean变量值
     */

    public static boolean getRemoteBooleanParam(String key, boolean defaultValue) {
        // Each remote getter passes key and default straight to FirebaseRemoteConfigManager, which
        // decides what is returned for an absent key.
        return FirebaseRemoteConfigManager.getBoolean(key, defaultValue);
    }

    /**
     * 获取远程Double变量值
     *
     */
    public static double getRemoteDoubleParam(String key, double defaultValue) {
        return FirebaseRemoteConfigManager.getDouble(key, defaultValue);
    }

    /**
     * 获取远程Long变量值
     *
     */

    public static long getRemoteLongParam(String key, long defaultValue) {
        return FirebaseRemoteConfigManager.getLong(key, defaultValue);
    }

    /**
     * 获取远程String变量值
     *
     */
    public static String getRemoteStringParam(String key, String defaultValue) {
        return FirebaseRemoteConfigManager.getString(key, defaultValue);
    }


    /**
     * 入口方法
     */
    public static void initAPI(Activity activity) {
        // Logging is set up from the activity passed in, but the review manager is built from
        // GlobalHelper's current activity, which must already be set.
        Log.e("Unity", "initAPI ");
        Logger.initLog(activity);

        // The request runs asynchronously; its only effect is to fill reviewInfo for later
        // jumpToGP calls.
        reviewManager = ReviewManagerFactory.create(GlobalHelper.getmCurrentActivity());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                    Logger.e("reviewManager.requestReviewFlow success");
                } else {
                    Logger.e("reviewManager.requestReviewFlow fail");
                    // There was some problem, continue regardless of the result.
                }
            }
        });
    }

    /**
     * 是否安装了FB客户端
     */
    public static boolean isInstallFB() {
        // Checks for the Facebook app by its package name.
        return Utils.isInstall(GlobalHelper.getmCurrentActivity(), "com.facebook.katana");
    }

    /**
     * Shares the _goto_gp_times counter with jumpToGPUpdate, so the counter holds visits from both
     * paths. Here it is raised in the completion callback whatever the outcome.
     */
    public static void jumpToGP() {
        if (reviewManager == null || reviewInfo == null) {
            Logger.e("reviewManager == null || reviewInfo == null");
            return;
        }
        Task<Void> flow = reviewManager.launchReviewFlow(GlobalHelper.getmCurrentActivity(), reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The flow has finished. The API does not indicate whether the user
                // reviewed or not, or even whether the review dialog was shown. Thus, no
                // matter the result, we continue our app flow.
                int times = DataCenter.GetIntFromSp("_goto_gp_times", 0);
                FirebaseAnalystics.Send("GP_COMMNOT_JumpGp", "");
                DataCenter.SetIntToSp("_goto_gp_times", times + 1);

            }
        });
    }

    /**
     * Counts and logs the visit before opening the store, so the count is raised even if the
     * intent does not start. The market link for this app's own package goes to Utils.startIntent,
     * aimed at the Play Store package com.android.vending.
     */
    public static void jumpToGPUpdate() {
        int times = DataCenter.GetIntFromSp("_goto_gp_times", 0);
        FirebaseAnalystics.Send("GP_COMMNOT_JumpGp", "");
        DataCenter.SetIntToSp("_goto_gp_times", times + 1);
        String packageGame = GlobalHelper.getmCurrentActivity().getPackageName();
        String url = "market://details?id=" + packageGame;
        Uri uri = Uri.parse(url);
        Utils.startIntent(GlobalHelper.getmCurrentActivity(), uri,
                "com.android.vending");
    }

    public static void sendFBEvent(String jsonObject, String vParam) {
        FacebookShareManager.sendEvent(jsonObject, vParam);
    }

    public static void sendFBValueEvent(String key, double value) {
        FacebookShareManager.sendFBValueEvent(key, value);
    }

    public static void sendFirebaseEvent(String eventName, String jsonParam) {
        FirebaseAnalystics.Send(eventName, jsonParam);
    }

    /**
     * Uses a fixed event name and value, so every showing of the page logs the same event.
     */
    public static void sendJoinGroupPageShow() {
        FirebaseAnalystics.Send("JoinFBGrop", "Show");
    }

    public static void showDialog(String content) {
        Utils.showTipsDialog(content);
    }

    public static void showTestToast(String content) {
        // The toast appears only when this test package is installed on the device; otherwise the
        // call does nothing.
        boolean isInstall = Utils.isInstall(GlobalHelper.getmCurrentActivity(), "com.joym.log.test");
        if (!isInstall) {
            return;
        }
        showToastT(content);
    }

    public static void showToastT(String content) {
        // Posting goes through GlobalHelper's handler, so the toast is shown on the thread that
        // created that handler.
        Logger.i("showToastT " + content);

        GlobalHelper.showToast(content);

    }
}
