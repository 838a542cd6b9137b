/*
 * Started service that remembers an audio URL in private preferences and plays it on request.
 * onStartCommand stores or reads the URL, play builds one MediaPlayer and prepares it
 * asynchronously, the listener callbacks start it and tear it down, and release frees it and
 * clears the field. A non-null player means playback is under way. That decides both whether a
 * start stops the service and whether a play request is ignored.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the event's intro audio. Started with "uriExtra" (the config's audioIntro URL, when a new
 * config is stored) it keeps the URL; started with "playMe" (the first home visit of an event) it
 * plays the kept URL once and stops when done or when the audio cannot be played.
 */
public class IntroAudioService extends BaseService
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "IntroAudioService";
    private static final String PREFS = "introAudio";
    private static final String KEY_URI = "uri";

    public MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        if (intent != null && intent.getStringExtra("uriExtra") != null) {
            // Kept in preferences so the URL outlasts the service stopping between this start and
            // a later play request.
            prefs.edit().putString(KEY_URI, intent.getStringExtra("uriExtra")).apply();
            // Stops only when idle, and stopSelf(startId) also leaves the service running if a
            // newer start has come in.
            if (player == null) {
                stopSelf(startId);
            }
        } else if (intent != null && intent.getStringExtra("playMe") != null && player == null) {
            String uri = prefs.getString(KEY_URI, null);
            if (uri == null) {
                stopSelf(startId);
            } else {
                play(uri);
            }
        }
        // The system does not restart the service after killing it, so a lost play request is not
        // replayed.
        return START_NOT_STICKY;
    }

    public void play(String uri) {
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(uri);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "intro audio cannot be played: " + uri, e);
            release();
            stopSelf();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
        stopSelf();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "intro audio failed: " + what + "/" + extra);
        release();
        stopSelf();
        // Returning true marks the error handled, so onCompletion is not also called and release
        // runs once.
        return true;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
