/**
 * Stand-in for the Unity Ads SDK. initialize posts to the main looper: a non-empty game id makes
 * the SDK initialized and reports onUnityAdsReady("rewardedVideo") to the listener given, an empty
 * one reports onUnityAdsError(INVALID_ARGUMENT) and leaves it uninitialized. Each initialize starts
 * afresh (no show running). A placement is ready while the SDK is initialized, the placement id is
 * not empty and no show runs. show() posts onUnityAdsStart then onUnityAdsFinish(COMPLETED), or
 * onUnityAdsError, to the listener set by setListener at the time each event runs.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INVALID_ARGUMENT, SHOW_ERROR
    }

    private static final String READY_PLACEMENT = "rewardedVideo";

    private static volatile boolean initialized;
    private static volatile boolean showing;
    private static volatile IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, final String gameId, final IUnityAdsListener initListener) {
        post(() -> {
            initialized = !TextUtils.isEmpty(gameId);
            showing = false;
            if (initListener != null && initialized) {
                initListener.onUnityAdsReady(READY_PLACEMENT);
            } else if (initListener != null) {
                initListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "game id is empty");
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        // Any non-empty id is ready here; real Unity Ads needs a configured placement with content
        // loaded.
        return initialized && !TextUtils.isEmpty(placementId) && !showing;
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            final UnityAdsError error = initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED;
            post(() -> {
                IUnityAdsListener current = listener;
                if (current != null) {
                    current.onUnityAdsError(error, "placement " + placementId + " is not ready");
                }
            });
            return;
        }
        showing = true;
        post(() -> {
            IUnityAdsListener current = listener;
            if (current != null) {
                current.onUnityAdsStart(placementId);
            }
        });
        post(() -> {
            showing = false;
            IUnityAdsListener current = listener;
            if (current != null) {
                // Always COMPLETED, unlike real Unity Ads, which can report SKIPPED.
                current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
