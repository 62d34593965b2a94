/*
 * Four methods with the same seven string parameters, one for each ad event kind. SessionTracker
 * passes the placement id, the service id as text, the type key, its bt id and three empty
 * strings.
 */
package app.sdk.strategy;

/**
 * Receives the ad events that SessionTracker reports: request, fill, show and click.
 */
public interface AdEventReporter {

    void forwardRequest(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4);

    void forwardFill(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4);

    void forwardShow(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4);

    void forwardClick(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4);
}
