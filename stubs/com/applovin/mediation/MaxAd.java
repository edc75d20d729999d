package com.applovin.mediation;

/** Stand-in for AppLovin MAX's ad (not served here); nothing of it is read. */
public interface MaxAd {
}
