// Stand-in for Google Play Billing's SkuDetailsResponseListener: the result of a product query.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
