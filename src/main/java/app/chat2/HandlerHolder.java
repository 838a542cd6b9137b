package app.chat2;

import android.os.Handler;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * Pairs a handler with a bandwidth listener; pending starts false and no lock guards it.
 */
public final class HandlerHolder {
    public boolean pending;

    public final BandwidthMeter.EventListener session;
    public final Handler handler;

    public HandlerHolder(Handler handler, BandwidthMeter.EventListener session) {
        this.handler = handler;
        this.session = session;
    }
}
