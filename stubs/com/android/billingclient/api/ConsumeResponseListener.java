// Stand-in for Google Play Billing's ConsumeResponseListener: the result of consuming a purchase.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(int responseCode, String purchaseToken);
}
