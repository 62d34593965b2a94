/** Stand-in for the Audience Network SDK (Facebook): its process-wide settings; test mode is only kept. */
package com.facebook.ads.internal.settings;

public final class AdInternalSettings {

    private static volatile boolean testMode;

    private AdInternalSettings() {
    }

    public static void setTestMode(boolean testMode) {
        AdInternalSettings.testMode = testMode;
    }
}
