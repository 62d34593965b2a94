package app.ads.core;

/**
 * A loaded rewarded ad, handed to onAdLoaded; fromCache tells whether an earlier request loaded it.
 */
public class LoadedRewardedAd {
    private final Object ad;
    private final String placementId;
    private final boolean fromCache;

    public LoadedRewardedAd(Object ad, String placementId, boolean fromCache) {
        this.ad = ad;
        this.placementId = placementId;
        this.fromCache = fromCache;
    }

    @Override
    public String toString() {
        // For example, placement "p1" loaded earlier prints "p1 (cached)". The ad itself is never
        // printed.
        return placementId + (fromCache ? " (cached)" : "");
    }
}
