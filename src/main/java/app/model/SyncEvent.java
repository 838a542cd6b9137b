package app.model;

/**
 * Posted (sticky) when the connection check fails, so screens show that there is no connection.
 */
public final class SyncEvent {
}
