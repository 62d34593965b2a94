package app.strategy;

/**
 * Position of an AdEvent.
 */
public enum AdPosition {
    /**
     * Written in lower case, e.g. "front", as "position".
     */
    FRONT
}
