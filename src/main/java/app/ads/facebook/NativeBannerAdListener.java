/*
 * Relays one native banner ad's SDK events, media download included, to the loader's AdCallback,
 * skipping each forward when that callback is null. A successful load makes the ad the
 * NativeBannerAdapter's current one and releases any earlier one. An error reports a string-coded
 * AdError and releases the ad this listener was created for.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

final class NativeBannerAdListener implements NativeAdListener {
    private NativeBannerLoader loader;
    /**
     * Fixed at construction; onError destroys this instance, never the adapter's current ad.
     */
    private NativeBannerAd nativeBannerAd;

    NativeBannerAdListener(final NativeBannerLoader loader, final NativeBannerAd nativeBannerAd) {
        this.loader = loader;
        this.nativeBannerAd = nativeBannerAd;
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
        if (ad instanceof NativeBannerAd) {
            if (this.loader.adapter.nativeBannerAd != null) {
                // Runs inline so the old ad is unregistered and destroyed before the field is
                // overwritten.
                new NativeBannerDestroyer(this.loader.adapter).run();
            }
            this.loader.adapter.nativeBannerAd = (NativeBannerAd) ad;
        }
        if (this.loader.listener != null) {
            this.loader.listener.onAdLoaded(ad);
        }
    }

    @Override
    public final void onError(final Ad ad, final AdError adError) {
        if (this.loader.listener != null) {
            // The int error code becomes its decimal string for the app's two-string AdError.
            this.loader.listener.onAdError(new app.ads.core.AdError(adError.getErrorMessage(), adError.getErrorCode() + ""));
        }
        // No unregisterView here: a failed ad was never stored in the adapter, so getContextView
        // never registered a view for it.
        this.nativeBannerAd.setAdListener(null);
        this.nativeBannerAd.destroy();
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
