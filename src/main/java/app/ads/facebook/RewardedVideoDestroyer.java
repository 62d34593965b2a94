package app.ads.facebook;

final class RewardedVideoDestroyer implements Runnable {
    private RewardedVideoAdapter adapter;

    RewardedVideoDestroyer(final RewardedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // The listener is cleared first so destroy sends no callbacks through
        // RewardedVideoListener.
        this.adapter.rewardedVideoAd.setAdListener(null);
        this.adapter.rewardedVideoAd.destroy();
    }
}
