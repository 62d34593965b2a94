/*
 * Lazily creates a LifecycleTracker on the first request and returns that same one afterwards.
 */
package app.strategy;

public final class LifecycleRegistrarHolder {
    private static LifecycleRegistrar registrar = null;

    public static LifecycleRegistrar getRegistrar() {
        if (registrar == null) {
            registrar = new LifecycleTracker();
        }
        return registrar;
    }
}
