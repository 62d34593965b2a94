/*
 * Connection listener carrying the request that triggered the connection; it flips the wrapper's
 * setupFinished flag so executeServiceRequest knows whether to reconnect.
 */
package com.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;

final class SetupListener implements BillingClientStateListener {
    final BillingClientWrapper manager;
    final Runnable runnable;

    SetupListener(BillingClientWrapper manager, Runnable runnable) {
        this.manager = manager;
        this.runnable = runnable;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        this.manager.setupFinished = false;
    }

    @Override
    public final void onBillingSetupFinished(int resultCode) {
        Log.d("BillingManager", "Setup finished. Response code: " + resultCode);
        if (resultCode == 0) {
            this.manager.setupFinished = true;
            if (this.runnable != null) {
                // The pending request runs only after a code-0 setup; otherwise it is discarded
                // and the error reported.
                this.runnable.run();
            }
        } else {
            BillingClientWrapper.notifyError(this.manager, resultCode, new int[0]);
        }

        // Written after the runnable has run, so during run it still holds the previous value.
        this.manager.setupResponseCode = resultCode;
    }
}
