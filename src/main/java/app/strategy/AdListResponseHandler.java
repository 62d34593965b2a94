package app.strategy;

import org.json.JSONObject;

/**
 * Parses a strategy answer into an AdListResponse and hands its items to the callback. A failed
 * request hands on nothing.
 */
final class AdListResponseHandler implements StrategyCallback {
    private final AdSdkManager.AdListCallback callback;

    AdListResponseHandler(AdRequester requester, Class<AdListResponse> responseType, AdSdkManager.AdListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // The full item list of the answer is handed on; callers pick out the items of their own
        // service ids.
        this.callback.onAdsLoaded(new AdListResponse(response).getItems());
    }

    @Override
    public final void onFailure(ErrorCode code) {
        // The callback is never called on failure, so a waiting caller hears nothing.
        Logger.error("AdListResponseHandler", code.getMessage());
    }
}
