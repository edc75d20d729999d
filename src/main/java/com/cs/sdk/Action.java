/*
 * Payment code hands back asynchronous outcomes through it, such as purchase results and consume
 * success.
 */
package com.cs.sdk;

/**
 * A callback that receives one result.
 */
public interface Action<T> {
    void onResult(T result);
}
