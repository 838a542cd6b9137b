package boothevents;

/**
 * Posted on the event bus to return from a booth to the floor plan.
 */
public final class ReturnToMapEvent {
}
