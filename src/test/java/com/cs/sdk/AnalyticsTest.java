/*
 * Robolectric tests that call GPSDK's analytics and Remote Config methods and then check the
 * logged lines and returned values. Each test first sets a freshly built activity as current,
 * because the senders look that activity up on every call.
 */
package com.cs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() {
        GlobalHelper.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static boolean logged(String tag, String line) {
        // Matches a whole message exactly among the lines logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(line));
    }

    @Test
    public void firebaseEvents() {
        GPSDK.sendFirebaseEvent("level_up", "{\"level\":3}");
        GPSDK.sendJoinGroupPageShow();
        GPSDK.sendFirebaseEvent("plain", "");
        // Each bundle entry is logged as key=value after the event name; the event sent with an
        // empty param logs as its bare name.
        assertTrue(logged("FirebaseAnalytics", "level_up level=3"));
        assertTrue(logged("FirebaseAnalytics", "JoinFBGrop value=Show"));
        assertTrue(logged("FirebaseAnalytics", "plain"));
    }

    @Test
    public void facebookEvents() {
        GPSDK.sendFBEvent("tutorial_done", "{\"step\":\"5\"}");
        GPSDK.sendFBValueEvent("coins", 2.5);
        // The JSON string 5 comes through as text, like every bundle entry.
        assertTrue(logged("AppEventsLogger", "tutorial_done step=5"));
        assertTrue(logged("AppEventsLogger", "coins 2.5"));
    }

    @Test
    public void remoteParamsGiveHeldValueOrDefault() {
        Map<String, Object> values = new HashMap<>();
        values.put("max_level", 30L);
        values.put("ads_on", true);
        values.put("rate", 0.5);
        values.put("title", "Heroes");
        // Values set as defaults count as held, so they come back instead of the caller's default.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        assertEquals(30L, GPSDK.getRemoteLongParam("max_level", 1L));
        // A key set nowhere has a static source, so the fallback 1 comes back.
        assertEquals(1L, GPSDK.getRemoteLongParam("missing", 1L));
        assertTrue(GPSDK.getRemoteBooleanParam("ads_on", false));
        assertEquals(0.5, GPSDK.getRemoteDoubleParam("rate", 0), 0);
        assertEquals("Heroes", GPSDK.getRemoteStringParam("title", ""));
    }
}
