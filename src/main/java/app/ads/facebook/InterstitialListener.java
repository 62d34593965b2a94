/*
 * Translates one interstitial's SDK events into calls on the loader's AdCallback: clicks,
 * impressions, display as onAdOpened and dismissal as onAdClosed, each skipped when the callback
 * is null. A successful load makes the ad the adapter's current one. An error reports a
 * string-coded AdError and releases the ad this listener was created for.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialListener implements InterstitialAdListener {
    /**
     * Fixed at construction; onError releases this instance rather than whatever the adapter
     * currently holds.
     */
    private InterstitialAd interstitialAd;
    private InterstitialLoader loader;

    InterstitialListener(final InterstitialLoader loader, final InterstitialAd interstitialAd) {
        this.loader = loader;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void onAdClicked(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdClicked();
        }
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        // Only a successful load publishes the ad to the adapter, which enables isValid, showAd
        // and destroyAd. An earlier loaded ad is released.
        if (ad instanceof InterstitialAd) {
            // The previous ad is released inline before the field is overwritten, so the adapter
            // holds at most one loaded interstitial.
            if (this.loader.adapter.interstitialAd != null) {
                new InterstitialDestroyer(this.loader.adapter).run();
            }
            this.loader.adapter.interstitialAd = (InterstitialAd) ad;
        }
        if (this.loader.listener != null) {
            this.loader.listener.onAdLoaded(ad);
        }
    }

    @Override
    public final void onError(final Ad ad, final AdError adError) {
        if (this.loader.listener != null) {
            // getErrorCode() + "" turns the int code into its decimal string for the app's
            // two-string AdError.
            this.loader.listener.onAdError(new app.ads.core.AdError(adError.getErrorMessage(), adError.getErrorCode() + ""));
        }
        // The adapter's field is left alone; after a failed first load it stays null, so isValid
        // and showAd see no ad.
        this.interstitialAd.setAdListener(null);
        this.interstitialAd.destroy();
    }

    @Override
    public final void onInterstitialDismissed(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdClosed();
        }
    }

    @Override
    public final void onInterstitialDisplayed(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdOpened();
        }
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdImpression();
        }
    }
}
