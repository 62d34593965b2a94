/*
 * A lazily created singleton: setBtId, init and the onAd methods may come from any thread, so
 * every field is volatile. start reads unityGameId and debug as init left them. Each onAd method
 * turns its arguments into the reporter's seven strings.
 */
package app.sdk.strategy;

import android.app.Activity;
import android.app.Application;

import ads.unity.UnityManager;

/**
 * Process-wide holder of the keys GameAdLib.init gives it. start initialises UnityManager; the ad
 * mediation reports its ad events here, and they go on to the reporter.
 */
public final class SessionTracker {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SessionTracker instance;

    private volatile Application application;
    private volatile String appKey;
    private volatile String displayIoKey;
    private volatile String tcashKey;
    private volatile String unityGameId;
    private volatile boolean debug;
    private volatile AdEventReporter reporter;
    private volatile String btId;

    public static SessionTracker getInstance() {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                // Checked again under the lock, so two threads that both saw null still create
                // only one instance.
                if (instance == null) {
                    instance = new SessionTracker();
                }
            }
        }
        return instance;
    }

    private SessionTracker() {
    }

    /**
     * A null reporter means ad events are dropped.
     */
    public void init(Application application, String appKey, String displayIoKey, String tcashKey,
                     String unityGameId, boolean debug, AdEventReporter reporter) {
        this.application = application;
        this.appKey = appKey;
        this.displayIoKey = displayIoKey;
        this.tcashKey = tcashKey;
        this.unityGameId = unityGameId;
        this.debug = debug;
        // A later init replaces every value, the reporter included.
        this.reporter = reporter;
    }

    /**
     * The bt id goes with every ad event as its first extra.
     */
    public void setBtId(String btId) {
        // Events reported before this call carry null as their first extra.
        this.btId = btId;
    }

    public void start(Activity activity) {
        // Takes the values stored by init; before init they are null and false.
        UnityManager.getInstance().init(activity, unityGameId, debug);
    }

    public void onAdRequest(String placementId, int serviceId, String typeKey) {
        // Copied to a local, so the null check and the call use the same reporter even if init
        // replaces it meanwhile.
        AdEventReporter r = reporter;
        if (r != null) {
            // For example, onAdRequest("p1", 101, "rewarded") calls forwardRequest("p1", "101",
            // "rewarded", btId, "", "", "").
            r.forwardRequest(placementId, String.valueOf(serviceId), typeKey, btId, "", "", "");
        }
    }

    public void onAdFill(String placementId, int serviceId, String typeKey) {
        AdEventReporter r = reporter;
        if (r != null) {
            r.forwardFill(placementId, String.valueOf(serviceId), typeKey, btId, "", "", "");
        }
    }

    public void onAdShow(String placementId, int serviceId, String typeKey) {
        AdEventReporter r = reporter;
        if (r != null) {
            r.forwardShow(placementId, String.valueOf(serviceId), typeKey, btId, "", "", "");
        }
    }

    public void onAdClick(String placementId, int serviceId, String typeKey) {
        AdEventReporter r = reporter;
        if (r != null) {
            r.forwardClick(placementId, String.valueOf(serviceId), typeKey, btId, "", "", "");
        }
    }
}
