/*
 * Checks that a Unity load whose appId is empty ends in exactly one event, loadFail with code -1
 * and message "init fail". It uses AdTest's listener, loader and event list.
 */
package com.cs.sdk.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cs.sdk.GlobalHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Apart from AdTest: a failed init stays failed for the channel in this JVM. */
@RunWith(RobolectricTestRunner.class)
public class UnityInitFailTest {

    @Test
    public void emptyAppIdFailsInit() throws Exception {
        GlobalHelper.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        AdTest.listen();
        AdTest.load("{\"channel\":\"unity\",\"type\":1,\"appId\":\"\",\"unit\":\"video1\"}");
        // load cleared EVENTS first, so this is the whole list.
        assertEquals(List.of("loadFail -1 init fail"), AdTest.EVENTS);
    }
}
