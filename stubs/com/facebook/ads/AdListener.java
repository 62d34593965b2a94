/** Stand-in for the Audience Network SDK (Facebook): the events every ad reports. */
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onLoggingImpression(Ad ad);

    void onAdClicked(Ad ad);
}
