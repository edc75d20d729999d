package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Core's AssetPackManager (not served here). It plays the Play Store from the
 * folder "asset_packs" in the app's files dir: pack P is served when asset_packs/P/assetpack/
 * holds its files. Updates are posted to the listeners on the main looper.
 */
public class AssetPackManager {
    /** Play's AssetPackErrorCode.PACK_UNAVAILABLE. */
    private static final int PACK_UNAVAILABLE = -2;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AssetPackStateUpdateListener> mListeners = new ArrayList<>();
    private final Map<String, Integer> mStatus = new HashMap<>();

    AssetPackManager(Context context) {
        mContext = context;
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        mListeners.remove(listener);
    }

    private File packDir(String name) {
        return new File(mContext.getFilesDir(), "asset_packs/" + name);
    }

    public void fetch(List<String> packNames) {
        for (String name : packNames) {
            mStatus.put(name, AssetPackStatus.PENDING);
            // A missing or unreadable folder fails the pack as unavailable, where Play would
            // download it from the store.
            File[] files = new File(packDir(name), "assetpack").listFiles();
            if (files == null) {
                post(name, AssetPackStatus.FAILED, PACK_UNAVAILABLE, 0, 0);
                continue;
            }
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            // No data moves: all four updates are queued at once, with half the bytes at
            // DOWNLOADING.
            post(name, AssetPackStatus.PENDING, 0, 0, total);
            post(name, AssetPackStatus.DOWNLOADING, 0, total / 2, total);
            post(name, AssetPackStatus.TRANSFERRING, 0, total, total);
            post(name, AssetPackStatus.COMPLETED, 0, total, total);
        }
    }

    /** Ends the packs not yet completed; their later posted updates are dropped. */
    public void cancel(List<String> packNames) {
        for (String name : packNames) {
            int status = mStatus.getOrDefault(name, AssetPackStatus.UNKNOWN);
            if (status >= AssetPackStatus.PENDING && status < AssetPackStatus.COMPLETED) {
                mStatus.put(name, AssetPackStatus.CANCELED);
                post(name, AssetPackStatus.CANCELED, 0, 0, 0);
            }
        }
    }

    private void post(String name, int status, int errorCode, long bytes, long total) {
        AssetPackState state = new AssetPackState(name, status, errorCode, bytes, total);
        mHandler.post(() -> {
            int now = mStatus.getOrDefault(name, AssetPackStatus.UNKNOWN);
            if (status != AssetPackStatus.CANCELED && now == AssetPackStatus.CANCELED) {
                return;
            }
            mStatus.put(name, status);
            for (AssetPackStateUpdateListener listener : new ArrayList<>(mListeners)) {
                listener.onStateUpdate(state);
            }
        });
    }

    /** Gives the file once its pack has completed, null otherwise. */
    public AssetLocation getAssetLocation(String packName, String assetPath) {
        File file = new File(packDir(packName), assetPath);
        int status = mStatus.getOrDefault(packName, AssetPackStatus.UNKNOWN);
        if (status != AssetPackStatus.COMPLETED || !file.isFile()) {
            return null;
        }
        return new AssetLocation(file.getAbsolutePath(), 0, file.length());
    }

    public Task<Void> removePack(String packName) {
        // Only forgets the status; the files stay, whereas Play deletes the pack's files from the
        // device.
        mStatus.remove(packName);
        return new Task<>(null);
    }

    /** No dialog here: the user is taken to decline. */
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return new Task<>(Activity.RESULT_CANCELED);
    }
}
