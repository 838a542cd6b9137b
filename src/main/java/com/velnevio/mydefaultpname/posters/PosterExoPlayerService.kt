/*
 * Plays a local audio file through ExoPlayer, optionally with English WebVTT captions, and is
 * driven by EventBus events. onCreate builds the player and registers for events. onStartCommand
 * reads the audio and caption locations from the intent, downloads and repairs the caption file on
 * an IO coroutine, and caches it behind a FileProvider URI. It then prepares the player on the
 * main thread. Play, start, pause and stop-service events act on that player, guarded by
 * loadFailed and audioReady. onDestroy stops and releases the player and unregisters from the bus.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Intent
import android.util.Log
import android.net.Uri

import androidx.core.content.FileProvider

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackParameters
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.velnevio.mydefaultpname.service.BaseService
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import events.AudioPauseEvent
import events.AudioPlayEvent
import events.AudioServiceStopEvent
import events.AudioStartEvent
import events.AudioStopEvent

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.model.KeyHolder

import okhttp3.OkHttpClient
import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PosterExoPlayerService : BaseService() {

    /**
     * Set in onCreate and cleared in onDestroy; createMediaSource2 dereferences it when no
     * captions are configured, so it is only usable between those two calls.
     */
    var dataSourceFactory: DataSource.Factory? = null
    var player: ExoPlayer? = null

    var localMp3Uri: String? = null
    /**
     * Holds the caption URL from the intent until a successful download replaces it with the
     * content URI of the cached copy.
     */
    var vttUri: String? = null

    /**
     * Both flags are checked by the play and start handlers; in this class loadFailed is only
     * written in the main-thread block of onStartCommand.
     */
    var audioReady = false
    var loadFailed = false

    /**
     * With a non-empty vttUri the item gets one default English VTT subtitle track and a fresh
     * FileDataSource.Factory; otherwise the shared dataSourceFactory is used.
     */
    fun createMediaSource2(uri: Uri): ProgressiveMediaSource? {
        val simplePlayerItem = MediaItem.fromUri(uri)

        val captionUri = vttUri
        if (!captionUri.isNullOrEmpty()) {
            val subtitle = MediaItem.SubtitleConfiguration.Builder(Uri.parse(captionUri))
                .setMimeType(MimeTypes.TEXT_VTT)
                .setLanguage("en")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()
            val baseItem = simplePlayerItem.buildUpon()

            baseItem.setSubtitleConfigurations(listOf(subtitle))

            val finalItem = baseItem.build()

            val factory = FileDataSource.Factory()

            return ProgressiveMediaSource.Factory(factory).createMediaSource(finalItem)
        }

        val audioSource = ProgressiveMediaSource.Factory(dataSourceFactory!!).createMediaSource(simplePlayerItem)
        return audioSource
    }

    /**
     * Rewinds to 0 ms before playing, so a start event always begins from the top, unlike a play
     * event, which resumes.
     */
    fun playFromStart() {
        val exo = player!!
        exo.seekTo(0L)
        val exo2 = player!!
        exo2.play()
        EventBus.getDefault().post(AudioStopEvent())
    }

    override fun onCreate() {
        super.onCreate()
        player = ExoPlayer.Builder(applicationContext).build()
        dataSourceFactory = FileDataSource.Factory()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        val exo = player!!
        // When the player is both loading and playing, stop is called twice; any exception from
        // stopping is printed and release still runs.
        try {
            if (exo.isLoading) {
                if (exo.isPlaying) {
                    exo.stop()
                }
            }
            exo.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        exo.release()

        EventBus.getDefault().unregister(this)
        dataSourceFactory = null
    }

    @Subscribe
    fun onEvent(event: AudioPlayEvent) {
        // A failed load answers every play request with an error message posted on the bus.
        if (loadFailed) {
            EventBus.getDefault().post(KeyHolder("Error: Could not load audio."))
            return
        }

        if (audioReady) {
            val exo = player!!
            exo.play()
            EventBus.getDefault().post(AudioStopEvent())
            return
        }

        // When audio is not ready yet, nothing plays here; a PosterExoPlayerListener tagged 1 is
        // attached instead.
        player!!.addListener(PosterExoPlayerListener(this, 1))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY lets the system restart the service with a null intent, and in that case
        // nothing is reloaded.
        if (intent != null) {
            localMp3Uri = intent.getStringExtra(localMp3UriExtra)
            intent.getStringExtra(networkMp3UriExtra)
            vttUri = intent.getStringExtra(networkVTTUriExtra)

            CoroutineScope(Dispatchers.IO).launch {

                if (!vttUri.isNullOrEmpty()) {
                    val vttUriLocal = withContext(Dispatchers.IO) {
                        try {
                            val client = OkHttpClient()
                            // If vttUri has become null by this point, the block yields null and
                            // the remote URL is left as is.
                            val request = Request.Builder().url(vttUri ?: return@withContext null).build()
                            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                            if (response.isSuccessful) {
                                response.body?.string()?.let { vttContent ->
                                    // Players reject caption files that do not start with the WEBVTT header
                                    val fixedContent =
                                        if (!vttContent.trim().startsWith("WEBVTT")) {
                                            "WEBVTT\n\n$vttContent"
                                        } else {
                                            vttContent
                                        }

                                    // Each start command overwrites the same cache file, so only
                                    // the latest captions are kept.
                                    val fixedFile = File(cacheDir, "fixed_caption.vtt")
                                    fixedFile.writeText(fixedContent)

                                    // getUriForFile throws if no provider with this authority
                                    // covers the cache path; the catch below turns that into a
                                    // null result.
                                    FileProvider.getUriForFile(
                                        this@PosterExoPlayerService,
                                        "${packageName}.fileprovider",
                                        fixedFile
                                    )
                                }
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }

                    // On failure vttUri keeps the network URL, and createMediaSource2 then
                    // attaches that URL as the subtitle source.
                    if (vttUriLocal != null) {
                        vttUri = vttUriLocal.toString()
                        Log.d("PosterExoPlayerService", "captions cached: $vttUri")
                    } else {
                        Log.d("PosterExoPlayerService", "captions not cached: $vttUri")
                    }
                }

                // The player was built on the main thread in onCreate, so it is driven from the
                // main thread here rather than from the IO coroutine.
                withContext(Dispatchers.Main) {
                    loadFailed = false
                    val exo = player!!
                    try {
                        exo.stop()
                        val mediaSource = Uri.parse(localMp3Uri)
                            .let { createMediaSource2(it) }!!
                        exo.setMediaItem(mediaSource.mediaItem)
                        exo.prepare()
                        exo.playbackParameters = PlaybackParameters.DEFAULT
                        exo.addListener(PosterExoPlayerListener(this@PosterExoPlayerService, 0))
                    } catch (e: Exception) {
                        // Any exception while building or preparing the source, including a
                        // missing local path, makes the play and start handlers report an error
                        // instead.
                        loadFailed = true
                    }
                }
            }
        }
        return START_STICKY
    }

    @Subscribe
    fun onEvent(event: AudioStartEvent) {
        if (loadFailed) {
            EventBus.getDefault().post(KeyHolder("Error: Could not load audio."))
            return
        }

        if (audioReady) {
            playFromStart()
            return
        }

        // Same as the play handler, but the listener is tagged 2.
        player!!.addListener(PosterExoPlayerListener(this, 2))
    }

    @Subscribe
    fun onEvent(event: AudioPauseEvent) {
        val exo = player!!
        // Pausing applies while playing, even if the player is still loading.
        if (!exo.isLoading || exo.isPlaying) {
            val exo2 = player!!
            if (exo2.isPlaying) {
                val exo4 = player!!
                exo4.pause()
            }
        }
    }

    @Subscribe
    fun onEvent(event: AudioServiceStopEvent) {
        stopSelf()
    }

}

/**
 * Intent extra keys read by onStartCommand; callers must use these exact names.
 */
const val localMp3UriExtra = "localMp3UriExtra"
const val networkMp3UriExtra = "networkMp3UriExtra"
const val networkVTTUriExtra = "networkVTTUriExtra"
