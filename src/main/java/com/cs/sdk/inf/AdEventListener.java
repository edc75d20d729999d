/*
 * One callback per step of an ad's life. Each step passes the item involved, and load and play
 * results also carry a code and a message.
 */
package com.cs.sdk.inf;

import com.cs.sdk.ad.BiddingItem;

/**
 * Ad events from every channel. The game hands it in through BaseBid.setGlobalAdEventListener.
 */
public interface AdEventListener {
    void onLoadSuccess(int code, String message, BiddingItem item);

    void onLoadFail(int code, String message, BiddingItem item);

    void onPlaySuccess(int code, String message, BiddingItem item);

    void onPlayFail(int code, String message, BiddingItem item);

    void onStartShow(BiddingItem item);

    void onClose(BiddingItem item);
}
