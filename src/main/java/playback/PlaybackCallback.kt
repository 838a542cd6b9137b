/*
 * A single callback a player calls once its audio is prepared.
 */
package playback

/**
 * Told when a player has prepared its audio and can start.
 */
interface PlaybackCallback {
    fun onReady()
}
