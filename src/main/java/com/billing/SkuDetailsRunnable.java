/*
 * Deferred SKU details query queued through executeServiceRequest: run builds SkuDetailsParams
 * from the sku list and type and starts querySkuDetailsAsync on the wrapper's current client, with
 * the answer relayed by SkuDetailsForwarder to the caller's listener.
 */
package com.billing;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

final class SkuDetailsRunnable implements Runnable {
    final BillingClientWrapper manager;
    final List skus;
    final String skuType;
    final SkuDetailsResponseListener listener;

    SkuDetailsRunnable(BillingClientWrapper manager, List skus, String skuType, SkuDetailsResponseListener listener) {
        this.manager = manager;
        this.skus = skus;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public final void run() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(this.skus).setType(this.skuType);
        this.manager.billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsForwarder(this));
    }
}
