/*
 * Registers one ActivityCallbacks instance with the application, creating it on the first
 * register, and unregisters that same instance. Calling unregister before any register does
 * nothing.
 */
package app.strategy;

import android.app.Application;

public final class LifecycleTracker implements LifecycleRegistrar {
    private ActivityCallbacks callbacks;

    @Override
    public final void register(Application application) {
        if (this.callbacks == null) {
            this.callbacks = new ActivityCallbacks();
        }
        application.registerActivityLifecycleCallbacks(this.callbacks);
    }

    @Override
    public final void unregister(Application application) {
        if (this.callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(this.callbacks);
        }
    }
}
