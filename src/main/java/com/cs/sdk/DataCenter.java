/*
 * Holds two kinds of app data: a SharedPreferences file named ad_info_file for counters and
 * strings, and a read-only key/value map loaded once from the encoded asset cha.chg. The
 * preferences handle is opened lazily from the current activity by getAdSpf, or by InitSp, and the
 * getters and setters go through that handle, so GlobalHelper must already hold an activity.
 * Config lookups fill cache on first use and only read it afterwards.
 */
package com.cs.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class DataCenter {
    /**
     * Filled by loadCha with trimmed keys and values. An empty map means it has not been loaded
     * yet, so an asset that yields no entries is read again on every lookup.
     */
    private static HashMap<String, String> cache = new HashMap<String, String>();
    private static HashMap<String, String> chargeCache = new HashMap<String, String>();

    /**
     * Returns defaultValue on any exception, including the ClassCastException that
     * SharedPreferences throws when the key holds a value of another type.
     */
    public static int GetIntFromSp(String key, int defaultValue) {
        try {
            adSpf = getAdSpf();
            if (adSpf == null) {
                return defaultValue;
            }
            return adSpf.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Reads only from cache: a key missing from the asset, or an asset that failed to load, yields
     * defaultValue. Every lookup is logged together with the value returned.
     */
    public static String GetStringFromConfig(Context context, String key, String defaultValue) {
        String out = defaultValue;
        try {
            loadCha(context);

            if (cache.containsKey(key)) {
                out = cache.get(key);
            }

            Logger.d(key + " >>>> " + out);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return out;
    }

    public static String GetStringFromConfig(String key, String defaultValue) {
        return GetStringFromConfig(GlobalHelper.getmCurrentActivity(), key, defaultValue);
    }

    /**
     * Unlike the int getter, it has no catch, so a non-string value stored under key throws to the
     * caller.
     */
    public static String GetStringFromSp(String key, String defaultValue) {
        adSpf = getAdSpf();
        if (adSpf == null) {
            return defaultValue;
        }
        return adSpf.getString(key, defaultValue);
    }

    /**
     * Cached handle to ad_info_file. Whichever of InitSp or getAdSpf runs first opens it, and both
     * open the same file in private mode.
     */
    private static SharedPreferences adSpf = null;

    public static void InitSp(Context activity) {

        if (adSpf == null) {
            adSpf = activity.getSharedPreferences("ad_info_file",
                    Context.MODE_PRIVATE);
        }

    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background. Any
     * exception is ignored.
     */
    public static void SetIntToSp(String key, int value) {
        try {
            adSpf = getAdSpf();
            if (adSpf == null) {
                return;
            }
            SharedPreferences.Editor editor = adSpf.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {

        }
    }

    public static void SetStringToSp(String key, String value) {
        try {
            adSpf = getAdSpf();
            if (adSpf == null) {
                return;
            }
            SharedPreferences.Editor editor = adSpf.edit();
            editor.putString(key, value);

            editor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用次数通过SP记录
     */
    public static void addGameTimes() {
        // The first call stores 1, so isFirstGame stays true until a second call stores 2.
        int times = DataCenter.GetIntFromSp("__sdk_game_times__key__", 0);
        SetIntToSp("__sdk_game_times__key__", ++times);
    }

    private static SharedPreferences getAdSpf() {
        if (adSpf == null) {
            adSpf = GlobalHelper.getmCurrentActivity().getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
        }
        return adSpf;
    }

    /**
     * Returns true when the project_id value from Utils.getString is non-empty. Exceptions and
     * errors both give false.
     */
    public static boolean isFcm(Context context) {
        try {
            String projectId = Utils.getString(context, "project_id", "");
            return !"".equals(projectId);
        } catch (Exception e) {
            Logger.e("isFcm>> Excep");
            return false;
        } catch (Error e) {
            Logger.e("isFcm>> Error");
            return false;
        }
    }

    /**
     * 是否是第一次打开游戏
     */
    public static boolean isFirstGame() {
        // True while the counter is 0 or 1, that is, before addGameTimes has run or after its
        // first run.
        return DataCenter.GetIntFromSp("__sdk_game_times__key__", 0) <= 1;
    }

    /**
     * Runs only while cache is empty. The path does not end in .properties, so the decode branch
     * always runs: the header is cut off, the rest is decoded by FileUtil.readEncrypt with a
     * negative base, and the text is parsed as Java properties.
     */
    public static void loadCha(Context context) {
        if (cache.size() > 0) {
            return;
        }

        try {
            Properties properties = new Properties();
            String path = "cha.chg";
            String data = FileUtil.read(context.getAssets().open(path));
            boolean isEncrypt = !path.endsWith(".properties");
            if (isEncrypt) {
                // 跳过 5 个字符的文件头
                data = data.substring(5);
                data = FileUtil.readEncrypt(data, -65537);
            }

            // A failure while reading, decoding or parsing is only printed. That leaves cache
            // empty, so the next lookup tries the load again.
            InputStream inputStream = new ByteArrayInputStream(data.getBytes("UTF-8"));
            properties.load(inputStream);
            inputStream.close();
            Enumeration<?> keys = properties.propertyNames();
            if (keys == null || !keys.hasMoreElements()) {
                return;
            }

            while (keys.hasMoreElements()) {
                try {
                    Object keyObj = keys.nextElement();
                    if (null != keyObj) {
                        String fullKey = keyObj.toString();
                        String value = properties.getProperty(fullKey, "");
                        cache.put(fullKey.trim(), value.trim());
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the local time of its first call as yyyy-MM-dd HH:mm:ss, and returns early without
     * overwriting once any non-empty value is stored.
     */
    public static void setFirstEnter() {
        String time = DataCenter.GetStringFromSp("__sdk_first_enter_game_time__", "");
        if (!"".equalsIgnoreCase(time)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String n = format.format(new Date());
        DataCenter.SetStringToSp("__sdk_first_enter_game_time__", n);
    }
}
