package app.ads.core;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One ad format of one ad network. The mediation loads it, asks whether it is still valid, shows
 * it or takes its view, and destroys it.
 */
public interface AdProvider {
    void init(Context context, String appId, boolean debug);

    void loadAd(Context context, String placementId, AdCallback callback, boolean debug);

    boolean isValid();

    /**
     * showAd takes its own callback, which need not be the one given to loadAd.
     */
    void showAd(AdCallback callback);

    /**
     * The filled view of a banner or native ad, or null for formats that have none.
     */
    ViewGroup getContextView(int clickDesType, AdLayoutConfig adLayoutConfig, AdCallback callback);

    void destroyAd();
}
