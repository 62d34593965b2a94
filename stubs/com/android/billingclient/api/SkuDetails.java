// Stand-in for Google Play Billing's SkuDetails: one product of the stand-in's catalogue, with the
// obfuscated getters the SDK reads (a() sku .. h() subscription period).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String title;
    private final String description;
    private final String subscriptionPeriod;

    SkuDetails(String sku, String type, String price, long priceAmountMicros, String priceCurrencyCode,
               String title, String description, String subscriptionPeriod) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.title = title;
        this.description = description;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    /** The product id. */
    public String a() {
        return sku;
    }

    /** The product type, "inapp" or "subs". */
    public String b() {
        return type;
    }

    /** The formatted price, e.g. "$0.99". */
    public String c() {
        return price;
    }

    /** The price in micro-units of the currency. */
    public long d() {
        return priceAmountMicros;
    }

    /** The ISO 4217 currency code. */
    public String e() {
        return priceCurrencyCode;
    }

    public String f() {
        return title;
    }

    public String g() {
        return description;
    }

    /** The ISO 8601 subscription period, e.g. "P1M"; empty for in-app products. */
    public String h() {
        return subscriptionPeriod;
    }
}
