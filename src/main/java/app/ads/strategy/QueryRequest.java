package app.ads.strategy;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Purchases to check, and who hears the result.
 */
public final class QueryRequest {
    final QueryCallback callback;
    final List<Purchase> purchases;

    public QueryRequest(QueryCallback callback, List<Purchase> purchases) {
        this.callback = callback;
        // A null purchases list is allowed and yields a success with an empty list.
        this.purchases = purchases;
    }
}
