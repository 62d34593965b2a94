/*
 * Product description wrapper around a SkuDetails: each getter returns the value of one
 * single-letter SkuDetails method, and toString collects them into a JSON object. setSkuDetails
 * must be called before any getter or toString, since every getter dereferences skuDetails.
 */
package com.billing;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsItem {

    /**
     * {@see SkuDetails}
     */
    private SkuDetails skuDetails;

    public String getSku() {
        return skuDetails.a();
    }

    private String sku;

    private String productType;

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getType() {
        return skuDetails.b();
    }

    public String getPrice() {
        return skuDetails.c();
    }

    public long getPriceAmountMicros(){
        return skuDetails.d();
    }

    public String getPriceCurrencyCode(){
        return skuDetails.e();
    }


    public String getTitle() {
        return skuDetails.f();
    }

    public String getDescription() {
        return skuDetails.g();
    }

    public String getSubscriptionPeriod() {
        return skuDetails.h();
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is printed and the keys put so far are still returned.
        try {
            jsonObject.put("productId", getSku());
            jsonObject.put("type", getType());
            jsonObject.put("price", getPrice());
            // Stored as a JSON number, while the other keys hold the strings the getters return.
            jsonObject.put("price_amount_micros", getPriceAmountMicros());
            jsonObject.put("price_currency_code", getPriceCurrencyCode());
            jsonObject.put("subscriptionPeriod", getSubscriptionPeriod());
            jsonObject.put("title", getTitle());
            jsonObject.put("description", getDescription());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

}
