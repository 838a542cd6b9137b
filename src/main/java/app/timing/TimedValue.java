/*
 * Immutable pair; value is typed Object, so readers cast it themselves.
 */
package app.timing;

/** A value with the time (in microseconds) it belongs to. */
public final class TimedValue {
    public final long timestamp;
    public final Object value;

    public TimedValue(long timestamp, Object value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
