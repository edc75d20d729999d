/*
 * Lazily creates one cached thread pool and hands the same executor to every caller.
 */
package com.cs.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static ExecutorService mThreadPool;

    /**
     * One executor shared by the SDK, made on first use.
     */
    public static synchronized ExecutorService getThreadPool() {
        // The method is synchronized, so two threads making the first call at once cannot each
        // build a pool.
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        return mThreadPool;
    }
}
