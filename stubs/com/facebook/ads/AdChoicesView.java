/** Stand-in for the Audience Network SDK (Facebook): the AdChoices mark of a native ad; a plain FrameLayout. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
