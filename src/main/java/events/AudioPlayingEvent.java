package events;

/**
 * The poster audio reached its end (playback state ended).
 */
public final class AudioPlayingEvent {
}
