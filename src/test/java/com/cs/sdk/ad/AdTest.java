/*
 * Loads and shows ads through BaseBid on the channels "unity", "admob" and "applovinMAX", each
 * item described by the JSON the game passes. Every event the global listener receives is appended
 * as text to EVENTS, and the tests compare that list with the expected order. load clears EVENTS
 * first, so a list holds only one item's load and show events. UnityInitFailTest reuses listen,
 * load and EVENTS.
 */
package com.cs.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.cs.sdk.GlobalHelper;
import com.cs.sdk.inf.AdEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Synchronized because events can be added from threads other than the test's while the test
     * reads the list.
     */
    static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    /**
     * A full successful play, in order: loaded, shown, played, closed.
     */
    private static final List<String> PLAYED = List.of("loadSuccess", "startShow", "playSuccess", "close");
    private Activity activity;

    /** Records every ad event as text. */
    static void listen() {
        // Replaces any listener set earlier; setUp calls this again for each test.
        BaseBid.setGlobalAdEventListener(new AdEventListener() {
            public void onLoadSuccess(int code, String message, BiddingItem item) { EVENTS.add("loadSuccess"); }
            public void onLoadFail(int code, String message, BiddingItem item) { EVENTS.add("loadFail " + code + " " + message); }
            public void onPlaySuccess(int code, String message, BiddingItem item) { EVENTS.add("playSuccess"); }
            public void onPlayFail(int code, String message, BiddingItem item) { EVENTS.add("playFail " + message); }
            public void onStartShow(BiddingItem item) { EVENTS.add("startShow"); }
            public void onClose(BiddingItem item) { EVENTS.add("close"); }
        });
    }

    /** Loads the item the JSON gives on its channel, as the game does, and waits for the result. */
    static BiddingItem load(String json) throws InterruptedException {
        EVENTS.clear();
        BiddingItem item = BiddingItem.parse(json);
        // getBid chooses the channel handler from the item's plat.
        BaseBid.getBid(item.plat).load(item);
        // The first load of a channel waits for its init on a pool thread before posting loadAd.
        for (int i = 0; i < 300 && EVENTS.isEmpty(); i++) {
            // Each pass runs posted main-looper work, then sleeps 10 ms; after 300 passes, about 3
            // s with no event, load returns with EVENTS empty.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return item;
    }

    private static List<String> play(String channel, int type, String unit) throws InterruptedException {
        // bgColor -16776961 is 0xFF0000FF as a signed int, opaque blue, which the banner test
        // reads back from the container's background.
        BiddingItem item = load("{\"channel\":\"" + channel + "\",\"type\":" + type
                + ",\"appId\":\"game1\",\"appKey\":\"key1\",\"unit\":\"" + unit + "\",\"bottom\":true,\"bgColor\":-16776961}");
        // EVENTS is copied right after showAd returns, so the expected lists require the show
        // events to have been reported by then.
        BaseBid.getBid(item.plat).showAd(item);
        return new ArrayList<>(EVENTS);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalHelper.setCurrentActivity(activity);
        listen();
    }

    @Test
    public void videoPlaysOnEachChannel() throws Exception {
        for (String channel : new String[]{"unity", "admob", "applovinMAX"}) {
            // The channel name is the assertion message, naming which channel failed.
            assertEquals(channel, PLAYED, play(channel, 1, "video1"));
        }
    }

    @Test
    public void interstitialPlaysOnAdmobAndMax() throws Exception {
        for (String channel : new String[]{"admob", "applovinMAX"}) {
            assertEquals(channel, PLAYED, play(channel, 0, "inter1"));
        }
    }

    @Test
    public void emptyUnitFailsWithNetworkCode() throws Exception {
        // Each channel reports its own code for an empty unit: 2, 1 and -5603. The text after the
        // code is not checked, and a second event must follow, reported by showAd for the unloaded
        // item.
        String[][] cases = {{"unity", "loadFail 2 "}, {"admob", "loadFail 1 "}, {"applovinMAX", "loadFail -5603 "}};
        for (String[] c : cases) {
            List<String> events = play(c[0], 1, "");
            assertEquals(c[0], 2, events.size());
            assertTrue(c[0] + events, events.get(0).startsWith(c[1]));
        }
    }

    @Test
    public void bannerShowsAtBottomAndAnotherChannelHidesIt() throws Exception {
        // A banner reports no startShow or close, only the load and then playSuccess.
        assertEquals(List.of("loadSuccess", "playSuccess"), play("admob", 2, "banner1"));
        View admob = BannerManager.getBannerView("banner1");
        RelativeLayout container = BannerManager.getBannerContainer();
        // The banner container is added directly to the activity's content view.
        assertSame(activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, admob.getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) admob.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0xFF0000FF, ((ColorDrawable) container.getBackground()).getColor());

        assertEquals(List.of("loadSuccess", "playSuccess"), play("applovinMAX", 2, "banner2"));
        // Showing a banner from another channel sets the admob banner to GONE and shows the new
        // one.
        assertEquals(View.GONE, admob.getVisibility());
        assertEquals(View.VISIBLE, BannerManager.getBannerView("banner2").getVisibility());
    }
}
