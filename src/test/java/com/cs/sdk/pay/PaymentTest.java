/*
 * Runs Payment's purchase, product-detail, subscription and missed-order paths against the
 * BillingClient whose store each test stocks through sell, setPaid and holdPurchase before
 * Payment.initSDK. Payment reports to Unity as "object.method: value" messages, and lastSent reads
 * the newest one from the UnityPlayer log. The store is static, so products and held purchases
 * carry over between tests; each test therefore sells what it uses itself.
 */
package com.cs.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.SkuType;
import com.cs.sdk.DataCenter;
import com.cs.sdk.GlobalHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Before
    public void setUp() {
        GlobalHelper.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static void initSDK() {
        // gem_100 is in the first array and vip_month in the second; the tests sell them as in-app
        // and subscription products.
        Payment.initSDK(new String[]{"gem_100"}, new String[]{"vip_month"});
    }

    /** The last message Unity received, once the posted work has run. */
    private static String lastSent() {
        // Messages to Unity are sent from posted work, so the looper runs first; an empty log
        // makes the get throw.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void gameSettingsHoldGooglePayId() {
        assertNotEquals("", DataCenter.GetStringFromConfig("googlePayId", ""));
    }

    @Test
    public void buySucceedsOnlyWhenPaid() throws Exception {
        // 990000 micros is 0.99 dollars, the amount expected in the AppEventsLogger log below.
        BillingClient.sell("gem_100", SkuType.INAPP, "100 Gems", 990000);
        BillingClient.setPaid(false);
        initSDK();
        // Unpaid, the store answers USER_CANCELED and Payment reports 0 to Shop.OnBuy.
        Payment.buy("gem_100", false, "Shop", "OnBuy");
        assertEquals("Shop.OnBuy: 0", lastSent());

        BillingClient.setPaid(true);
        // Paid, the purchase goes through and Payment reports 1.
        Payment.buy("gem_100", false, "Shop", "OnBuy");
        assertEquals("Shop.OnBuy: 1", lastSent());
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream()
                .anyMatch(l -> l.msg.contains("logPurchase 0.99 USD")));
    }

    @Test
    public void chargeDetailsAreTheStoreDetails() throws Exception {
        BillingClient.sell("gem_100", SkuType.INAPP, "100 Gems", 990000);
        initSDK();
        Payment.getChargesDetail("gem_100", "Shop", "OnDetail");
        String sent = lastSent();
        assertTrue(sent.contains("\"productId\":\"gem_100\"") && sent.contains("\"price_amount_micros\":990000"));
        // The detail sent equals what getChargeDetailImmediate gives for the same sku; an unknown
        // sku gives an empty string.
        assertEquals("Shop.OnDetail: " + Payment.getChargeDetailImmediate("gem_100"), sent);
        assertEquals("", Payment.getChargeDetailImmediate("gem_404"));
    }

    @Test
    public void boughtSubscriptionIsOwned() throws Exception {
        BillingClient.sell("vip_month", SkuType.SUBS, "VIP Month", 4990000);
        BillingClient.setPaid(true);
        initSDK();
        Payment.buy("vip_month", true, "Shop", "OnBuy");
        assertEquals("Shop.OnBuy: 1", lastSent());
        boolean[] owned = new boolean[1];
        // owned is read right after the call, so the callback must have run before
        // getSubProductStatus returns.
        Payment.getSubProductStatus("vip_month", status -> owned[0] = status);
        assertTrue(owned[0]);
    }

    @Test
    public void unconsumedPurchaseReachesMissOrderListener() throws Exception {
        BillingClient.sell("gem_100", SkuType.INAPP, "100 Gems", 990000);
        // The held order and the listener both exist before initSDK, which is when the unconsumed
        // purchase is found and reported with its order id.
        String orderId = BillingClient.holdPurchase("gem_100");
        Payment.registerMissOrderListener("Shop", "OnMissOrder");
        initSDK();
        assertEquals("Shop.OnMissOrder: " + orderId, lastSent());
    }
}
