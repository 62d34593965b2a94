/*
 * Process-wide holder that starts the Unity Ads SDK once and keeps the Activity and app id it was
 * started with. init stores the debug flag, requires an Activity context and an SDK that is not
 * yet initialized, then hands the initialize call to MainThread.post with a listener that only
 * logs ready and error events. UnityRewardedAdapter later reads the stored Activity through
 * getContext, so init must have accepted an Activity first or its loads fail.
 */
package ads.unity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.ads.core.AdCallback;
import app.ads.core.MainThread;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityManager extends AbstractUnityAdapter {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UnityManager instance;

    private Context context;
    private String appId;
    private boolean debugMode;

    public static UnityManager getInstance() {
        if (instance == null) {
            synchronized (UnityManager.class) {
                if (instance == null) {
                    instance = new UnityManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context, String appId, boolean debugMode) {
        // Set before the checks so the rejection message below is logged under the caller's debug
        // flag.
        this.debugMode = debugMode;
        if (context == null || !(context instanceof Activity)) {
            log("context is null or context not instanceof Activity");
            return;
        }
        // A second init after the SDK is up returns here and leaves the earlier context and app id
        // in place.
        if (UnityAds.isInitialized()) {
            return;
        }
        this.context = context;
        this.appId = appId;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                UnityAds.initialize((Activity) UnityManager.this.context, UnityManager.this.appId, new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String zoneId) {
                        log("UnityAds is Ready:" + zoneId);
                    }

                    @Override
                    public void onUnityAdsStart(String zoneId) {

                    }

                    @Override
                    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {

                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        log("unityAdsError:" + message + " " + error.toString());
                    }
                });
            }
        });
    }

    private void log(String msg) {
        if (debugMode) {
            Log.i("UnityManager", msg);
        }
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public void loadAd(Context context, String strategy, AdCallback callback, boolean debugMode) {

    }

    @Override
    public boolean isValid() {
        return false;
    }


    /**
     * Null until init accepts an Activity; UnityRewardedAdapter.loadAd reports error 2 while this
     * is null.
     */
    public Context getContext() {
        return context;
    }
}
