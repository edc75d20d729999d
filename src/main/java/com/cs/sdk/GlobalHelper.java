/*
 * Keeps the current activity and one Handler for posting work, and stores channel values through
 * DataCenter's preferences. setCurrentActivity must run before the posting methods, because its
 * first call creates the handler and getHandler returns null until then.
 */
package com.cs.sdk;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

public class GlobalHelper {

    /**
     * Created with new Handler() on the thread that first calls setCurrentActivity, so posted work
     * runs on that thread's looper. Later calls keep this first handler.
     */
    private static Handler _mHandler = null;
    private static Activity mCurrentActivity;

    private static void doInit() {
        Logger.i("GlobalHelper doInit");
        if (null != _mHandler) {
            return;
        }

        _mHandler = new Handler();
    }

    public static String getChannelName() {
        return getChannelSource("utm_source");
    }

    /**
     * Channel values are kept in the same ad_info_file preferences as DataCenter's other values,
     * and read as "none" when unset.
     */
    public static String getChannelSource(String channelKey) {
        return DataCenter.GetStringFromSp(channelKey, "none");
    }

    private static Handler getHandler() {
        Logger.i("_mHandler =" + _mHandler);
        return _mHandler;
    }

    public static Activity getmCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Cancels only pending posts of this exact Runnable instance, queued by runOnUIThread or
     * waitForMillIs.
     */
    public static void removeWait(Runnable action) {

        getHandler().removeCallbacks(action);
    }

    public static void runOnUIThread(Runnable action) {

        getHandler().post(action);
    }

    public static void setChannelValue(String utm_source, String value) {
        DataCenter.SetStringToSp(utm_source, value);
    }

    public static void setCurrentActivity(Activity activity) {
        doInit();
        mCurrentActivity = activity;
    }

    /**
     * The toast uses the activity that is current when the runnable runs, not when showToast was
     * called.
     */
    public static void showToast(final String value) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                    Toast.makeText(GlobalHelper.getmCurrentActivity(), value, Toast.LENGTH_SHORT)
                            .show();
            }
        });
    }
    /**
     * Runs the action on the handler's thread after delayMillis milliseconds; removeWait with the
     * same instance cancels it.
     */
    public static void waitForMillIs(Runnable action, long delayMillis) {
        getHandler().postDelayed(action, delayMillis);
    }

}
