package boothevents;

/**
 * Posted on the event bus when the exhibitor map screen shows its list.
 */
public final class ShowListEvent {
}
