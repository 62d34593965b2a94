package app.strategy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sends events as one JSON object, with the app id, bid id, install source and campaign last set,
 * to the server's /event off the main thread. Nothing is sent while StrategySdk has no server
 * address; in debug mode every event is also written to the log.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    /**
     * Volatile, as are the fields, so a State built under the lock and later values are seen by
     * unlocked reads.
     */
    private static volatile State state;

    /**
     * The values last set; each starts as "".
     */
    private static final class State {
        volatile String appId = "";
        volatile String bidId = "";
        volatile String installSource = "";
        volatile String campaign = "";
        volatile boolean debug;
    }

    /**
     * Creates the state once; later calls do nothing.
     */
    public static void ensureInit() {
        if (state == null) {
            synchronized (Analytics.class) {
                if (state == null) {
                    state = new State();
                }
            }
        }
    }

    public static void setAppId(String appId) {
        ensureInit();
        state.appId = appId;
    }

    public static void setBidId(String bidId) {
        ensureInit();
        state.bidId = bidId;
    }

    public static void setInstallSource(Context context, String installSource) {
        ensureInit();
        state.installSource = installSource;
    }

    public static void setCampaign(Context context, String campaign) {
        ensureInit();
        state.campaign = campaign;
    }

    public static void setDebug(boolean debug) {
        ensureInit();
        state.debug = debug;
    }

    /**
     * A named event: "event" is the type in lower case, e.g. "open", and "name" the given name.
     */
    public static void log(Context context, AnalyticsEventType type, String name) {
        try {
            JSONObject json = new JSONObject();
            // Locale.US keeps "OPEN" as "open" whatever the device locale.
            json.put("event", type.name().toLowerCase(Locale.US));
            json.put("name", name == null ? "" : name);
            send(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void log(Context context, AdEvent event) {
        try {
            // On a JSON failure the error is printed and the event dropped.
            send(event.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void log(Context context, InstallEvent event) {
        try {
            send(event.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the common values where the event has no field of that name, so an event's own
     * install_source is kept.
     */
    private static void send(JSONObject json) throws JSONException {
        ensureInit();
        State s = state;
        // The event's own fields win: AdEvent always writes install_source and InstallEvent always
        // writes campaign, even as "", so the common values never replace them.
        putIfAbsent(json, "app_id", s.appId);
        putIfAbsent(json, "bid_id", s.bidId);
        putIfAbsent(json, "install_source", s.installSource);
        putIfAbsent(json, "campaign", s.campaign);
        // The body is fixed now, so later setter calls cannot change an event already queued.
        final String body = json.toString();
        // Logged before the server check, so debug output appears even when nothing is sent.
        if (s.debug) {
            Log.d(TAG, body);
        }
        String serverUrl = StrategySdk.getServerUrl();
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        AsyncExecutor.execute(new HttpRequest(serverUrl + "/event", HttpRequest.HttpMethod.POST)
                .setParams(new ParamsProvider() {
                    @Override
                    public Map<String, Object> getParams() {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // The whole event goes as a single "event" parameter holding the JSON
                        // text.
                        params.put("event", body);
                        return params;
                    }
                }));
    }

    private static void putIfAbsent(JSONObject json, String key, String value) throws JSONException {
        if (!json.has(key)) {
            json.put(key, value == null ? "" : value);
        }
    }
}
