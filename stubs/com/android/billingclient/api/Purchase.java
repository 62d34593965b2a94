// Stand-in for Google Play Billing's Purchase (and Purchase.PurchasesResult), as the SDK calls them:
// c() token, d() original JSON, e() signature; PurchasesResult a() response code, b() purchases.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String purchaseToken;
    private final String sku;
    private final String skuType;

    Purchase(String originalJson, String signature, String purchaseToken, String sku, String skuType) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.skuType = skuType;
    }

    /** The purchase token. */
    public String c() {
        return purchaseToken;
    }

    /** The purchase's original JSON. */
    public String d() {
        return originalJson;
    }

    /** The purchase's signature. */
    public String e() {
        return signature;
    }

    String getSku() {
        return sku;
    }

    String getSkuType() {
        return skuType;
    }

    /** What BillingClient.queryPurchases answers. */
    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        /** The response code; 0 is OK. */
        public int a() {
            return responseCode;
        }

        /** The purchases found: a fresh, modifiable list, never null. */
        public List<Purchase> b() {
            return purchases;
        }
    }
}
