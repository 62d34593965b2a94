/*
 * Contract for attaching and detaching the SDK's activity lifecycle callbacks on an application.
 */
package app.strategy;

import android.app.Application;

public interface LifecycleRegistrar {
    void register(Application application);

    void unregister(Application application);
}
