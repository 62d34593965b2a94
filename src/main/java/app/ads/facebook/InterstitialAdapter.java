/*
 * Loads and shows full-screen interstitial ads. loadAd posts an InterstitialLoader through
 * MainThread.post; its InterstitialListener stores the loaded ad in interstitialAd, which isValid,
 * showAd and destroyAd read. showAd displays only an ad that is loaded and not invalidated and
 * otherwise returns without any callback.
 */
package app.ads.facebook;

import android.content.Context;

import app.ads.core.AdCallback;
import app.ads.core.MainThread;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.settings.AdInternalSettings;

public final class InterstitialAdapter extends AbstractAdapter {
    private Context context;
    /**
     * Stays null until the first successful load; a failed load never sets it.
     */
    InterstitialAd interstitialAd;

    @Override
    public final void destroyAd() {
        if (this.interstitialAd != null) {
            MainThread.post(new InterstitialDestroyer(this));
        }
    }

    @Override
    public final boolean isValid() {
        return this.interstitialAd != null && this.interstitialAd.isAdLoaded()
            && !this.interstitialAd.isAdInvalidated();
    }

    @Override
    public final void loadAd(final Context context, final String placementId, final AdCallback adCallback, final boolean debugMode) {
        this.context = context;
        // This method only turns test mode on; a false debugMode leaves the SDK setting as it was.
        if (debugMode) {
            AdInternalSettings.setTestMode(true);
        }
        MainThread.post(new InterstitialLoader(this, context, placementId, adCallback));
    }

    @Override
    public final void showAd(final AdCallback adCallback) {
        super.showAd(adCallback);
        // The same three checks as isValid, so an unloaded or expired ad is skipped silently.
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()
                && !this.interstitialAd.isAdInvalidated()) {
            this.interstitialAd.show();
        }
    }
}
