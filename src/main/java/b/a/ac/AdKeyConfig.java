/*
 * Holds the keys and service-id lists that GameAdLib.init passes to its ad and tracking libraries,
 * and is built through the nested Builder. Fields start at defaults (an empty app key, entrance id
 * 1, the rest null) and change only through Builder setters. InitCallback later reads the app key,
 * entrance id and service ids once the ad initializer reports ready.
 */
package b.a.ac;

public class AdKeyConfig {

    private String appKey = "";
    private String appsFlyerKey = "YOUR_APPSFLYER_DEV_KEY";
    private int entranceId = 1;
    private String displayIoKey;
    private String unityGameId;
    private String tcashKey;
    private int[] serviceIds;
    private int[] purchaseServiceIds;

    private AdKeyConfig() {
    }

    public final String getAppsFlyerKey() {
        return appsFlyerKey;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final int getEntranceId() {
        return entranceId;
    }

    public final String getDisplayIoKey() {
        return displayIoKey;
    }

    public final String getUnityGameId() {
        return unityGameId;
    }

    public final String getTcashKey() {
        return tcashKey;
    }

    public final int[] getServiceIds() {
        return serviceIds;
    }

    public final int[] getPurchaseServiceIds() {
        return purchaseServiceIds;
    }

    public static class Builder {

        /**
         * The builder mutates this one instance in place, so build() returns the same object every
         * time, and a setter called after build() still changes the config already handed out.
         */
        private AdKeyConfig config = new AdKeyConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setEntranceId(int entranceId) {
            config.entranceId = entranceId;
            return this;
        }

        public Builder setDisPlayIoKey(String displayIoKey) {
            config.displayIoKey = displayIoKey;
            return this;
        }

        public Builder setUnityGameId(String unityGameId) {
            config.unityGameId = unityGameId;
            return this;
        }

        public Builder setTcashKey(String tcashKey) {
            config.tcashKey = tcashKey;
            return this;
        }

        public Builder setAppsFlyerKey(String appsFlyerKey) {
            config.appsFlyerKey = appsFlyerKey;
            return this;
        }

        /**
         * The varargs array is stored as given: a call with no arguments leaves an empty array
         * rather than null, and a passed int[] stays shared with the caller.
         */
        public Builder setServiceIds(int... serviceIds) {
            config.serviceIds = serviceIds;
            return this;
        }

        public Builder setPurchaseServiceIds(int... purchaseServiceIds) {
            config.purchaseServiceIds = purchaseServiceIds;
            return this;
        }

        public AdKeyConfig build() {
            return config;
        }
    }
}
