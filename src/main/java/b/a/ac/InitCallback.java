/*
 * Finishes GameAdLib setup once AdInitializer signals ready. The withTc value and the uuid chosen
 * in GameAdLib.init go to event tracking, the SDK manager and the session tracker, and then
 * preloading and config prefetch start.
 */
package b.a.ac;

import app.strategy.AdConfigPrefetcher;
import app.strategy.AdEvents;
import app.sdk.strategy.AdInitializer;
import app.strategy.AdPreloader;
import app.strategy.AdSdkManager;
import app.sdk.strategy.SessionTracker;

final class InitCallback implements AdInitializer.ReadyCallback {
    final String uuid;
    final GameAdLib lib;

    InitCallback(GameAdLib lib, String uuid) {
        this.lib = lib;
        this.uuid = uuid;
    }

    @Override
    public final void onReady(String withTc) {
        AdEvents.init(lib.getApplication(), lib.getAdKeyConfig().getAppKey(), withTc, uuid);
        AdSdkManager.getInstance().init(
                lib.getAdKeyConfig().getAppKey(),
                lib.getAdKeyConfig().getEntranceId(),
                withTc, uuid);
        SessionTracker.getInstance().setBtId(withTc);
        // Service ids are set before loadAll so the preload uses this config's list.
        AdPreloader.getInstance().setServiceIds(lib.adKeyConfig.getServiceIds());
        AdPreloader.getInstance().loadAll();
        AdConfigPrefetcher.getInstance().loadAds(lib.application);
    }
}
