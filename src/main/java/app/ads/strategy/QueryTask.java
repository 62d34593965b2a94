package app.ads.strategy;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks purchases off the main thread: each one's original JSON must parse and hold a productId
 * and a purchaseToken. The checked list goes to onSuccess on the activity's UI thread; a purchase
 * that fails the check makes the whole request fail.
 */
public final class QueryTask {
    private final Activity activity;
    private final QueryRequest request;

    public QueryTask(Activity activity, QueryRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void execute() {
        // Each execute starts its own thread, so two calls check in parallel and may answer in
        // either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Purchase> checked = new ArrayList<>();
                boolean valid = true;
                // With a null list, checked stays empty and the request succeeds.
                if (request.purchases != null) {
                    for (Purchase purchase : request.purchases) {
                        if (!isValid(purchase)) {
                            valid = false;
                            // The loop stops at the first invalid purchase. The partial list is
                            // dropped, not delivered.
                            break;
                        }
                        checked.add(purchase);
                    }
                }
                final boolean success = valid;
                // Both outcomes are delivered on the UI thread, including the one for a null list.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            request.callback.onSuccess(checked);
                        } else {
                            request.callback.onFailure();
                        }
                    }
                });
            }
        }, "purchase-check").start();
    }

    private static boolean isValid(Purchase purchase) {
        try {
            // The text from d() must parse as a JSON object.
            JSONObject json = new JSONObject(purchase.d());
            // optString gives "" for a missing key, so absent and empty both fail. For example,
            // {"productId":"a"} fails for lack of a purchaseToken.
            return !TextUtils.isEmpty(json.optString("productId"))
                    && !TextUtils.isEmpty(json.optString("purchaseToken"));
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
