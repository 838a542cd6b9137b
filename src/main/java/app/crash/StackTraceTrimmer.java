package app.crash;

/** Shortens a stack trace before it is stored in a crash report. */
public interface StackTraceTrimmer {
    StackTraceElement[] toImmutableList(StackTraceElement[] elements);
}
