/*
 * QueryTask callback for purchases from onPurchasesUpdated: on success it appends them to
 * pendingPurchases and passes just this batch to onPurchasesLoaded; on failure it reports code 11,
 * "Purchase Verify error...".
 */
package com.billing;

import app.ads.strategy.QueryCallback;

import com.android.billingclient.api.Purchase;

import java.util.List;

final class InventoryCallback implements QueryCallback {
    final BillingClientWrapper manager;

    InventoryCallback(BillingClientWrapper manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(List<Purchase> purchaseList) {
        this.manager.pendingPurchases.addAll(purchaseList);
        this.manager.listener.onPurchasesLoaded(purchaseList);
    }

    @Override
    public final void onFailure() {
        BillingClientWrapper.notifyError(this.manager, 11, new int[0]);
    }
}
