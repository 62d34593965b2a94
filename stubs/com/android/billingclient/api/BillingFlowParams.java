// Stand-in for Google Play Billing's BillingFlowParams: what a purchase flow is launched for.
// Built as BillingFlowParams.newBuilder().a(sku).b(skuType).setOldSkus(oldSkus).build().
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    private final String sku;
    private final String skuType;
    private final ArrayList<String> oldSkus;

    private BillingFlowParams(Builder builder) {
        this.sku = builder.sku;
        this.skuType = builder.skuType;
        this.oldSkus = builder.oldSkus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getSku() {
        return sku;
    }

    String getSkuType() {
        return skuType;
    }

    ArrayList<String> getOldSkus() {
        return oldSkus;
    }

    public static class Builder {
        private String sku;
        private String skuType;
        private ArrayList<String> oldSkus;

        private Builder() {
        }

        /** The product id to buy. */
        public Builder a(String sku) {
            this.sku = sku;
            return this;
        }

        /** The product type, "inapp" or "subs". */
        public Builder b(String skuType) {
            this.skuType = skuType;
            return this;
        }

        /** The skus this purchase replaces; null for none. */
        public Builder setOldSkus(ArrayList<String> oldSkus) {
            this.oldSkus = oldSkus;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
