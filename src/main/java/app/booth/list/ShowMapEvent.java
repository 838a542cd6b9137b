package app.booth.list;

/**
 * Posted on the event bus when the floor-plan page asks to show the map.
 */
public final class ShowMapEvent {
}
