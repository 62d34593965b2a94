package b.a.ac;

import static example.ExampleRun.await;
import static b.a.ac.SdkTestSupport.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.strategy.StrategySdk;
import backend.StrategyServer;

import com.appsflyer.AppsFlyerLib;

import example.ExampleActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private StrategyServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startClean();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initTwiceKeepsOneBtIdAndTheReadyCallbackSetsChannelAndAppId() throws Exception {
        // android_id is set before init because the test later expects it back as the channel.
        Settings.Secure.putString(SdkTestSupport.app().getContentResolver(), "android_id", "device-1");
        SdkTestSupport.init();
        SharedPreferences store = SdkTestSupport.app().getSharedPreferences("bt_common", 0);
        // The "" default makes a missing id show up as empty, which assertFalse then rejects.
        String btId = store.getString("key_common_btid", "");
        // A second init must reuse the stored id rather than create another.
        SdkTestSupport.init();
        assertFalse(btId.isEmpty());
        assertEquals(btId, store.getString("key_common_btid", ""));
        // The channel is set by a callback that comes later, so it is awaited rather than
        // asserted.
        await(() -> "device-1".equals(StrategySdk.getChannel()));
        assertEquals(btId, StrategySdk.getAppId());
    }

    @Test
    public void onlyTheLauncherActivitySendsAppOpenEventsWithTheCampaign() throws Exception {
        SdkTestSupport.init();
        // Set before the activity starts so that the open event carries it as its campaign.
        GameAdLib.getInstance().setABTest("variant_b");
        Robolectric.buildActivity(ExampleActivity.class).setup();
        await(() -> events(server, "open").size() == 1 && server.getEvents().toString().contains("AppOpen"));
        assertEquals("variant_b", events(server, "open").get(0).getString("campaign"));
        int sent = server.getEvents().size();
        // A plain Activity is not the launcher activity, so after settling the event count must
        // not change.
        Robolectric.buildActivity(Activity.class).setup();
        SdkTestSupport.settle();
        assertEquals(sent, server.getEvents().size());
    }

    @Test
    public void conversionDataReachesTheGameSetsTheUtmSourceAndSendsOneInstallEvent() throws Exception {
        // A LinkedHashMap keeps insertion order, which the expected conversion_data string relies
        // on: each key and value joined by "-", pairs joined by "&".
        Map<String, String> data = new LinkedHashMap<>();
        data.put("media_source", "network_a");
        data.put("campaign", "spring");
        // Set before init so the conversion data is there when attribution starts.
        AppsFlyerLib.getInstance().setConversionData(data);
        final List<Map<String, String>> received = new ArrayList<>();
        AdKeyConfig config = new AdKeyConfig.Builder().setAppKey("test-app-key").build();
        GameAdLib.getInstance().init(SdkTestSupport.app(), config, new GameAdCallback() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                received.add(conversionData);
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        }, false);
        Robolectric.buildActivity(ExampleActivity.class).setup();
        await(() -> events(server, "install").size() == 1);
        assertEquals(data, received.get(0));
        assertEquals("network_a", SdkTestSupport.app().getSharedPreferences("pref_strategy_common", 0)
                .getString("sp_key_install_utm_source", ""));
        JSONObject install = events(server, "install").get(0);
        assertEquals("media_source-network_a&campaign-spring", install.getString("conversion_data"));

        // A second launcher start hands the data to the game again but must not send another
        // install event.
        Robolectric.buildActivity(ExampleActivity.class).setup();
        await(() -> received.size() == 2);
        SdkTestSupport.settle();
        assertEquals(1, events(server, "install").size());
        // The single install event is the one marked as the first open.
        assertTrue(install.getBoolean("first_open"));
    }
}
