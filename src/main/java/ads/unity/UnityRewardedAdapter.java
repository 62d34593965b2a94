/*
 * Rewarded-video adapter over Unity Ads. loadAd takes the Activity stored by UnityManager,
 * extracts the placement id from the strategy string, and reports loaded only when the SDK is
 * initialized and that placement is ready, registering a listener that maps Unity start, finish
 * and error events onto the AdCallback. showAd plays the placement on that Activity, isValid
 * combines readiness with the inherited freshness window, and destroyAd drops the listener.
 */
package ads.unity;

import android.app.Activity;
import android.content.Context;

import app.ads.core.AdCallback;
import app.ads.core.AdConfig;
import app.ads.core.AdError;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityRewardedAdapter extends AbstractUnityAdapter {

    private String placementId;
    private Context context;
    private IUnityAdsListener listener;
    public UnityRewardedAdapter(AdConfig adConfig) {

    }


    @Override
    public void loadAd(Context context, String strategy, AdCallback callback, boolean debugMode) {
        // The context argument is not used; the Activity comes from UnityManager, so its init must
        // have run with an Activity.
        Context ctx = UnityManager.getInstance().getContext();
        if (ctx == null || !(ctx instanceof Activity)) {
            if (callback != null) {
                callback.onAdError(new AdError("context is null or context not instanceof Activity", "2"));
            }
            return;
        } else {
            this.context = ctx;
        }
        this.placementId = parsePlacementId(strategy);
        // Without a callback the placement id is still stored for showAd and isValid, but no
        // readiness checks or listener setup happen.
        if (callback == null) {
            return;
        }
        callback.onAdRequested(placementId);
        if (!UnityAds.isInitialized()) {
            callback.onAdError(new AdError(" UnityAds is not Initialized", "3"));
            return;
        }
        if (!UnityAds.isReady(placementId)) {
            callback.onAdError(new AdError(" UnityAds is not ready", "4"));
            return;
        }
        // The listener is set and the time recorded only on success, so a failed load leaves
        // isLoadFresh as it was.
        setAdListener(callback);
        recordLoadTime();
        callback.onAdLoaded(placementId);
    }

    private void setAdListener(final AdCallback callback) {
        listener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String zoneId) {

            }

            @Override
            public void onUnityAdsStart(String zoneId) {
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
                if (callback != null) {
                    // Any finish state other than SKIPPED counts as a completed reward; onAdClosed
                    // is sent in every case.
                    if (finishState != UnityAds.FinishState.SKIPPED) {
                        callback.onRewardedVideoCompleted();
                    }
                    callback.onAdClosed();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                if (callback != null) {
                    callback.onAdError(new AdError(message + " " + unityAdsError.toString(), "1"));
                }
            }
        };
        UnityAds.setListener(listener);
    }

    @Override
    public void showAd(AdCallback callback) {
        try {
            // Does nothing when the placement is not ready; the callback argument is not used
            // here.
            if (UnityAds.isReady(placementId)) {
                UnityAds.show((Activity) context, placementId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyAd() {
        UnityAds.setListener(null);
        listener=null;
    }
    /**
     * Returns the part after '&' when the value contains one, otherwise the value itself.
     */
    private String parsePlacementId(String placementId) {
        // Examples: "game&video" gives "video", "a&b&c" gives "b", and "a&" leaves an empty string
        // because split drops the trailing empty part and index 1 throws; a null value throws
        // NullPointerException at contains.
        String result = "";
        if (placementId.contains("&")) {
            String[] split = placementId.split("&");
            try {
                result = split[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result = placementId;
        }
        return result;
    }

    @Override
    public boolean isValid() {
        if (UnityAds.isReady(placementId) && isLoadFresh()) {
            return true;
        } else {
            return false;
        }
    }
}
