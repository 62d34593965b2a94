/**
 * Stand-in for the AdMob SDK (Google Mobile Ads): the rewarded video ad, one per process (from
 * MobileAds.getRewardedVideoAdInstance). loadAd fills after a post to the main looper (an empty ad
 * unit id fails with ERROR_CODE_INVALID_REQUEST); show() of a loaded ad posts opened, started,
 * rewarded, completed, closed and uses the ad up. Events go to the listener set at the time they run.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public abstract class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;
    /** Counts loads and destroys, so a load that destroy() overtook does not fill. */
    private int generation;

    /** Only MobileAds makes the shared instance (as an anonymous subclass). */
    protected RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest request) {
        final int load = ++generation;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (load != generation) {
                return;
            }
            loaded = !TextUtils.isEmpty(adUnitId);
            if (listener != null && loaded) {
                listener.onRewardedVideoAdLoaded();
            } else if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(RewardedVideoAdListener::onRewardedVideoAdOpened);
        post(RewardedVideoAdListener::onRewardedVideoStarted);
        // Every show grants a reward here; the real ad rewards only when the video is watched to
        // the reward point.
        post(l -> l.onRewarded(new RewardItem()));
        post(RewardedVideoAdListener::onRewardedVideoCompleted);
        post(RewardedVideoAdListener::onRewardedVideoAdClosed);
    }

    public void destroy(Context context) {
        generation++;
        loaded = false;
        listener = null;
    }

    private interface Event {
        void send(RewardedVideoAdListener listener);
    }

    private void post(final Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedVideoAdListener current = listener;
            if (current != null) {
                event.send(current);
            }
        });
    }
}
