package com.applovin.mediation;

/** Stand-in for AppLovin MAX's reward (not served here); nothing of it is read. */
public interface MaxReward {
}
