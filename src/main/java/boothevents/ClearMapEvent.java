package boothevents;

/**
 * Posted on the event bus when the exhibitor map screen closes its map, so the map clears its highlights.
 */
public final class ClearMapEvent {
}
