/*
 * Loads an AdMob interstitial and shows it on demand. Each loadAd builds a new InterstitialAd,
 * sets its listener and starts the request on the main thread. When the ad loads and a callback
 * was given, it becomes the stored ad and the base class's one-hour window starts. Events of that
 * ad go to the callback given to loadAd, not to the one passed to showAd.
 */
package app.ads;

import android.content.Context;

import app.ads.core.AdCallback;
import app.ads.core.AdError;
import app.ads.core.InterstitialConfig;
import app.ads.core.MainThread;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 全屏插页广告的广告平台适配器
 */

public class InterstitialAdAdapter extends BaseAdAdapter {

    /**
     * Set only by a successful load that had a callback; cleared by destroyAd.
     */
    private InterstitialAd interstitialAd;

    public InterstitialAdAdapter(InterstitialConfig config) {
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroyAd() {
        if (null != interstitialAd) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is cleared and the ad dropped, so isValid and showAd no longer
                    // see it.
                    interstitialAd.setAdListener(null);
                    interstitialAd = null;
                }
            });
        }
    }

    /**
     * 检查缓存，判断广告是否有效
     */
    @Override
    public boolean isValid() {
        // An ad counts only if it is stored, reports itself loaded and is under an hour old.
        return interstitialAd != null && interstitialAd.isLoaded() && super.isValid();
    }

    /**
     * 广告平台开始广告请求
     */
    @Override
    public void loadAd(final Context context, final String sid, final AdCallback adListener, final boolean debugMode) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (debugMode) {
            builder.addTestDevice(AdUtils.getHashedDeviceId(context));
        }
        final AdRequest adRequest = builder.build();
        // The previous stored ad stays in the field until this one loads, so a failed load leaves
        // it in place.
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(sid);
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ad.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        if (null != adListener) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (null != adListener) {
                            adListener.onAdError(new AdError(AdUtils
                                    .getErrorMessage(errorCode), errorCode + ""));
                        }
                        // The failed ad stops reporting events once its listener is removed.
                        ad.setAdListener(null);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        if (null != adListener) {
                            // Leaving the app is reported as a click.
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (null != adListener) {
                            interstitialAd = ad;
                            recordLoadTime();
                            adListener.onAdLoaded(ad);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        if (null != adListener) {
                            adListener.onAdOpened();
                            // Opening the full-screen ad is reported both as opened and as an
                            // impression.
                            adListener.onAdImpression();
                        }
                    }
                });
                if (null != adListener) {
                    adListener.onAdRequested(sid);
                }
                ad.loadAd(adRequest);
            }
        });
    }

    /**
     * 展示已加载的全屏插页广告
     */
    @Override
    public void showAd(AdCallback adListener) {
        // The base showAd does nothing, and the callback given here is not attached to the ad.
        super.showAd(adListener);
        try {
            if (interstitialAd != null) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loaded state is read again on the main thread just before showing;
                        // an ad that is not loaded is skipped without any callback.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
