/*
 * Singleton that configures StrategySdk with a channel, an app id and a listener, and loads ad
 * lists for service ids. AdListResponseHandler parses each response into AdItem objects for the
 * caller's callback. init must run before loadAds, because loadAds builds its AdRequester from the
 * api key and environment that init stores.
 */
package app.strategy;

import android.content.Context;

import b.a.ac.GameAdLib;

import java.util.ArrayList;

public class AdSdkManager {
    private static volatile AdSdkManager instance = null;
    private String apiKey;
    /**
     * Taken from GameAdLib when the singleton is constructed, so the library's application must be
     * set by then. It is never refreshed afterwards.
     */
    private Context context = GameAdLib.getInstance().getApplication();
    private int environment;

    private AdSdkManager() {
    }

    public final void init(String apiKey, int environment, String channel, String appId) {
        this.apiKey = apiKey;
        this.environment = environment;
        StrategySdk.getInstance(this.context).setChannel(channel);
        StrategySdk.getInstance(this.context).setAppId(appId);
        StrategySdk.getInstance(this.context).setListener(new AdSdkCallback(this));
    }

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    public final void loadAds(AdListCallback callback, int... serviceIds) {
        AdRequester requester = new AdRequester(this.context, this.apiKey, this.environment);
        requester.loadAds(new AdListResponseHandler(requester, AdListResponse.class, callback), serviceIds);
    }

    public interface AdListCallback {
        void onAdsLoaded(ArrayList<AdItem> adList);
    }

    public final void setDebug(boolean debug) {
        StrategySdk.getInstance(this.context).setDebug(debug);
    }
}
