// Stand-in for Google Play Billing's SkuDetailsParams: which skus of which type a query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private final List<String> skus;
    private final String skuType;

    private SkuDetailsParams(Builder builder) {
        this.skus = builder.skus == null ? new ArrayList<String>() : new ArrayList<String>(builder.skus);
        this.skuType = builder.skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<String> getSkus() {
        return skus;
    }

    String getSkuType() {
        return skuType;
    }

    public static class Builder {
        private List<String> skus;
        private String skuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(this);
        }
    }
}
