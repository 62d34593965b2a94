/*
 * Listener that AdSdkManager.init registers with StrategySdk. It keeps a reference to the manager.
 */
package app.strategy;

final class AdSdkCallback implements StrategyListener {
    final AdSdkManager outer;

    AdSdkCallback(AdSdkManager outer) {
        this.outer = outer;
    }
}
