/*
 * Gives static access to the activity that GlobalHelper currently tracks.
 */
package com.cs.sdk;

import android.app.Activity;

public class AdAPI {

    public static Activity getActivity() {
        return GlobalHelper.getmCurrentActivity();
    }
}
