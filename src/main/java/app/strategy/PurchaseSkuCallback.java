/*
 * Receives the SKU details for one purchase record and stores the details of the matching product
 * id on that record. It then clears purchaseType and reports the whole purchase list to the
 * listener. Each record's query has its own callback, so the listener is called once per answered
 * query.
 */
package app.strategy;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.billing.PurchaseRecord;

import java.util.Iterator;
import java.util.List;

final class PurchaseSkuCallback implements SkuDetailsResponseListener {
    final BillingManager manager;
    final PurchaseRecord purchaseRecord;
    final List purchases;

    PurchaseSkuCallback(BillingManager manager, PurchaseRecord purchaseRecord, List purchases) {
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
                // A record with no matching SKU gets no detail but is still reported.
                if (skuDetails.a().equals(this.purchaseRecord.getProductId())) {
                    this.purchaseRecord.setSkuDetail(skuDetails.e());
                    break;
                }
            } else {
                break;
            }
        }
        if (this.manager.listener != null) {
            this.manager.purchaseType = "";
            this.manager.listener.onPurchasesSuccess(this.purchases);
        }
    }
}
