/*
 * Deferred consume request queued through executeServiceRequest; run reads the wrapper's
 * billingClient at that moment and passes the token and listener to consumeAsync.
 */
package com.billing;

import com.android.billingclient.api.ConsumeResponseListener;

final class ConsumeRunnable implements Runnable {
    final BillingClientWrapper manager;
    final String token;
    final ConsumeResponseListener listener;

    ConsumeRunnable(BillingClientWrapper manager, String token, ConsumeResponseListener listener) {
        this.manager = manager;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.manager.billingClient.consumeAsync(this.token, this.listener);
    }
}
