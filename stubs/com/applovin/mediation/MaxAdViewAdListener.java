package com.applovin.mediation;

/** Stand-in for AppLovin MAX's banner listener (not served here). */
public interface MaxAdViewAdListener extends MaxAdListener {
}
