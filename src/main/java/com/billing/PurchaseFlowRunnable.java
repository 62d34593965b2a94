/*
 * Deferred purchase launch queued through executeServiceRequest; builds BillingFlowParams from the
 * sku, type and optional old skus and starts the flow on the wrapper's Activity.
 */
package com.billing;

import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;

import java.util.ArrayList;

final class PurchaseFlowRunnable implements Runnable {
    final BillingClientWrapper manager;
    final ArrayList oldSkus;
    final String sku;
    final String skuType;

    PurchaseFlowRunnable(BillingClientWrapper manager, ArrayList oldSkus, String sku, String skuType) {
        this.manager = manager;
        this.oldSkus = oldSkus;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public final void run() {
        // oldSkus is null when called through launchPurchaseFlow.
        Log.d("BillingManager", "Launching in-app purchase flow. Replace old SKU? " + (this.oldSkus != null));
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().a(this.sku).b(this.skuType).setOldSkus(this.oldSkus).build();
        int billingResponseCode = this.manager.billingClient.launchBillingFlow(this.manager.activity, purchaseParams);
        if (billingResponseCode != 0) {
            // The -1 flag makes notifyError report code 12 while keeping the message for the real
            // code.
            BillingClientWrapper.notifyError(this.manager, billingResponseCode, new int[]{-1});
        }

    }
}
