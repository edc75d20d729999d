/*
 * Reads a key from a JSONObject as a String, float or int, returning the supplied default when the
 * object is null, the key is absent or conversion fails.
 */
package com.cs.sdk.ad;

import com.cs.sdk.Logger;

import org.json.JSONObject;

public class JsonUtils {

    public static String GetString(JSONObject jo, String key, String defaultVal) {
        String ret = defaultVal;
        if (jo != null && jo.has(key)) {
            try {
                Object val = jo.get(key);
                if (val == null)
                    return ret;
                // Any value is stringified, so numbers, booleans and nested objects all come back
                // as text; a JSON null arrives as JSONObject.NULL and yields "null".
                ret = val.toString();

            } catch (Exception e) {
                Logger.e("JsonUtils GetString Exception >> " + key);
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static float GetFloat(JSONObject jo, String key, float defaultVal) {
        float ret = defaultVal;
        if (jo != null && jo.has(key)) {
            try {
                Object val = jo.get(key);
                if (val == null)
                    return ret;
                // Going through toString accepts both numbers and numeric strings: 3 and "3.5"
                // both parse, while "abc" throws and leaves the default.
                ret = Float.parseFloat(val.toString());
            } catch (Exception e) {
                Logger.e("JsonUtils GetFloat Exception >> " + key);
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static int GetInt(JSONObject jo, String key, int defaultVal) {
        int ret = defaultVal;
        if (jo != null && jo.has(key)) {
            try {
                Object val = jo.get(key);
                if (val == null)
                    return ret;
                // parseInt rejects decimals, so 12 or "12" gives 12 while 12.5 or "12.5" falls
                // back to the default.
                ret = Integer.parseInt(val.toString());
            } catch (Exception e) {
                Logger.e("JsonUtils GetInt Exception >> " + key);
                e.printStackTrace();
            }
        }
        return ret;
    }
}
