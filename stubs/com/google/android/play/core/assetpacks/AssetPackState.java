/*
 * Holds one download update's values, fixed by a package-private constructor, whereas Play Core's
 * AssetPackState is abstract and has more getters.
 */
package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Core's AssetPackState (not served here): one update of a pack's download.
 */
public class AssetPackState {
    private final String mName;
    private final int mStatus;
    private final int mErrorCode;
    private final long mBytesDownloaded;
    private final long mTotalBytes;

    AssetPackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytes) {
        mName = name;
        mStatus = status;
        mErrorCode = errorCode;
        mBytesDownloaded = bytesDownloaded;
        mTotalBytes = totalBytes;
    }

    public String name() {
        return mName;
    }

    public int status() {
        return mStatus;
    }

    public int errorCode() {
        return mErrorCode;
    }

    public long bytesDownloaded() {
        return mBytesDownloaded;
    }

    public long totalBytesToDownload() {
        return mTotalBytes;
    }
}
