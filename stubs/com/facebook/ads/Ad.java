/** Stand-in for the Audience Network SDK (Facebook): what every ad is; its listeners receive it. */
package com.facebook.ads;

public interface Ad {
}
