/*
 * Runnable posted by AdEvents.trackAppOpen. When run, it builds an ad event from its fields plus
 * the static context and install source in AdEvents, and logs it through Analytics.
 */
package app.strategy;

final class TrackEventTask implements Runnable {
    final AdPosition position;
    final AdPlacementType adType;
    final String extra1;
    final String extra2;
    final String name;

    TrackEventTask(String name, AdPlacementType adType, AdPosition position, String extra1, String extra2) {
        this.name = name;
        this.adType = adType;
        this.position = position;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        // Reads AdEvents.context at run time, so the event uses whatever context init stored
        // before the task executes.
        AdEvent.AdEventBuilder builder = new AdEvent.AdEventBuilder(AdEvents.context);
        builder.setInstallSource(AdEvents.installSource);
        builder.setName(this.name);
        builder.setAdType(this.adType);
        builder.setPosition(this.position);
        builder.setExtra1(this.extra1);
        builder.setExtra2(this.extra2);
        Analytics.ensureInit();
        Analytics.log(AdEvents.context, new AdEvent(builder));
    }
}
