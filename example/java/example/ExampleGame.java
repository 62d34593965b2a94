package example;

import android.app.Application;

import b.a.ac.AdKeyConfig;
import b.a.ac.GameAdCallback;
import b.a.ac.GameAdLib;

import java.util.Map;

/**
 * The example game's Application: the host's part is one GameAdLib.init with its keys and the
 * service ids it shows ads from. Service 101 is rewarded (AdMob), 102 interstitial (Audience
 * Network), 103 interstitial whose first config fails, 109 rewarded (Audience Network), 110
 * rewarded (Unity), 111 an unknown network then an interstitial.
 */
public class ExampleGame extends Application {
    static final int[] SERVICE_IDS = {101, 102, 103, 109, 110, 111};

    @Override
    public void onCreate() {
        super.onCreate();
        // The purchase service id 201 set here is the one ExampleRun passes to fetchProducts.
        AdKeyConfig config = new AdKeyConfig.Builder()
                .setAppKey("example-app-key")
                .setEntranceId(1)
                .setAppsFlyerKey("example-appsflyer-key")
                .setUnityGameId("1234567")
                .setServiceIds(SERVICE_IDS)
                .setPurchaseServiceIds(201)
                .build();
        // The callbacks only print, so attribution results show up as lines in ExampleRun's
        // output. The last argument is passed as false.
        GameAdLib.getInstance().init(this, config, new GameAdCallback() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> data) {
                ExampleRun.print("attribution", "conversion data " + data);
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                ExampleRun.print("attribution", "conversion failed: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                ExampleRun.print("attribution", "app open " + attributionData);
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                ExampleRun.print("attribution", "failed: " + errorMessage);
            }
        }, false);
    }
}
