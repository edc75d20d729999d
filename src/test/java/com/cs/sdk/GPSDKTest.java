/*
 * Drives GPSDK's start call, toasts, dialog, installed-app check and store jumps on a Robolectric
 * activity. Results are read through Robolectric's shadows: the log, the toast and dialog records,
 * the package manager and the intents started. Toasts and dialogs appear only after the main
 * looper runs, so each check idles it first. Installing a package into the shadow package manager
 * switches which path the code under test takes.
 */
package com.cs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GPSDKTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalHelper.setCurrentActivity(activity);
    }

    /**
     * Registers only a package name with the shadow package manager, so lookups by that name find
     * it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Runs everything already posted to the main looper; work GPSDK posts for the UI thread does
     * not happen without this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRequestsReviewFlowAndJumpToGPCounts() {
        GPSDK.initAPI(activity);
        // initAPI is expected to log the review-flow request's success under the tag "Unity".
        assertTrue(ShadowLog.getLogsForTag("Unity").stream()
                .anyMatch(log -> log.msg.equals("reviewManager.requestReviewFlow success")));
        // The count is read first and compared after, so the check does not depend on what earlier
        // calls stored.
        int before = DataCenter.GetIntFromSp("_goto_gp_times", 0);
        GPSDK.jumpToGP();
        assertEquals(before + 1, DataCenter.GetIntFromSp("_goto_gp_times", 0));
    }

    @Test
    public void toastsAndDialog() {
        GPSDK.showToastT("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // Without the package com.joym.log.test installed, showTestToast shows nothing, so the
        // count stays at the one toast from above.
        GPSDK.showTestToast("hidden");
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        install("com.joym.log.test");
        GPSDK.showTestToast("shown");
        idle();
        assertEquals("shown", ShadowToast.getTextOfLatestToast());

        GPSDK.showDialog("tip text");
        idle();
        assertEquals("tip text", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void isInstallFB() {
        // The check is for the package com.facebook.katana; it is false until that package is
        // installed.
        assertFalse(GPSDK.isInstallFB());
        install("com.facebook.katana");
        assertTrue(GPSDK.isInstallFB());
    }

    @Test
    public void jumpToGPUpdateOpensStorePage() {
        int before = DataCenter.GetIntFromSp("_goto_gp_times", 0);
        GPSDK.jumpToGPUpdate();
        // With com.android.vending absent, the market intent names no package, so any app that
        // handles market links may take it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=idle.tycoongames.freeherowars", intent.getDataString());
        assertNull(intent.getPackage());

        // Once com.android.vending is installed, the same call pins the intent to that package.
        install("com.android.vending");
        GPSDK.jumpToGPUpdate();
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        // Each of the two jumps added one to _goto_gp_times.
        assertEquals(before + 2, DataCenter.GetIntFromSp("_goto_gp_times", 0));
    }
}
