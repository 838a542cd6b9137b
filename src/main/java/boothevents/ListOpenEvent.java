package boothevents;

/**
 * Posted on the event bus when the exhibitor map screen switches to the exhibitor list.
 */
public final class ListOpenEvent {
}
