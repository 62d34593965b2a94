/**
 * Stand-in for the Audience Network SDK (Facebook): what NativeAd and NativeBannerAd share. Texts
 * are made from the placement id. Registering a view posts onLoggingImpression and makes a click on
 * each clickable view (the list given, else the whole view) report onAdClicked, until unregisterView().
 */
package com.facebook.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NativeAdBase extends BaseAd<NativeAdListener> {

    public enum MediaCacheFlag {
        ALL
    }

    private final List<View> clickableViews = new ArrayList<>();

    NativeAdBase(String placementId) {
        super(placementId);
    }

    public void loadAd(MediaCacheFlag flag) {
        load();
    }

    public String getAdvertiserName() {
        return "Ad " + placementId;
    }

    public String getAdBodyText() {
        return "Body of ad " + placementId;
    }

    /**
     * This is always true and the text always "Install" here; the real SDK gives the loaded ad's
     * own call to action.
     */
    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    void register(View view, List<View> clickables) {
        unregisterView();
        clickableViews.addAll(clickables == null || clickables.isEmpty()
                ? Collections.singletonList(view) : clickables);
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> send(l -> l.onAdClicked(this)));
        }
        post(l -> l.onLoggingImpression(this));
    }
}
