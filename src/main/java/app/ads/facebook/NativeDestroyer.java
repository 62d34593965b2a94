/*
 * Releases the adapter's current native ad: it clears the listener, detaches the ad from any
 * registered view, then destroys it; nativeAd must be non-null when this runs.
 */
package app.ads.facebook;

final class NativeDestroyer implements Runnable {
    private NativeAdapter adapter;

    NativeDestroyer(final NativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.nativeAd.setAdListener(null);
        this.adapter.nativeAd.unregisterView();
        this.adapter.nativeAd.destroy();
    }
}
