package boothevents;

/**
 * Posted on the event bus to bring the exhibitor map screen back to its map.
 */
public final class ResetMapEvent {
}
