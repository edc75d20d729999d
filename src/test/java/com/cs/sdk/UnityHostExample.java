/*
 * Makes the start calls in the order the host makes them: current activity, initAPI, then
 * AppBundleHelper.onResume, followed by running posted work. It asserts nothing, so it passes
 * unless a call throws.
 */
package com.cs.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity player's part: builds an activity, makes the host's start calls and prints the
 * SDK's log. Run with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void start() {
        // Set before any call, so each log line is printed as it is written.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalHelper.setCurrentActivity(activity);
        GPSDK.initAPI(activity);
        AppBundleHelper.onResume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
