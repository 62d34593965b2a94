/*
 * Loads and shows rewarded video ads. loadAd saves the context and posts a RewardedVideoLoader,
 * which puts the new ad in rewardedVideoAd before any load result arrives, so isValid and showAd
 * also check isAdLoaded. showAd skips an ad that is not ready without any callback. destroyAd
 * posts a RewardedVideoDestroyer.
 */
package app.ads.facebook;

import android.content.Context;

import app.ads.core.AdCallback;
import app.ads.core.MainThread;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.settings.AdInternalSettings;

public final class RewardedVideoAdapter extends AbstractAdapter {
    /**
     * Package-visible because RewardedVideoLoader builds the ad from it; loadAd sets it before
     * posting the loader.
     */
    Context context;
    RewardedVideoAd rewardedVideoAd;

    @Override
    public final void destroyAd() {
        if (this.rewardedVideoAd != null) {
            MainThread.post(new RewardedVideoDestroyer(this));
        }
    }

    @Override
    public final boolean isValid() {
        return this.rewardedVideoAd != null && this.rewardedVideoAd.isAdLoaded()
            && !this.rewardedVideoAd.isAdInvalidated();
    }

    @Override
    public final void loadAd(final Context context, final String placementId,
            final AdCallback adCallback, final boolean debugMode) {

        this.context = context;
        if (debugMode) {
            AdInternalSettings.setTestMode(true);
        }
        // The flag is handed on so the loader sets test mode to exactly this value, on or off.
        MainThread.post(new RewardedVideoLoader(this, debugMode, placementId, adCallback));
    }

    @Override
    public final void showAd(final AdCallback adCallback) {
        // An unloaded or invalidated ad is skipped with no callback.
        if (this.rewardedVideoAd != null && this.rewardedVideoAd.isAdLoaded()
            && !this.rewardedVideoAd.isAdInvalidated()) {
            this.rewardedVideoAd.show();
        }
    }
}
