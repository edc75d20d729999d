/*
 * Filled by the billing code and handed back to the buyer through an Action callback.
 */
package com.cs.sdk.pay;

/**
 * The outcome of one purchase; price is in the store's currency and is 0 when unknown.
 */
public class PayResult {
    public boolean isSuccess;
    public float price;
}
