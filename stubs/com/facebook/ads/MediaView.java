/** Stand-in for the Audience Network SDK (Facebook): the view that holds a native ad's main media; a plain FrameLayout. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
