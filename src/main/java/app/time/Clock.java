/*
 * Compare only readings taken from the same Clock implementation.
 */
package app.time;

/**
 * A source of time in milliseconds, wall time or monotonic depending on the implementation.
 */
public interface Clock {
    long getTime();
}
