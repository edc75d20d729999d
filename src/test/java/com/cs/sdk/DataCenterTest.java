/*
 * Checks that DataCenter stores values in the activity's SharedPreferences file "ad_info_file" and
 * reads them back. It also covers the play counter and first-enter time, GlobalHelper's channel
 * values, and lookups in the game settings. Each test starts from a fresh Robolectric activity
 * that is made current before DataCenter.InitSp binds to it.
 */
package com.cs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets the preferences of its own activity.
        Field adSpf = DataCenter.class.getDeclaredField("adSpf");
        adSpf.setAccessible(true);
        // adSpf is static, so without this it would keep the preferences bound in an earlier test
        // in the same JVM. The first null is the instance argument, which a static field ignores.
        adSpf.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalHelper.setCurrentActivity(activity);
        DataCenter.InitSp(activity);
    }

    @Test
    public void valuesLiveInAdInfoFile() {
        DataCenter.SetIntToSp("k_int", 7);
        DataCenter.SetStringToSp("k_str", "v");
        // Reads the file straight through the activity rather than through DataCenter, so the test
        // proves which file the value landed in.
        assertEquals(7, GlobalHelper.getmCurrentActivity()
                .getSharedPreferences("ad_info_file", Activity.MODE_PRIVATE).getInt("k_int", 0));
        assertEquals("v", DataCenter.GetStringFromSp("k_str", ""));
        // A value of another type gives the default.
        assertEquals(3, DataCenter.GetIntFromSp("k_str", 3));
    }

    @Test
    public void playCountersAndFirstEnter() {
        // isFirstGame is still true after one addGameTimes and false after the second, so it stays
        // true for a count of 0 or 1.
        assertTrue(DataCenter.isFirstGame());
        DataCenter.addGameTimes();
        assertTrue(DataCenter.isFirstGame());
        DataCenter.addGameTimes();
        assertFalse(DataCenter.isFirstGame());

        DataCenter.setFirstEnter();
        String first = DataCenter.GetStringFromSp("__sdk_first_enter_game_time__", "");
        // setFirstEnter stores the current time in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(first.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // A fixed earlier time is written first, so the unchanged value after the second
        // setFirstEnter proves a stored time is never overwritten.
        DataCenter.SetStringToSp("__sdk_first_enter_game_time__", "2020-01-01 00:00:00");
        DataCenter.setFirstEnter();
        assertEquals("2020-01-01 00:00:00", DataCenter.GetStringFromSp("__sdk_first_enter_game_time__", ""));
    }

    @Test
    public void channelValues() {
        // With no utm_source set the name is "none"; once set, getChannelName follows utm_source,
        // and getChannelSource reads any other key.
        assertEquals("none", GlobalHelper.getChannelName());
        GlobalHelper.setChannelValue("utm_source", "facebook");
        GlobalHelper.setChannelValue("utm_medium", "cpc");
        assertEquals("facebook", GlobalHelper.getChannelName());
        assertEquals("cpc", GlobalHelper.getChannelSource("utm_medium"));
    }

    @Test
    public void gameSettings() {
        // The game settings must hold a non-empty googlePayId; an unknown key gives the default,
        // and isFcm is false under Robolectric.
        assertFalse(DataCenter.GetStringFromConfig("googlePayId", "").isEmpty());
        assertEquals("dflt", DataCenter.GetStringFromConfig("no_such_key", "dflt"));
        assertFalse(DataCenter.isFcm(GlobalHelper.getmCurrentActivity()));
    }
}
