/*
 * One-method listener a media player calls after preparing its source.
 */
package playback;

/**
 * Called when a media player has prepared its source and can start.
 */
public interface PreparedCallback {
    void onPrepared();
}
