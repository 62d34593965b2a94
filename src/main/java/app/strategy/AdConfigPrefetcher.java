package app.strategy;

import android.content.Context;

import b.a.ac.GameAdLib;

/**
 * Fetches the ad configs of the configured service ids ahead of use, so that StrategyLoader keeps
 * the answer. Lazy singleton built under the AttributionManager class lock.
 */
public final class AdConfigPrefetcher {
    private static volatile AdConfigPrefetcher instance = null;

    public static AdConfigPrefetcher getInstance() {
        try {
            // Double-checked: the volatile field lets the unlocked read see a fully built
            // instance.
            if (instance == null) {
                synchronized (AttributionManager.class) {
                    if (instance == null) {
                        instance = new AdConfigPrefetcher();
                    }
                }
            }
        } catch (Exception e) {
            // A construction failure is printed only in debug mode, and null is then returned.
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public final void loadAds(Context context) {
        // A null or empty list of service ids sends no request.
        if (GameAdLib.getInstance().getAdKeyConfig().getServiceIds() != null && GameAdLib.getInstance().getAdKeyConfig().getServiceIds().length != 0) {
            // The entrance id is passed as AdRequester's environment, which becomes the request
            // version.
            AdRequester requester = new AdRequester(context, GameAdLib.getInstance().getAdKeyConfig().getAppKey(), GameAdLib.getInstance().getAdKeyConfig().getEntranceId());
            // The callback ignores both results, so the response is unused here.
            requester.loadAds(new AdConfigPrefetchCallback(this), GameAdLib.getInstance().getAdKeyConfig().getServiceIds());
        }
    }
}
