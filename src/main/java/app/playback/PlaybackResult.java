/*
 * An immutable wrapper; the stream result is untyped and set once when it is built.
 */
package app.playback;

/** The outcome of a playback request, with the result of its media stream. */
public final class PlaybackResult {
    public final Object streamResult;

    public PlaybackResult(Object streamResult) {
        this.streamResult = streamResult;
    }
}
