/*
 * Consume result listener bound to a wrapper; onConsumeResponse ignores the code and token, so a
 * consume outcome reaches nobody.
 */
package com.billing;

import com.android.billingclient.api.ConsumeResponseListener;

final class ConsumeListener implements ConsumeResponseListener {
    final BillingClientWrapper manager;

    ConsumeListener(BillingClientWrapper manager) {
        this.manager = manager;
    }

    @Override
    public final void onConsumeResponse(int responseCode, String purchaseToken) {
    }
}
