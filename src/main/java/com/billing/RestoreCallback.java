/*
 * QueryTask callback for a purchase query: on success it appends to pendingPurchases, which
 * onQueryPurchasesFinished cleared first, and hands that shared list to onRestoreLoaded; on
 * failure it reports code 10, "Restore Verify error...".
 */
package com.billing;

import app.ads.strategy.QueryCallback;

import com.android.billingclient.api.Purchase;

import java.util.List;

final class RestoreCallback implements QueryCallback {
    final BillingClientWrapper manager;

    RestoreCallback(BillingClientWrapper manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(List<Purchase> purchaseList) {
        this.manager.pendingPurchases.addAll(purchaseList);
        this.manager.listener.onRestoreLoaded(this.manager.pendingPurchases);
    }

    @Override
    public final void onFailure() {
        BillingClientWrapper.notifyError(this.manager, 10, new int[0]);
    }
}
