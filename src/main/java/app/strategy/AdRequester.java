package app.strategy;

import android.content.Context;

/**
 * Fetches the configs of service ids from the strategy server, under the app key and the
 * environment (the request's version).
 */
public final class AdRequester {
    private final Context context;
    private final String apiKey;
    private final int environment;

    public AdRequester(Context context, String apiKey, int environment) {
        this.context = context;
        this.apiKey = apiKey;
        this.environment = environment;
    }

    public final void loadAds(StrategyCallback callback, int... serviceIds) {
        // The environment is sent as the request version; one or many service ids go in a single
        // request.
        StrategySdk.getInstance(this.context).fetchStrategy(
                new StrategyRequest(this.apiKey, callback).setTypes(serviceIds).setVersion(this.environment));
    }
}
