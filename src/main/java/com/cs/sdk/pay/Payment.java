/*
 * Bridges Unity calls to PaymentAPI. Each method forwards its arguments, and any result that
 * arrives later is sent back to the named Unity object and method through
 * UnityHelper.UnitySendMessage. A purchase outcome becomes the string "1" or "0", while charge
 * details and missed order ids are passed on as received. initSDK registers the product ids and,
 * through PaymentAPI, starts payment initialization.
 */
package com.cs.sdk.pay;

import com.cs.sdk.Action;
import com.cs.sdk.Logger;
import com.cs.sdk.unity.UnityHelper;

public class Payment {

    /**
     * isMonth is passed to the backend as the subscription flag; objectName and callbackName name
     * the Unity receiver of the result.
     */
    public static void buy(final String productId, final boolean isMonth, final String objectName, final String callbackName) {
        PaymentAPI.buy(productId, isMonth, new Action<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess) {
                // PaymentAPI passes only literal true or false here, so unboxing the Boolean
                // cannot meet null.
                if (isSuccess) {
                    UnityHelper.UnitySendMessage(objectName,callbackName,"1");
                } else {

                    UnityHelper.UnitySendMessage(objectName,callbackName,"0");
                }
            }
        });
    }



    public static String getChargeDetailImmediate(String productId) {
        return PaymentAPI.getChargeDetailImmediate(productId);
    }

    public static void getChargesDetail(String productId, final String objectName, final String methodName) {
        PaymentAPI.getChargesDetail(productId, new Action<String>() {
            @Override
            public void onResult(String result) {
                Logger.d("GetChargesDetail onresult " + result);
                UnityHelper.UnitySendMessage(objectName, methodName, result);
            }
        });
    }


    /**
     * Unlike the other methods, this answers through the Java callback, not a Unity message, and
     * it does so before returning.
     */
    public static void getSubProductStatus(String productId, Action<Boolean> callback) {
        PaymentAPI.getSubProductStatus(productId, callback);
    }


    public static void initSDK(String[] allNormalProducts, String[] allMonthProducts) {
        PaymentAPI.registerProductIds(allNormalProducts, allMonthProducts);
    }



    /**
     * Replaces any earlier listener, because PayBase keeps a single static listener.
     */
    public static void registerMissOrderListener(final String objectName, final String methodName) {
        PaymentAPI.registerMissOrderListener(new Action<String>() {
            @Override
            public void onResult(String result) {
                Logger.i("dealMissOrder >> " + result);
                UnityHelper.UnitySendMessage(objectName, methodName, result);
            }
        });
    }


}
