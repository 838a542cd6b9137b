/*
 * The service holds one MediaPlayer and a ready flag. playFromStart rewinds to zero, starts
 * playback, and then posts an AudioStopEvent on the default EventBus.
 */
package com.velnevio.mydefaultpname.posters

import android.media.MediaPlayer

import com.velnevio.mydefaultpname.service.BaseService

import events.AudioStopEvent

import org.greenrobot.eventbus.EventBus

/**
 * Plays a poster's audio with the platform MediaPlayer; PosterPlayerListener marks it ready.
 */
class PosterPlayerService : BaseService() {

    var mediaPlayer: MediaPlayer? = null

    var audioReady = false

    fun playFromStart() {
        // !! throws if no player has been set yet.
        val player = mediaPlayer!!
        player.seekTo(0)
        player.start()
        EventBus.getDefault().post(AudioStopEvent())
    }
}
