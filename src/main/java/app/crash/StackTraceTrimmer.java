/*
 * Takes a frame array and returns the frames to keep; which ones are kept is up to the
 * implementation.
 */
package app.crash;

/** Shortens a stack trace before it goes into a crash report. */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] elements);
}
