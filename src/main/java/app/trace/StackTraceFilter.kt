/*
 * Implementations take a trace's frames and return the frames to keep.
 */
package app.trace

/** Shortens a stack trace before it is logged or reported. */
interface StackTraceFilter {
    fun collapseRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
