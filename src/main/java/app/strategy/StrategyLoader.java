/*
 * Strategy fetches start on a worker thread through AsyncExecutor and set up a POST to the
 * server's /strategy. A parsed answer is saved under the request's key and passed on. A network
 * error falls back to the copy kept under that key. Both results reach the request's listener on
 * the main thread.
 */
package app.strategy;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 策略加载：在异步线程中向策略服务器请求，成功时保存应答，失败时使用已保存的应答，
 * 结果在主线程中回调
 */
final class StrategyLoader {
    private final Context context;
    private final StrategyRequest request;

    StrategyLoader(Context context, StrategyRequest request) {
        this.context = context;
        this.request = request;
    }

    public final void load() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                new HttpRequest(StrategySdk.getServerUrl() + "/strategy", HttpRequest.HttpMethod.POST)
                        .setParams(new ParamsProvider() {
                            @Override
                            public Map<String, Object> getParams() {
                                // Params are built only when the request asks for them, reading
                                // the current channel, app id and install time.
                                return buildParams();
                            }
                        })
                        .setCallback(new HttpRequest.ResponseCallback() {
                            @Override
                            public void onSuccess(String data) {
                                onResponse(data);
                            }

                            @Override
                            public void onError(Throwable t) {
                                onNetworkError();
                            }
                        })
                        .setAsync(false);
            }
        });
    }

    private Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", request.getName());
        params.put("types", request.getTypesString());
        params.put("version", request.getVersion());
        params.put("source", request.getSource());
        params.put("channel", StrategySdk.getChannel());
        params.put("app_id", StrategySdk.getAppId());
        // 0 when no install time has been stored.
        params.put("install_time", PrefsStore.getPrefs("pref_strategy_common", context).getLong("sp_key_install_time", 0));
        params.put("app_version", StrategyUtil.getVersionCode(context));
        return params;
    }

    /**
     * A body that is not JSON is reported as SERVER_ERROR and not saved, so the kept copy stays
     * the last one that parsed.
     */
    private void onResponse(String data) {
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            notifyFailure(ErrorCode.SERVER_ERROR);
            return;
        }
        // Saved before the listener is told, so a later network failure can fall back to this
        // answer.
        PrefsStore.saveRequestData(context, request.buildKey(), data);
        notifySuccess(json);
    }

    /**
     * 网络失败时使用上次保存的应答
     */
    private void onNetworkError() {
        // A kept copy that does not parse is logged and falls through to NETWORK_ERROR, the same
        // as having none.
        String kept = PrefsStore.getPrefs("pref_strategy_req_data", context).getString(request.buildKey(), null);
        if (kept != null) {
            try {
                notifySuccess(new JSONObject(kept));
                return;
            } catch (JSONException e) {
                Logger.error("StrategyLoader", e.getMessage());
            }
        }
        notifyFailure(ErrorCode.NETWORK_ERROR);
    }

    private void notifySuccess(final JSONObject json) {
        AsyncExecutor.postToMain(new Runnable() {
            @Override
            public void run() {
                // Routing happens before the listener on every success, including one served from
                // the kept copy, but never on failure.
                StrategyRouter.route(request.getTypesString());
                request.getListener().onSuccess(json);
            }
        });
    }

    private void notifyFailure(final ErrorCode code) {
        AsyncExecutor.postToMain(new Runnable() {
            @Override
            public void run() {
                request.getListener().onFailure(code);
            }
        });
    }
}
