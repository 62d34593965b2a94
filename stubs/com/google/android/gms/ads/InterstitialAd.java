/**
 * Stand-in for the AdMob SDK (Google Mobile Ads): a full-screen interstitial. loadAd fills after a
 * post to the main looper (an empty ad unit id fails with ERROR_CODE_INVALID_REQUEST); show() of a
 * loaded ad posts onAdOpened then onAdClosed and uses the ad up.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * An unset ad unit id fails through the listener here; the real InterstitialAd throws
     * IllegalStateException instead.
     */
    public void loadAd(AdRequest request) {
        post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            AdListener listener = adListener;
            if (listener != null && loaded) {
                listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdOpened();
            }
        });
        post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
