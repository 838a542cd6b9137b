/*
 * Immutable event carrying the finished track's id and the player service's status code.
 */
package playerevents;

/**
 * Playback of a track finished. Posted on the event bus; status 2 is the code the player service uses.
 */
public final class PlaybackCompletedEvent {
    public final int id;
    public final int status;

    public PlaybackCompletedEvent(int id, int status) {
        this.id = id;
        this.status = status;
    }
}
