/*
 * Completion callback for an audio note's MediaPlayer. Only mode 2 does anything; other modes
 * leave the player untouched.
 */
package com.velnevio.mydefaultpname.service;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;

/**
 * End of an audio note's playback. Mode 2: the booth notes popup; its play button reads "play"
 * again and the finished player is released, so the next tap starts a new one.
 */
public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Object owner;
    public final int mode;

    public AudioCompletionListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mode == 2) {
            // Mode 2 requires owner to be an ExhibitorNoteTakingActivity; any other owner throws
            // ClassCastException here.
            ExhibitorNoteTakingActivity activity = (ExhibitorNoteTakingActivity) owner;
            TextView playButton = activity.playLabel;
            if (playButton != null) {
                playButton.setText(activity.getString(R.string.play));
            }
            mediaPlayer.release();
            // The field is cleared only when it still holds this player, so a newer player the
            // activity started is kept.
            if (activity.player == mediaPlayer) {
                activity.player = null;
            }
        }
    }
}
