package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' reward (not served here); its amount and type are not read. */
public interface RewardItem {
}
