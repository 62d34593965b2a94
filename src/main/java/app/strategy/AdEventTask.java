package app.strategy;

/**
 * Builds and logs one mediation ad event on the main thread: its kind as the name, the ad name,
 * the placement type and extra1..extra9 as extras, in that order.
 */
final class AdEventTask implements Runnable {
    final String adName;
    final AdEventKind kind;
    final String adPlacementType;
    final String[] extras;

    AdEventTask(String adName, AdEventKind kind, String adPlacementType, String extra1, String extra2,
                String extra3, String extra4, String extra5, String extra6, String extra7, String extra8,
                String extra9) {
        this.adName = adName;
        this.kind = kind;
        this.adPlacementType = adPlacementType;
        // There are always nine slots, so with adName and the placement type every event carries
        // eleven extras; null ones are written as "".
        this.extras = new String[]{extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9};
    }

    @Override
    public final void run() {
        // Type and position are never set here, so "ad_type" and "position" go out as "".
        AdEvent.AdEventBuilder builder = new AdEvent.AdEventBuilder(AdEvents.context);
        builder.setInstallSource(AdEvents.installSource);
        builder.setName(this.kind.name());
        builder.addExtra(this.adName);
        builder.addExtra(this.adPlacementType);
        for (String extra : this.extras) {
            builder.addExtra(extra);
        }
        Analytics.ensureInit();
        Analytics.log(AdEvents.context, new AdEvent(builder));
    }
}
