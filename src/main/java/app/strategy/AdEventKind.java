package app.strategy;

/**
 * Ad events of the mediation; the name of the kind is the name of the logged AdEvent.
 */
public enum AdEventKind {
    /**
     * The name is logged as is, in upper case, e.g. "FILL".
     */
    REQUEST,
    FILL,
    SHOW,
    CLICK
}
