/**
 * Stand-in for the Audience Network SDK (Facebook): a rewarded video. show() of a loaded ad posts
 * onLoggingImpression, onRewardedVideoCompleted, onRewardedVideoClosed and uses it up.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BaseAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void loadAd() {
        load();
    }

    public void show() {
        if (!isAdLoaded()) {
            return;
        }
        loaded = false;
        post(l -> l.onLoggingImpression(this));
        post(RewardedVideoAdListener::onRewardedVideoCompleted);
        post(RewardedVideoAdListener::onRewardedVideoClosed);
    }
}
