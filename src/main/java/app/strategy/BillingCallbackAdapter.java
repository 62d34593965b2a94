/*
 * Turns billing client results into BillingManager reports. Purchased and restored items become
 * PurchaseRecord objects, whose original JSON, parsed JSON and signature are taken from each
 * Purchase. Each record then starts a SKU details query, and that query's callback reports to the
 * manager's listener. Empty results are reported at once, and client errors go to
 * BillingManager.notifyFailure. For purchases the sku type comes from the manager's purchaseType;
 * for restores it comes from the purchase JSON.
 */
package app.strategy;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.billing.BillingClientWrapper;
import com.billing.PurchaseRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class BillingCallbackAdapter implements BillingClientWrapper.BillingClientListener {
    final BillingManager manager;

    BillingCallbackAdapter(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPurchasesLoaded(List<Purchase> purchases) {
        List<PurchaseRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases) {
            PurchaseRecord record = new PurchaseRecord();
            // A parse failure only prints the stack trace. The record is still added with whatever
            // fields were set before the failure.
            try {
                record.setOriginalJson(purchase.d());
                record.setJson(new JSONObject(purchase.d()));
                record.setSignature(purchase.e());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            records.add(record);
            // Product type "0" purchases are consumed right away
            if (this.manager.purchaseType.equals("0")) {
                this.manager.billingClient.consumePurchase(purchase.c());
            }
        }
        // With no purchases, the listener gets an empty list and no SKU query is made.
        if (records.size() == 0) {
            this.manager.listener.onPurchasesSuccess(records);
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            PurchaseRecord record = records.get(i);
            List<String> skus = new ArrayList<>();
            String skuType = "";
            // purchaseType "0" or "1" queries in-app SKUs. "2", "3" or empty (as
            // purchaseSubscription sets it) queries subscriptions. Any other value leaves the type
            // empty.
            if (this.manager.purchaseType.equals("0") || this.manager.purchaseType.equals("1")) {
                skuType = "inapp";
            } else if (this.manager.purchaseType.equals("2") || this.manager.purchaseType.equals("3") || TextUtils.isEmpty(this.manager.purchaseType)) {
                skuType = "subs";
            }
            // Starts one query per record, and each PurchaseSkuCallback reports the whole records
            // list when its query answers.
            this.manager.billingClient.querySkuDetailsAsync(skuType, skus, new PurchaseSkuCallback(this.manager, record, records));
        }
    }

    @Override
    public final void onRestoreLoaded(List<Purchase> purchases) {
        List<PurchaseRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases) {
            PurchaseRecord record = new PurchaseRecord();
            try {
                record.setOriginalJson(purchase.d());
                record.setJson(new JSONObject(purchase.d()));
                record.setSignature(purchase.e());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            records.add(record);
        }
        if (records.size() == 0) {
            this.manager.listener.onRestoreSuccess(records);
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            PurchaseRecord record = records.get(i);
            List<String> skus = new ArrayList<>();
            // A restore queries the SKU details of the record's own product id.
            skus.add(record.getProductId());
            String originalJson = record.getOriginalJson();
            // Subscriptions carry an "autoRenewing" flag in their purchase data
            boolean hasAutoRenew = false;
            try {
                JSONObject json = new JSONObject(originalJson);
                if (json.has("autoRenewing")) {
                    hasAutoRenew = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: purchase JSON that contains autoRenewing, whether true or false, is queried
            // as "subs". JSON without that key, or JSON that fails to parse, is queried as
            // "inapp".
            String skuType = hasAutoRenew ? "subs" : "inapp";
            this.manager.billingClient.querySkuDetailsAsync(skuType, skus, new RestoreSkuCallback(this.manager, record, records));
        }
    }

    @Override
    public final void onError(int responseCode, String message) {
        // Error codes pass through unchanged, so codes 10 to 13 select the specific listener
        // methods in notifyFailure.
        this.manager.notifyFailure(responseCode, message);
    }
}
