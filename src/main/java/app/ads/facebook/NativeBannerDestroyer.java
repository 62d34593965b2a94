/*
 * Releases the adapter's current native banner ad: it clears the listener, detaches the ad from
 * any registered view, then destroys it; nativeBannerAd must be non-null when this runs.
 */
package app.ads.facebook;

final class NativeBannerDestroyer implements Runnable {
    private NativeBannerAdapter adapter;

    NativeBannerDestroyer(final NativeBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.nativeBannerAd.setAdListener(null);
        this.adapter.nativeBannerAd.unregisterView();
        this.adapter.nativeBannerAd.destroy();
    }
}
