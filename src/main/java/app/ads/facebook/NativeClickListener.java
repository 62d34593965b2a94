/*
 * Click handler for configured touch views: it replays the click on the stored call-to-action
 * view, then calls the config's own click listener, if it has one, with the tapped view. With no
 * call-to-action view the tap does nothing.
 */
package app.ads.facebook;

import android.view.View;

import app.ads.core.AdLayoutConfig;

final class NativeClickListener implements View.OnClickListener {
    private NativeAdapter adapter;
    private AdLayoutConfig config;
    private View view;

    NativeClickListener(final NativeAdapter adapter, final View view,
            final AdLayoutConfig config) {
        this.adapter = adapter;
        this.view = view;
        this.config = config;
    }

    @Override
    public final void onClick(final View view) {
        if (this.view != null) {
            this.view.performClick();
            if (this.config.getOnClickListener() != null) {
                this.config.getOnClickListener().onClick(view);
            }
        }
    }
}
