/** Stand-in for the AdMob SDK (Google Mobile Ads): the view that holds a native ad's main media; a plain FrameLayout. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
