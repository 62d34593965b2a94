/*
 * Relays one rewarded video's SDK events to the loader's AdCallback: clicks, loads, impressions,
 * closing as onAdClosed and completion as onRewardedVideoCompleted, each skipped when the callback
 * is null. It never stores the ad, because the loader has already placed it in the adapter. Errors
 * are reported as a string-coded AdError.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

final class RewardedVideoListener implements RewardedVideoAdListener {
    /**
     * Holds only the loader; the ad comes in as each callback's argument.
     */
    private RewardedVideoLoader loader;

    RewardedVideoListener(final RewardedVideoLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdClicked(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdClicked();
        }
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        // Nothing is published here: RewardedVideoLoader already stored the ad, and isValid turns
        // true through isAdLoaded.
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
        // Releases the failed ad itself, not the adapter's field, which a later load may have
        // replaced.
        ((RewardedVideoAd) ad).setAdListener(null);
        ((RewardedVideoAd) ad).destroy();
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
        if (this.loader.listener != null) {
            this.loader.listener.onAdImpression();
        }
    }

    @Override
    public final void onRewardedVideoClosed() {
        if (this.loader.listener != null) {
            this.loader.listener.onAdClosed();
        }
    }

    @Override
    public final void onRewardedVideoCompleted() {
        if (this.loader.listener != null) {
            this.loader.listener.onRewardedVideoCompleted();
        }
    }
}
