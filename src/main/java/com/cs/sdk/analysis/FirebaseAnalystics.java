/*
 * Forwards game events to Firebase Analytics for the current activity, turning the text parameter
 * into an event bundle. The Facebook event path uses the same conversion.
 */
package com.cs.sdk.analysis;

import android.os.Bundle;
import android.text.TextUtils;

import com.cs.sdk.GlobalHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalystics {

    public static void Send(String eventName, String jsonParam) {
        FirebaseAnalytics.getInstance(GlobalHelper.getmCurrentActivity()).logEvent(eventName, toBundle(jsonParam));
    }

    /**
     * A JSON object gives one entry per key, any other non-empty text one entry named "value",
     * and empty text no params.
     */
    public static Bundle toBundle(String param) {
        if (TextUtils.isEmpty(param)) {
            // Gives a null bundle, so the event is logged with no parameters.
            return null;
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(param);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is stored as text: {"level":3} gives level as the string 3.
                bundle.putString(key, json.optString(key));
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, such as Show, is kept whole under value.
            bundle.putString("value", param);
        }
        return bundle;
    }
}
