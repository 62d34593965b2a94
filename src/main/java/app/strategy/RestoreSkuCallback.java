/*
 * Receives the SKU details for one restored purchase and stores the matching product's details on
 * its record. Restores are reported once: each answer increments the manager's restoreCount, and
 * the list is sent when the count equals the number of records.
 */
package app.strategy;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.billing.PurchaseRecord;

import java.util.Iterator;
import java.util.List;

final class RestoreSkuCallback implements SkuDetailsResponseListener {
    final BillingManager manager;
    final PurchaseRecord purchaseRecord;
    final List purchases;

    RestoreSkuCallback(BillingManager manager, PurchaseRecord purchaseRecord, List purchases) {
        this.manager = manager;
        this.purchaseRecord = purchaseRecord;
        this.purchases = purchases;
    }

    @Override
    public final void onSkuDetailsResponse(int billingResult, List<SkuDetails> skuDetailsList) {
        Iterator<SkuDetails> it = skuDetailsList.iterator();
        while (true) {
            if (it.hasNext()) {
                SkuDetails skuDetails = it.next();
                if (skuDetails.a().equals(this.purchaseRecord.getProductId())) {
                    this.purchaseRecord.setSkuDetail(skuDetails.e());
                    break;
                }
            } else {
                break;
            }
        }
        this.manager.restoreCount++;
        // Example: with two restored purchases, the report comes after the second answer. The
        // counter is reset to 0 only when a listener is present.
        if (this.manager.restoreCount == this.purchases.size() && this.manager.listener != null) {
            this.manager.restoreCount = 0;
            this.manager.listener.onRestoreSuccess(this.purchases);
        }
    }
}
