/*
 * Immutable bus event naming the track now playing by id, along with a status code.
 */
package playerevents;

/**
 * A requested track is now playing. Posted on the event bus; status 2 is the code the player service uses.
 */
public final class TrackEvent {
    public final int id;
    public final int status;

    public TrackEvent(int id, int status) {
        this.id = id;
        this.status = status;
    }
}
