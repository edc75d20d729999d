/*
 * Defines the base for a payment backend: buyProduct, doGetChargesDetail and initPay each post
 * their work to the UI thread through GlobalHelper.runOnUIThread, where it reaches the abstract
 * deal methods a subclass implements. A subclass reports an order id through dealMissOrder, which
 * forwards it to one listener shared by every instance.
 */
package com.cs.sdk.pay;

import android.app.Activity;

import com.cs.sdk.Action;
import com.cs.sdk.GlobalHelper;

import org.json.JSONObject;

public abstract class PayBase {
    /**
     * Static, so setting it on any instance replaces it for all instances; while it is null,
     * reported order ids are dropped.
     */
    private static Action<String> mMissOrderListener;

    public void buyProduct(final boolean isSub, final String productId, final Action<PayResult> callback) {
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                dealBuy(isSub, productId, callback);
            }
        });
    }

    protected abstract void dealBuy(boolean isSub, String productId, Action<PayResult> callback);

    protected abstract void dealGetChargeDetail(String productId, Action<String> callback);


    protected abstract void dealInit(Activity activity);

    protected void dealMissOrder(String orderId) {
        if (mMissOrderListener != null)
            mMissOrderListener.onResult(orderId);
    }

    public void doGetChargesDetail(final String productId, final Action<String> callback) {
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                dealGetChargeDetail(productId, callback);
            }
        });
    }

    /**
     * The default returns null, which PaymentAPI turns into an empty string; a subclass may
     * override it to answer synchronously.
     */
    public JSONObject getChargeDetailImmediate(String productId) {
        return null;
    }

    protected abstract boolean getSubProductStatus(String productId);

    public void initPay(final Activity activity) {
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                dealInit(activity);
            }
        });
    }


    public void setMissOrderListener(Action<String> listener) {
        mMissOrderListener = listener;
    }


}
