/*
 * Gives the AdProvider methods that not every ad format needs do-nothing defaults: init ignores
 * its arguments, getContextView returns null and showAd does nothing, so each subclass overrides
 * only what it uses.
 */
package app.ads.facebook;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.AdCallback;
import app.ads.core.AdLayoutConfig;
import app.ads.core.AdProvider;

public abstract class AbstractAdapter implements AdProvider {
    @Override
    public void init(final Context context, final String appId, final boolean debug) {}

    @Override
    public ViewGroup getContextView(final int clickDesType, final AdLayoutConfig adLayoutConfig,
            final AdCallback adCallback) {
        return null;
    }

    @Override
    public void showAd(final AdCallback adCallback) {
    }
}
