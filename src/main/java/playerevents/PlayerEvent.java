/*
 * Immutable bus event carrying the started track's id and a status code.
 */
package playerevents;

/**
 * The player prepared a track and started it. Posted on the event bus; status 2 is the code the player service uses.
 */
public final class PlayerEvent {
    public final int id;
    public final int status;

    public PlayerEvent(int id, int status) {
        this.id = id;
        this.status = status;
    }
}
