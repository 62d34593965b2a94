package app.strategy;

import android.content.Context;

import b.a.ac.GameAdLib;

/**
 * Preloads ads for the configured service ids. Lazy singleton built under the AttributionManager
 * class lock.
 */
public final class AdPreloader2 {
    private static volatile AdPreloader2 instance = null;

    public static AdPreloader2 getInstance() {
        try {
            if (instance == null) {
                synchronized (AttributionManager.class) {
                    if (instance == null) {
                        instance = new AdPreloader2();
                    }
                }
            }
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public final void loadAds(Context context) {
        // A null or empty list of service ids sends no request.
        if (GameAdLib.getInstance().getAdKeyConfig().getServiceIds() != null && GameAdLib.getInstance().getAdKeyConfig().getServiceIds().length != 0) {
            AdRequester requester = new AdRequester(context, GameAdLib.getInstance().getAdKeyConfig().getAppKey(), GameAdLib.getInstance().getAdKeyConfig().getEntranceId());
            // The callback ignores both results, so the response is unused here.
            requester.loadAds(new AdPreloadCallback2(this), GameAdLib.getInstance().getAdKeyConfig().getServiceIds());
        }
    }
}
