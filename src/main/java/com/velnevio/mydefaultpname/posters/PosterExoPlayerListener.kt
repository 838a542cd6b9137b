/*
 * Turns Media3 player callbacks into EventBus posts and calls on PosterExoPlayerService, with the
 * constructor's kind choosing the reaction. Only cue, is-playing, playback-state and error
 * callbacks have bodies; the rest are empty. With kind 0, cues are posted as an ItemList, the
 * ended state posts AudioPlayingEvent and an error shuts down ExecutorHolder. When playback stops,
 * every kind sets service.audioReady to true and posts AudioErrorEvent. Kind 1 also calls play()
 * on the same player and posts AudioStopEvent, while any other kind except 0 restarts through
 * service.playFromStart().
 */
package com.velnevio.mydefaultpname.posters

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import events.AudioErrorEvent
import events.AudioPlayingEvent
import events.AudioStopEvent
import app.model.ItemList
import app.pool.ExecutorHolder
import org.greenrobot.eventbus.EventBus

/**
 * Player listener for the PosterExoPlayerService; [kind] selects which reaction it performs.
 */
class PosterExoPlayerListener(val service: PosterExoPlayerService, val kind: Int) : Player.Listener {

    override fun onIsLoadingChanged(enabled: Boolean) {}

    override fun onDeviceVolumeChanged(value: Int, enabled: Boolean) {}

    override fun onCues(cueGroup: CueGroup) {
        when (kind) {
            0 -> {
                val assets = ItemList()
                // Only kind 0 does this: the group's cues become the items of a new ItemList
                // posted on the default EventBus, and an empty cue group still posts an empty
                // list.
                assets.items = cueGroup.cues
                EventBus.getDefault().post(assets)
            }
            else -> {}
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        when (kind) {
            0 -> {
                if (!isPlaying) {
                    service.audioReady = true
                    EventBus.getDefault().post(AudioErrorEvent())
                }
            }
            1 -> {
                if (!isPlaying) {
                    service.audioReady = true
                    // Resumes the same player right after it reported stopping; the !! throws
                    // NullPointerException when service.player is null, and then neither event
                    // below is posted.
                    service.player!!.play()
                    EventBus.getDefault().post(AudioStopEvent())
                    EventBus.getDefault().post(AudioErrorEvent())
                }
            }
            else -> {
                if (!isPlaying) {
                    service.audioReady = true
                    service.playFromStart()
                    EventBus.getDefault().post(AudioErrorEvent())
                }
            }
        }
    }

    override fun onShuffleModeEnabledChanged(enabled: Boolean) {}
    override fun onRepeatModeChanged(value: Int) {}

    override fun onPlaybackSuppressionReasonChanged(value: Int) {}

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (kind) {
            0 -> {
                // 4 is Player.STATE_ENDED in Media3, so AudioPlayingEvent is posted when playback
                // reaches the end, not when it begins.
                if (playbackState == 4) {
                    EventBus.getDefault().post(AudioPlayingEvent())
                }
            }
            else -> {}
        }
    }

    override fun onTracksChanged(trackParams: Tracks) {}

    override fun onPlayerError(error: PlaybackException) {
        when (kind) {
            0 -> {
                ExecutorHolder.shutdown()
            }
            else -> {}
        }
    }

    override fun onPlaybackParametersChanged(playbackParams: PlaybackParameters) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onRenderedFirstFrame() {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    /**
     * This list-based overload is empty, so cues reach subscribers only through the CueGroup
     * overload above.
     */
    override fun onCues(mediaMetadata: MutableList<Cue>) {}

    override fun onPlayWhenReadyChanged(enabled: Boolean, value: Int) {}

    override fun onPositionDiscontinuity(
        positionInfo: Player.PositionInfo,
        nextPositionInfo: Player.PositionInfo,
        value: Int
    ) {}

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

    override fun onAudioSessionIdChanged(value: Int) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onAvailableCommandsChanged(commands: Player.Commands) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

}
