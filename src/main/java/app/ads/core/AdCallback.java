package app.ads.core;

/**
 * Events of one ad, from its request to its close.
 */
public interface AdCallback {
    void onAdRequested(String placementId);

    void onAdLoaded(Object ad);

    void onAdError(AdError error);

    void onAdImpression();

    void onAdClicked();

    /**
     * Closing says nothing of completion; onRewardedVideoCompleted is a separate event.
     */
    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onRewardedVideoCompleted();

    void onMediaDownloaded(Object ad);
}
