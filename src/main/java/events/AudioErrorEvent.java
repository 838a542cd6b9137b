package events;

/**
 * The poster audio player is ready again after playing or failing; the screen refreshes its audio controls.
 */
public final class AudioErrorEvent {
}
