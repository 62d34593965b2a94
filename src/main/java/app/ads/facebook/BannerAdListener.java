/*
 * Relays one banner AdView's SDK events to the AdCallback held by the BannerLoader that created
 * it, skipping each forward when that callback is null. A successful load publishes the view to
 * the BannerAdapter and releases a different earlier one. An error reports a string-coded AdError
 * and releases the view this listener was built for. Each load gets its own listener.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

final class BannerAdListener implements AdListener {
    /**
     * The view this listener was attached to; onError releases this instance, not whatever the
     * adapter holds now.
     */
    private AdView adView;
    private BannerLoader loader;

    BannerAdListener(final BannerLoader loader, final AdView adView) {
        this.loader = loader;
        this.adView = adView;
    }

    @Override
    public final void onAdClicked(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdClicked();
        }
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        // Publishing the view here is what makes isValid true and lets destroyAd act on it. An
        // earlier view is released; a refresh of the same view keeps it.
        if (ad instanceof AdView) {
            if (this.loader.adapter.adView != null && this.loader.adapter.adView != ad) {
                new BannerDestroyer(this.loader.adapter).run();
            }
            this.loader.adapter.adView = (AdView) ad;
        }
        if (this.loader.listener != null) {
            this.loader.listener.onAdLoaded(ad);
        }
    }

    @Override
    public final void onError(Ad ad, final AdError adError) {
        if (this.loader.listener != null) {
            // getErrorCode() + "" turns the SDK's int code into its decimal string, because the
            // app's AdError takes two strings.
            this.loader.listener.onAdError(new app.ads.core.AdError(adError.getErrorMessage(), adError.getErrorCode() + ""));
        }
        // The adapter's field is left alone, since only onAdLoaded ever sets it; after a failed
        // first load it stays null and isValid stays false.
        this.adView.setAdListener(null);
        this.adView.destroy();
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdImpression();
        }
    }
}
