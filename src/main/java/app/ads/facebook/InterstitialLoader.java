/*
 * Posted task that builds one InterstitialAd for the stored placement, attaches an
 * InterstitialListener bound to this loader, notifies onAdRequested and starts the load.
 */
package app.ads.facebook;

import android.content.Context;

import app.ads.core.AdCallback;

import com.facebook.ads.InterstitialAd;

final class InterstitialLoader implements Runnable {
    final InterstitialAdapter adapter;
    private Context context;
    /**
     * Read by InterstitialListener through this loader, so every event of this request goes to the
     * callback given to the loadAd call that created it.
     */
    AdCallback listener;
    private String placementId;

    InterstitialLoader(final InterstitialAdapter adapter, final Context context,
            final String placementId, final AdCallback listener) {
        this.adapter = adapter;
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final InterstitialAd interstitialAd = new InterstitialAd(this.context, this.placementId);
        // Attached before loadAd so no load event can arrive without it.
        interstitialAd.setAdListener(new InterstitialListener(this, interstitialAd));
        if (this.listener != null) {
            this.listener.onAdRequested(this.placementId);
        }
        interstitialAd.loadAd();
    }
}
