/*
 * Lazily built singleton that fetches ad configs for the given service ids. Each call uses a fresh
 * AdRequester built from the app key and entrance id that GameAdLib holds.
 */
package app.strategy;

import android.content.Context;

import b.a.ac.GameAdLib;

public final class AdManager {
    private Context context;
    public static volatile AdManager instance = null;

    private AdManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the context of the first caller for the life of the singleton, and later contexts are
     * ignored. The lock is taken on AdPreloader.class.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    public final void loadAds(StrategyCallback callback, int... serviceIds) {
        AdRequester requester = new AdRequester(this.context, GameAdLib.getInstance().getAdKeyConfig().getAppKey(), GameAdLib.getInstance().getAdKeyConfig().getEntranceId());
        requester.loadAds(callback, serviceIds);
    }
}
