package app.booth.list;

/**
 * Posted on the event bus to zoom the floor plan all the way out.
 */
public final class ZoomResetEvent {
}
