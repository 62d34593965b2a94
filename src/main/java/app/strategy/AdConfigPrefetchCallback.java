/*
 * Callback that AdConfigPrefetcher hands to AdRequester. Both the success and the failure result
 * are ignored here.
 */
package app.strategy;

import org.json.JSONObject;

final class AdConfigPrefetchCallback implements StrategyCallback {
    final AdConfigPrefetcher outer;

    AdConfigPrefetchCallback(AdConfigPrefetcher outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(JSONObject response) {
    }

    @Override
    public final void onFailure(ErrorCode error) {
    }
}
