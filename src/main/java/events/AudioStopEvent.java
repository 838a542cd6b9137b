package events;

/**
 * Audio playback stops: posted by a screen to stop its player, and by a player once it has stopped.
 */
public class AudioStopEvent {
}
