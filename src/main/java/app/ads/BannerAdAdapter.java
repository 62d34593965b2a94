/*
 * Shows an AdMob banner as a ready-made view. The constructor fixes the size, and loadAd creates a
 * new AdView per call, attaching its listener and starting the request on the main thread. A
 * successful load with a callback makes that view the adapter's current one and starts the base
 * class's one-hour window. getContextView hands the current view back to callers, and destroyAd
 * releases it.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.ads.core.AdCallback;
import app.ads.core.AdError;
import app.ads.core.AdLayoutConfig;
import app.ads.core.AdSizeConfig;
import app.ads.core.BannerConfig;
import app.ads.core.MainThread;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * banner广告平台适配器
 */

public class BannerAdAdapter extends BaseAdAdapter {

    /**
     * Replaced in the constructor by the configured width and height when BannerConfig gives a
     * size.
     */
    private AdSize adSize = AdSize.SMART_BANNER;
    private AdView adView;
    /**
     * Assigned by loadAd; the view's events go to the adListener captured by each load instead.
     */
    private AdCallback listener;

    public BannerAdAdapter(BannerConfig config) {
        AdSizeConfig adSizeConfig = config.getAdSize();
        if (null != adSizeConfig) {
            adSize = new AdSize(adSizeConfig.getWidth(), adSizeConfig.getHeight());
        } else {
            adSize = AdSize.SMART_BANNER;
        }
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroyAd() {
        if (null != adView) {
            // The null check runs on the caller's thread, while the destroy and the clearing of
            // the field go through MainThread.runOnMainThread.
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adView.destroy();
                    adView = null;
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        return adView != null && super.isValid();
    }

    /**
     * 渲染广告，获取返回的广告并渲染显示的广告布局
     */
    @Override
    public ViewGroup getContextView(int clickDesType, AdLayoutConfig config, AdCallback adListener) {
        // A stored view is returned as is and reported as an impression each time it is handed
        // out; with none, the base class yields null.
        if (null != adView) {
            if (null != adListener) {
                adListener.onAdImpression();
            }
            return adView;
        }
        return super.getContextView(clickDesType, config, adListener);
    }

    /**
     * 广告平台开始广告请求
     */
    @Override
    public void loadAd(final Context context, final String sid, final AdCallback adListener, final boolean debugMode) {
        this.listener = adListener;
        final AdRequest.Builder builder = new AdRequest.Builder();
        if (debugMode) {
            builder.addTestDevice(AdUtils.getHashedDeviceId(context));
        }
        final AdRequest adRequest = builder.build();
        // Each call creates its own view, which only replaces the adapter's current view once it
        // loads, so a failed load leaves the old one in place.
        final AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(sid);
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (null != adListener) {
                            adListener.onAdError(new AdError(AdUtils
                                    .getErrorMessage(errorCode), errorCode + ""));
                        }
                        // Only the failed view is detached and destroyed; the adapter's current
                        // view is not touched.
                        adView.setAdListener(null);
                        adView.destroy();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        if (null != adListener) {
                            adListener.onAdLeftApplication();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // The view is removed from any earlier parent so the caller can add it to
                        // a new container, since Android rejects adding a view that already has a
                        // parent.
                        ViewParent viewParent = adView.getParent();
                        if (null != viewParent && viewParent instanceof ViewGroup) {
                            ((ViewGroup) viewParent).removeView(adView);
                        }
                        if (null != adListener) {
                            // Stored only when a listener exists, so a load without one never
                            // becomes available to getContextView. An earlier view is destroyed;
                            // a refresh of the same view keeps it.
                            if (BannerAdAdapter.this.adView != null && BannerAdAdapter.this.adView != adView) {
                                BannerAdAdapter.this.adView.destroy();
                            }
                            BannerAdAdapter.this.adView = adView;
                            recordLoadTime();
                            adListener.onAdLoaded(adView);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        if (null != adListener) {
                            // Opening the ad is reported to the callback as a click.
                            adListener.onAdClicked();
                        }
                    }
                });
                if (null != adListener) {
                    // The callback hears of the request before loadAd is issued.
                    adListener.onAdRequested(sid);
                }
                adView.loadAd(adRequest);
            }
        });
    }
}
