/*
 * Posted task that creates one NativeBannerAd for the stored placement, attaches a
 * NativeBannerAdListener bound to this loader, signals onAdRequested and starts loading.
 */
package app.ads.facebook;

import android.content.Context;

import app.ads.core.AdCallback;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;

final class NativeBannerLoader implements Runnable {
    final NativeBannerAdapter adapter;
    private Context context;
    /**
     * Read by NativeBannerAdListener through this loader, so each request's events reach the
     * callback from its own loadAd call.
     */
    AdCallback listener;
    private String placementId;

    NativeBannerLoader(final NativeBannerAdapter adapter, final Context context, final String placementId,
            final AdCallback listener) {
        this.adapter = adapter;
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this.context, this.placementId);
        // Attached before loading so no load event can arrive without it.
        nativeBannerAd.setAdListener(new NativeBannerAdListener(this, nativeBannerAd));
        if (this.listener != null) {
            this.listener.onAdRequested(this.placementId);
        }
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media along with the load.
        nativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }
}
