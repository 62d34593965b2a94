/*
 * Loads native banner ads and renders them into a layout the app supplies. loadAd saves the
 * context and posts a NativeBannerLoader, whose listener stores the loaded ad in nativeBannerAd.
 * getContextView inflates the configured layout, fills the AdChoices, icon, text and
 * call-to-action slots it finds, routes configured touch views to the call to action, registers
 * the view with the SDK and returns what AdLayoutConfig.setView gives. Unlike NativeAdapter it
 * builds no media view.
 */
package app.ads.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.core.AdCallback;
import app.ads.core.AdLayoutConfig;
import app.ads.core.MainThread;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NativeBannerAdapter extends AbstractAdapter {
    private Context context;
    NativeBannerAd nativeBannerAd;

    @Override
    public final void destroyAd() {
        if (this.nativeBannerAd != null) {
            MainThread.post(new NativeBannerDestroyer(this));
        }
    }

    @Override
    public final ViewGroup getContextView(final int clickDesType, final AdLayoutConfig adLayoutConfig,
            final AdCallback adCallback) {

        // null is returned when there is no ad or no config, or the ad is invalidated or not
        // loaded.
        ViewGroup result = null;
        if (this.nativeBannerAd != null) {
            if (adLayoutConfig != null) {
                if (!this.nativeBannerAd.isAdInvalidated()) {
                    if (this.nativeBannerAd.isAdLoaded()) {
                        // Inflated without a parent; the root's layout attributes apply only once
                        // the caller attaches the returned view.
                        final View content = LayoutInflater.from(this.context)
                            .inflate(adLayoutConfig.getContextViewId(), null, false);
                        // A missing id yields null and that slot is skipped below; the casts throw
                        // if an id names a view of another type.
                        final ViewGroup adChoiceContainer = (ViewGroup) content.findViewById(adLayoutConfig.getAdChoice());
                        final TextView headlineView = (TextView) content.findViewById(adLayoutConfig.getHeadlineView());
                        final TextView bodyView = (TextView) content.findViewById(adLayoutConfig.getBodyView());
                        final ViewGroup iconContainer = (ViewGroup) content.findViewById(adLayoutConfig.getIconView());
                        final View callToActionView = content.findViewById(adLayoutConfig.getCallToActionView());
                        if (adChoiceContainer != null) {
                            final AdChoicesView adChoicesView = new AdChoicesView(this.context, this.nativeBannerAd, true);
                            adChoicesView.callOnClick();
                            // Index 0 places AdChoices ahead of any children the container already
                            // has.
                            adChoiceContainer.addView(adChoicesView, 0);
                        }
                        AdIconView adIconView = null;
                        if (iconContainer != null) {
                            adIconView = new AdIconView(this.context);
                            // Added with the container's default layout params, unlike the
                            // match-parent icon in NativeAdapter.
                            iconContainer.addView(adIconView);
                        }
                        // Only a TextView receives the label text; other views keep their own
                        // content.
                        if (callToActionView != null && callToActionView instanceof TextView) {
                            ((TextView) callToActionView).setText(this.nativeBannerAd.getAdCallToAction());
                        }
                        if (callToActionView != null) {
                            int visibility;
                            // An invisible call to action still keeps its space in the layout.
                            if (this.nativeBannerAd.hasCallToAction()) {
                                visibility = View.VISIBLE;
                            } else {
                                visibility = View.INVISIBLE;
                            }
                            callToActionView.setVisibility(visibility);
                        }
                        // The headline slot shows the advertiser name.
                        if (headlineView != null) {
                            headlineView.setText(this.nativeBannerAd.getAdvertiserName());
                        }
                        if (bodyView != null) {
                            bodyView.setText(this.nativeBannerAd.getAdBodyText());
                        }
                        // Views the SDK should treat as clickable: the call to action alone when
                        // present, otherwise empty.
                        final List<View> list = new ArrayList<>();
                        if (callToActionView != null) {
                            list.add(callToActionView);
                        }
                        // Every id from getTouchView(clickDesType) must exist in the inflated layout.
                        // Otherwise findViewById returns null and the setOnClickListener call
                        // throws.
                        final Iterator<Integer> iterator = adLayoutConfig.getTouchView(clickDesType).iterator();
                        while (iterator.hasNext()) {
                            // Each touch view relays its tap to the call to action through
                            // NativeBannerClickListener.
                            content.findViewById(iterator.next())
                                    .setOnClickListener(new NativeBannerClickListener(this, callToActionView, adLayoutConfig));
                        }
                        // One call covers every case: adIconView may be null and list may be
                        // empty; for example, a layout with no icon container passes a null icon.
                        this.nativeBannerAd.registerViewForInteraction(content, adIconView, list);
                        // setView picks the final view for clickDesType; a result that is not a
                        // ViewGroup throws on the cast.
                        result = (ViewGroup) adLayoutConfig.setView(content, clickDesType);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final boolean isValid() {
        return this.nativeBannerAd != null && this.nativeBannerAd.isAdLoaded()
            && !this.nativeBannerAd.isAdInvalidated();
    }

    @Override
    public final void loadAd(final Context context, final String placementId, final AdCallback adCallback, final boolean debugMode) {
        this.context = context;
        // This method only turns test mode on; a false debugMode leaves the SDK setting as it was.
        if (debugMode) {
            AdInternalSettings.setTestMode(true);
        }
        MainThread.post(new NativeBannerLoader(this, context, placementId, adCallback));
    }
}
