/*
 * Checks small helpers: FileUtil's encoding round trip and its two readers, and JsonUtils' typed
 * getters with their defaults. It also covers GlobalHelper's posting of work to the main thread,
 * delayed runs and their removal. The last test advances the main looper's clock by hand, so which
 * tasks have run at each step is exact.
 */
package com.cs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cs.sdk.ad.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Before
    public void setUp() {
        GlobalHelper.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void fileUtilReadsAndEncodingReadsBack() throws Exception {
        String text = "googlePayId=key ~";
        // Encoding with a key and decoding with its negation gives back the text, and an empty
        // string stays empty.
        String encoded = FileUtil.readEncrypt(text, 65537);
        assertEquals(text, FileUtil.readEncrypt(encoded, -65537));
        assertEquals("", FileUtil.readEncrypt("", 65537));

        // read drops the outer space and newline (" a b\n" gives "a b"), while readFile below
        // returns the file's text exactly as written.
        assertEquals("a b", FileUtil.read(new ByteArrayInputStream(" a b\n".getBytes(StandardCharsets.UTF_8))));
        File file = new File(GlobalHelper.getmCurrentActivity().getFilesDir(), "f.txt");
        // A file that does not exist yet gives null, not an empty string.
        assertNull(FileUtil.readFile(file));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(" x\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(" x\n", FileUtil.readFile(file));
    }

    @Test
    public void jsonGetters() throws Exception {
        JSONObject json = new JSONObject("{\"s\":\"t\",\"f\":\"2.5\",\"i\":42,\"d\":3.5}");
        assertEquals("t", JsonUtils.GetString(json, "s", ""));
        // A null object gives the default rather than throwing.
        assertEquals("x", JsonUtils.GetString(null, "s", "x"));
        // GetFloat parses a numeric string: "2.5" gives 2.5.
        assertEquals(2.5f, JsonUtils.GetFloat(json, "f", 0f), 0f);
        assertEquals(42, JsonUtils.GetInt(json, "i", 0));
        // GetInt gives the default for 3.5 instead of truncating it to 3, and also for a missing
        // key.
        assertEquals(-1, JsonUtils.GetInt(json, "d", -1));
        assertEquals(-1, JsonUtils.GetInt(json, "missing", -1));
    }

    @Test
    public void uiThreadWaitAndRemove() {
        final List<String> ran = new ArrayList<>();
        GlobalHelper.runOnUIThread(() -> ran.add("now"));
        Runnable kept = () -> ran.add("kept");
        Runnable removed = () -> ran.add("removed");
        // Both tasks are due in 1000 ms; the second is removed before that time comes.
        GlobalHelper.waitForMillIs(kept, 1000);
        GlobalHelper.waitForMillIs(removed, 1000);
        GlobalHelper.removeWait(removed);
        // idle runs only what is due now, so only the task posted without delay has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("now"), ran);
        // Advancing 1 s makes the kept task due; the removed one never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("now", "kept"), ran);
    }
}
