/*
 * One method exposes the player's current Media3 Tracks for callers to inspect.
 */
package app.playback;

import androidx.media3.common.Tracks;

/** What a player is playing now: its current tracks. */
public interface PlaybackState {
    Tracks currentTracks();
}
