/*
 * Shows banner ads of one fixed size. loadAd posts a BannerLoader through MainThread.post, and
 * that loader's listener later stores the loaded AdView in adView; isValid and destroyAd read that
 * field. The size given at construction applies to every view this adapter creates.
 */
package app.ads.facebook;

import android.content.Context;

import app.ads.core.AdCallback;
import app.ads.core.MainThread;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.internal.settings.AdInternalSettings;

public final class BannerAdapter extends AbstractAdapter {
    AdSize adSize;
    AdView adView;

    public BannerAdapter(final AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    public final void destroyAd() {
        // The null check only decides whether to post; BannerDestroyer reads adView again when it
        // runs.
        if (this.adView != null) {
            MainThread.post(new BannerDestroyer(this));
        }
    }

    @Override
    public final boolean isValid() {
        return this.adView != null && !this.adView.isAdInvalidated();
    }

    @Override
    public final void loadAd(final Context context, final String placementId, final AdCallback adCallback, final boolean debugMode) {
        // This method only turns test mode on; a false debugMode leaves the SDK setting as it was.
        if (debugMode) {
            AdInternalSettings.setTestMode(true);
        }
        MainThread.post(new BannerLoader(this, context, placementId, adCallback));
    }
}
