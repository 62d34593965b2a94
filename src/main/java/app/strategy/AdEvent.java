/*
 * AdEventBuilder gathers the fields in any order, and AdEvent copies them once, so later builder
 * calls don't change a built event. toJson then writes them as one flat JSON object whose "event"
 * is always "ad".
 */
package app.strategy;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One ad event for Analytics.log, built with AdEventBuilder. Unset fields are written as "".
 */
public final class AdEvent {
    private final String name;
    private final AdPlacementType adType;
    private final AdPosition position;
    private final String installSource;
    private final List<String> extras;

    public AdEvent(AdEventBuilder builder) {
        this.name = builder.name;
        this.adType = builder.adType;
        this.position = builder.position;
        this.installSource = builder.installSource;
        // A copy, so extras added to the builder afterwards stay out of this event.
        this.extras = new ArrayList<String>(builder.extras);
    }

    /**
     * "name", "ad_type", "position", "install_source" and "extras" in order, a null extra as "".
     */
    final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", "ad");
        json.put("name", name == null ? "" : name);
        // Locale.US keeps the lowercase enum name the same on every device, whatever its language.
        json.put("ad_type", adType == null ? "" : adType.name().toLowerCase(Locale.US));
        json.put("position", position == null ? "" : position.name().toLowerCase(Locale.US));
        json.put("install_source", installSource == null ? "" : installSource);
        JSONArray array = new JSONArray();
        for (String extra : extras) {
            array.put(extra == null ? "" : extra);
        }
        json.put("extras", array);
        return json;
    }

    /**
     * Extras keep their order; setExtra1 and setExtra2 write the first two, addExtra appends.
     */
    public static final class AdEventBuilder {
        private String name;
        private AdPlacementType adType;
        private AdPosition position;
        private String installSource;
        private final List<String> extras = new ArrayList<String>();

        /**
         * The context is not kept or read.
         */
        public AdEventBuilder(Context context) {
        }

        public final AdEventBuilder setInstallSource(String installSource) {
            this.installSource = installSource;
            return this;
        }

        public final AdEventBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public final AdEventBuilder setAdType(AdPlacementType adType) {
            this.adType = adType;
            return this;
        }

        public final AdEventBuilder setPosition(AdPosition position) {
            this.position = position;
            return this;
        }

        public final AdEventBuilder setExtra1(String extra) {
            // Writes index 0, padding with null first if the list is empty; an extra appended
            // earlier at that index is overwritten.
            return setExtra(0, extra);
        }

        public final AdEventBuilder setExtra2(String extra) {
            return setExtra(1, extra);
        }

        public final AdEventBuilder addExtra(String extra) {
            // Appends after whatever is there, including the null padding left by setExtra2.
            extras.add(extra);
            return this;
        }

        /**
         * Pads with null up to index, then writes it. setExtra2("b") on an empty list gives [null,
         * "b"], which toJson writes as ["", "b"]; a following addExtra("c") lands at index 2.
         */
        private AdEventBuilder setExtra(int index, String extra) {
            while (extras.size() <= index) {
                extras.add(null);
            }
            extras.set(index, extra);
            return this;
        }
    }
}
