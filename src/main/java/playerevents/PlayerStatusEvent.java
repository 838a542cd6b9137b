/*
 * Immutable bus event carrying an id and the player service's new status code.
 */
package playerevents;

/**
 * The player service changed state (ready). Posted on the event bus; status 2 is the code the player service uses.
 */
public final class PlayerStatusEvent {
    public final int id;
    public final int status;

    public PlayerStatusEvent(int id, int status) {
        this.id = id;
        this.status = status;
    }
}
