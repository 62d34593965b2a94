/*
 * A subclass of AdConfig with no fields or methods of its own.
 */
package app.ads.core;

public class InterstitialConfig extends AdConfig {
}
