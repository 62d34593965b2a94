package app.ads.core;

/**
 * A failed load or show: the network's message and its code as text.
 */
public class AdError {
    private final String message;
    private final String code;

    public AdError(String message, String code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        // For example, code "2" and message "x" give "2: x".
        return code + ": " + message;
    }
}
