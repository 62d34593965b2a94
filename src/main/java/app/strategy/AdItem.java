package app.strategy;

/**
 * One ad config of a service: the type key names the network and format (e.g. "fb_ins"), the
 * placement id is what that network loads.
 */
public final class AdItem {
    private final int serviceId;
    private final String type;
    private final String placementId;

    public AdItem(int serviceId, String type, String placementId) {
        this.serviceId = serviceId;
        this.type = type;
        this.placementId = placementId;
    }

    public final int getServiceId() {
        return serviceId;
    }

    public final String getType() {
        return type;
    }

    public final String getPlacementId() {
        return placementId;
    }

    @Override
    public final String toString() {
        // Gives e.g. "3:fb_ins:123"; the AdPreloader debug log prints items in this form.
        return serviceId + ":" + type + ":" + placementId;
    }
}
