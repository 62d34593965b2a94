/*
 * Releases the adapter's current AdView, clearing its listener before destroy so no further events
 * reach the app; adView must be non-null when this runs.
 */
package app.ads.facebook;

final class BannerDestroyer implements Runnable {
    private BannerAdapter adapter;

    BannerDestroyer(final BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.adView.setAdListener(null);
        this.adapter.adView.destroy();
    }
}
