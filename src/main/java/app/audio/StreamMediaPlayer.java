/*
 * Media player that installs its prepared listener each time asynchronous preparation starts.
 */
package app.audio;

import android.media.MediaPlayer;

import app.common.MediaCallback;

import io.getstream.chat.android.client.audio.b_2;
import io.getstream.chat.android.ui.feature.messages.list.y;

public final class StreamMediaPlayer extends MediaPlayer {

    public static final int STATE_IDLE = 0;

    /**
     * Volatile, so a write on one thread is seen by reads on another.
     */
    public volatile boolean prepared = false;

    public MediaCallback buffer = new y(8);

    /**
     * Built once per player with a reference to it, so every prepareAsync call reuses the same
     * listener.
     */
    public final b_2 preparedListener = new b_2(this, 2);

    @Override
    public final void prepareAsync() {
        super.prepareAsync();
        setOnPreparedListener(preparedListener);
    }
}
