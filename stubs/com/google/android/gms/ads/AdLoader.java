/**
 * Stand-in for the AdMob SDK (Google Mobile Ads): loads a unified native ad. loadAd posts to the
 * main looper and hands a UnifiedNativeAd to the listener given to forUnifiedNativeAd; an empty ad
 * unit id reports onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST) to the AdListener instead.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    /**
     * The request is ignored, and an empty ad unit id is the only failure; the real SDK can also
     * fail with no fill or a network error.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            } else if (nativeAdListener != null) {
                // UnifiedNativeAd's constructor is protected: an anonymous subclass may call it.
                nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adUnitId, adListener) {
                });
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** The options only place the AdChoices icon, which the stand-in does not draw. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
