package app.strategy;

import org.json.JSONObject;

/**
 * Callback that deliberately takes no action on success or failure.
 */
final class AdPreloadCallback2 implements StrategyCallback {
    final AdPreloader2 outer;

    AdPreloadCallback2(AdPreloader2 outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(JSONObject response) {
    }

    @Override
    public final void onFailure(ErrorCode error) {
    }
}
