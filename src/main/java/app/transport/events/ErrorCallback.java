/*
 * Callback interface that receives a single Exception through onError.
 */
package app.transport.events;

public interface ErrorCallback {
    void onError(Exception exception);
}
