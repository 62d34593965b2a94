/**
 * Stand-in for the Audience Network SDK (Facebook): a banner view. loadAd fills after a post to the
 * main looper (an empty placement id fails with onError); once loaded and attached to a window it
 * posts onLoggingImpression once; a click on it reports onAdClicked. destroy() stops its callbacks.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * adSize is only kept, and the view is not sized from it; the real banner is 50 dp high for
 * BANNER_HEIGHT_50.
 */
public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private boolean impressionLogged;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setOnClickListener(v -> {
            AdListener current = listener;
            if (loaded && !destroyed && current != null) {
                current.onAdClicked(this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = !TextUtils.isEmpty(placementId);
            AdListener current = listener;
            if (current != null && loaded) {
                current.onAdLoaded(this);
            } else if (current != null) {
                current.onError(this, AdError.INVALID_PLACEMENT);
            }
            logImpression();
        });
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpression();
    }

    /** Posts onLoggingImpression the first time the view is both loaded and attached to a window. */
    private void logImpression() {
        if (!loaded || destroyed || impressionLogged || !isAttachedToWindow()) {
            return;
        }
        impressionLogged = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener;
            if (!destroyed && current != null) {
                current.onLoggingImpression(this);
            }
        });
    }
}
