package b.a.ac;

import java.util.Map;

/**
 * Given to GameAdLib.init by the game. AttributionManager passes the AppsFlyer attribution results
 * on to it.
 */
public interface GameAdCallback {

    /**
     * Receives the conversion map unchanged. StartUpTest expects a call on every launcher start,
     * not only the first.
     */
    void onInstallConversionDataLoaded(Map<String, String> data);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
