/*
 * Reacts to PlaybackCallback.onReady for PosterPlayerService: every kind sets service.audioReady
 * to true and posts AudioErrorEvent. Kind 1 restarts through playFromStart(), and kinds other than
 * 0 and 1 start mediaPlayer directly and also post AudioStopEvent, the reverse of how the
 * ExoPlayer listener maps kind 1.
 */
package com.velnevio.mydefaultpname.posters

import events.AudioErrorEvent
import events.AudioStopEvent
import playback.PlaybackCallback
import org.greenrobot.eventbus.EventBus

/**
 * A PlaybackCallback for the PosterPlayerService.
 */
class PosterPlayerListener (
    /** A reference to the service using the listener. */
    val service: PosterPlayerService,
    /** Selects which reaction this listener performs. */
    val kind: Int) : PlaybackCallback {


    override fun onReady() {
        when (kind) {
            0 -> {
                service.audioReady = true
                EventBus.getDefault().post(AudioErrorEvent())
            }

            1 -> {
                service.audioReady = true
                service.playFromStart()
                EventBus.getDefault().post(AudioErrorEvent())
            }

            else -> {
                service.audioReady = true
                // The !! throws when mediaPlayer is null, before either event is posted.
                service.mediaPlayer!!.start()
                EventBus.getDefault().post(AudioStopEvent())
                EventBus.getDefault().post(AudioErrorEvent())
            }
        }
    }
}
