package com.facebook.appevents;

/**
 * Stand-in for the Facebook SDK's app event names (not served here).
 */
public class AppEventsConstants {
    public static final String EVENT_NAME_SUBSCRIBE = "Subscribe";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
}
