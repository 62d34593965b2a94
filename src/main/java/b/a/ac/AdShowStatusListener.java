package b.a.ac;

/**
 * What became of one show request made through GameAdapter.
 */
public interface AdShowStatusListener {
    /**
     * Nothing was ready to show, or the network could not show it.
     */
    void onAdShowFailed();

    /**
     * Called once the ad is on screen. onAdClosed follows when it is dismissed.
     */
    void onAdShowed();

    /**
     * @param rewarded whether the user earned the reward of a rewarded ad
     */
    void onAdClosed(boolean rewarded);
}
