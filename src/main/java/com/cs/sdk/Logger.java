/*
 * Wraps android.util.Log under one fixed tag. A static flag decides whether info and debug lines
 * are written, and only initLog sets that flag.
 */
package com.cs.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * The SDK's log. i and d lines are written only after initLog found the log-test package
 * installed; e and printStackTrace always log.
 */
public class Logger {
    private static final String TAG = "Unity";
    /**
     * Stays false until initLog runs, so i and d calls made before then are dropped.
     */
    private static boolean isDebug = false;

    public static void initLog(Activity activity) {
        isDebug = Utils.isInstall(activity, "com.joym.log.test");
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void printStackTrace(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
