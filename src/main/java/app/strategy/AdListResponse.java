package app.strategy;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad configs of a strategy answer, in the order served. An ad service is
 * "service_<id>": {"configs": [{"type": ..., "placement": ...}, ...]}; configs without a type
 * (goods) are left out.
 */
public final class AdListResponse {
    private final ArrayList<AdItem> items = new ArrayList<>();

    AdListResponse(JSONObject response) {
        Iterator<String> keys = response.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject service = response.optJSONObject(key);
            // Keys not of the form "service_<id>", and values that are not objects, are skipped.
            if (!key.startsWith("service_") || service == null) {
                continue;
            }
            int serviceId;
            try {
                // "service_12" gives id 12; "service_x" fails to parse and is skipped.
                serviceId = Integer.parseInt(key.substring("service_".length()));
            } catch (NumberFormatException e) {
                continue;
            }
            JSONArray configs = service.optJSONArray("configs");
            for (int i = 0; configs != null && i < configs.length(); i++) {
                JSONObject config = configs.optJSONObject(i);
                if (config != null && config.has("type")) {
                    // A missing "placement" gives an empty placement id.
                    items.add(new AdItem(serviceId, config.optString("type"), config.optString("placement")));
                }
            }
        }
    }

    public final ArrayList<AdItem> getItems() {
        return items;
    }
}
