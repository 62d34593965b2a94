/** Stand-in for the AdMob SDK (Google Mobile Ads): options of a native ad request (where the AdChoices icon goes). */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private final int adChoicesPlacement;

    private NativeAdOptions(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static final class Builder {
        /** 1: top right corner. */
        private int adChoicesPlacement = 1;

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(adChoicesPlacement);
        }
    }
}
