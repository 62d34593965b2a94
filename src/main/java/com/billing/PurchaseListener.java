package com.billing;

import java.util.List;

/**
 * Billing outcome callbacks. Successes carry PurchaseRecord or GoodsItem lists, and failures carry
 * a string.
 */
public interface PurchaseListener {

    /**
     * Notifies that all supported skus are returned.
     */
    void onQueryAllGoodsSuccess(List<GoodsItem> goodsItems);


    /**
     * Notifies that querying all purchases fails.
     */
    void onQueryAllPurchasesFail(String message);


    /**
     * Notifies that a purchase fails.
     */
    void onPurchaseFail(String message);


    /**
     * Notifies that purchases succeed.
     */
    void onPurchasesSuccess(List<PurchaseRecord> purchaseRecords);


    /**
     * Notifies that purchases are restored successfully.
     */
    void onRestoreSuccess(List<PurchaseRecord> purchaseRecords);


    /**
     * Notifies that restoring purchases fails.
     */
    void onRestoreFail(String message);


    /**
     * Reports a billing failure as a message string.
     */
    void onBillingFailure(String message);
}
