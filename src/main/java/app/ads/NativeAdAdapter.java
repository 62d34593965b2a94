/*
 * Loads an AdMob unified native ad and binds it into layouts named by the app. loadAd keeps the
 * context, chooses the AdChoices placement from NativeAdConfig, and builds and runs an AdLoader on
 * the main thread. Each ad delivered with a callback destroys and replaces the one held before and
 * starts the one-hour window. getContextView then inflates the layouts, registers and fills the
 * asset views, and sets clickability according to clickDesType. It relies on loadAd having run
 * first, since the inflation context comes from there.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.core.AdCallback;
import app.ads.core.AdError;
import app.ads.core.AdLayoutConfig;
import app.ads.core.MainThread;
import app.ads.core.NativeAdConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * 原生广告的广告平台适配器
 */

public class NativeAdAdapter extends BaseAdAdapter {

    private UnifiedNativeAd nativeAd;
    private NativeAdConfig config;
    /**
     * Set by loadAd and used by getContextView to inflate layouts.
     */
    private Context context;

    public NativeAdAdapter(NativeAdConfig config) {
        this.config = config;
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroyAd() {
        if (null != nativeAd) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    nativeAd.destroy();
                    nativeAd = null;
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && super.isValid();
    }

    /**
     * 渲染广告，获取返回的广告并渲染显示的广告布局
     */
    @Override
    public ViewGroup getContextView(int clickDesType, final AdLayoutConfig config, AdCallback adListener) {
        // Without a held ad, nothing is inflated and null is returned.
        if (this.nativeAd == null) {
            return null;
        }

        // 广告布局
        ViewGroup bannerView = (ViewGroup) View.inflate(context,
                config.getContextViewId(),
                null);
        // MobAdView内布局
        ViewGroup adView = (ViewGroup) View.inflate(context,
                config.getAdMobUnifiedViewId(),
                null);

        // The id must exist in the outer layout, since the result is used without a check. The
        // inner layout ends up inside a UnifiedNativeAdView inside this container, so later
        // lookups on the outer layout also reach views of the inner one.
        ViewGroup adContainer = (ViewGroup) bannerView.findViewById(config.getAdMobUnifiedContainerId());
        UnifiedNativeAdView adMobUnifiedNativeAdView = new UnifiedNativeAdView(context);
        adMobUnifiedNativeAdView.addView(adView);
        adContainer.addView(adMobUnifiedNativeAdView);

        // The media container is optional. When found, its children are replaced by a fresh
        // MediaView that is registered below; when missing, no media view is registered.
        ViewGroup mediaViewContainer = (ViewGroup) bannerView.findViewById(config.getMediaViewContainer());
        final MediaView mediaView;
        if (mediaViewContainer != null) {
            mediaView = new MediaView(context);
            mediaViewContainer.removeAllViews();
            mediaViewContainer.addView(mediaView);
        } else {
            mediaView = null;
        }
        // Any of these lookups may return null, and the text and image filling below skips views
        // that were not found.
        final ImageView iconView = (ImageView) bannerView.findViewById(config.getIconView());
        final TextView headlineView = (TextView) bannerView.findViewById(config.getHeadlineView());
        final TextView bodyView = (TextView) bannerView.findViewById(config.getBodyView());
        final View callToActionView = bannerView.findViewById(config.getCallToActionView());

        if (null != mediaView) {
            adMobUnifiedNativeAdView.setMediaView(mediaView);
        }
        adMobUnifiedNativeAdView.setHeadlineView(headlineView);
        adMobUnifiedNativeAdView.setBodyView(bodyView);
        adMobUnifiedNativeAdView.setIconView(iconView);
        adMobUnifiedNativeAdView.setCallToActionView(callToActionView);

        if (adMobUnifiedNativeAdView.getHeadlineView() != null) {
            ((TextView) adMobUnifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (adMobUnifiedNativeAdView.getBodyView() != null) {
            ((TextView) adMobUnifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        // The call-to-action view may be any View; its text is filled only when it is a TextView.
        if (adMobUnifiedNativeAdView.getCallToActionView() != null && adMobUnifiedNativeAdView.getCallToActionView() instanceof TextView) {
            ((TextView) adMobUnifiedNativeAdView.getCallToActionView())
                    .setText(nativeAd.getCallToAction());
        }
        // The icon is filled only when the view exists and the ad carries an icon.
        if (adMobUnifiedNativeAdView.getIconView() != null && nativeAd.getIcon() != null) {
            ((ImageView) adMobUnifiedNativeAdView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // The ad is attached after all asset views are registered and filled.
        adMobUnifiedNativeAdView.setNativeAd(nativeAd);
        // clickDesType 非0时，标题、正文和图标不可点击
        if (clickDesType != 0 && headlineView != null) {
            headlineView.setClickable(false);
        }
        if (clickDesType != 0 && bodyView != null) {
            bodyView.setClickable(false);
        }
        if (clickDesType != 0 && iconView != null) {
            iconView.setClickable(false);
        }
        if (callToActionView != null) {
            callToActionView.setClickable(true);
        }
        // Each id from getTouchView must exist in the outer layout. Every such view becomes
        // clickable and is registered as the advertiser view, so with ids A then B the
        // registration ends on B. Each forwards its clicks to the call-to-action view and then to
        // the config's click listener; with no call-to-action view, the click does nothing.
        for (Integer touchViewId : config.getTouchView(clickDesType)) {
            bannerView.findViewById(touchViewId).setClickable(true);
            adMobUnifiedNativeAdView.setAdvertiserView(bannerView.findViewById(touchViewId));
            bannerView.findViewById(touchViewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callToActionView != null) {
                        callToActionView.performClick();
                        if (config.getOnClickListener() != null) {
                            config.getOnClickListener().onClick(v);
                        }
                    }
                }
            });
        }
        // The config decides the view finally returned, and whatever it returns is cast to
        // ViewGroup.
        return (ViewGroup) config.setView(bannerView, clickDesType);
    }

    /**
     * 广告平台开始广告请求
     */
    @Override
    public void loadAd(Context context, final String sid, final AdCallback adListener, final boolean debugMode) {
        this.context = context;
        final NativeAdOptions nativeAdOption;
        // Values 0 to 3 are passed straight to setAdChoicesPlacement, so 2 gives placement 2; any
        // other value, such as 7, leaves the builder's default.
        switch (config.getNativeAdOptions()) {
            case 0:
                nativeAdOption = new NativeAdOptions.Builder().setAdChoicesPlacement(0).build();
                break;
            case 1:
                nativeAdOption = new NativeAdOptions.Builder().setAdChoicesPlacement(1).build();
                break;
            case 2:
                nativeAdOption = new NativeAdOptions.Builder().setAdChoicesPlacement(2).build();
                break;
            case 3:
                nativeAdOption = new NativeAdOptions.Builder().setAdChoicesPlacement(3).build();
                break;
            default:
                nativeAdOption = new NativeAdOptions.Builder().build();
                break;
        }
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdLoader adLoader = new AdLoader.Builder(context, sid)
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // An ad delivered without a callback is not kept. Otherwise the
                                // older ad is destroyed first, so only one is held at a time.
                                if (adListener != null) {
                                    if (nativeAd != null) {
                                        nativeAd.destroy();
                                    }
                                    nativeAd = unifiedNativeAd;
                                    recordLoadTime();
                                    adListener.onAdLoaded(unifiedNativeAd);
                                }

                            }

                        }).withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        if (adListener != null) {
                                            adListener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        if (adListener != null) {
                                            adListener.onAdClosed();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);
                                        // A failed load leaves any ad held from an earlier load in
                                        // place.
                                        if (adListener != null) {
                                            adListener.onAdError(new AdError(AdUtils
                                                    .getErrorMessage(errorCode), errorCode + ""));
                                        }
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                        if (adListener != null) {
                                            adListener.onAdImpression();
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        // Success is handled in onUnifiedNativeAdLoaded, not here.
                                        super.onAdLoaded();
                                    }
                                })
                        .withNativeAdOptions(nativeAdOption).build();
                // Debug loads register this device as a test device with the hashed id.
                if (debugMode) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(AdUtils.getHashedDeviceId(context))
                            .build();
                    adLoader.loadAd(adRequest);
                } else {
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
                // Unlike the banner and interstitial adapters, the callback hears of the request
                // after loadAd is issued.
                if (adListener != null) {
                    adListener.onAdRequested(sid);
                }
            }
        });
    }

}
