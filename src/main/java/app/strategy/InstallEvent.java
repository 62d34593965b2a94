/*
 * Install event data is collected by the builder, copied into the event by its constructor, and
 * rendered by toJson with "install" as the event. Analytics adds its common fields only where the
 * event has none.
 */
package app.strategy;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One install event for Analytics.log, built with InstallEventBuilder.
 */
public final class InstallEvent {
    private final String campaign;
    private final boolean firstOpen;
    private final boolean organic;
    private final String conversionData;

    public InstallEvent(InstallEventBuilder builder) {
        this.campaign = builder.campaign;
        this.firstOpen = builder.firstOpen;
        this.organic = builder.organic;
        this.conversionData = builder.conversionData;
    }

    /**
     * "campaign", "first_open", "organic" and "conversion_data".
     */
    final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", "install");
        // A null becomes "", so the key is always present. Because Analytics adds campaign only
        // when absent, an install event with no campaign sends "" instead of the campaign last
        // set.
        json.put("campaign", campaign == null ? "" : campaign);
        json.put("first_open", firstOpen);
        json.put("organic", organic);
        json.put("conversion_data", conversionData == null ? "" : conversionData);
        return json;
    }

    /**
     * first open and organic stay false unless their setters are called.
     */
    public static final class InstallEventBuilder {
        private String campaign;
        private boolean firstOpen;
        private boolean organic;
        private String conversionData;

        public InstallEventBuilder(Context context) {
        }

        public final InstallEventBuilder setCampaign(String campaign) {
            this.campaign = campaign;
            return this;
        }

        /**
         * There is no setter back to false; a builder on which this was called always yields true.
         */
        public final InstallEventBuilder setFirstOpen() {
            this.firstOpen = true;
            return this;
        }

        public final InstallEventBuilder setOrganic() {
            this.organic = true;
            return this;
        }

        public final InstallEventBuilder setConversionData(String conversionData) {
            this.conversionData = conversionData;
            return this;
        }
    }
}
