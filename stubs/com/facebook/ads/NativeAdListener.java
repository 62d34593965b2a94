/** Stand-in for the Audience Network SDK (Facebook): the events of a native ad. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
