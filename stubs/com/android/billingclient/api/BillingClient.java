// Stand-in for Google Play Billing's BillingClient, with the obfuscated names the SDK calls
// (a() ready, b() end connection, a(feature) support code). It answers unpaid: it holds no purchase
// and its purchase flow buys nothing, unless a test records one first with recordPurchase(sku).
// Its products come from catalogue.json beside this class. Callbacks come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_NOT_OWNED = 8;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int FEATURE_NOT_SUPPORTED = -2;

    private static final String INAPP = "inapp";
    private static final String SUBS = "subs";

    /** Purchases recorded by tests, process-wide, in the order recorded; guarded by LOCK. */
    private static final List<Purchase> PURCHASES = new ArrayList<Purchase>();
    private static final Object LOCK = new Object();
    private static int purchaseCounter;
    private static String packageName = "";
    private static Map<String, SkuDetails> catalogue;

    private final PurchasesUpdatedListener purchasesListener;
    private volatile boolean ready;
    private volatile boolean ended;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            synchronized (LOCK) {
                packageName = context.getPackageName();
            }
            return new BillingClient(listener);
        }
    }

    // ---- test hooks ----

    /**
     * Test hook: records a purchase of a catalogue sku, as if the user had paid for it. The next
     * purchase flow for that sku delivers it, and queryPurchases of its type lists it until it is
     * consumed. Throws IllegalArgumentException for a sku the catalogue does not hold.
     */
    public static Purchase recordPurchase(String sku) {
        SkuDetails details = loadCatalogue().get(sku);
        if (details == null) {
            throw new IllegalArgumentException("sku not in the stand-in's catalogue: " + sku);
        }
        synchronized (LOCK) {
            int n = ++purchaseCounter;
            String token = "token-" + sku + "-" + n;
            JSONObject json = new JSONObject();
            try {
                json.put("orderId", "GPA.0000-0000-0000-" + n);
                json.put("packageName", packageName == null ? "" : packageName);
                json.put("productId", sku);
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseToken", token);
                if (SUBS.equals(details.b())) {
                    json.put("autoRenewing", true);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Purchase purchase = new Purchase(json.toString(), "stand-in-signature-" + n, token, sku, details.b());
            PURCHASES.add(purchase);
            return purchase;
        }
    }

    /** Test hook: forgets every recorded purchase. */
    public static void clearPurchases() {
        synchronized (LOCK) {
            PURCHASES.clear();
        }
    }

    // ---- the client ----

    /** Connects; onBillingSetupFinished(0) comes on the main looper (-1 once b() has ended the client). */
    public void startConnection(final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (ended) {
                    listener.onBillingSetupFinished(SERVICE_DISCONNECTED);
                    return;
                }
                ready = true;
                listener.onBillingSetupFinished(OK);
            }
        });
    }

    /** Whether the client is connected. */
    public boolean a() {
        return ready && !ended;
    }

    /** Ends the connection for good. */
    public void b() {
        ended = true;
        ready = false;
    }

    /** Support code of a feature: 0 for "subscriptions", -2 (not supported) for any other. */
    public int a(String feature) {
        return "subscriptions".equals(feature) ? OK : FEATURE_NOT_SUPPORTED;
    }

    /** Consumes the recorded purchase with this token: 0, or 8 (not owned) when none has it. */
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        int code;
        if (!a()) {
            code = SERVICE_DISCONNECTED;
        } else {
            code = ITEM_NOT_OWNED;
            synchronized (LOCK) {
                for (Iterator<Purchase> it = PURCHASES.iterator(); it.hasNext(); ) {
                    if (it.next().c().equals(purchaseToken)) {
                        it.remove();
                        code = OK;
                        break;
                    }
                }
            }
        }
        final int responseCode = code;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(responseCode, purchaseToken);
            }
        });
    }

    /**
     * Launches a purchase flow: 4 for a sku the catalogue lacks, 1 (user canceled) when no purchase
     * of it is recorded, else 0 and the latest recorded purchase of it reaches the builder's
     * listener on the main looper.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!a()) {
            return SERVICE_DISCONNECTED;
        }
        String sku = params.getSku();
        if (sku == null || !loadCatalogue().containsKey(sku)) {
            return ITEM_UNAVAILABLE;
        }
        Purchase found = null;
        synchronized (LOCK) {
            for (Purchase purchase : PURCHASES) {
                if (purchase.getSku().equals(sku)) {
                    found = purchase;
                }
            }
        }
        if (found == null) {
            return USER_CANCELED;
        }
        final List<Purchase> bought = new ArrayList<Purchase>();
        bought.add(found);
        post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onPurchasesUpdated(OK, bought);
            }
        });
        return OK;
    }

    /** Answers, on the main looper, the asked skus the catalogue holds with the asked type. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final int code = a() ? OK : SERVICE_DISCONNECTED;
        final List<SkuDetails> found = new ArrayList<SkuDetails>();
        if (code == OK) {
            Map<String, SkuDetails> products = loadCatalogue();
            for (String sku : params.getSkus()) {
                SkuDetails details = products.get(sku);
                if (details != null && details.b().equals(params.getSkuType()) && !found.contains(details)) {
                    found.add(details);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(code, found);
            }
        });
    }

    /** The recorded purchases of a type ("inapp" or "subs"), at once. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<Purchase>();
        if (!a()) {
            return new Purchase.PurchasesResult(SERVICE_DISCONNECTED, found);
        }
        if (!INAPP.equals(skuType) && !SUBS.equals(skuType)) {
            return new Purchase.PurchasesResult(DEVELOPER_ERROR, found);
        }
        synchronized (LOCK) {
            for (Purchase purchase : PURCHASES) {
                if (purchase.getSkuType().equals(skuType)) {
                    found.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(OK, found);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The catalogue, read once from catalogue.json beside this class: sku to details, in file order. */
    private static Map<String, SkuDetails> loadCatalogue() {
        synchronized (LOCK) {
            if (catalogue == null) {
                catalogue = parseCatalogue(readResource("catalogue.json"));
            }
            return catalogue;
        }
    }

    private static Map<String, SkuDetails> parseCatalogue(String text) {
        Map<String, SkuDetails> products = new LinkedHashMap<String, SkuDetails>();
        try {
            JSONArray array = new JSONObject(text).getJSONArray("products");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String sku = item.getString("sku");
                products.put(sku, new SkuDetails(sku, item.getString("type"), item.getString("price"),
                        item.getLong("price_amount_micros"), item.getString("price_currency_code"),
                        item.getString("title"), item.getString("description"),
                        item.optString("subscriptionPeriod", "")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad catalogue.json of the billing stand-in", e);
        }
        return products;
    }

    private static String readResource(String name) {
        InputStream in = BillingClient.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("billing stand-in: " + name + " is not on the classpath");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("billing stand-in: cannot read " + name, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
