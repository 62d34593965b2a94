/*
 * Singleton facade that turns game-level ad requests into calls on the AdShowDispatcher singleton.
 * It passes listeners, indexes and activities through unchanged and keeps no state of its own.
 */
package b.a.ac;

import android.app.Activity;

import app.strategy.AdShowDispatcher;

public class GameAdapter {

    private static volatile GameAdapter instance;

    public static GameAdapter getInstance() {

        if (instance == null) {
            synchronized (GameAdapter.class) {
                if (instance == null) {
                    instance = new GameAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * Transition ads go through the same showRewarded call as showRewardedVideoAd, so both reach
     * the dispatcher identically.
     */
    public void showTransitionsAd(AdShowStatusListener listener, int index) {
        AdShowDispatcher.getInstance().showRewarded(listener, index);
    }

    public void showRewardedVideoAd(AdShowStatusListener listener, int index) {
        AdShowDispatcher.getInstance().showRewarded(listener, index);

    }

    public void showExitAd(AdShowStatusListener listener, int index) {
        AdShowDispatcher.getInstance().showInterstitial(listener, index);
    }

    /**
     * Banner and pause ads map to the dispatcher's sized and splash calls; hideBannerAd and
     * hidePauseAd undo them with destroyAd and hideSplash.
     */
    public void showBannerAd(int srcId, int fromWhere, Activity activity) {

        AdShowDispatcher.getInstance().showSized(srcId, fromWhere, activity);
    }

    public void hideBannerAd() {
        AdShowDispatcher.getInstance().destroyAd();
    }

    public void showPauseAd(int srcId, Activity activity) {
        AdShowDispatcher.getInstance().showSplash(srcId, activity);
    }

    public void hidePauseAd() {
        AdShowDispatcher.getInstance().hideSplash();
    }


    public boolean isRewardedVideoAvailable(int index) {

        return AdShowDispatcher.getInstance().canShow(index);
    }
}
