/*
 * Adapts the SDK's AdEventReporter callbacks to the static AdEvents tracking calls. GameAdLib
 * hands one shared instance of this class to SessionTracker.init. Each request, fill, show or
 * click report then goes straight to the matching track method, with nothing filtered, changed or
 * stored.
 */
package b.a.ac;

import app.sdk.strategy.AdEventReporter;
import app.strategy.AdEvents;

/**
 * Passes each ad event on to the AdEvents call of the same name, with the arguments in the same
 * order.
 */
final class AdEventBridge implements AdEventReporter {
    /**
     * No null checks happen here, so whatever the reporter passes, including null fields, reaches
     * AdEvents unchanged.
     */
    @Override
    public final void forwardRequest(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4) {
        AdEvents.trackRequest(adName, adPlacementType, adNetwork, extra1, extra2, extra3, extra4);
    }

    @Override
    public final void forwardFill(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4) {
        AdEvents.trackFill(adName, adPlacementType, adNetwork, extra1, extra2, extra3, extra4);
    }

    @Override
    public final void forwardShow(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4) {
        AdEvents.trackShow(adName, adPlacementType, adNetwork, extra1, extra2, extra3, extra4);
    }

    @Override
    public final void forwardClick(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4) {
        AdEvents.trackClick(adName, adPlacementType, adNetwork, extra1, extra2, extra3, extra4);
    }
}
