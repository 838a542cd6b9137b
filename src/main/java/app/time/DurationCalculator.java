/*
 * Implementations turn a count of seconds into the minutes part that is shown.
 */
package app.time;

/** Splits a duration in seconds into parts for a countdown. */
public interface DurationCalculator {
    int secondsToMinutesPart(long seconds);
}
