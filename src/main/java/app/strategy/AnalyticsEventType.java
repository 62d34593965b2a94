package app.strategy;

/**
 * Kinds of plain named events for Analytics.log.
 */
public enum AnalyticsEventType {
    OPEN
}
