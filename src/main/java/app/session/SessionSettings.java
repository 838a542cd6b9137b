/*
 * An immutable pair of limits set once at construction. The class neither checks nor enforces
 * them, so zero or negative values pass through.
 */
package app.session;

/** Crash-report session limits: custom exception events kept per session, sessions kept. */
public final class SessionSettings {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    public SessionSettings(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
