/** Stand-in for the Audience Network SDK (Facebook): the events of a rewarded video ad. */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
