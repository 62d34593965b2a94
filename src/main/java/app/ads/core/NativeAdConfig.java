package app.ads.core;

/**
 * nativeAdOptions is the AdChoices corner: 0 top left, 1 top right, 2 bottom right, 3 bottom
 * left; any other value leaves the network's default.
 */
public class NativeAdConfig extends AdConfig {
    private final int nativeAdOptions;

    public NativeAdConfig(int nativeAdOptions) {
        // The value is not range-checked; anything outside 0 to 3 keeps the network's default
        // corner.
        this.nativeAdOptions = nativeAdOptions;
    }

    public int getNativeAdOptions() {
        return nativeAdOptions;
    }
}
