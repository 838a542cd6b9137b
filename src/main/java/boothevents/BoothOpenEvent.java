package boothevents;

/**
 * Posted on the event bus to open one booth on the exhibitor map screen.
 */
public final class BoothOpenEvent {
    public String boothId;

    public BoothOpenEvent() {
    }

    public BoothOpenEvent(String boothId) {
        this.boothId = boothId;
    }
}
