/** Stand-in for the Audience Network SDK (Facebook): the view that holds a native ad's icon; a plain FrameLayout. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {

    public AdIconView(Context context) {
        super(context);
    }
}
