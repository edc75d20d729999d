package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's configuration (not served here); nothing of it is read. */
public interface AppLovinSdkConfiguration {
}
