package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not served here): its ads load without set-up. */
public class MobileAds {
    /**
     * Does nothing, whereas Google Mobile Ads starts its SDK and adapters here.
     */
    public static void initialize(Context context) {
    }
}
