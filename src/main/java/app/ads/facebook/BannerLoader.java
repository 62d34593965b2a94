/*
 * Posted task that starts one banner request: it builds an AdView for the stored placement and the
 * adapter's size, attaches a BannerAdListener, notifies onAdRequested, then loads.
 */
package app.ads.facebook;

import android.content.Context;

import app.ads.core.AdCallback;

import com.facebook.ads.AdView;

final class BannerLoader implements Runnable {
    /**
     * adapter and listener are package-visible because BannerAdListener reads them through this
     * loader.
     */
    final BannerAdapter adapter;
    final AdCallback listener;
    private Context context;
    private String placementId;

    BannerLoader(final BannerAdapter adapter, final Context context, final String placementId,
        final AdCallback listener) {

        this.adapter = adapter;
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final AdView adView = new AdView(this.context, this.placementId, this.adapter.adSize);
        // The listener is attached before loadAd so no load event can arrive without it.
        adView.setAdListener(new BannerAdListener(this, adView));
        if (this.listener != null) {
            this.listener.onAdRequested(this.placementId);
        }
        adView.loadAd();
    }
}
