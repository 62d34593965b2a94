/** Stand-in for the Audience Network SDK (Facebook): a native ad with media (see NativeAdBase). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * Ignores the media and icon views, which the real SDK fills with the ad's media and icon.
     */
    public void registerViewForInteraction(View view, MediaView mediaView) {
        register(view, null);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
        register(view, clickableViews);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView) {
        register(view, null);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView,
            List<View> clickableViews) {
        register(view, clickableViews);
    }
}
