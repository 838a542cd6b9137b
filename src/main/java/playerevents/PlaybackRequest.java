/*
 * Carries one track index; the field stays writable after construction.
 */
package playerevents;

/**
 * A request to the player service to play one track (the slide index).
 */
public final class PlaybackRequest {
    public int track;

    public PlaybackRequest(int track) {
        this.track = track;
    }
}
