package events;

/**
 * The presentation page closed (it was finishing, not just paused).
 */
public final class PresentationClosedEvent {
}
