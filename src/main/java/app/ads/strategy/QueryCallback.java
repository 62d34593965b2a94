package app.ads.strategy;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The answer of a QueryTask, on the UI thread.
 */
public interface QueryCallback {
    /**
     * Purchases arrive in request order; the list is empty when the request held none or null.
     */
    void onSuccess(List<Purchase> purchases);

    /**
     * No reason is given. One bad purchase is enough to lead here.
     */
    void onFailure();
}
