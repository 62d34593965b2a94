/*
 * Ad networks with the numeric ids that AdEvents writes into its event strings.
 */
package app.strategy;

public enum AdNetwork {
    ADMOB(1),
    MOPUB(2),
    FB(3),
    BATMOBI(4),
    APPLOVIN(5),
    IRONSOURCE(6),
    UNITY(7),
    DSP(8),
    TCASH(9);

    int networkId;

    AdNetwork(int networkId) {
        this.networkId = networkId;
    }
}
