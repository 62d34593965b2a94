/**
 * Stand-in for the Audience Network SDK (Facebook): a full-screen interstitial. show() of a loaded
 * ad posts onInterstitialDisplayed, onLoggingImpression, onInterstitialDismissed and uses it up.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void loadAd() {
        load();
    }

    public void show() {
        if (!isAdLoaded()) {
            return;
        }
        loaded = false;
        post(l -> l.onInterstitialDisplayed(this));
        post(l -> l.onLoggingImpression(this));
        post(l -> l.onInterstitialDismissed(this));
    }
}
