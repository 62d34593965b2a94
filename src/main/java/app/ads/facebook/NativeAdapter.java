/*
 * Loads native ads and renders them into a layout the app supplies. loadAd saves the context and
 * posts a NativeLoader, whose NativeListener stores the loaded ad in nativeAd. getContextView
 * inflates the layout named by AdLayoutConfig, fills the slots whose ids it finds, routes
 * configured touch views to the call to action, registers the view with the SDK and returns what
 * AdLayoutConfig.setView gives back. destroyAd posts a NativeDestroyer that unregisters and
 * destroys the ad.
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NativeAdapter extends AbstractAdapter {
    /**
     * Set by loadAd and used to inflate and build every view in getContextView.
     */
    private Context context;
    NativeAd nativeAd;

    @Override
    public final void destroyAd() {
        if (this.nativeAd != null) {
            MainThread.post(new NativeDestroyer(this));
        }
    }

    @Override
    public final ViewGroup getContextView(final int clickDesType, final AdLayoutConfig adLayoutConfig,
            final AdCallback adCallback) {

        // Stays null, and null is returned, when there is no ad or no config, or the ad is
        // invalidated or not yet loaded.
        ViewGroup result = null;
        if (this.nativeAd != null) {
            if (adLayoutConfig != null) {
                if (!this.nativeAd.isAdInvalidated()) {
                    if (this.nativeAd.isAdLoaded()) {
                        // Inflated without a parent, so the root element's layout attributes are
                        // not applied until the caller adds the returned view somewhere.
                        final View content = LayoutInflater.from(this.context)
                            .inflate(adLayoutConfig.getContextViewId(), null, false);
                        // Each slot is found by the id the config gives; a missing id yields null
                        // and that slot is skipped below. A found container must be a ViewGroup
                        // and the headline and body TextViews, or the casts throw.
                        final ViewGroup adChoiceContainer = (ViewGroup) content.findViewById(adLayoutConfig.getAdChoice());
                        final ViewGroup iconContainer = (ViewGroup) content.findViewById(adLayoutConfig.getIconView());
                        final ViewGroup mediaContainer = (ViewGroup) content.findViewById(adLayoutConfig.getMediaViewContainer());
                        final TextView headlineView = (TextView) content.findViewById(adLayoutConfig.getHeadlineView());
                        final TextView bodyView = (TextView) content.findViewById(adLayoutConfig.getBodyView());
                        final View callToActionView = content.findViewById(adLayoutConfig.getCallToActionView());
                        final AdChoicesView adChoicesView = new AdChoicesView(this.context, this.nativeAd, true);
                        if (adChoiceContainer != null) {
                            // Index 0 puts the AdChoices view before any children the container
                            // already has.
                            adChoiceContainer.addView(adChoicesView, 0);
                        }
                        AdIconView adIconView = null;
                        if (iconContainer != null) {
                            adIconView = new AdIconView(this.context);
                            // The icon fills its container in both directions.
                            iconContainer.addView(adIconView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        MediaView mediaView;
                        if (mediaContainer != null) {
                            mediaView = new MediaView(this.context);
                            // The media view takes the container's width and its own content
                            // height.
                            mediaContainer.addView(mediaView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        } else {
                            // A null media view is passed to registerViewForInteraction as it is.
                            mediaView = null;
                        }
                        if (headlineView != null) {
                            // The headline slot shows the advertiser name.
                            headlineView.setText(this.nativeAd.getAdvertiserName());
                        }
                        if (bodyView != null) {
                            bodyView.setText(this.nativeAd.getAdBodyText());
                        }
                        if (callToActionView != null) {
                            int visibility;
                            // An invisible call to action still keeps its space.
                            if (this.nativeAd.hasCallToAction()) {
                                visibility = View.VISIBLE;
                            } else {
                                visibility = View.INVISIBLE;
                            }
                            callToActionView.setVisibility(visibility);
                        }
                        // Only a TextView gets the label text; any other view keeps its own
                        // content but still gets the visibility set above and is registered as
                        // clickable below.
                        if (callToActionView != null && callToActionView instanceof TextView) {
                            ((TextView) callToActionView).setText(this.nativeAd.getAdCallToAction());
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
                            // NativeClickListener, so a tap there acts like a tap on the ad's
                            // button.
                            content.findViewById(iterator.next())
                                    .setOnClickListener(new NativeClickListener(this, callToActionView, adLayoutConfig));
                        }
                        // The four branches pick the registerViewForInteraction overload that
                        // matches which of icon view and clickable list exist; for example, a
                        // layout with a call to action but no icon container takes the second
                        // branch.
                        if (adIconView == null && list.size() == 0) {
                            this.nativeAd.registerViewForInteraction(content, mediaView);
                        } else if (adIconView == null) {
                            this.nativeAd.registerViewForInteraction(content, mediaView, list);
                        } else if (list.size() == 0) {
                            this.nativeAd.registerViewForInteraction(content, mediaView, adIconView);
                        } else {
                            this.nativeAd.registerViewForInteraction(content, mediaView, adIconView, list);
                        }
                        // setView decides the final view for this clickDesType; the cast throws if
                        // it returns something other than a ViewGroup.
                        result = (ViewGroup) adLayoutConfig.setView(content, clickDesType);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final boolean isValid() {
        // The same test getContextView applies before rendering: a stored ad that is loaded and
        // not invalidated.
        return this.nativeAd != null && this.nativeAd.isAdLoaded() && !this.nativeAd.isAdInvalidated();
    }

    @Override
    public final void loadAd(final Context context, final String placementId,
            final AdCallback adCallback, final boolean debugMode) {

        this.context = context;
        // This method only turns test mode on; a false debugMode leaves the SDK setting as it was.
        if (debugMode) {
            AdInternalSettings.setTestMode(true);
        }
        MainThread.post(new NativeLoader(this, context, placementId, adCallback));
    }
}
