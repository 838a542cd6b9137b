/*
 * Immutable message carrying one id string, fixed at construction.
 */
package events;

/**
 * Announces the client id of the loaded event; subscribers cache it.
 */
public final class ClientIdEvent {
    public final String clientId;

    public ClientIdEvent(String clientId) {
        this.clientId = clientId;
    }
}
