package b.a.ac;

import app.sdk.strategy.AdEventReporter;
import app.strategy.AdEvents;

/**
 * Maps each reporter slot one-to-one to an AdEvents call: primary to request, secondary to fill,
 * tertiary to show, quaternary to click. The arguments are passed on in the same order.
 */
final class AdEventBridge implements AdEventReporter {
    @Override
    public final void forwardPrimary(String a, String b, String c, String d, String e, String f, String g) {
        AdEvents.trackRequest(a,b,c,d,e,f,g);
    }

    @Override
    public final void forwardSecondary(String a, String b, String c, String d, String e, String f, String g) {
        AdEvents.trackFill(a,b,c,d,e,f,g);
    }

    @Override
    public final void forwardTertiary(String a, String b, String c, String d, String e, String f, String g) {
        AdEvents.trackShow(a,b,c,d,e,f,g);
    }

    @Override
    public final void forwardQuaternary(String a, String b, String c, String d, String e, String f, String g) {
        AdEvents.trackClick(a,b,c,d,e,f,g);
    }
}
