package com.billing;

import org.json.JSONObject;

public class PurchaseRecord {

    /**
     * Must be set before getProductId or isAutoRenewing. Missing keys give "" and false.
     */
    private JSONObject json;
    private String orderId;

    public String getProductId() {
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
        return json.optBoolean("autoRenewing");
    }


    public String getPurchaseToken() {
        return purchaseToken;
    }

    private String developerPayload;

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    @Override
    public String toString() {
        // Prints only the purchase token.
        return "Product. Json: " + purchaseToken;
    }

}
