/*
 * Posted task that starts one rewarded video request: it sets the SDK's test mode to the given
 * flag, releases the adapter's previous ad, puts a new RewardedVideoAd in the adapter, attaches a
 * RewardedVideoListener and loads. Unlike the other loaders, it sends onAdRequested after loadAd.
 */
package app.ads.facebook;

import app.ads.core.AdCallback;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.settings.AdInternalSettings;

final class RewardedVideoLoader implements Runnable {
    private boolean testMode;
    private String placementId;
    final RewardedVideoAdapter adapter;
    AdCallback listener;

    RewardedVideoLoader(final RewardedVideoAdapter adapter, final boolean testMode,
        final String placementId, final AdCallback listener) {
        this.adapter = adapter;
        this.testMode = testMode;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Writes false as well as true, so a non-debug load here switches test mode back off for
        // every later request through this static setting.
        AdInternalSettings.setTestMode(this.testMode);
        // An earlier ad is released before the new one takes its place.
        if (this.adapter.rewardedVideoAd != null) {
            new RewardedVideoDestroyer(this.adapter).run();
        }
        // Uses the context that loadAd saved before posting this task.
        this.adapter.rewardedVideoAd = new RewardedVideoAd(this.adapter.context, this.placementId);
        // The listener is bound to this loader, so its events go to the callback from this loadAd
        // call.
        this.adapter.rewardedVideoAd.setAdListener(new RewardedVideoListener(this));
        this.adapter.rewardedVideoAd.loadAd();
        if (this.listener != null) {
            this.listener.onAdRequested(this.placementId);
        }
    }
}
