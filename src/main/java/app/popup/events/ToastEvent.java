/*
 * Immutable holder of a toast's timestamp, title, message and action, each set once by the
 * constructor.
 */
package app.popup.events;

public final class ToastEvent {
    public final String action;
    public final String message;

    public final String title;
    public final long timestamp;

    public ToastEvent(long timestamp, String title, String message, String action) {
        this.title = title;
        this.timestamp = timestamp;
        this.message = message;
        this.action = action;
    }
}
