package events;

/**
 * Asks the poster audio player to resume playing.
 */
public final class AudioPlayEvent {
}
