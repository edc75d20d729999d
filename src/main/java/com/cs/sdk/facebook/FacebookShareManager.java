/*
 * Sends game events and purchases to Facebook App Events, building a new logger for the current
 * activity on each call.
 */
package com.cs.sdk.facebook;

import android.os.Bundle;

import com.cs.sdk.GlobalHelper;
import com.cs.sdk.analysis.FirebaseAnalystics;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookShareManager {

    private static AppEventsLogger getLogger() {
        // Each call builds its own logger for the current activity, so no logger is kept between
        // calls.
        return AppEventsLogger.newLogger(GlobalHelper.getmCurrentActivity());
    }

    /**
     * vParam is read as FirebaseAnalystics.Send reads its param.
     */
    public static void sendEvent(String eventName, String vParam) {
        getLogger().logEvent(eventName, FirebaseAnalystics.toBundle(vParam));
    }

    public static void sendFBValueEvent(String key, double value) {
        getLogger().logEvent(key, value);
    }

    public static void logPurchaseEvent(float price) {
        // Going through Float.toString keeps the short decimal form, so 0.99f becomes 0.99 rather
        // than the float's binary expansion; the currency is always USD.
        getLogger().logPurchase(new BigDecimal(Float.toString(price)), Currency.getInstance("USD"));
    }

    public static void logSubscribeEvent(String productId, float price) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
        // The price becomes the event's value, and the product id goes in as a parameter.
        getLogger().logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, price, params);
    }
}
