/*
 * Has no fields; subscribers act on receiving the type, not on any payload.
 */
package app.events;

/**
 * Posted on the EventBus when the poster display screen finishes, so screens showing the poster
 * list can refresh what the user changed there.
 */
public final class PosterViewClosedEvent {
    public PosterViewClosedEvent() {
    }
}
