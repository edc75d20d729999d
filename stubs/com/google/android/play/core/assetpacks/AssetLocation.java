package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Core's AssetLocation (not served here): where an asset of a pack lies.
 */
public class AssetLocation {
    private final String mPath;
    private final long mOffset;
    private final long mSize;

    AssetLocation(String path, long offset, long size) {
        mPath = path;
        mOffset = offset;
        mSize = size;
    }

    public String path() {
        return mPath;
    }

    public long offset() {
        return mOffset;
    }

    public long size() {
        return mSize;
    }
}
