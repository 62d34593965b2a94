/*
 * Releases the adapter's current interstitial, clearing its listener first so destroy produces no
 * callbacks; interstitialAd must be non-null when this runs.
 */
package app.ads.facebook;

final class InterstitialDestroyer implements Runnable {
    private InterstitialAdapter adapter;

    InterstitialDestroyer(final InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.interstitialAd.setAdListener(null);
        this.adapter.interstitialAd.destroy();
    }
}
