/**
 * Stand-in for the AdMob SDK (Google Mobile Ads): a loaded native ad. Its texts are made from its
 * ad unit id; its icon is a plain colour. Impressions and clicks come through UnifiedNativeAdView
 * and go to the AdListener of the AdLoader that loaded it, until destroy().
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public abstract class UnifiedNativeAd {

    private final String adUnitId;
    private final AdListener adListener;
    private final Image icon = new Image(new ColorDrawable(0xFF607D8B));
    private boolean destroyed;

    /** Only the AdLoader makes ads (as an anonymous subclass, which may call this from its package). */
    protected UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Body of ad " + adUnitId;
    }

    /**
     * This text is fixed here; the real ad returns its own call to action, which may be null.
     */
    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return icon;
    }

    public void destroy() {
        destroyed = true;
    }

    void reportImpression() {
        if (!destroyed && adListener != null) {
            adListener.onAdImpression();
        }
    }

    void reportClick() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** An image asset of the ad. */
    public static final class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
