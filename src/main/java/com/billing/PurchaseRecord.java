/*
 * Holder for one purchase's data, filled through setters; the product id and auto-renew flag are
 * read from the stored JSONObject, so setJson must come first.
 */
package com.billing;

import org.json.JSONObject;

public class PurchaseRecord {

    private JSONObject json;
    private String orderId;

    public String getProductId() {
        // optString yields an empty string when the key is absent.
        return json.optString("productId");
    }

    private String purchaseToken;


    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isAutoRenewing() {
        // optBoolean yields false when the key is absent.
        return json.optBoolean("autoRenewing");
    }


    public String getPurchaseToken() {
        return purchaseToken;
    }

    private String developerPayload;
    private String originalJson;
    private String signature;
    private String skuDetail;

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSkuDetail(String skuDetail) {
        this.skuDetail = skuDetail;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    @Override
    public String toString() {
        // Includes only the purchase token, not the JSON.
        return "Product. Json: " + purchaseToken;
    }

}
