/*
 * An immutable pair of start and end times, stored as given, with no check that start precedes
 * end.
 */
package app.glance;

public final class TimeRange {
    public final long startUnix;
    public final long endUnix;

    public TimeRange(long startUnix, long endUnix) {
        this.startUnix = startUnix;
        this.endUnix = endUnix;
    }

    public String toString() {
        return "TimeSpan{startUnix=" + this.startUnix + ", endUnix=" + this.endUnix + "}";
    }
}
