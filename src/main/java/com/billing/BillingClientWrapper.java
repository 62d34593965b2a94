/*
 * Wraps a Play Billing client for one Activity and reports results to a BillingClientListener. The
 * constructor builds the client with itself as purchase listener and starts a connection; each
 * later request is a Runnable given to executeServiceRequest, which runs it at once when
 * setupFinished is true or else reconnects and lets SetupListener run it after a successful setup.
 * Purchase updates and purchase queries are checked through QueryTask, whose InventoryCallback or
 * RestoreCallback fill the shared pendingPurchases list, and notifyError turns response codes into
 * listener errors.
 */
package com.billing;

import android.app.Activity;
import android.util.Log;

import app.ads.strategy.QueryRequest;
import app.ads.strategy.QueryTask;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClientWrapper implements PurchasesUpdatedListener {
    /**
     * Tokens already sent for consumption; created on first use and only ever added to, so each
     * token is consumed at most once per wrapper.
     */
    private Set<String> consumedTokens;
    /**
     * Shared with InventoryCallback and RestoreCallback, which append to it; only
     * onQueryPurchasesFinished clears it.
     */
    final List<Purchase> pendingPurchases;
    BillingClient billingClient;
    final Activity activity;
    final BillingClientListener listener;
    /**
     * Set by SetupListener on a successful setup and cleared on disconnect; executeServiceRequest
     * reconnects whenever it is false.
     */
    boolean setupFinished;
    /**
     * -1 until the first setup result arrives, then the last code SetupListener received.
     */
    int setupResponseCode;

    /**
     * Reports a billing response code with its message; a first flag of -1 reports code 12 instead.
     */
    static void notifyError(BillingClientWrapper manager, int responseCode, int[] flags) {
        // Codes without a case here, such as 0 or 9, are reported with an empty message.
        String msg = "";
        if (responseCode == -1) {
            msg = "service disconnected";
        } else if (responseCode == 1) {
            msg = "User pressed back or canceled a dialog";
        } else if (responseCode == 2) {
            msg = "Network connection is down";
        } else if (responseCode == 3) {
            msg = "Billing API version is not supported for the type requested";
        } else if (responseCode == 4) {
            msg = "Requested product is not available for purchase";
        } else if (responseCode == 5) {
            msg = "Invalid arguments provided to the API. ";
        } else if (responseCode == 6) {
            msg = "Fatal error during the API action";
        } else if (responseCode == 7) {
            msg = "Failure to purchase since item is already owned";
        } else if (responseCode == 8) {
            msg = "Failure to consume since item is not owned";
        } else if (responseCode == 10) {
            msg = "Restore Verify error...";
        } else if (responseCode == 11) {
            msg = "Purchase Verify error...";
        }
        // The message is chosen before this swap, so a failed launch with code 7 reaches the
        // listener as code 12 with the already-owned message.
        if (flags.length > 0 && flags[0] == -1) {
            responseCode = 12;
        }
        if (manager.listener != null) {
            manager.listener.onError(responseCode, msg);
        }
    }

    static void onQueryPurchasesFinished(BillingClientWrapper manager, Purchase.PurchasesResult result) {
        // A non-zero result.a() or a released client only logs; the listener hears nothing.
        if (manager.billingClient != null && result.a() == 0) {
            Log.d("BillingManager", "Query inventory was successful.");
            // Cleared before RestoreCallback appends, so restore results do not pile onto earlier
            // ones.
            manager.pendingPurchases.clear();
            if (result.b().size() == 0) {
                manager.listener.onRestoreLoaded(manager.pendingPurchases);
            } else {
                (new QueryTask(manager.activity, new QueryRequest(new RestoreCallback(manager), result.b()))).execute();
            }
        } else {
            Log.w("BillingManager", "Billing client was null or result code (" + result.a() + ") was bad - quitting");
        }
    }

    public BillingClientWrapper(Activity activity, BillingClientListener listener) {
        this.pendingPurchases = new ArrayList();
        this.setupResponseCode = -1;
        Log.d("BillingManager", "Creating Billing client.");
        this.activity = activity;
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(this.activity).setListener(this).build();
        Log.d("BillingManager", "Starting setup.");
        // SetupRunnable only logs, so construction connects but makes no request.
        this.startConnection(new SetupRunnable(this));
    }

    private void startConnection(Runnable onSetupSuccess) {
        this.billingClient.startConnection(new SetupListener(this, onSetupSuccess));
    }

    private void executeServiceRequest(Runnable runnable) {
        if (this.setupFinished) {
            runnable.run();
        } else {
            // The runnable is held only by the new SetupListener; if setup fails the error is
            // reported and this request is dropped.
            this.startConnection(runnable);
        }

    }

    public void disconnect() {
        Log.d("BillingManager", "Destroying the manager.");
        // The client is released and nulled only when billingClient.a() is true; otherwise it is
        // kept.
        if (this.billingClient != null && this.billingClient.a()) {
            this.billingClient.b();
            this.billingClient = null;
        }

    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only code 0 leads to checking through QueryTask; cancellation and other codes are just
        // logged, with no listener call.
        if (responseCode == 0) {
            (new QueryTask(this.activity, new QueryRequest(new InventoryCallback(this), purchases))).execute();
        } else if (responseCode == 1) {
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }

    }

    public void consumePurchase(String token) {
        if (this.consumedTokens == null) {
            this.consumedTokens = new HashSet();
        } else if (this.consumedTokens.contains(token)) {
            Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
            return;
        }

        this.consumedTokens.add(token);
        ConsumeListener listener = new ConsumeListener(this);
        this.executeServiceRequest(new ConsumeRunnable(this, token, listener));
    }

    public void launchPurchaseFlow(String sku, String skuType) {
        this.launchPurchaseFlowWithOldSkus(sku, null, skuType);
    }

    public void launchPurchaseFlowWithOldSkus(String sku, ArrayList<String> oldSkus, String skuType) {
        this.executeServiceRequest(new PurchaseFlowRunnable(this, oldSkus, sku, skuType));
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        this.executeServiceRequest(new SkuDetailsRunnable(this, skuList, itemType, listener));
    }

    public boolean areSubscriptionsSupported() {
        // Calls the client directly rather than through executeServiceRequest, so it neither waits
        // for nor starts setup.
        int serviceLevel = this.billingClient.a("subscriptions");
        if (serviceLevel != 0) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + serviceLevel);
        }

        return serviceLevel == 0;
    }

    public void queryPurchases() {
        this.executeServiceRequest(new QueryPurchasesRunnable(this));
    }


    public interface BillingClientListener {

        void onPurchasesLoaded(List<Purchase> list);

        /**
         * Receives pendingPurchases itself from RestoreCallback and onQueryPurchasesFinished, not
         * a copy.
         */
        void onRestoreLoaded(List<Purchase> list);

        /**
         * resultCode is the billing code, 10 or 11 for failed checks, or 12 when a launch failed.
         */
        void onError(int resultCode, String msg);

    }

}
