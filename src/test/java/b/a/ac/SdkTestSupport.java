package b.a.ac;

import android.app.Application;

import app.strategy.StrategySdk;
import backend.StrategyServer;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: a clean process (the SDK keeps its singletons in static fields, which
 * Robolectric keeps from one test to the next), the back-end stand-in and its recorded events.
 */
public final class SdkTestSupport {
    /**
     * Class name and static field pairs, each set to null before a test. A renamed class or field
     * throws and fails setUp.
     */
    private static final String[][] STATICS = {
            {"b.a.ac.GameAdLib", "instance"}, {"b.a.ac.PurchaseAdapter", "instance"},
            {"app.strategy.AdSdkManager", "instance"}, {"app.strategy.AdPreloader", "instance"},
            {"app.strategy.AttributionManager", "instance"}, {"app.strategy.BillingManager", "instance"},
            {"app.strategy.AdShowDispatcher", "instance"}, {"app.strategy.AdManager", "instance"},
            {"app.strategy.AdEvents", "context"}, {"app.strategy.StrategySdk", "instance"},
            {"app.strategy.LifecycleRegistrarHolder", "registrar"}, {"app.strategy.AdConfigPrefetcher", "instance"},
            {"app.strategy.Analytics", "state"}, {"app.sdk.strategy.SessionTracker", "instance"},
            {"app.ads.RewardedVideoAdAdapter", "instance"}, {"ads.unity.UnityManager", "instance"}};
    /**
     * UnityManager keeps its activity only when Unity Ads starts uninitialised.
     */
    private static final String[][] FALSE_STATICS = {{"com.unity3d.ads.UnityAds", "initialized"}};

    /**
     * Clears the SDK's singletons and the stand-ins' recorded state, then starts a back end on a
     * free port and points StrategySdk at it.
     */
    public static StrategyServer startClean() throws Exception {
        for (String[] entry : STATICS) {
            Field field = Class.forName(entry[0]).getDeclaredField(entry[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Set to false rather than null because the field is a boolean; Field.set with null on a
        // primitive throws.
        for (String[] entry : FALSE_STATICS) {
            Field field = Class.forName(entry[0]).getDeclaredField(entry[1]);
            field.setAccessible(true);
            field.set(null, false);
        }
        // Clears the purchases and conversion data an earlier test may have recorded.
        BillingClient.clearPurchases();
        AppsFlyerLib.getInstance().setConversionData(null);
        // Port 0 lets the server pick a free port; getPort gives the one actually bound.
        StrategyServer server = new StrategyServer(0);
        server.start();
        // Set only after start, once the real port is known.
        StrategySdk.setServerUrl("http://127.0.0.1:" + server.getPort());
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static AdKeyConfig init(int... serviceIds) {
        // serviceIds may be empty, as MediationTest passes when it only needs banners or the pause
        // ad.
        AdKeyConfig config = new AdKeyConfig.Builder().setAppKey("test-app-key").setUnityGameId("1234567")
                .setServiceIds(serviceIds).build();
        GameAdLib.getInstance().init(app(), config, null, false);
        return config;
    }

    /**
     * Runs the main looper for a while, for what must not happen.
     */
    public static void settle() throws Exception {
        // Thirty rounds of 10 ms is about 300 ms of main-looper work, enough for a wrongly sent
        // event to appear before an assert.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * The events of this kind ("open", "ad", "install") that the back end recorded.
     */
    public static List<JSONObject> events(StrategyServer server, String kind) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String event : server.getEvents()) {
            JSONObject json = new JSONObject(event);
            // Events without an "event" field give "" here and are skipped.
            if (kind.equals(json.optString("event"))) {
                found.add(json);
            }
        }
        return found;
    }
}
