/*
 * Keeps one MediaPlayer for the slide show's audio and replaces it whenever the wanted slide
 * changes. onStartCommand loads the presentation once, registers on the event bus and runs
 * PresentationServiceCallback; after that only the bus handlers drive the service. The playing
 * flag records whether the slide show wants sound, currentTrack which slide is showing, and
 * preparedTrack which slide the player holds. play compares the requested track with preparedTrack
 * to choose between resuming and building a new player. Every teardown goes through releasePlayer,
 * which also resets prepared, preparedTrack and the static state.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;

import events.AudioStopEvent;
import events.LeadIdCallable;
import events.SlideIndexEvent;
import events.SlideShowStartEvent;
import playback.PreparedCallback;
import playerevents.PlaybackRequest;

/**
 * Plays the audio of a presentation's slides while its slide show is open (slides with audio).
 * Started by the presentation page with presentationIdExtra and eventIdExtra; the slide show
 * drives it over the event bus: SlideShowStartEvent picks the slide set, LeadIdCallable moves to
 * another slide, SlideIndexEvent plays and AudioStopEvent pauses.
 */
public class PresentationPlayerService extends BaseService {

    /**
     * The values written to state. Because state is static, it holds the last value any instance
     * wrote; onDestroy leaves it at STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    /** What the player is doing; read by the player's listeners. */
    public static int state = STATE_IDLE;

    public MediaPlayer mediaPlayer;
    /** The presentation is loaded, so audio can be asked for. */
    public boolean ready;
    /** The player has prepared the track it holds. */
    public boolean prepared;
    /** The 0-based slide whose audio plays. */
    public int currentTrack = -1;

    public Presentation presentation;
    public boolean updatedSlides;
    public int speakerId = -1;
    /** The slide show wants audio. */
    public boolean playing;
    private int preparedTrack = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A second start command while a presentation is loaded is ignored, so the first
        // presentation id wins until the service is destroyed.
        if (intent != null && presentation == null) {
            Conference conference = Conference.getConference(intent.getStringExtra("eventIdExtra"));
            try {
                presentation = new PresentationRepository(getApplicationContext(), conference)
                        .getPresentation(intent.getStringExtra("presentationIdExtra"));
            } catch (RuntimeException e) {
                // no such presentation in this event
                stopSelf();
                // This returns before registering on the bus, so a failed load leaves no
                // subscriber behind.
                return START_NOT_STICKY;
            }
            // The check matters because EventBus throws when an already registered subscriber
            // registers again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            new PresentationServiceCallback(this, 0, 0).onComplete();
        }
        return START_NOT_STICKY;
    }

    @Subscribe
    public void onEvent(SlideShowStartEvent event) {
        updatedSlides = event.updatedSlides;
        speakerId = event.speakerId;
        // A new slide set starts silent. The old player is released and currentTrack is cleared,
        // so the next SlideIndexEvent takes its slide from the event.
        playing = false;
        currentTrack = -1;
        releasePlayer();
    }

    @Subscribe
    public void onEvent(LeadIdCallable event) {
        // The index is stored even when nothing plays, so a later SlideIndexEvent starts on the
        // slide now shown rather than on the old one.
        currentTrack = event.index;
        if (playing) {
            play(currentTrack);
        } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    @Subscribe
    public void onEvent(SlideIndexEvent event) {
        playing = true;
        // Before the first slide change the slide show's own index (1-based) tells the slide.
        if (currentTrack < 0) {
            // For example, an event index of 3 gives track 2; an index of 0 or below is clamped to
            // track 0.
            currentTrack = Math.max(event.c - 1, 0);
        }
        play(currentTrack);
    }

    @Subscribe
    public void onEvent(AudioStopEvent event) {
        playing = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    /** Plays the audio of one slide, preparing it first unless the player already holds it. */
    public void play(int track) {
        // Requests made before ready is true are dropped, not queued; play must be called again
        // once it is.
        if (!ready || presentation == null) {
            return;
        }
        // For the same track, only a prepared, paused player is started. A player still preparing
        // is left to its own onPrepared.
        if (mediaPlayer != null && track == preparedTrack) {
            if (prepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                state = STATE_PLAYING;
            }
            return;
        }
        // Any other track always gets a fresh player, and the old one is released first so two
        // players never hold resources at once.
        releasePlayer();
        preparedTrack = track;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.setOnCompletionListener(new PresentationCompletionListener(track, 0));
        player.setOnErrorListener(new PresentationErrorListener());
        player.setOnInfoListener(new PresentationInfoListener());
        final PreparedCallback callback = new PresentationCallbackFactory(0, new PlaybackRequest(track), this);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player replaced by a later play call may still finish preparing. Comparing it
                // with mediaPlayer drops that stale callback, so it cannot start or mark the wrong
                // track.
                if (mp != mediaPlayer) {
                    return;
                }
                if (playing) {
                    state = STATE_PLAYING;
                    callback.onPrepared();
                } else {
                    // If the player finished preparing while the show was silent, it is kept ready
                    // so the same-track branch of play can start it without preparing again.
                    prepared = true;
                    state = STATE_PAUSED;
                }
            }
        });
        try {
            // Slide numbers in the URI are 1-based, so track 2 asks for slide 3. The slide set and
            // speaker come from the last SlideShowStartEvent.
            player.setDataSource(this, Uri.parse(presentation.getSlideAudioURI(track + 1, updatedSlides, speakerId)));
            state = STATE_PREPARING;
            // Preparation is asynchronous, so play returns at once and sound begins only from
            // onPrepared.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // a slide without audio or an unreadable source: nothing plays for this slide
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        preparedTrack = -1;
        state = STATE_IDLE;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // After this, state reads STATE_IDLE for any listener that checks it once the service has
        // ended.
        releasePlayer();
        super.onDestroy();
    }
}
