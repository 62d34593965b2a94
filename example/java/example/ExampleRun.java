/*
 * Runs every job in one test method, in a fixed order, each waiting for the one before it to
 * finish. The Shows and Answer helpers record the listener calls and store answers, and await
 * polls them while it pumps the main looper, because the SDK answers through main-thread posts.
 * The local StrategyServer is shared by the class setup, the run and the teardown. At the end, the
 * events the server recorded are printed with the same "job" prefix.
 */
package example;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.strategy.StrategySdk;
import b.a.ac.AdShowStatusListener;
import b.a.ac.GameAdapter;
import b.a.ac.PurchaseAdapter;
import b.a.ac.R;
import backend.StrategyServer;

import com.appsflyer.AppsFlyerLib;
import com.billing.GoodsItem;
import com.billing.PurchaseRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the example game under Robolectric and prints what each job gave back. It does what a
 * device would: starts the back-end stand-in, points StrategySdk at it, lets the attribution
 * stand-in hold a conversion, starts the game (ExampleGame calls GameAdLib.init) and its launcher
 * activity, then calls each GameAdapter and PurchaseAdapter job once.
 * Run: mvn -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGame.class)
public class ExampleRun {
    private static StrategyServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // The URL below reads the port from getPort after start, not from this constructor
        // argument.
        server = new StrategyServer(0);
        server.start();
        StrategySdk.setServerUrl("http://127.0.0.1:" + server.getPort());
        // A one-entry map, given before the run; the game's attribution callbacks print whatever
        // conversion data reaches them.
        AppsFlyerLib.getInstance().setConversionData(Collections.singletonMap("media_source", "example_network"));
    }

    @AfterClass
    public static void stopBackEnd() {
        // Runs once after all tests of the class, so the server outlives the whole run method.
        server.stop();
    }

    /**
     * For example, print("hideBannerAd", "banner removed") writes "job hideBannerAd: banner
     * removed" to standard output.
     */
    static void print(String job, Object result) {
        System.out.println("job " + job + ": " + result);
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so its content view is the
        // empty FrameLayout before any ad is added.
        final Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        final GameAdapter ads = GameAdapter.getInstance();
        // Loading is asynchronous, so the shows below wait until rewarded indexes 0, 1 and 4 all
        // report available. If they don't within 10 s, await throws an AssertionError.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ads.isRewardedVideoAvailable(0) && ads.isRewardedVideoAvailable(1)
                        && ads.isRewardedVideoAvailable(4);
            }
        });
        print("isRewardedVideoAvailable(0)", ads.isRewardedVideoAvailable(0));

        // Each show gets a fresh Shows, so the printed calls belong to that show alone.
        Shows transitions = new Shows();
        ads.showTransitionsAd(transitions, 0);
        await(transitions.closed());
        print("showTransitionsAd(0)", transitions);

        Shows rewarded = new Shows();
        ads.showRewardedVideoAd(rewarded, 4);
        await(rewarded.closed());
        print("showRewardedVideoAd(4)", rewarded);

        Shows exit = new Shows();
        ads.showExitAd(exit, 1);
        await(exit.closed());
        print("showExitAd(1)", exit);

        // Not awaited, so the print holds only the callbacks made before showRewardedVideoAd
        // returns; an empty list prints as an empty string.
        Shows nothing = new Shows();
        ads.showRewardedVideoAd(nothing, 9);
        print("showRewardedVideoAd(9), an index with nothing loaded", nothing);

        // Child 0 of android.R.id.content is the activity's FrameLayout, so a child count above 1
        // means an ad view was added.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        ads.showBannerAd(104, 0, activity);
        await(childAdded(content));
        print("showBannerAd(104)", content.getChildAt(1).getClass().getSimpleName() + " added at the bottom");
        ads.hideBannerAd();
        // Checked right after hideBannerAd with no wait, so "banner removed" prints only if the
        // view is removed before the call returns.
        print("hideBannerAd", content.getChildCount() == 1 ? "banner removed" : "banner still shown");

        ads.showPauseAd(105, activity);
        await(childAdded(content));
        // All native layouts share the R.id.ad_headline id, so this lookup works whichever network
        // filled the pause ad.
        TextView headline = content.getChildAt(1).findViewById(R.id.ad_headline);
        print("showPauseAd(105)", "native ad shown, headline \"" + headline.getText() + "\"");
        ads.hidePauseAd();
        print("hidePauseAd", content.getChildCount() == 1 ? "pause ad removed" : "pause ad still shown");

        final PurchaseAdapter store = PurchaseAdapter.getInstance();
        // Both listener paths set the Answer, so await(goods.done()) ends on success or failure
        // alike.
        final Answer<List<GoodsItem>> goods = new Answer<>();
        store.fetchProducts(activity, 201, new PurchaseAdapter.FetchProductsListener() {
            @Override
            public void onSuccess(List<GoodsItem> products) {
                goods.set(products);
            }

            @Override
            public void onFailure(String reason) {
                goods.set(null, reason);
            }
        });
        await(goods.done());
        print("fetchProducts(201)", goods);

        final Answer<List<PurchaseRecord>> buy = new Answer<>();
        store.buy(activity, "coins_100", PurchaseAdapter.INAPP_CONSUME, new PurchaseAdapter.BuyListener() {
            @Override
            public void onSuccess(List<PurchaseRecord> purchaseRecords) {
                buy.set(purchaseRecords);
            }

            @Override
            public void onFailure(String reason) {
                buy.set(null, reason);
            }
        });
        await(buy.done());
        print("buy(coins_100)", buy);

        final Answer<List<PurchaseRecord>> restore = new Answer<>();
        store.restorePurchases(activity, new PurchaseAdapter.RestorePurchasesListener() {
            @Override
            public void onSuccess(List<PurchaseRecord> restoredRecords) {
                restore.set(restoredRecords);
            }

            @Override
            public void onFailure(String reason) {
                restore.set(null, reason);
            }
        });
        await(restore.done());
        print("restorePurchases", restore);

        final Answer<List<PurchaseAdapter.RenewInfo>> renew = new Answer<>();
        store.getRenewInfos(activity, new String[]{"vip_month"}, new PurchaseAdapter.GetRenewInfosListener() {
            @Override
            public void onSuccess(List<PurchaseAdapter.RenewInfo> infos) {
                renew.set(infos);
            }

            @Override
            public void onFailure(String reason) {
                renew.set(null, reason);
            }
        });
        await(renew.done());
        print("getRenewInfos(vip_month)", renew);

        // Gives late back-end reports half a second and one looper pass before the recorded events
        // are read.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        for (String event : server.getEvents()) {
            print("back end recorded", event);
        }
    }

    private static Callable<Boolean> childAdded(final ViewGroup content) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once anything beyond the activity's own FrameLayout sits in the content
                // view.
                return content.getChildCount() > 1;
            }
        };
    }

    /**
     * Runs the main looper until the condition holds, while the SDK's threads and the back end work.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // A 10000 ms deadline, checked only between polls, so one slow condition call can run past
        // it.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the first pump, so an already-true condition returns at
        // once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in 10 s");
            }
            // Runs the tasks posted to the main looper; the 10 ms sleep lets the SDK's threads and
            // the server make progress between passes.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * The listener calls of one show.
     */
    private static final class Shows implements AdShowStatusListener {
        /**
         * Callback names in arrival order, onAdClosed with its rewarded flag.
         */
        private final List<String> calls = new ArrayList<>();

        @Override
        public void onAdShowFailed() {
            calls.add("onAdShowFailed");
        }

        @Override
        public void onAdShowed() {
            calls.add("onAdShowed");
        }

        @Override
        public void onAdClosed(boolean rewarded) {
            calls.add("onAdClosed(rewarded=" + rewarded + ")");
        }

        Callable<Boolean> closed() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // onAdClosed entries carry their flag, as in "onAdClosed(rewarded=true)", so
                    // the joined text is searched rather than the list; a failed show also counts
                    // as finished.
                    return calls.toString().contains("onAdClosed") || calls.contains("onAdShowFailed");
                }
            };
        }

        @Override
        public String toString() {
            // For example "onAdShowed, onAdClosed(rewarded=true)".
            return String.join(", ", calls);
        }
    }

    /**
     * One store answer: a result or a failure reason.
     */
    private static final class Answer<T> {
        /**
         * Kept apart from result because a success may carry a null list and still has to end the
         * wait.
         */
        private boolean done;
        private T result;
        private String failure;

        void set(T result) {
            set(result, null);
        }

        /**
         * A null failure means success; onFailure passes a null result with its reason.
         */
        void set(T result, String failure) {
            this.done = true;
            this.result = result;
            this.failure = failure;
        }

        Callable<Boolean> done() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            };
        }

        @Override
        public String toString() {
            // A failure "no network" prints as failure "no network"; anything else prints as
            // success followed by the result's toString.
            return failure != null ? "failure \"" + failure + "\"" : "success " + result;
        }
    }
}
