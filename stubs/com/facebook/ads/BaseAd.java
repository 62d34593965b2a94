/**
 * Stand-in for the Audience Network SDK (Facebook): what its full-screen and native ads share. A
 * load fills after a post to the main looper (an empty placement id fails with onError); destroy()
 * invalidates the ad and stops its callbacks. Events go to the listener set when they run.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class BaseAd<L extends AdListener> implements Ad {

    interface Event<L> {
        void send(L listener);
    }

    final String placementId;
    private volatile L listener;
    volatile boolean loaded;
    private volatile boolean destroyed;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = !TextUtils.isEmpty(placementId);
            if (loaded) {
                send(l -> l.onAdLoaded(this));
            } else {
                send(l -> l.onError(this, AdError.INVALID_PLACEMENT));
            }
        });
    }

    /** Sends the event now, unless the ad is destroyed or has no listener. */
    void send(Event<L> event) {
        L current = listener;
        if (!destroyed && current != null) {
            event.send(current);
        }
    }

    /** Sends the event after a post to the main looper. */
    void post(final Event<L> event) {
        new Handler(Looper.getMainLooper()).post(() -> send(event));
    }
}
