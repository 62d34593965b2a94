/*
 * Receives every BillingManager result for PurchaseAdapter and routes it to whichever adapter
 * listener field is set at that moment, skipping null listeners. Purchase and product-query
 * results go straight to the buy and fetch listeners. Restore results are split by the adapter's
 * state, and a general billing failure fails and clears all four listeners at once.
 */
package b.a.ac;

import com.billing.GoodsItem;
import com.billing.PurchaseListener;
import com.billing.PurchaseRecord;

import java.util.ArrayList;
import java.util.List;

final class PurchaseCallback implements PurchaseListener {

    final PurchaseAdapter adapter;

    /**
     * Builds one RenewInfo per requested sku, in sku order. A sku found among the restored records
     * is not expired and takes that record's auto-renew flag; otherwise it is expired and not
     * auto-renewing. With skus {"a","b"} and one auto-renewing record for "a", the result is a:
     * expired false, renewing true; b: expired true, renewing false. Null or empty skus give an
     * empty list.
     */
    private static List<PurchaseAdapter.RenewInfo> buildRenewInfos(PurchaseAdapter adapter,
                                                                   List<PurchaseRecord> records) {

        List<PurchaseAdapter.RenewInfo> renewInfos = new ArrayList<>();
        if (adapter.skus != null && adapter.skus.length != 0) {
            for (int i = 0; i < adapter.skus.length; i++) {
                // RenewInfo is an inner class, so each instance is created through the adapter.
                PurchaseAdapter.RenewInfo info = adapter.new RenewInfo();
                info.skuId = adapter.skus[i];
                if (PurchaseAdapter.matchSku(adapter.skus[i], records, info)) {
                    info.expired = false;
                } else {
                    info.expired = true;
                    info.isAutoRenewing = false;
                }
                renewInfos.add(info);
            }
        }
        return renewInfos;
    }

    PurchaseCallback(PurchaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * buyListener is not cleared after success or failure, so it stays set for later purchase
     * results until it is replaced or cleared.
     */
    @Override
    public final void onPurchasesSuccess(List<PurchaseRecord> purchases) {
        if (adapter.buyListener != null) {
            adapter.buyListener.onSuccess(purchases);
        }
    }

    @Override
    public final void onPurchaseFail(String message) {
        if (adapter.buyListener != null) {
            adapter.buyListener.onFailure(message);
        }
    }

    /**
     * State 3 serves both waiting callers from the same restored list, and state 0 notifies
     * nobody. Either way state returns to 0, so the next request starts fresh.
     */
    @Override
    public final void onRestoreSuccess(List<PurchaseRecord> restoredRecord) {
        if (adapter.state == 2) {
            if (adapter.restorePurchasesListener != null) {
                adapter.restorePurchasesListener.onSuccess(restoredRecord);
            }
        } else if (adapter.state == 1) {
            if (adapter.getRenewInfosListener != null) {
                adapter.getRenewInfosListener.onSuccess(
                        buildRenewInfos(adapter, restoredRecord));
            }
        } else if (adapter.state == 3) {
            if (adapter.restorePurchasesListener != null) {
                adapter.restorePurchasesListener.onSuccess(restoredRecord);
            }

            if (adapter.getRenewInfosListener != null) {
                adapter.getRenewInfosListener.onSuccess(
                        buildRenewInfos(adapter, restoredRecord));
            }
        }

        adapter.state = 0;
    }

    @Override
    public final void onRestoreFail(String msg) {
        if (adapter.state == 2) {
            if (adapter.restorePurchasesListener != null) {
                adapter.restorePurchasesListener.onFailure(msg);
            }
        } else if (adapter.state == 1) {
            if (adapter.getRenewInfosListener != null) {
                adapter.getRenewInfosListener.onFailure(msg);
            }
        } else if (adapter.state == 3) {
            if (adapter.restorePurchasesListener != null) {
                adapter.restorePurchasesListener.onFailure(msg);
            }

            if (adapter.getRenewInfosListener != null) {
                adapter.getRenewInfosListener.onFailure(msg);
            }
        }
        adapter.state = 0;
    }

    @Override
    public final void onQueryAllPurchasesFail(String message) {

        if (adapter.fetchProductsListener != null) {
            adapter.fetchProductsListener.onFailure(message);
        }
    }

    @Override
    public final void onQueryAllGoodsSuccess(List<GoodsItem> products) {
        if (adapter.fetchProductsListener != null) {
            adapter.fetchProductsListener.onSuccess(products);
        }
    }

    @Override
    public final void onBillingFailure(String message) {

        // State is reset first and every listener is nulled afterwards. Each pending caller hears
        // this failure once, and later results find no listener until new calls set them.
        adapter.state = 0;
        if (adapter.restorePurchasesListener != null) {
            adapter.restorePurchasesListener.onFailure(message);
        }

        if (adapter.getRenewInfosListener != null) {
            adapter.getRenewInfosListener.onFailure(message);
        }

        if (adapter.buyListener != null) {
            adapter.buyListener.onFailure(message);
        }
        if (adapter.fetchProductsListener != null) {
            adapter.fetchProductsListener.onFailure(message);
        }

        adapter.restorePurchasesListener = null;
        adapter.getRenewInfosListener = null;
        adapter.buyListener = null;
        adapter.fetchProductsListener = null;
    }
}
