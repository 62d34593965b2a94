/**
 * Stand-in for the AdMob SDK (Google Mobile Ads): the FrameLayout that shows a native ad and holds
 * its asset views. setNativeAd posts onAdImpression to the ad's AdListener, and a click on the
 * call-to-action view then reports onAdClicked.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View iconView;
    private View callToActionView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
        bindClick();
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    /** Only the call-to-action view reports clicks here; the media view is just shown. */
    public void setMediaView(MediaView view) {
    }

    /** Only the call-to-action view reports clicks here; the advertiser view is just shown. */
    public void setAdvertiserView(View view) {
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        nativeAd = ad;
        bindClick();
        if (ad != null) {
            new Handler(Looper.getMainLooper()).post(ad::reportImpression);
        }
    }

    private void bindClick() {
        final UnifiedNativeAd ad = nativeAd;
        if (ad != null && callToActionView != null) {
            callToActionView.setOnClickListener(v -> ad.reportClick());
        }
    }
}
