package app.ads.core;

/**
 * Settings an adapter is built with. Formats with settings of their own extend it.
 */
public class AdConfig {
}
