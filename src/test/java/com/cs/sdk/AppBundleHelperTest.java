/*
 * Robolectric tests for AppBundleHelper's asset-pack downloads. The helper serves each pack from a
 * folder the test writes under the app's files dir. Every event is recorded twice, once by the
 * listener passed to each download and once by the global listener given to initModule, as name,
 * status and message. idle runs the queued main-looper work, so events are checked only after it.
 */
package com.cs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppBundleHelperTest {
    /** AppBundleHelper keeps its first manager, serving packs from the first test's files dir. */
    private static File sFilesDir;
    private final List<String> global = new ArrayList<>();
    /**
     * Events from the listener passed to each download call.
     */
    private final List<String> heard = new ArrayList<>();
    private final AppBundleHelper.AppBundleDownloadListener listener = (name, status, msg) ->
            heard.add(name + " " + status + " " + msg);

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalHelper.setCurrentActivity(activity);
        if (sFilesDir == null) {
            sFilesDir = activity.getFilesDir();
        }
        AppBundleHelper.initModule((name, status, msg) ->
                global.add(name + " " + status + " " + msg));
        AppBundleHelper.onResume();
    }

    /** Puts a file of the given size into the pack's folder of the Play Store stand-in. */
    private File addPack(String pack, String file, int size) throws Exception {
        // Files go under asset_packs/<pack>/assetpack/ in the first test's files dir, which is
        // where the helper finds packs.
        File f = new File(sFilesDir, "asset_packs/" + pack + "/assetpack/" + file);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Filled with zeros, since only the file's size matters to the tests.
            out.write(new byte[size]);
        }
        return f;
    }

    private static void idle() {
        // Runs everything posted to the main looper, which delivers the queued status events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadReportsProgressThenPathUntilRemoved() throws Exception {
        File file = addPack("pack1", "a.bundle", 8);
        AppBundleHelper.downloadAssets("pack1", listener);
        idle();
        // Each status arrives once and in this order, and DOWNLOADING carries its progress with
        // four decimals.
        List<String> expected = Arrays.asList("pack1 PENDING ", "pack1 DOWNLOADING 0.5000",
                "pack1 TRANSFERRING ", "pack1 COMPLETED ");
        assertEquals(expected, heard);
        // The global listener hears the same sequence as the per-download listener.
        assertEquals(expected, global);
        // The answer is JSON with the file's absolute path, offset 0 and its full size of 8 bytes.
        JSONObject json = new JSONObject(AppBundleHelper.getAssetsPath("pack1", "a.bundle"));
        assertEquals(file.getAbsolutePath(), json.getString("path"));
        assertEquals(0, json.getLong("offset"));
        assertEquals(8, json.getLong("size"));
        AppBundleHelper.removeDownloadedAssets("pack1");
        // Once the pack is removed, the same lookup answers an empty string.
        assertEquals("", AppBundleHelper.getAssetsPath("pack1", "a.bundle"));
    }

    @Test
    public void missingPackFailsAndCancelEndsDownload() throws Exception {
        addPack("pack2", "b.bundle", 4);
        // A pack with no folder reports FAILED with message -2.
        AppBundleHelper.downloadAssets("missing", listener);
        AppBundleHelper.downloadAssets("pack2", listener);
        // Cancelled before idle runs, so pack2 reports only CANCELED and no progress.
        AppBundleHelper.cancelDownload("pack2");
        idle();
        assertEquals(Arrays.asList("missing FAILED -2", "pack2 CANCELED "), heard);
    }

    @Test
    public void installTimePackHearsDemandPackAndFallsBackToItsFile() throws Exception {
        // Only the level1_demand folder exists, and a request for level1 is expected to be served
        // from it.
        File file = addPack("level1_demand", "level1_demand.bundle", 4);
        AppBundleHelper.downloadAssets("level1", listener);
        idle();
        assertEquals("level1 COMPLETED ", heard.get(3));
        JSONObject json = new JSONObject(AppBundleHelper.getAssetsPath("level1", "level1.bundle"));
        // The path points at the demand pack's own file, not at a level1.bundle.
        assertEquals(file.getAbsolutePath(), json.getString("path"));
    }

    @Test
    public void removedListenerOfInstallTimePackHearsNothing() throws Exception {
        addPack("level1_demand", "level1_demand.bundle", 4);
        AppBundleHelper.downloadAssets("level1", listener);
        // Removing the level1 listener before idle must silence every event, including those from
        // the demand pack.
        AppBundleHelper.removeDownloadListener("level1", listener);
        idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void listenerRemovingItselfLeavesTheOthersNotified() throws Exception {
        addPack("pack3", "c.bundle", 4);
        AppBundleHelper.downloadAssets("pack3", new AppBundleHelper.AppBundleDownloadListener() {
            @Override
            public void onListener(String name, AppBundleHelper.AppBundleDownloadStatus status, String msg) {
                // Removes itself while being notified; the other listeners must still hear every
                // event.
                AppBundleHelper.removeDownloadListener(name, this);
            }
        });
        AppBundleHelper.downloadAssets("pack3", listener);
        idle();
        assertEquals("pack3 PENDING ", heard.get(0));
        assertEquals("pack3 COMPLETED ", global.get(3));
    }
}
