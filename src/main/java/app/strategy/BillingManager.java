package app.strategy;

import android.app.Activity;

import com.billing.BillingClientWrapper;
import com.billing.PurchaseListener;

/**
 * Singleton front end for purchases. It launches subscription and in-app purchase flows, restores
 * purchases and queries goods. Results arrive asynchronously through BillingCallbackAdapter and
 * the SKU callbacks, which finally call the PurchaseListener. Each operation first checks for a
 * listener set by setListener. The fields are package-private because those callbacks read and
 * reset them: purchaseType selects sku types and consumption, and the two counters track answered
 * SKU queries.
 */
public class BillingManager {
    private static BillingManager instance;
    private Activity activity;
    BillingClientWrapper billingClient;
    /**
     * Number of goods SKU queries answered so far. It is reset to 0 once it reaches the number of
     * goods.
     */
    int goodsQueryCount;
    PurchaseListener listener;
    /**
     * Number of restore SKU queries answered so far, reset the same way once it reaches the number
     * of records.
     */
    int restoreCount;
    String purchaseType;

    /**
     * Keeps the activity of the first call. Later activities are ignored until release clears the
     * instance.
     */
    public static BillingManager getInstance(Activity activity) {
        synchronized (BillingManager.class) {
            if (instance == null) {
                instance = new BillingManager(activity);
            }
        }
        return instance;
    }

    private BillingManager(Activity activity) {
        this.activity = activity;
        this.billingClient = new BillingClientWrapper(activity, new BillingCallbackAdapter(this));
    }

    public final void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public final void purchaseSubscription(String sku) {
        if (this.listener == null) {
            notifyFailure(12, "Please specify a BillingListener to know result.");
            return;
        }
        // An empty purchaseType marks a subscription for BillingCallbackAdapter.
        this.purchaseType = "";
        this.billingClient.launchPurchaseFlow(sku, "subs");
    }

    public final void purchaseInApp(String sku, String productType) {
        if (this.listener == null) {
            notifyFailure(12, "Please specify a BillingListener to know result.");
            return;
        }
        this.purchaseType = productType;
        this.billingClient.launchPurchaseFlow(sku, "inapp");
    }

    public final void queryGoods(int storeNum) {
        if (this.listener == null) {
            notifyFailure(13, "Please specify a BillingListener to know result.");
        } else {
            AdManager.getInstance(this.activity).loadAds(new GoodsQueryCallback(this, storeNum), storeNum);
        }
    }

    public final void restorePurchases() {
        if (this.listener == null) {
            notifyFailure(10, "Please specify a BillingListener to know result.");
        } else {
            this.billingClient.queryPurchases();
        }
    }

    public final void release() {
        // Acts only when a listener is set. After it runs, the next getInstance builds a new
        // manager and billing client.
        if (this.listener != null) {
            this.billingClient.disconnect();
            instance = null;
            this.purchaseType = null;
        }
    }

    void notifyFailure(int code, String message) {
        if (this.listener != null) {
            // Codes: 10 is a restore failure, 11 and 12 are purchase failures, 13 is a goods query
            // failure, and anything else is a billing failure.
            if (code == 10) {
                this.listener.onRestoreFail(message);
            } else if (code == 11) {
                this.listener.onPurchaseFail(message);
            } else if (code == 12) {
                this.listener.onPurchaseFail(message);
            } else if (code == 13) {
                this.listener.onQueryAllPurchasesFail(message);
            } else {
                this.listener.onBillingFailure(message);
            }
        }
    }
}
