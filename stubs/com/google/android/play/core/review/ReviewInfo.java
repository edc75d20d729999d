package com.google.android.play.core.review;

/**
 * Stand-in for Play Core's ReviewInfo (not served here): the token of one review flow.
 */
public class ReviewInfo {
}
