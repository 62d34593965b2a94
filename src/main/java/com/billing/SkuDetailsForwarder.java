/*
 * Passes each SKU details response, code and list unchanged, to the listener held by the
 * SkuDetailsRunnable that created it.
 */
package com.billing;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

final class SkuDetailsForwarder implements SkuDetailsResponseListener {
    final SkuDetailsRunnable parent;

    SkuDetailsForwarder(SkuDetailsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        this.parent.listener.onSkuDetailsResponse(responseCode, skuDetailsList);
    }
}
