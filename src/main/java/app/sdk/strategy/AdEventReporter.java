package app.sdk.strategy;

/**
 * Receives the ad events that SessionTracker reports: primary is request, secondary fill, tertiary
 * show, quaternary click. Every slot gets ad name, placement type, network and four extras.
 */
public interface AdEventReporter {

    void forwardPrimary(String a, String b, String c, String d, String e, String f, String g);

    void forwardSecondary(String a, String b, String c, String d, String e, String f, String g);

    void forwardTertiary(String a, String b, String c, String d, String e, String f, String g);

    void forwardQuaternary(String a, String b, String c, String d, String e, String f, String g);
}
