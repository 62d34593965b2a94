/*
 * Holds a timestamp with a string value. toString joins them with no separator, so 1234 and "abc"
 * give "1234abc".
 */
package app.strategy;

public final class StampedKey {

    private long timestamp;
    private String value;

    public StampedKey(long timestamp, String value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public final String toString() {
        return timestamp + value;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getValue() {
        return this.value;
    }
}
