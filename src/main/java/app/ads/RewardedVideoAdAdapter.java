/*
 * Shares one AdMob rewarded video among callers and reuses a loaded one. loadAd answers at once
 * from a cached ad of the same placement that isValid still accepts. Otherwise it queues the
 * callback and, unless a request is already running, starts one whose load or failure event drains
 * the queue. showAd sets the callback that receives playback events, and destroyAd resets the
 * object, state and queue.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import app.ads.core.AdCallback;
import app.ads.core.AdError;
import app.ads.core.LoadedRewardedAd;
import app.ads.core.MainThread;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 激励视频广告的广告平台适配器
 */

public class RewardedVideoAdAdapter extends BaseAdAdapter {

    /**
     * Created lazily with double-checked locking, where volatile makes the fully built object
     * visible to other threads. The constructor is public as well, so instances other than this
     * one can exist.
     */
    private static volatile RewardedVideoAdAdapter instance;

    private RewardedVideoAd rewardedVideoAd; //谷歌激励视频广告的载体
    /**
     * Receives reward, close, click and impression events; set by showAd, not by loadAd.
     */
    private AdCallback listener; //广告回调监听
    private Context context;

    /**
     * Placement of the latest request; a cache hit requires it to equal the requested sid.
     */
    private String placementId;

    private ArrayList<AdCallback> pendingListeners;
    /**
     * Kept across calls and positioned just before the newest queued callback, so draining with
     * next() walks from newest to oldest.
     */
    private ListIterator<AdCallback> pendingIterator;

    private final int STATE_REQUESTING = 1;
    private final int STATE_LOADED = 2;
    private final int STATE_FAILED = 3;
    private final int STATE_OPENED = 5;
    /**
     * Nothing sets a value other than these five and 0; 0 means no request has been made since
     * creation or the last destroyAd.
     */
    private final int STATE_CLOSED = 7;

    private int state;

    public static RewardedVideoAdAdapter getInstance() {
        if (instance == null) {
            synchronized (RewardedVideoAdAdapter.class) {
                if (instance == null) {
                    instance = new RewardedVideoAdAdapter();
                }
            }
        }
        return instance;
    }

    public RewardedVideoAdAdapter() {

    }

    /**
     * 销毁广告
     */
    @Override
    public void destroyAd() {
        if (null != rewardedVideoAd) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoAd.setRewardedVideoAdListener(null);
                    rewardedVideoAd.destroy(context);
                    listener = null;
                    // A destroyed ad is no cache, and a request it cut short will not answer.
                    state = 0;
                    pendingListeners = null;
                    pendingIterator = null;
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        // Requires an object, state LOADED or OPENED, and a load under an hour old.
        return rewardedVideoAd != null && (state == STATE_LOADED || state == STATE_OPENED) && super.isValid();
    }

    /**
     * 请求激励视频广告：缓存有效时直接回调已加载，
     * 否则登记回调，未在请求中时发起新的请求
     */
    @Override
    public void loadAd(Context context, final String sid, final AdCallback adListener, final boolean debugMode) {
        this.context = context;
        // A cached ad of the same placement is handed out from state LOADED or OPENED as long as it
        // is still within the load-time window.
        if (isValid() && (state == STATE_LOADED || state == STATE_OPENED) && placementId.equals(sid)) {
            if (adListener != null) {
                if (debugMode) {
                    Log.e("BusinessDebug", "preload:adMob rewarded video from cache,placementId = " + sid);
                }
                // A cache hit gets the same true flag as callers that joined a running request.
                adListener.onAdLoaded(new LoadedRewardedAd(rewardedVideoAd, placementId, true));
            }
        } else {
            if (pendingListeners == null) {
                pendingListeners = new ArrayList<>();
            }

            if (pendingIterator == null) {
                pendingIterator = pendingListeners.listIterator();
            }
            // Inserting at the cursor and stepping back puts each caller first: after A then B,
            // the list is [B, A] with the cursor before B.
            pendingIterator.add(adListener);
            if (pendingIterator.hasPrevious()) {
                pendingIterator.previous();
            }

            // Callers arriving during a request are only queued and are answered by that request's
            // events; the sid they passed is not used.
            if (state == STATE_REQUESTING) {
                return;
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            if (debugMode) {
                builder.addTestDevice(AdUtils.getHashedDeviceId(context));
            }

            // State and placement are set before the request is issued, so loadAd calls made
            // meanwhile take the queue-only path.
            state = STATE_REQUESTING;
            placementId = sid;
            final AdRequest adRequest = builder.build();
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewarded(RewardItem rewardItem/*谷歌广告平台反馈的奖励类*/) {
                    if (listener != null) {
                        listener.onRewardedVideoCompleted();
                    }
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // A closed ad no longer passes isValid, so the next loadAd starts a new
                    // request.
                    state = STATE_CLOSED;
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    // Each queued callback is notified once and leaves the list.
                    if (pendingIterator != null) {
                        while (pendingIterator.hasNext()) {
                            AdCallback adCallback = pendingIterator.next();
                            pendingIterator.remove();
                            adCallback.onAdError(new AdError(AdUtils
                                    .getErrorMessage(errorCode), errorCode + ""));
                        }
                    }

                    // Leaving REQUESTING lets the next loadAd start a new request.
                    state = STATE_FAILED;
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    if (debugMode) {
                        Log.e("BusinessDebug", "preload:adMob rewarded video load success,placementId = " + placementId);
                    }
                    if (pendingIterator != null) {
                        while (pendingIterator.hasNext()) {
                            AdCallback adCallback = pendingIterator.next();
                            pendingIterator.remove();
                            // Each caller is inserted before those queued earlier, so the last
                            // one reached is the caller whose request hit the network, and only
                            // it gets false.
                            if (!pendingIterator.hasNext()) {
                                adCallback.onAdLoaded(new LoadedRewardedAd(rewardedVideoAd, placementId, false));
                            } else {
                                adCallback.onAdLoaded(new LoadedRewardedAd(rewardedVideoAd, placementId, true));
                            }
                        }
                    }

                    state = STATE_LOADED;
                    // Starts the one-hour window that isValid checks.
                    recordLoadTime();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    // OPENED still passes isValid, so a showing ad can be handed out again from
                    // the cache.
                    state = STATE_OPENED;
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewardedVideoCompleted() {
                }
            });
            if (debugMode) {
                Log.e("BusinessDebug", "preload:adMob rewarded video request from network,placementId = " + placementId);
            }
            // Only the caller that starts a request is told of it; queued callers are not.
            if (adListener != null) {
                adListener.onAdRequested(sid);
            }
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is set on the calling thread; only the load itself goes through
                    // the main thread.
                    rewardedVideoAd.loadAd(sid, adRequest);
                }
            });
        }
    }

    /**
     * 渲染显示广告
     */
    @Override
    public void showAd(final AdCallback adListener) {
        super.showAd(adListener);
        try {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A missing ad does nothing. An ad that exists but is not loaded is destroyed,
                    // which resets state and queue, and the callback is not stored.
                    if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                        listener = adListener;
                        rewardedVideoAd.show();
                    } else if (rewardedVideoAd != null && !rewardedVideoAd.isLoaded()) {
                        destroyAd();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while scheduling also tears the ad down.
            destroyAd();
            e.printStackTrace();
        }
    }
}
