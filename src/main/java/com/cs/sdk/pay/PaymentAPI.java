/*
 * Routes payment requests to one lazily created GooglePay backend held in a static field, so every
 * call shares it. A successful purchase with a positive price is logged through
 * FacebookShareManager and then reduced to a success flag. registerProductIds stores the product
 * lists in PaymentConfig and then starts initialization on the current activity. That
 * initialization goes ahead only when the googlePayId config value is non-empty.
 */
package com.cs.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.cs.sdk.Action;
import com.cs.sdk.DataCenter;
import com.cs.sdk.GlobalHelper;
import com.cs.sdk.Logger;
import com.cs.sdk.facebook.FacebookShareManager;
import com.cs.sdk.pay.google.GooglePay;

import java.util.Arrays;

import org.json.JSONObject;

public class PaymentAPI {
    /**
     * Assigned only in getPayLogic and never reset.
     */
    private static PayBase mImpl;

    public static void buy(final String productId, final boolean isMonth, final Action<Boolean> callback) {
        getPayLogic().buyProduct(isMonth, productId, new Action<PayResult>() {

            @Override
            public void onResult(PayResult payInfo) {
                if (payInfo.isSuccess) {
                    // A price of 0 is not logged. For example, price 4.99 with isMonth true logs a
                    // subscribe event with the product id, while a one-off purchase logs only the
                    // price.
                    if (payInfo.price > 0f) {
                        if (isMonth) {
                            FacebookShareManager.logSubscribeEvent(productId,payInfo.price);
                        } else {
                            FacebookShareManager.logPurchaseEvent(payInfo.price);
                        }
                    }
                    // callback may be null; the purchase is still logged.
                    if (callback != null)
                        callback.onResult(true);
                } else {
                    if (callback != null)
                        callback.onResult(false);
                }
            }
        });
    }

    private static void doInitPay(Activity activity) {
        String googlePayKey = DataCenter.GetStringFromConfig("googlePayId", "");
        // With the key missing or empty, the error is logged and the backend's initPay is never
        // called.
        if (TextUtils.isEmpty(googlePayKey)) {
            Logger.e("你需要在cha.chg中配置谷歌计费的ID----googlePayId");
            return;
        }
        getPayLogic().initPay(activity);
    }



    public static String getChargeDetailImmediate(String productId) {
        JSONObject json = getPayLogic().getChargeDetailImmediate(productId);
        // Null from the backend, which is the PayBase default, maps to an empty string, so callers
        // always get a non-null String.
        if(json==null){
            return "";
        }
        return json.toString();
    }

    public static void getChargesDetail(String productId, Action<String> callback) {
        getPayLogic().doGetChargesDetail(productId, callback);
    }

    private static PayBase getPayLogic() {
        // The first call creates the backend, and later calls reuse it.
        if (null == mImpl) {
            mImpl = new GooglePay();
        }
        return mImpl;
    }

    public static void getSubProductStatus(String productId, Action<Boolean> callback) {
        // Runs on the caller's thread, unlike buy and getChargesDetail, which PayBase posts to the
        // UI thread.
        boolean result = getPayLogic().getSubProductStatus(productId);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void registerMissOrderListener(Action<String> callback) {
        getPayLogic().setMissOrderListener(callback);
    }



    public static void registerProductIds(String[] allNormalProducts, String[] allMonthProducts) {
        PaymentConfig.mAllNormalProducts = allNormalProducts;
        PaymentConfig.mAllMonthProducts = allMonthProducts;
        Logger.e("mAllNormalProducts setProducts " + (PaymentConfig.mAllNormalProducts == null));
        Logger.e("mAllMonthProducts setProducts " + (PaymentConfig.mAllMonthProducts == null));
        if (PaymentConfig.mAllNormalProducts != null)
            Logger.e(Arrays.deepToString(PaymentConfig.mAllNormalProducts));
        if (PaymentConfig.mAllMonthProducts != null)
            Logger.e(Arrays.deepToString(PaymentConfig.mAllMonthProducts));

        // Payment initialization is started only from here, after both lists are stored.
        doInitPay(GlobalHelper.getmCurrentActivity());

    }
}
