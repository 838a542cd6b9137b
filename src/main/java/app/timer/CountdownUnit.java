/*
 * DeferredAction clamps the returned count at zero, so a start that has passed needs no special
 * handling.
 */
package app.timer;

/**
 * One unit of a countdown tile (days, hours, minutes or seconds): how many of that unit are left
 * within the time remaining, after the larger units are taken out.
 */
public interface CountdownUnit {
    int unitsLeft(long secondsLeft);
}
