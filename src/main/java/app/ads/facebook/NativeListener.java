/*
 * Relays one native ad's SDK events, media download included, to the loader's AdCallback, skipping
 * each forward when that callback is null. A successful load makes the ad the NativeAdapter's
 * current one and releases any earlier one. An error reports a string-coded AdError and releases
 * the ad this listener was created for.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

final class NativeListener implements NativeAdListener {
    /**
     * Fixed at construction; onError destroys this instance, never the adapter's current ad.
     */
    private NativeAd nativeAd;
    private NativeLoader loader;

    NativeListener(final NativeLoader loader, final NativeAd nativeAd) {
        this.loader = loader;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onAdClicked(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdClicked();
        }
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        // Publishing the ad here is what lets getContextView, isValid and destroyAd act on it. An
        // earlier loaded ad is released.
        if (ad instanceof NativeAd) {
            if (this.loader.adapter.nativeAd != null) {
                // Runs inline so the old ad is unregistered and destroyed before the field is
                // overwritten.
                new NativeDestroyer(this.loader.adapter).run();
            }
            this.loader.adapter.nativeAd = (NativeAd) ad;
        }
        if (this.loader.listener != null) {
            this.loader.listener.onAdLoaded(ad);
        }
    }

    @Override
    public final void onError(final Ad ad, final AdError adError) {
        if (this.loader.listener != null) {
            // The int error code becomes its decimal string for the app's two-string AdError.
            this.loader.listener.onAdError(new app.ads.core.AdError(adError.getErrorMessage(),
                adError.getErrorCode() + ""));
        }
        // No unregisterView here: a failed ad was never stored in the adapter, so no view was
        // registered for it.
        this.nativeAd.setAdListener(null);
        this.nativeAd.destroy();
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdImpression();
        }
    }

    @Override
    public final void onMediaDownloaded(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onMediaDownloaded(ad);
        }
    }
}
