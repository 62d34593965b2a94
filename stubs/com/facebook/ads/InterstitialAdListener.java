/** Stand-in for the Audience Network SDK (Facebook): the events of an interstitial ad. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
