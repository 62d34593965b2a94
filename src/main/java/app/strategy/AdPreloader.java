/*
 * A singleton keeps one Slot per preloaded service id, filled when the single config fetch in
 * loadAll returns, and AdShowDispatcher reaches them by position through slotAt. loadOnDemand
 * builds a separate Slot for one show and returns it before its configs arrive. Each Slot filters
 * its own configs out of the fetched list, turns type keys into adapters through createProvider,
 * and serves as the adapter's callback for both loading and showing. A Slot must be loaded, and
 * must have heard onAdLoaded, before isReady turns true and show may be called.
 */
package app.strategy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.unity.UnityRewardedAdapter;
import app.ads.BannerAdAdapter;
import app.ads.InterstitialAdAdapter;
import app.ads.NativeAdAdapter;
import app.ads.RewardedVideoAdAdapter;
import app.ads.core.AdCallback;
import app.ads.core.AdConfig;
import app.ads.core.AdError;
import app.ads.core.AdLayoutConfig;
import app.ads.core.AdProvider;
import app.ads.core.AdSizeConfig;
import app.ads.core.BannerConfig;
import app.ads.core.InterstitialConfig;
import app.ads.core.NativeAdConfig;
import app.ads.facebook.BannerAdapter;
import app.ads.facebook.InterstitialAdapter;
import app.ads.facebook.NativeAdapter;
import app.ads.facebook.NativeBannerAdapter;
import app.ads.facebook.RewardedVideoAdapter;
import app.sdk.strategy.SessionTracker;
import b.a.ac.AdShowStatusListener;
import b.a.ac.GameAdLib;
import b.a.ac.R;

import com.facebook.ads.AdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one ad per service id. The configs of a service are tried in the order served: the first
 * whose type key has an adapter is loaded, and on an error the next one. A preloaded service loads
 * again once its ad has been shown and closed.
 */
public final class AdPreloader {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * reference to a half-built instance.
     */
    private static volatile AdPreloader instance;
    /**
     * Null until setServiceIds is called; while it is null, loadAll does nothing and slotAt
     * returns null.
     */
    private int[] serviceIds;
    /**
     * Keyed by service id and filled only in loadAll; it stays empty until that fetch calls back.
     */
    private final Map<Integer, Slot> slots = new HashMap<>();

    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        return instance;
    }

    public final void setServiceIds(int[] serviceIds) {
        this.serviceIds = serviceIds;
    }

    /**
     * Fetches the configs of every service id in one request, then loads each service.
     */
    public final void loadAll() {
        if (serviceIds == null || serviceIds.length == 0) {
            return;
        }
        // One request covers every id; the whole returned list goes to onAdsLoaded, and itemsOf
        // splits it by service.
        AdSdkManager.getInstance().loadAds(new AdSdkManager.AdListCallback() {
            @Override
            public void onAdsLoaded(ArrayList<AdItem> adList) {
                // This reads the field when the callback runs, not when loadAll was called, so an
                // array set in between is the one used.
                for (int serviceId : serviceIds) {
                    // A preloaded slot gets the application context and a null load listener, and
                    // that null listener is what makes onAdClosed load again.
                    Slot slot = new Slot(GameAdLib.getInstance().getApplication(), serviceId, null);
                    slot.items = itemsOf(adList, serviceId);
                    slots.put(serviceId, slot);
                    slot.load();
                }
            }
        }, serviceIds);
    }

    /**
     * The preloaded slot at this position of the service ids, or null.
     */
    final Slot slotAt(int index) {
        // An index outside the array, or a call before any ids are set, gives null, which callers
        // treat as not ready.
        if (serviceIds == null || index < 0 || index >= serviceIds.length) {
            return null;
        }
        return slots.get(serviceIds[index]);
    }

    /**
     * Fetches and loads one service for a single show; the listener hears when it has loaded.
     */
    final Slot loadOnDemand(Context context, final int serviceId, LoadListener listener) {
        // Until the callback sets items the list is empty, provider is null and isReady is false.
        final Slot slot = new Slot(context, serviceId, listener);
        AdSdkManager.getInstance().loadAds(new AdSdkManager.AdListCallback() {
            @Override
            public void onAdsLoaded(ArrayList<AdItem> adList) {
                slot.items = itemsOf(adList, serviceId);
                slot.load();
            }
        }, serviceId);
        // The caller keeps this reference and compares it in onLoaded, so a load it has already
        // replaced is ignored.
        return slot;
    }

    /**
     * Served order is kept. For service 1 and the list [1:a, 2:b, 1:c], the result is [a, c], and
     * loadFrom tries a first, then c.
     */
    private static List<AdItem> itemsOf(List<AdItem> adList, int serviceId) {
        List<AdItem> items = new ArrayList<>();
        for (AdItem item : adList) {
            if (item.getServiceId() == serviceId) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The adapter for a type key, or null for a type that has none.
     */
    static AdProvider createProvider(String type) {
        // Each call makes a new adapter, except for "am_rvideo", which returns the shared
        // RewardedVideoAdAdapter instance.
        switch (type) {
            case "am_ins":
                return new InterstitialAdAdapter(new InterstitialConfig());
            case "am_ban":
                return new BannerAdAdapter(new BannerConfig(new AdSizeConfig(320, 50)));
            case "am_adnative":
                return new NativeAdAdapter(new NativeAdConfig(1));
            case "am_rvideo":
                return RewardedVideoAdAdapter.getInstance();
            case "fb_ins":
                return new InterstitialAdapter();
            case "fb_ban":
                return new BannerAdapter(AdSize.BANNER_HEIGHT_50);
            case "fb_sdk":
                return new NativeAdapter();
            case "fb_sdban":
                return new NativeBannerAdapter();
            case "fb_reban":
                return new RewardedVideoAdapter();
            case "unity_rvideo":
                return new UnityRewardedAdapter(new AdConfig());
            default:
                return null;
        }
    }

    /**
     * Called from onAdLoaded on the slot whose load finished.
     */
    interface LoadListener {
        void onLoaded(Slot slot);
    }

    /**
     * One service's ad. It is the callback of both the load and the show, since several adapters
     * send show events to the callback given at load time; they go to the listener of the
     * current show, and every request, fill, show and click is reported to the SessionTracker.
     */
    static final class Slot implements AdCallback {
        private final Context context;
        private final int serviceId;
        private final LoadListener loadListener;
        /**
         * The configs of this service in served order; index points at the one whose adapter is in
         * provider.
         */
        private List<AdItem> items = new ArrayList<>();
        private int index;
        private AdProvider provider;
        private Object loadedAd;
        /**
         * Set only by onAdLoaded and cleared by loadFrom; onAdError uses it to tell a load error
         * from a later one.
         */
        private boolean loaded;
        /**
         * Non-null only while a show is in progress; onAdError and onAdClosed clear it so its
         * listener hears a single outcome.
         */
        private AdShowStatusListener showListener;
        /**
         * Keeps one impression per show, since onAdImpression and onAdOpened both count as one.
         */
        private boolean showed;
        private boolean rewarded;

        Slot(Context context, int serviceId, LoadListener loadListener) {
            this.context = context;
            this.serviceId = serviceId;
            this.loadListener = loadListener;
        }

        /**
         * The old adapter is destroyed first, so a reload after a close does not leave the shown
         * ad alive.
         */
        final void load() {
            destroy();
            loadFrom(0);
        }

        /**
         * Types with no adapter are skipped. For [x, fb_ins, am_ins], it loads fb_ins at index 1,
         * and after an error it loads am_ins at 2. After a further error no config is left,
         * provider stays null and the slot is never ready.
         */
        private void loadFrom(int start) {
            loaded = false;
            provider = null;
            for (int i = start; i < items.size(); i++) {
                AdProvider candidate = createProvider(items.get(i).getType());
                if (candidate != null) {
                    index = i;
                    provider = candidate;
                    candidate.loadAd(context, items.get(i).getPlacementId(), this, GameAdLib.getInstance().isDebugMode());
                    return;
                }
            }
        }

        /**
         * The adapter's own isValid is checked too, so a loaded ad that has gone stale counts as
         * not ready.
         */
        final boolean isReady() {
            return loaded && provider != null && provider.isValid();
        }

        /**
         * Needs a provider; AdShowDispatcher calls this only after isReady, or from onLoaded.
         * showed and rewarded are reset so each show reports its own impression and reward.
         */
        final void show(AdShowStatusListener listener) {
            showListener = listener;
            showed = false;
            rewarded = false;
            provider.showAd(this);
        }

        /**
         * The view of a banner or native ad, filled for clickDesType; null for full-screen formats.
         */
        final View takeView(int clickDesType) {
            // Resetting showed lets the impression of this view be reported once, the same as a
            // full-screen show.
            showed = false;
            // The AdMob native type gets its own layout, and every other type gets the shared
            // native layout.
            int layout = "am_adnative".equals(item().getType()) ? R.layout.ad_native_admob : R.layout.ad_native;
            ViewGroup view = provider.getContextView(clickDesType, new AdLayoutConfig(layout, null), this);
            if (view != null) {
                return view;
            }
            // When the adapter builds no view but the loaded ad is itself a View, such as a
            // banner, that view is used. Otherwise null marks a full-screen format.
            return loadedAd instanceof View ? (View) loadedAd : null;
        }

        /**
         * provider is not cleared here; loadFrom clears it when the next load starts.
         */
        final void destroy() {
            if (provider != null) {
                provider.destroyAd();
            }
        }

        /**
         * Callbacks report whatever config index points at now, so events from an earlier config
         * arriving after a fallback are credited to the newer one.
         */
        private AdItem item() {
            return items.get(index);
        }

        @Override
        public void onAdRequested(String placementId) {
            // The placement reported is the current config's, not the argument passed in.
            SessionTracker.getInstance().onAdRequest(item().getPlacementId(), serviceId, item().getType());
        }

        @Override
        public void onAdLoaded(Object ad) {
            loaded = true;
            loadedAd = ad;
            SessionTracker.getInstance().onAdFill(item().getPlacementId(), serviceId, item().getType());
            if (loadListener != null) {
                loadListener.onLoaded(this);
            }
        }

        @Override
        public void onAdError(AdError error) {
            // During a show, an error fails that show exactly once. Before a load finishes, it
            // moves on to the next config. After a load with no show running, it is only logged.
            Logger.debug("AdPreloader", "service " + serviceId + " " + item() + ": " + error);
            if (showListener != null) {
                AdShowStatusListener listener = showListener;
                showListener = null;
                listener.onAdShowFailed();
            } else if (!loaded) {
                loadFrom(index + 1);
            }
        }

        @Override
        public void onAdImpression() {
            // Guarded by showed, so a network that sends both impression and opened events is
            // counted once.
            if (!showed) {
                showed = true;
                SessionTracker.getInstance().onAdShow(item().getPlacementId(), serviceId, item().getType());
                if (showListener != null) {
                    showListener.onAdShowed();
                }
            }
        }

        @Override
        public void onAdOpened() {
            onAdImpression();
        }

        @Override
        public void onAdClicked() {
            SessionTracker.getInstance().onAdClick(item().getPlacementId(), serviceId, item().getType());
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Recorded until onAdClosed hands it to the show listener; show resets it to false.
            rewarded = true;
        }

        @Override
        public void onAdClosed() {
            // The field is cleared before the call, so a second close event does not reach the
            // listener again.
            AdShowStatusListener listener = showListener;
            showListener = null;
            if (listener != null) {
                listener.onAdClosed(rewarded);
            }
            // A preloaded service loads its next ad; one loaded on demand is done.
            if (loadListener == null) {
                // load destroys this adapter and starts again from the first config, not from the
                // one that just showed.
                load();
            }
        }

        @Override
        public void onMediaDownloaded(Object ad) {
        }
    }
}
