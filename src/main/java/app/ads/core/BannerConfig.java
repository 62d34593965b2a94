package app.ads.core;

/**
 * A banner's size; null lets the network pick a size that fits the screen.
 */
public class BannerConfig extends AdConfig {
    private final AdSizeConfig adSize;

    /**
     * adSize is not checked, and null is allowed.
     */
    public BannerConfig(AdSizeConfig adSize) {
        this.adSize = adSize;
    }

    public AdSizeConfig getAdSize() {
        return adSize;
    }
}
