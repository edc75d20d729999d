/*
 * Holds the product id arrays set by PaymentAPI.registerProductIds and returns them as new arrays
 * with null and empty ids removed.
 */
package com.cs.sdk.pay;

import android.text.TextUtils;

import java.util.ArrayList;

public class PaymentConfig {
    protected static String[] mAllNormalProducts = null;
    protected static String[] mAllMonthProducts = null;

    public static String[] getAllMonthProducts() {
        return removeEmpty(mAllMonthProducts);
    }

    public static String[] getAllNormalProducts() {
        return removeEmpty(mAllNormalProducts);
    }

    /**
     * Builds a new array on each call, and null or empty input gives an empty array. For example,
     * {"a", "", null} gives {"a"}.
     */
    private static String[] removeEmpty(String[] ps) {
        ArrayList<String> list = new ArrayList<String>();
        if (ps != null && ps.length > 0) {
            for (String p : ps) {
                if (!TextUtils.isEmpty(p)) {
                    list.add(p);
                }
            }
            return list.toArray(new String[0]);
        }
        return new String[0];
    }
}
