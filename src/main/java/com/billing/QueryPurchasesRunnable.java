package com.billing;

import com.android.billingclient.api.Purchase;

/**
 * Queries the owned "inapp" purchases, and the "subs" ones where subscriptions are supported, then
 * hands the joined result to onQueryPurchasesFinished. Runs through executeServiceRequest.
 */
final class QueryPurchasesRunnable implements Runnable {
    final BillingClientWrapper manager;

    QueryPurchasesRunnable(BillingClientWrapper manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // In-app purchases are always queried; subscriptions only when the client supports them.
        Purchase.PurchasesResult result = this.manager.billingClient.queryPurchases("inapp");
        if (this.manager.areSubscriptionsSupported()) {
            Purchase.PurchasesResult subscriptions = this.manager.billingClient.queryPurchases("subs");
            // A failed subscription query leaves the in-app result as it is.
            if (result.a() == 0 && subscriptions.a() == 0) {
                // The subscription purchases are appended in place to the list that the in-app
                // result holds.
                result.b().addAll(subscriptions.b());
            }
        }
        // The result is passed on whatever a() holds, so onQueryPurchasesFinished also sees failed
        // queries.
        BillingClientWrapper.onQueryPurchasesFinished(this.manager, result);
    }
}
