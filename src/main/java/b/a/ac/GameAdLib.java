/*
 * Process-wide entry point that wires the ad libraries together when init is called with a config
 * and callback. init stores its arguments, pushes the debug flag and keys into the tracking and
 * SDK singletons, and fetches or creates a persistent id. It then starts AdInitializer, whose
 * InitCallback finishes setup later by reading back this object's fields. Callers get the one
 * instance through getInstance, and the getters return null until init has run.
 */
package b.a.ac;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.sdk.strategy.AdEventReporter;
import app.strategy.AdEvents;
import app.sdk.strategy.AdInitializer;
import app.strategy.AdSdkManager;
import app.strategy.LifecycleRegistrarHolder;
import app.sdk.strategy.SessionTracker;
import app.sdk.strategy.SharedStore;

import java.util.UUID;

public class GameAdLib {

    private GameAdCallback callback;
    private boolean debugMode;
    /**
     * One static bridge is shared by every init call, so all ad events reported by SessionTracker
     * go to AdEvents.
     */
    private static AdEventReporter bridge = new AdEventBridge();
    Application application;
    AdKeyConfig adKeyConfig;

    private static volatile GameAdLib instance;

    public static GameAdLib getInstance() {

        if (instance == null) {
            synchronized (GameAdLib.class) {
                if (instance == null) {
                    instance = new GameAdLib();
                }
            }
        }
        return instance;
    }


    public void init(Application application, AdKeyConfig adKeyConfig,
                     GameAdCallback callback, boolean debugMode) {

        this.application = application;
        this.adKeyConfig = adKeyConfig;
        this.callback = callback;
        this.debugMode = debugMode;


        AdEvents.setDebug(debugMode);
        AdSdkManager.getInstance().setDebug(debugMode);
        SessionTracker.getInstance().init(application,
                adKeyConfig.getAppKey(),
                adKeyConfig.getDisplayIoKey(),
                adKeyConfig.getTcashKey(),
                adKeyConfig.getUnityGameId(),
                isDebugMode(),
                bridge);

        // The id lives under this key in the "bt_common" store. An empty result means none was
        // saved yet, so a random UUID is made and written back, and later launches reuse the same
        // value.
        String uuid = (String) SharedStore.getValue(application, "key_common_btid", "", "bt_common");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedStore.putValue(application, "key_common_btid", uuid, "bt_common");
        }


        // This runs after the fields above are set because InitCallback.onReady reads the
        // application and config from this object.
        AdInitializer.init(application, new InitCallback(this, uuid));

        LifecycleRegistrarHolder.getRegistrar().register(application);

        Log.i("BusinessDebug", "GSDK-v2.1.2");

        if (isDebugMode()) {
            Toast.makeText(application, "Debug mode!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void onDestroy(Application application){
        LifecycleRegistrarHolder.getRegistrar().unregister(application);
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public AdKeyConfig getAdKeyConfig() {
        return adKeyConfig;
    }

    public GameAdCallback getGameAdCallback() {
        return callback;
    }


    public void setABTest(String abTest) {
        AdEvents.setCampaign(abTest);
    }
}
