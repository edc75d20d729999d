package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for Facebook's app events (not served here): each event is written to the log under
 * the tag "AppEventsLogger" as its name, its value to sum and its params.
 */
public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(eventName, parameters);
    }

    public void logEvent(String eventName, double valueToSum) {
        log(eventName + " " + valueToSum, null);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName + " " + valueToSum, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        log("logPurchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode(), null);
    }

    /**
     * Only writes to the log; the Facebook SDK batches events and sends them to its servers.
     */
    private static void log(String event, Bundle parameters) {
        StringBuilder line = new StringBuilder(event);
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                line.append(' ').append(key).append('=').append(parameters.get(key));
            }
        }
        Log.i("AppEventsLogger", line.toString());
    }
}
