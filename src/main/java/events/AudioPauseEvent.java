package events;

/**
 * Asks the poster audio player to pause.
 */
public final class AudioPauseEvent {
}
