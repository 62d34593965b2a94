/** Stand-in for the AdMob SDK (Google Mobile Ads): the reward handed to onRewarded; its callers read nothing from it. */
package com.google.android.gms.ads.reward;

public final class RewardItem {

    RewardItem() {
    }
}
