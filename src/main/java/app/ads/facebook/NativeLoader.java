/*
 * Posted task that creates one NativeAd for the stored placement, attaches a NativeListener bound
 * to this loader, signals onAdRequested and starts loading.
 */
package app.ads.facebook;

import android.content.Context;

import app.ads.core.AdCallback;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

final class NativeLoader implements Runnable {
    final NativeAdapter adapter;
    private Context context;
    /**
     * Read by NativeListener through this loader, so each request's events reach the callback from
     * its own loadAd call.
     */
    AdCallback listener;
    private String placementId;

    NativeLoader(final NativeAdapter adapter, final Context context, final String placementId,
            final AdCallback listener) {
        this.adapter = adapter;
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final NativeAd nativeAd = new NativeAd(this.context, this.placementId);
        nativeAd.setAdListener(new NativeListener(this, nativeAd));
        if (this.listener != null) {
            this.listener.onAdRequested(this.placementId);
        }
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media along with the load.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }
}
