package app.strategy;

/**
 * Placement type of an AdEvent.
 */
public enum AdPlacementType {
    /**
     * Written in lower case, e.g. "open", as "ad_type".
     */
    OPEN
}
