package app.strategy;

import static example.ExampleRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import b.a.ac.SdkTestSupport;
import backend.StrategyServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrategyClientTest {
    private StrategyServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startClean();
        SdkTestSupport.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadAdsGivesTheItemsOfTheRequestedServicesInServedOrder() throws Exception {
        final List<AdItem> items = new ArrayList<>();
        final boolean[] done = {false};
        // The services are requested in the order 111, 201, 103, and the expected string keeps
        // that order.
        AdSdkManager.getInstance().loadAds(adList -> {
            items.addAll(adList);
            done[0] = true;
        }, 111, 201, 103);
        await(() -> done[0]);
        // The goods service 201 has no ad configs.
        assertEquals("[111:mop_ins:mop-111, 111:fb_ins:fb-ins-111, 103:am_ins:, 103:am_ins:ca-app-pub-0000/ins-103]",
                items.toString());
    }

    @Test
    public void keptAnswerServesWhenTheServerIsDownAndNetworkErrorWhenNothingIsKept() throws Exception {
        // The first fetch saves the server's answer. Once the server is stopped, the same service
        // is answered from that saved copy.
        Answer fresh = fetch(101);
        server.stop();
        Answer kept = fetch(101);
        assertEquals(fresh.json.toString(), kept.json.toString());
        assertTrue(kept.json.has("service_101"));
        // Service 102 was never fetched, so nothing is kept for it and the failure is reported.
        assertEquals(ErrorCode.NETWORK_ERROR, fetch(102).error);
    }

    @Test
    public void answerThatIsNoJsonIsServerError() throws Exception {
        // Port 0 picks a free port. A 200 reply whose body is not JSON reaches onResponse and
        // fails to parse.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            StrategySdk.setServerUrl("http://127.0.0.1:" + broken.getAddress().getPort());
            assertEquals(ErrorCode.SERVER_ERROR, fetch(101).error);
        } finally {
            // Stopped in finally, so a failing assert does not leave the port bound.
            broken.stop(0);
        }
    }

    /**
     * Blocks until either callback has run. Exactly one of json and error is expected to be set.
     */
    private static Answer fetch(int serviceId) throws Exception {
        final Answer answer = new Answer();
        new AdRequester(SdkTestSupport.app(), "test-app-key", 1).loadAds(answer, serviceId);
        await(() -> answer.json != null || answer.error != null);
        return answer;
    }

    private static final class Answer implements StrategyCallback {
        JSONObject json;
        ErrorCode error;

        @Override
        public void onSuccess(JSONObject data) {
            json = data;
        }

        @Override
        public void onFailure(ErrorCode code) {
            error = code;
        }
    }
}
