/*
 * Feeds activity lifecycle events into the SDK. Once the library holds an application, the first
 * created activity initializes attribution and the session tracker. Each time the launcher
 * activity is created, it starts AppsFlyer tracking and logs an app-open event both through
 * Analytics and as an ad event. Every lifecycle callback, whether or not the library is ready, is
 * forwarded to the ActivityStack singleton. The initialized flag belongs to this instance, so a
 * second registered instance would run the setup again.
 */
package app.strategy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.sdk.strategy.SessionTracker;
import b.a.ac.GameAdLib;

import com.appsflyer.AppsFlyerLib;

public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Guards the one-time attribution and session setup. It stays false until both calls have
     * returned.
     */
    private boolean initialized;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Nothing SDK-related runs until the library holds an application, but the stack update at
        // the end still does.
        if (GameAdLib.getInstance().getApplication() != null) {
            // The flag is set only after init and start return, so if either throws, the next
            // activity retries.
            if (!this.initialized) {
                AttributionManager.getInstance().init(GameAdLib.getInstance().getApplication(), GameAdLib.getInstance().getAdKeyConfig().getAppsFlyerKey());
                SessionTracker.getInstance().start(activity);
                this.initialized = true;
            }
            // Only the launcher activity counts as an app open
            if (activity.getClass().getName().equals(LauncherResolver.resolve(activity, activity.getPackageName()))) {
                AppsFlyerLib.getInstance().startTracking(GameAdLib.getInstance().getApplication());
                Analytics.ensureInit();
                Analytics.log(GameAdLib.getInstance().getApplication(), AnalyticsEventType.OPEN, "app_open");
                AdEvents.trackAppOpen();
            }
        }
        ActivityStack.getInstance().onCreated();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().onDestroyed();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ActivityStack.getInstance().onPaused();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ActivityStack.getInstance().onResumed();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityStack.getInstance().onSaveInstanceState();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ActivityStack.getInstance().onStarted(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityStack.getInstance().onStopped(activity);
    }
}
