package events;

/**
 * Posted when the connection check passes, so the event finder loads the list of events.
 */
public final class LoadAppInfoEvent {
}
