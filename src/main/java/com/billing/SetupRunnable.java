/*
 * Setup action given by the constructor; it only logs, so a successful initial setup starts no
 * query.
 */
package com.billing;

import android.util.Log;

final class SetupRunnable implements Runnable {
    final BillingClientWrapper manager;

    SetupRunnable(BillingClientWrapper manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Log.d("BillingManager", "Setup successful. Querying inventory.");
    }
}
