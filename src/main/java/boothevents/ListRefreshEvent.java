package boothevents;

/**
 * Posted on the event bus when the exhibitor list must be queried again.
 */
public final class ListRefreshEvent {
}
