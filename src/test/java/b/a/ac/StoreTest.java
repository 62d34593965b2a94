package b.a.ac;

import static example.ExampleRun.await;
import static b.a.ac.SdkTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.strategy.BillingManager;
import backend.StrategyServer;

import com.android.billingclient.api.BillingClient;
import com.billing.GoodsItem;
import com.billing.PurchaseRecord;

import example.ExampleActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private StrategyServer server;
    private Activity activity;
    private PurchaseAdapter store;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startClean();
        // init comes before the launcher activity and before the store is fetched, the order a
        // game uses.
        SdkTestSupport.init();
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        store = PurchaseAdapter.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchProductsGivesTheGoodsOnSaleWithCataloguePriceAndTitle() throws Exception {
        Calls fetched = new Calls();
        // 201 is a goods service. The order of the goods is not fixed, hence the sort.
        store.fetchProducts(activity, 201, fetched.fetch());
        List<String> skus = new ArrayList<>();
        GoodsItem vip = null;
        for (GoodsItem item : fetched.<GoodsItem>success()) {
            skus.add(item.getSku());
            vip = item.getSku().equals("vip_month") ? item : vip;
        }
        skus.sort(null);
        assertEquals(Arrays.asList("coins_100", "remove_ads", "vip_month"), skus);
        assertEquals("$4.99", vip.getPrice());
        assertEquals("VIP Monthly", vip.getTitle());
    }

    @Test
    public void buyFailsWhileTheStoreIsUnpaid() throws Exception {
        Calls bought = new Calls();
        // Nothing was recorded as bought, so the test BillingClient answers the purchase with its
        // cancel message.
        store.buy(activity, "coins_100", PurchaseAdapter.INAPP_CONSUME, bought.buy());
        assertEquals("User pressed back or canceled a dialog", bought.failure());
    }

    @Test
    public void buyOfTypeZeroConsumesThePurchaseWhileTypeOneKeepsIt() throws Exception {
        // A recorded sku is one the test BillingClient will complete a purchase for.
        BillingClient.recordPurchase("coins_100");
        BillingClient.recordPurchase("remove_ads");
        Calls coins = new Calls();
        store.buy(activity, "coins_100", PurchaseAdapter.INAPP_CONSUME, coins.buy());
        assertEquals(Arrays.asList("coins_100"), skus(coins.<PurchaseRecord>success()));
        Calls noAds = new Calls();
        store.buy(activity, "remove_ads", PurchaseAdapter.INAPP, noAds.buy());
        assertEquals(Arrays.asList("remove_ads"), skus(noAds.<PurchaseRecord>success()));
        Calls restored = new Calls();
        store.restorePurchases(activity, restored.restore());
        // coins_100 was bought with INAPP_CONSUME and consumed, so only the INAPP purchase is
        // still owned.
        assertEquals(Arrays.asList("remove_ads"), skus(restored.<PurchaseRecord>success()));
    }

    @Test
    public void restorePurchasesGivesTheRecordedSubscription() throws Exception {
        BillingClient.recordPurchase("vip_month");
        Calls restored = new Calls();
        store.restorePurchases(activity, restored.restore());
        List<PurchaseRecord> records = restored.success();
        assertEquals(Arrays.asList("vip_month"), skus(records));
        assertTrue(records.get(0).isAutoRenewing());
    }

    @Test
    public void getRenewInfosMarksOnlyTheSkuWithoutPurchaseExpired() throws Exception {
        BillingClient.recordPurchase("vip_month");
        Calls renewed = new Calls();
        // Infos come back in the order of the sku array. An sku with no purchase is marked
        // expired.
        store.getRenewInfos(activity, new String[]{"vip_month", "remove_ads"}, renewed.renew());
        List<PurchaseAdapter.RenewInfo> infos = renewed.success();
        assertEquals(2, infos.size());
        assertEquals("vip_month", infos.get(0).skuId);
        assertFalse(infos.get(0).expired);
        assertTrue(infos.get(0).isAutoRenewing);
        assertEquals("remove_ads", infos.get(1).skuId);
        assertTrue(infos.get(1).expired);
    }

    @Test
    public void restoreAndRenewInfosPendingTogetherBothGetTheOneResultInEitherOrder() throws Exception {
        BillingClient.recordPurchase("vip_month");
        // Both orders are run. Calls.only demands exactly one call, so each listener must hear the
        // shared result once.
        for (boolean restoreFirst : new boolean[]{true, false}) {
            Calls restored = new Calls();
            Calls renewed = new Calls();
            if (restoreFirst) {
                store.restorePurchases(activity, restored.restore());
            }
            store.getRenewInfos(activity, new String[]{"vip_month"}, renewed.renew());
            if (!restoreFirst) {
                store.restorePurchases(activity, restored.restore());
            }
            assertEquals(Arrays.asList("vip_month"), skus(restored.<PurchaseRecord>success()));
            assertFalse(renewed.<PurchaseAdapter.RenewInfo>success().get(0).expired);
        }
    }

    /**
     * No public call gets the stand-in to fail a set-up: it answers -1 only for a client that has
     * been ended, and the SDK ends one (disconnect) only once connected, dropping it at once. So
     * the test ends the SDK's own client before its set-ups answer; from there the real path runs:
     * SetupListener, notifyError, BillingManager.notifyFailure(-1), onBillingFailure.
     */
    @Test
    public void aBillingFailureReachesEveryPendingListenerOnceAndClearsThem() throws Exception {
        Calls fetched = new Calls();
        Calls bought = new Calls();
        Calls restored = new Calls();
        Calls renewed = new Calls();
        store.fetchProducts(activity, 201, fetched.fetch());
        store.buy(activity, "coins_100", PurchaseAdapter.INAPP_CONSUME, bought.buy());
        store.restorePurchases(activity, restored.restore());
        store.getRenewInfos(activity, new String[]{"vip_month"}, renewed.renew());
        // Four set-ups are pending (the client's own, then one per request), so four failures come:
        // a listener that was not cleared after the first would hear them all.
        Object wrapper = field(BillingManager.getInstance(activity), "billingClient");
        ((BillingClient) field(wrapper, "billingClient")).b();
        for (Calls calls : Arrays.asList(fetched, bought, restored, renewed)) {
            // Each listener must hear exactly one failure, so a listener left uncleared would
            // break only() with four calls.
            assertEquals("service disconnected", calls.failure());
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there, not inherited.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static List<String> skus(List<PurchaseRecord> records) {
        List<String> skus = new ArrayList<>();
        for (PurchaseRecord record : records) {
            skus.add(record.getProductId());
        }
        return skus;
    }

    /**
     * What one listener heard, in order: a result list, or the failure reason.
     */
    private static final class Calls extends ArrayList<Object> {
        /**
         * Waits for the first call, then settles so that a late second call is caught before the
         * size check.
         */
        private Object only() throws Exception {
            await(() -> !isEmpty());
            settle();
            assertEquals("calls: " + this, 1, size());
            return get(0);
        }

        @SuppressWarnings("unchecked")
        <T> List<T> success() throws Exception {
            Object only = only();
            // A List means onSuccess ran. A String means onFailure ran.
            assertTrue("expected a result, got " + only, only instanceof List);
            return (List<T>) only;
        }

        String failure() throws Exception {
            Object only = only();
            assertTrue("expected a failure, got " + only, only instanceof String);
            return (String) only;
        }

        /**
         * Each factory adds what its listener hears straight into this list, in order.
         */
        PurchaseAdapter.FetchProductsListener fetch() {
            return new PurchaseAdapter.FetchProductsListener() {
                public void onSuccess(List<GoodsItem> result) { add(result); }
                public void onFailure(String reason) { add(reason); }
            };
        }

        PurchaseAdapter.BuyListener buy() {
            return new PurchaseAdapter.BuyListener() {
                public void onSuccess(List<PurchaseRecord> result) { add(result); }
                public void onFailure(String reason) { add(reason); }
            };
        }

        PurchaseAdapter.RestorePurchasesListener restore() {
            return new PurchaseAdapter.RestorePurchasesListener() {
                public void onSuccess(List<PurchaseRecord> result) { add(result); }
                public void onFailure(String reason) { add(reason); }
            };
        }

        PurchaseAdapter.GetRenewInfosListener renew() {
            return new PurchaseAdapter.GetRenewInfosListener() {
                public void onSuccess(List<PurchaseAdapter.RenewInfo> result) { add(result); }
                public void onFailure(String reason) { add(reason); }
            };
        }
    }
}
