/*
 * Shows ads for the game in two ways. Full-screen shows by index go to AdPreloader's preloaded
 * slots and fail at once unless a slot is ready. The sized and splash shows each hold at most one
 * on-demand slot and its view; starting one releases the previous slot and view before loading.
 * Load callbacks check that their slot is still the one held, so a load that has been replaced or
 * released never attaches a view.
 */
package app.strategy;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import b.a.ac.AdShowStatusListener;

/**
 * Shows ads for GameAdapter. An index is a position in the service ids that AdPreloader
 * preloaded; a srcId is a service id that is loaded on demand for one banner or pause ad.
 */
public final class AdShowDispatcher {
    private static volatile AdShowDispatcher instance;
    /**
     * The on-demand slot of the current banner or native show, or null after destroyAd.
     */
    private AdPreloader.Slot sized;
    private View sizedView;
    /**
     * Same as sized, for the overlay shown by showSplash.
     */
    private AdPreloader.Slot splash;
    private View splashView;

    public static AdShowDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdShowDispatcher.class) {
                if (instance == null) {
                    instance = new AdShowDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Rewarded and interstitial take the same path; the format shown is whatever the slot's
     * configs loaded.
     */
    public final void showRewarded(AdShowStatusListener listener, int index) {
        show(listener, index);
    }

    public final void showInterstitial(AdShowStatusListener listener, int index) {
        show(listener, index);
    }

    public final boolean canShow(int index) {
        AdPreloader.Slot slot = AdPreloader.getInstance().slotAt(index);
        return slot != null && slot.isReady();
    }

    /**
     * A missing or unready slot fails through the listener at once, so the slot's show is never
     * reached without a provider.
     */
    private void show(AdShowStatusListener listener, int index) {
        AdPreloader.Slot slot = AdPreloader.getInstance().slotAt(index);
        if (slot == null || !slot.isReady()) {
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        slot.show(listener);
    }

    /**
     * Shows the banner or native ad of service srcId at the bottom of the activity, in place of
     * any shown before.
     */
    public final void showSized(int srcId, final int fromWhere, final Activity activity) {
        // The previous sized ad is removed and destroyed before the new slot replaces it.
        destroyAd();
        sized = AdPreloader.getInstance().loadOnDemand(activity, srcId, new AdPreloader.LoadListener() {
            @Override
            public void onLoaded(AdPreloader.Slot slot) {
                // If a later showSized or destroyAd has replaced or cleared sized, this load is
                // stale and does nothing; sizedView being set blocks a second attach.
                if (slot == sized && sizedView == null) {
                    sizedView = slot.takeView(fromWhere);
                    attach(activity, sizedView, Gravity.BOTTOM);
                }
            }
        });
    }

    public final void destroyAd() {
        sized = release(sized, sizedView);
        sizedView = null;
    }

    /**
     * Shows the ad of service srcId over the activity: its view, or the full-screen ad itself.
     */
    public final void showSplash(int srcId, final Activity activity) {
        hideSplash();
        splash = AdPreloader.getInstance().loadOnDemand(activity, srcId, new AdPreloader.LoadListener() {
            @Override
            public void onLoaded(AdPreloader.Slot slot) {
                if (slot == splash && splashView == null) {
                    // Click type 0 is passed. A null view means a full-screen format, which is
                    // shown directly with no listener.
                    splashView = slot.takeView(0);
                    if (splashView != null) {
                        attach(activity, splashView, Gravity.CENTER);
                    } else {
                        slot.show(null);
                    }
                }
            }
        });
    }

    public final void hideSplash() {
        splash = release(splash, splashView);
        splashView = null;
    }

    /**
     * A View can have only one parent, so it is detached first; it is then added full width with
     * its own height at the given gravity.
     */
    private static void attach(Activity activity, View view, int gravity) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    /**
     * Returns null so each caller clears its field in the same assignment.
     */
    private static AdPreloader.Slot release(AdPreloader.Slot slot, View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (slot != null) {
            slot.destroy();
        }
        return null;
    }
}
