package com.velnevio.mydefaultpname.posters

import androidx.media3.common.PlaybackException
import androidx.media3.common.b1_2
import androidx.media3.common.d0_2
import androidx.media3.common.e1_2
import androidx.media3.common.g0_2
import androidx.media3.common.i0_2
import androidx.media3.common.l0_2
import androidx.media3.common.m0_2
import androidx.media3.common.n0_2
import androidx.media3.common.o0
import androidx.media3.common.p0_2
import events.AudioErrorEvent
import events.AudioPlayingEvent
import events.AudioStopEvent
import app.model.ItemList
import app.pool.ExecutorHolder
import s1.c_2
import ur.d_2

/**
 * Player listener for the PosterExoPlayerService; [kind] selects which reaction it performs.
 */
class PosterExoPlayerListener(val service: PosterExoPlayerService, val kind: Int) : o0 {

    override fun C(enabled: Boolean) {}

    override fun f(value: Int, enabled: Boolean) {}

    override fun B(cueGroup: c_2) {
        // Only kind 0 reacts; it wraps the received group's items in an ItemList and posts it on
        // the shared event bus.
        when (kind) {
            0 -> {
                val assets = ItemList()
                assets.items = cueGroup.a
                d_2.c().f(assets)
            }
            else -> {}
        }
    }

    /**
     * Every kind reacts only when playback stops; each marks the service's audio ready before
     * posting an AudioErrorEvent, so subscribers see the flag already set.
     */
    override fun e(isPlaying: Boolean) {
        when (kind) {
            0 -> {
                if (!isPlaying) {
                    service.audioReady = true
                    d_2.c().f(AudioErrorEvent())
                }
            }
            1 -> {
                if (!isPlaying) {
                    service.audioReady = true
                    // The player must be non-null here, or the double-bang throws; it is reset and
                    // re-prepared before the stop and error events are posted.
                    service.player!!.Z()
                    service.player!!.W(1, true)
                    d_2.c().f(AudioStopEvent())
                    d_2.c().f(AudioErrorEvent())
                }
            }
            else -> {
                if (!isPlaying) {
                    service.audioReady = true
                    service.playFromStart()
                    d_2.c().f(AudioErrorEvent())
                }
            }
        }
    }

    override fun r(enabled: Boolean) {}
    override fun a(value: Int) {}

    override fun i(value: Int) {}

    /**
     * Kind 0 treats state 4 as the trigger for AudioPlayingEvent; every other state and kind is
     * ignored.
     */
    override fun j(playbackState: Int) {
        when (kind) {
            0 -> {
                if (playbackState == 4) {
                    d_2.c().f(AudioPlayingEvent())
                }
            }
            else -> {}
        }
    }

    override fun s(trackParams: b1_2?) {}

    /**
     * A playback error under kind 0 shuts down the shared ExecutorHolder pool; other kinds ignore
     * errors.
     */
    override fun y(error: PlaybackException) {
        when (kind) {
            0 -> {
                ExecutorHolder.shutdown()
            }
            else -> {}
        }
    }

    override fun d(playbackParams: n0_2?) {}

    override fun k(videoSize: e1_2?) {}

    override fun q() {}

    override fun A(mediaMetadata: m0_2?) {}

    override fun t(mediaMetadata: MutableList<Any?>?) {}

    override fun v(value: Int, enabled: Boolean) {}

    override fun b(
        value: Int,
        positionInfo: p0_2?,
        nextPositionInfo: p0_2?
    ) {}

    override fun m(parameters: l0_2?) {}

    override fun n(value: Int) {}

    override fun o(metadata: g0_2?) {}

    override fun p(commands: i0_2?) {}

    override fun u(mediaItem: d0_2?, reason: Int) {}

    override fun w(error: PlaybackException?) {}

    override fun z(width: Int, height: Int) {}

}
