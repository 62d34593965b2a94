/*
 * Singleton wrapper over BillingManager that turns its single PurchaseListener into per-operation
 * listeners. Each public call stores its listener in a field, lazily attaches a PurchaseCallback
 * through init, then starts the billing request. Results arrive later in PurchaseCallback, which
 * reads those fields. Because a listener field holds one value, a second call of the same kind
 * before the reply replaces the first caller's listener. The state field lets one restorePurchases
 * round trip answer restore requests, renewal-info requests, or both.
 */
package b.a.ac;

import android.app.Activity;

import app.strategy.BillingManager;

import com.billing.GoodsItem;
import com.billing.PurchaseListener;
import com.billing.PurchaseRecord;

import java.util.List;

import org.json.JSONObject;

public class PurchaseAdapter {

    private static volatile PurchaseAdapter instance;

    public final static String INAPP_CONSUME = "0"; //消耗性商品
    public final static String INAPP = "1";//非消耗性商品
    public final static String SUBS_AOTU = "2";//自动更新订阅
    public final static String SUBS = "3";//非自动更新订阅

    private boolean initialized = false;
    private PurchaseListener billingListener;
    FetchProductsListener fetchProductsListener;
    RestorePurchasesListener restorePurchasesListener;
    BuyListener buyListener;
    GetRenewInfosListener getRenewInfosListener;
    String[] skus;
    /**
     * Pending restore work: 0 none, 1 renewal info only, 2 restore only, 3 both. PurchaseCallback
     * dispatches on it and resets it to 0 after each restore result.
     */
    int state;

    public PurchaseAdapter() {
        state = 0;
        billingListener = new PurchaseCallback(this);
    }

    public static PurchaseAdapter getInstance() {

        if (instance == null) {
            synchronized (PurchaseAdapter.class) {
                if (instance == null) {
                    instance = new PurchaseAdapter();
                }
            }
        }
        return instance;
    }

    public interface FetchProductsListener {
        void onSuccess(List<GoodsItem> products);

        void onFailure(String reason);
    }

    public interface RestorePurchasesListener {
        void onSuccess(List<PurchaseRecord> restoredRecords);

        void onFailure(String reason);
    }

    public interface BuyListener {
        void onSuccess(List<PurchaseRecord> purchaseRecords);

        void onFailure(String reason);
    }

    public interface GetRenewInfosListener {
        void onSuccess(List<RenewInfo> infos);

        void onFailure(String reason);
    }

    public class RenewInfo {
        public String skuId;
        public boolean expired;
        public boolean isAutoRenewing;

        @Override
        public String toString() {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("skuId", skuId);
                jsonObject.put("expired", expired);
                jsonObject.put("isAutoRenewing", isAutoRenewing);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonObject.toString();
        }
    }


    /**
     * The initialized flag makes repeated calls register the listener only once until destroy
     * clears it.
     */
    public void init(Activity activity) {

        if (!initialized) {
            initialized = true;
            // destroy() drops the listener, so recreate it when the singleton is used again
            if (billingListener == null) {
                billingListener = new PurchaseCallback(this);
            }
            BillingManager.getInstance(activity).setListener(billingListener);
        }
    }


    public void fetchProducts(Activity activity, int groupId, FetchProductsListener listener) {

        this.fetchProductsListener = listener;

        init(activity);

        BillingManager.getInstance(activity).queryGoods(groupId);
    }


    public void buy(Activity activity, String sku, String purchaseType, BuyListener listener) {

        buyListener = listener;

        init(activity);

        // Only "0" and "1" go to purchaseInApp with their type. Every other string, including
        // SUBS_AOTU and SUBS, buys a subscription, and a null purchaseType throws
        // NullPointerException.
        if (purchaseType.equals(INAPP) || purchaseType.equals(INAPP_CONSUME)) {
            BillingManager.getInstance(activity).purchaseInApp(sku, purchaseType);
        } else {
            BillingManager.getInstance(activity).purchaseSubscription(sku);
        }
    }


    public void restorePurchases(Activity activity, RestorePurchasesListener listener) {

        restorePurchasesListener = listener;

        // Merges with a pending renewal-info request: state 1 becomes 3, so the single restore
        // reply is handed to both listeners. States 2 and 3 stay unchanged.
        if (state == 0) {
            state = 2;
        } else if (state == 1) {
            state = 3;
        }

        init(activity);
        BillingManager.getInstance(activity).restorePurchases();
    }

    public void getRenewInfos(Activity activity, String[] skuArray, GetRenewInfosListener listener) {

        // The sku array is kept for PurchaseCallback.buildRenewInfos, which reports one entry per
        // sku when the restore reply arrives.
        skus = skuArray;

        // Mirrors restorePurchases: 0 goes to 1 and 2 goes to 3. For example, restorePurchases
        // followed by getRenewInfos before any reply leaves state 3.
        if (state == 0) {
            state = 1;
        } else if (state == 2) {

            state = 3;
        }

        getRenewInfosListener = listener;

        init(activity);

        BillingManager.getInstance(activity).restorePurchases();
    }


    public void destroy(Activity activity) {

        BillingManager.getInstance(activity).release();

        initialized = false;
        state = 0;
        fetchProductsListener = null;
        restorePurchasesListener = null;
        buyListener = null;
        getRenewInfosListener = null;
        billingListener = null;
    }

    /**
     * Stops at the first record whose product id equals sku and copies its auto-renew flag into
     * renewInfo. When none matches, renewInfo is left untouched and false is returned.
     */
    static boolean matchSku(String sku, List<PurchaseRecord> records, RenewInfo renewInfo) {
        boolean match = false;
        for (PurchaseRecord r : records) {
            if (r.getProductId().equals(sku)) {
                match = true;
                renewInfo.isAutoRenewing = r.isAutoRenewing();
                break;
            }
        }
        return match;
    }
}
