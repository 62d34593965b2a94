/**
 * Stand-in for the AdMob SDK (Google Mobile Ads): a banner view. loadAd fills after a post to the
 * main looper (an empty ad unit id fails with ERROR_CODE_INVALID_REQUEST); once loaded and attached
 * to a window it reports onAdImpression once; a click reports onAdClicked then onAdOpened.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean destroyed;
    private boolean impressionReported;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            AdListener listener = adListener;
            if (loaded && !destroyed && listener != null) {
                listener.onAdClicked();
                listener.onAdOpened();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A missing ad size or ad unit id does not throw here; the real AdView throws
     * IllegalStateException if either is unset.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = !TextUtils.isEmpty(adUnitId);
            AdListener listener = adListener;
            if (listener != null && loaded) {
                listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
            reportImpression();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    /** Posts onAdImpression the first time the view is both loaded and attached to a window. */
    private void reportImpression() {
        if (!loaded || destroyed || impressionReported || !isAttachedToWindow()) {
            return;
        }
        impressionReported = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (!destroyed && listener != null) {
                listener.onAdImpression();
            }
        });
    }
}
