/*
 * Wraps the Play asset pack manager so callers can fetch, cancel, remove and locate asset packs by
 * name and be told about their progress. initModule must run first: it reads the install_modules
 * asset list and creates the manager, which the fetch, cancel, remove and path calls use without a
 * null check. Names listed in install_modules are swapped for the name plus "_demand" before they
 * reach the manager, and reportMsg strips that suffix again, so listeners registered under the
 * plain name still get the updates. Status updates reach the shared listener only while it is
 * registered between onResume and onPause. They then go first to the per-name listeners in
 * listenersMap and then to the global listener.
 */
package com.cs.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.play.core.assetpacks.AssetLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBundleHelper {
    /**
     * The listener maps each AssetPackStatus case to the constant of the same name, and value
     * stores the number given in its declaration.
     */
    public enum AppBundleDownloadStatus {
        UNKNOWN(0),
        PENDING(1),
        DOWNLOADING(2),
        TRANSFERRING(3),
        COMPLETED(4),
        FAILED(5),
        CANCELED(6),
        WAITING_FOR_WIFI(7),
        NOT_INSTALLED(8);

        int value;
        AppBundleDownloadStatus(int v) {
            this.value = v;
        }
    }
    /**
     * name is the pack name without the _demand suffix. msg depends on status: it can be empty, an
     * error code, a four-decimal fraction or a dialog marker.
     */
    public interface AppBundleDownloadListener {
        void onListener(String name, AppBundleDownloadStatus status, String msg);
    }

    /**
     * Set by initModule. It is called after the per-name listeners, and only for names that have
     * at least one per-name listener, because reportMsg returns early otherwise.
     */
    private static AppBundleDownloadListener mGlobalListener = null;
    /**
     * Keyed by the plain pack name as the caller passed it to downloadAssets. Every access is
     * synchronized on the map itself, and reportMsg copies the list under that lock.
     */
    private static final HashMap<String, List<AppBundleDownloadListener>> listenersMap = new HashMap<>();
    /**
     * Makes sure the cellular-data confirmation is requested only for the first WAITING_FOR_WIFI
     * update that finds it false; the shown code never sets it back to false.
     */
    private static boolean waitForWifiConfirmationShown = false;
    /**
     * Shared update listener that onResume registers and onPause removes. It turns each
     * AssetPackStatus into the matching enum value and a message string, then hands them to
     * reportMsg.
     */
    private static AssetPackStateUpdateListener listener = new AssetPackStateUpdateListener() {
        @Override
        public void onStateUpdate(final AssetPackState state) {
            switch (state.status()) {
                case AssetPackStatus.UNKNOWN:
                    reportMsg(state.name(), AppBundleDownloadStatus.UNKNOWN, "unknown code");
                    break;
                case AssetPackStatus.PENDING:
                    reportMsg(state.name(), AppBundleDownloadStatus.PENDING, "");
                    Logger.i("Pending");
                    break;
                case AssetPackStatus.DOWNLOADING:
                    long downloaded = state.bytesDownloaded();
                    long totalSize = state.totalBytesToDownload();
                    // Sends a fraction rather than a percentage: 25000 of 100000 bytes gives 0.25,
                    // which is sent as 0.2500. String.format uses the device's default locale, so
                    // the decimal separator follows that locale.
                    double percent = (downloaded / (double)totalSize);
                    String percentValue = String.format("%.4f", percent);
                    Logger.i("PercentDone=" + percentValue);
                    reportMsg(state.name(), AppBundleDownloadStatus.DOWNLOADING, percentValue);
                    break;
                case AssetPackStatus.TRANSFERRING:
                    // 100% 下载完成，正在解压和验证包以供使用。
                    reportMsg(state.name(), AppBundleDownloadStatus.TRANSFERRING, "");
                    Logger.i("TRANSFERRING");
                    break;
                case AssetPackStatus.COMPLETED:
                    reportMsg(state.name(), AppBundleDownloadStatus.COMPLETED, "");
                    Logger.i("COMPLETED");
                    // 此时即可在需要的任何时刻提供应用内资产。
                    break;
                case AssetPackStatus.FAILED:
                    // 处理请求失败。
                    reportMsg(state.name(), AppBundleDownloadStatus.FAILED, state.errorCode() + "");
                    Logger.e("FAILED:" + state.errorCode());
                    break;
                case AssetPackStatus.CANCELED:
                    reportMsg(state.name(), AppBundleDownloadStatus.CANCELED, "");
                    Logger.i("CANCELED");
                    break;
                case AssetPackStatus.WAITING_FOR_WIFI:
                    if (!waitForWifiConfirmationShown) {
                        // msg is 0 when the dialog is requested, 1 if the user accepts and 2 if
                        // the user declines; any other result code reports nothing.
                        reportMsg(state.name(), AppBundleDownloadStatus.WAITING_FOR_WIFI, "0");
                        Activity activity = GlobalHelper.getmCurrentActivity();
                        // The dialog needs GlobalHelper's current activity. The callback captures
                        // state, so later reports use the same pack name.
                        manager.showCellularDataConfirmation(activity)
                                .addOnSuccessListener(new OnSuccessListener<Integer>() {
                                    @Override
                                    public void onSuccess(Integer result) {
                                        if (result == Activity.RESULT_OK) {
                                            // 用户已确认使用数据进行下载。
                                            reportMsg(state.name(), AppBundleDownloadStatus.WAITING_FOR_WIFI, "1");
                                            Logger.d("Confirmation dialog has been accepted.");
                                        } else if (result == Activity.RESULT_CANCELED) {
                                            reportMsg(state.name(), AppBundleDownloadStatus.WAITING_FOR_WIFI, "2");
                                            // 用户拒绝使用数据。
                                            Logger.d("Confirmation dialog has been denied by the user.");
                                        }
                                    }
                                });
                        // Set right after the dialog is requested and before the user answers, so
                        // further WAITING_FOR_WIFI updates that arrive while it is open do not
                        // request it again.
                        waitForWifiConfirmationShown = true;
                    }
                    break;
                case AssetPackStatus.NOT_INSTALLED:
                    //未安装
                    reportMsg(state.name(), AppBundleDownloadStatus.NOT_INSTALLED, "");
                    Logger.i("NOT_INSTALLED");
                    break;
            }
        }
    };
    /**
     * Created lazily by initModule or onResume from the application context of the current
     * activity.
     */
    private static AssetPackManager manager;
    /**
     * Pack names read from the install_modules asset. A name found here is redirected to its
     * _demand counterpart for fetch, cancel and remove.
     */
    private static final List<String> mInstallPacks = new ArrayList<>();
    /**
     * checkInstallModule is false when the call comes from _getAssetsPath, which already holds the
     * exact pack name. It is true from removeDownloadedAssets, so a listed name is mapped to
     * name_demand first.
     */
    private static void _removeDownloadedAssets(String name, boolean checkInstallModule) {
        if (checkInstallModule && isInstallTimePack(name)) {
            name = getDemandPackName(name);
        }
        Logger.i("removeDownloadedAssets : " + name);
        manager.removePack(name);
    }

    /**
     * Looks up relPath under the pack's assetpack folder and returns JSON with path, offset and
     * size, for example offset 0 and size 1024. If the manager has no location, it asks the
     * manager to remove that exact pack and returns an empty string, which getAssetsPath treats as
     * not found.
     */
    private static String _getAssetsPath(String name, String relPath) {
        Logger.i("getAssetsPath:" + name + "," + relPath);
        AssetLocation assetLocation = manager.getAssetLocation(name, "assetpack/" + relPath);
        if (assetLocation == null) {
            _removeDownloadedAssets(name, false);
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("path", assetLocation.path());
            json.put("offset", assetLocation.offset());
            json.put("size", assetLocation.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.i("getAssetsPath:" + name + "," + relPath + " => " + json.toString());
        return json.toString();
    }

    /**
     * Cancels by the manager-side name, so a listed pack cancels name_demand. Listeners registered
     * for the name stay in listenersMap.
     */
    public static void cancelDownload(String name) {
        if (isInstallTimePack(name)) {
            name = getDemandPackName(name);
        }
        Logger.i("cancelDownload : " + name);
        manager.cancel(Collections.singletonList(name));
    }

    /**
     * Registers the listener under the caller's plain name before any mapping, because reportMsg
     * strips _demand and looks listeners up by the plain name. Adding the same listener twice
     * stores it twice, so it is then called twice for each update.
     */
    public static void downloadAssets(String name, AppBundleDownloadListener listener) {
        Logger.i("downloadAssets : " + name);
        if (listener != null) {
            synchronized (listenersMap) {
                List<AppBundleDownloadListener> list = null;
                if (listenersMap.containsKey(name)) {
                    list = listenersMap.get(name);
                }
                if (list == null) {
                    list = new ArrayList<>();
                    listenersMap.put(name, list);
                }
                list.add(listener);
            }
        }
        if (isInstallTimePack(name)) {
            name = getDemandPackName(name);
        }
        manager.fetch(Collections.singletonList(name));
    }

    /**
     * Tries the name as given first. It retries with name_demand only when the result is empty and
     * the name is listed, and it renames the part of relPath before the first dot too. Example:
     * name "base" with relPath "base.images/a.png" retries pack "base_demand" with
     * "base_demand.images/a.png". The failed first lookup has already asked the manager to remove
     * the pack "base".
     */
    public static String getAssetsPath(String name, String relPath) {
        String result = _getAssetsPath(name, relPath);
        if (TextUtils.isEmpty(result) && isInstallTimePack(name)) {
            String newName = name + "_demand";
            result = _getAssetsPath(newName, relPath.contains(".") ? newName + "." + relPath.substring(relPath.indexOf(".") + 1) : newName);
        }
        return result;
    }

    /**
     * Appends _demand to the part before the first dot and keeps the rest, so "base.images"
     * becomes "base_demand.images".
     */
    private static String getDemandName(String name) {
        String main = name;
        String sub = "";
        if (name.contains(".")) {
            main = name.substring(0, name.indexOf("."));
            sub = name.substring(name.indexOf(".") + 1);
        }
        return getDemandPackName(main) + "." + sub;
    }

    private static String getDemandPackName(String name) {
        return name + "_demand";
    }

    /**
     * GlobalHelper's current activity must already be set, since both the config read and the
     * manager creation use it. The manager is created only once, so later calls just reload the
     * pack list and replace the global listener.
     */
    public static void initModule(AppBundleDownloadListener listener) {
        Activity activity = GlobalHelper.getmCurrentActivity();
        loadInstallTimesConfig();
        mGlobalListener = listener;
        if (manager == null) {
            manager = AssetPackManagerFactory.getInstance(activity.getApplicationContext());
        }
    }

    private static boolean isInstallTimePack(String name) {
        return mInstallPacks.contains(name);
    }

    /**
     * Expects install_modules to be a JSON array of strings such as ["base","levels"], and trims
     * each entry. The list is cleared first, so a missing file or bad JSON, which is silently
     * swallowed, leaves it empty instead of stale.
     */
    private static void loadInstallTimesConfig() {
        mInstallPacks.clear();
        String content = "";
        try {
            InputStream in = GlobalHelper.getmCurrentActivity().getAssets().open("install_modules");
            content = FileUtil.read(in);
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                mInstallPacks.add(array.getString(i).trim());
            }
        } catch (Throwable e) {
            // 没有install_modules
        }
    }

    /**
     * While the listener is unregistered, Play updates are not passed to reportMsg.
     */
    public static void onPause() {
        if (manager != null) {
            manager.unregisterListener(listener);
        }
    }

    /**
     * Creates the manager if needed, so resuming before initModule still registers the listener.
     * install_modules is not loaded here, so no _demand mapping applies until initModule runs.
     */
    public static void onResume() {
        if (manager == null) {
            manager = AssetPackManagerFactory.getInstance(GlobalHelper.getmCurrentActivity().getApplicationContext());
        }
        manager.registerListener(listener);
    }

    /**
     * List.remove drops one occurrence of the listener. The key stays in the map even when its
     * list becomes empty, and reportMsg then returns early on the empty list.
     */
    public static void removeDownloadListener(String name, AppBundleDownloadListener listener) {
        if (listener == null) {
            return;
        }
        Logger.i("removeDownloadListener : " + name);
        synchronized (listenersMap) {
            if (!listenersMap.containsKey(name)) {
                return;
            }
            @SuppressWarnings("ConstantConditions") List<AppBundleDownloadListener> list = listenersMap.get(name);
            if (list == null) {
                return;
            }
            list.remove(listener);
        }
    }

    public static void removeDownloadedAssets(String name) {
        _removeDownloadedAssets(name, true);
    }

    /**
     * Strips one trailing _demand, so "base_demand" is reported as "base". It copies the list
     * under the lock and calls listeners outside it, catching each one's exception so that one
     * failing listener does not stop the others or the global listener.
     */
    private static void reportMsg(String name, AppBundleDownloadStatus status, String msg) {
        if (name.endsWith("_demand")) {
            name = name.substring(0, name.length() - "_demand".length());
        }
        List<AppBundleDownloadListener> list = null;
        synchronized (listenersMap) {
            if (listenersMap.containsKey(name)) {
                list = listenersMap.get(name);
                if (list != null) {
                    list = new ArrayList<>(list);
                }
            } else {
                return;
            }
        }
        if (list == null || list.size() == 0) {
            return;
        }
        for (AppBundleDownloadListener listener : list) {
            try {
                listener.onListener(name, status, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mGlobalListener != null) {
            try {
                mGlobalListener.onListener(name, status, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
