package b.a.ac;

import static example.ExampleRun.await;
import static b.a.ac.SdkTestSupport.events;
import static b.a.ac.SdkTestSupport.init;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.RewardedVideoAdAdapter;
import app.ads.core.AdCallback;
import backend.StrategyServer;


import example.ExampleActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad-mediation jobs, driven as a game does: GameAdLib.init, the launcher activity, GameAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private final GameAdapter ads = GameAdapter.getInstance();
    private StrategyServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startClean();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity start(int... serviceIds) {
        // init comes before the launcher activity, the same order a game uses.
        init(serviceIds);
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    @Test
    public void rewardedSlotPreloadsShowsWithRewardAndLoadsAgain() throws Exception {
        start(101);
        // The slot preloads after init. Showing before it is available would fail.
        await(() -> ads.isRewardedVideoAvailable(0));
        Shows shows = new Shows();
        ads.showRewardedVideoAd(shows, 0);
        await(shows::ended);
        assertEquals("[showed, closed(true)]", shows.toString());
        // After the close, the slot loads a fresh ad on its own.
        await(() -> ads.isRewardedVideoAvailable(0));
    }

    @Test
    public void exitAdOnInterstitialSlotClosesWithoutReward() throws Exception {
        start(102);
        await(() -> ads.isRewardedVideoAvailable(0));
        Shows shows = new Shows();
        ads.showExitAd(shows, 0);
        await(shows::ended);
        assertEquals("[showed, closed(false)]", shows.toString());
    }

    @Test
    public void slotFallsToNextLoadableItemAndEmptyIndexFails() throws Exception {
        // 103: the first config fails to load; 111: the first type has no adapter; 113: its only
        // config, AdMob rewarded, fails to load.
        start(103, 111, 113);
        // Slot indexes follow the order of the service ids given to init: 0 is 103, 1 is 111, 2 is
        // 113.
        await(() -> ads.isRewardedVideoAvailable(0) && ads.isRewardedVideoAvailable(1));
        Shows shows = new Shows();
        ads.showRewardedVideoAd(shows, 2);
        // No wait is needed: an empty slot reports the failure before showRewardedVideoAd returns.
        assertEquals("[failed]", shows.toString());
        assertFalse(ads.isRewardedVideoAvailable(2));
    }

    @Test
    public void rewardedAdapterServesNoDestroyedAdAndLoadsAfterDestroyMidRequest() throws Exception {
        RewardedVideoAdAdapter adapter = RewardedVideoAdAdapter.getInstance();
        // A callback that ignores every call. Its methods are void, so returning null is enough.
        AdCallback callback = (AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(),
                new Class<?>[]{AdCallback.class}, (proxy, method, args) -> null);
        adapter.loadAd(SdkTestSupport.app(), "ca-app-pub-0000/rv-101", callback, false);
        // Destroying while the first load is still pending must not stop the second load from
        // becoming valid.
        adapter.destroyAd();
        adapter.loadAd(SdkTestSupport.app(), "ca-app-pub-0000/rv-101", callback, false);
        await(adapter::isValid);
        adapter.destroyAd();
        assertFalse(adapter.isValid());
    }

    @Test
    public void bannerIsAddedAtBottomAndHideRemovesIt() throws Exception {
        Activity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ads.showBannerAd(104, 0, activity);
        // The content view holds the activity's own layout, so the added banner is the second
        // child.
        await(() -> content.getChildCount() == 2);
        View banner = content.getChildAt(1);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        ads.hideBannerAd();
        // Hiding removes the view at once, without waiting for the looper.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void pauseAdShowsNativeHeadlineClickableAndHideRemovesIt() throws Exception {
        Activity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ads.showPauseAd(105, activity);
        await(() -> content.getChildCount() == 2);
        TextView headline = content.getChildAt(1).findViewById(R.id.ad_headline);
        assertEquals("Ad ca-app-pub-0000/native-105", headline.getText().toString());
        // The pause ad uses clickDesType 0: the headline acts as the call to action.
        headline.performClick();
        await(() -> recorded("CLICK", "ca-app-pub-0000/native-105", 105));
        ads.hidePauseAd();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void everyTypeKeyLoadsThroughItsAdapter() throws Exception {
        // ids and placements are parallel arrays. Index i is the slot of ids[i] because init keeps
        // their order.
        int[] ids = {101, 102, 104, 105, 106, 107, 108, 109, 110, 112};
        String[] placements = {"ca-app-pub-0000/rv-101", "fb-ins-102", "ca-app-pub-0000/ban-104",
                "ca-app-pub-0000/native-105", "fb-ban-106", "fb-native-107", "fb-nb-108", "fb-rv-109",
                "rewardedVideo", "ca-app-pub-0000/ins-112"};
        start(ids);
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so the lambda can capture it.
            final int index = i;
            await(() -> ads.isRewardedVideoAvailable(index) && recorded("FILL", placements[index], ids[index]));
        }
    }

    @Test
    public void requestFillShowAndClickReachTheBackEnd() throws Exception {
        Activity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ads.showBannerAd(107, 1, activity);
        await(() -> content.getChildCount() == 2);
        content.getChildAt(1).findViewById(R.id.ad_call_to_action).performClick();
        // Each kind is searched across all recorded events, so only their presence is checked, not
        // their order.
        for (String kind : new String[]{"REQUEST", "FILL", "SHOW", "CLICK"}) {
            await(() -> recorded(kind, "fb-native-107", 107));
        }
    }

    /**
     * Whether the back end recorded an ad event of this kind for this placement and service id;
     * AdEvents puts them at extras 4 and 5.
     */
    private boolean recorded(String kind, String placement, int serviceId) throws Exception {
        for (JSONObject event : events(server, "ad")) {
            JSONArray extras = event.getJSONArray("extras");
            // optString gives "" for a missing extra, so short extras arrays do not match instead
            // of throwing.
            if (kind.equals(event.optString("name")) && placement.equals(extras.optString(4))
                    && String.valueOf(serviceId).equals(extras.optString(5))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The listener calls of one show.
     */
    private static final class Shows implements AdShowStatusListener {
        private final List<String> calls = new ArrayList<>();

        @Override
        public void onAdShowFailed() {
            calls.add("failed");
        }

        @Override
        public void onAdShowed() {
            calls.add("showed");
        }

        @Override
        public void onAdClosed(boolean rewarded) {
            calls.add("closed(" + rewarded + ")");
        }

        boolean ended() {
            // Any close counts, rewarded or not, since "closed" matches both closed(true) and
            // closed(false).
            return calls.contains("failed") || toString().contains("closed");
        }

        @Override
        public String toString() {
            return calls.toString();
        }
    }
}
