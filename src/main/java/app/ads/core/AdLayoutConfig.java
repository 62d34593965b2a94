package app.ads.core;

import android.view.View;

import b.a.ac.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Which layout a native ad fills and where its parts are. Every native layout uses the same view
 * ids, so only the layout itself differs: R.layout.ad_native for Audience Network, whose icon and
 * media are containers, and R.layout.ad_native_admob for AdMob, whose icon is an ImageView.
 */
public class AdLayoutConfig {
    private final int contextViewId;
    private final View.OnClickListener onClickListener;

    /**
     * @param onClickListener also told of a click on a touch view; may be null
     */
    public AdLayoutConfig(int contextViewId, View.OnClickListener onClickListener) {
        this.contextViewId = contextViewId;
        this.onClickListener = onClickListener;
    }

    public int getContextViewId() {
        return contextViewId;
    }

    /**
     * The layout that AdMob's UnifiedNativeAdView wraps.
     */
    public int getAdMobUnifiedViewId() {
        return R.layout.ad_unified;
    }

    public int getAdMobUnifiedContainerId() {
        return R.id.ad_unified_container;
    }

    public int getMediaViewContainer() {
        return R.id.ad_media;
    }

    public int getIconView() {
        return R.id.ad_icon;
    }

    public int getHeadlineView() {
        return R.id.ad_headline;
    }

    public int getBodyView() {
        return R.id.ad_body;
    }

    public int getCallToActionView() {
        return R.id.ad_call_to_action;
    }

    public int getAdChoice() {
        return R.id.ad_choice;
    }

    /**
     * The views that act as the call to action: headline, body and icon for clickDesType 0,
     * none for any other value.
     */
    public List<Integer> getTouchView(int clickDesType) {
        if (clickDesType == 0) {
            // Arrays.asList gives a fixed-size list, so callers must not add to or remove from it.
            return Arrays.asList(R.id.ad_headline, R.id.ad_body, R.id.ad_icon);
        }
        // An immutable empty list is returned for every clickDesType other than 0.
        return Collections.emptyList();
    }

    /**
     * This may be null, so callers check it before calling.
     */
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Takes the filled layout and gives back the view to show, which here is the layout itself.
     */
    public View setView(View view, int clickDesType) {
        // clickDesType is ignored here, and the argument comes back as the same object.
        return view;
    }
}
