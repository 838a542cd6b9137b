/*
 * Android Handler whose behavior is set by kind at construction. Kind 0 runs a coordinate script
 * in an ExhibitorMapFragment's map view, kind 1 redraws a WebView, kind 2 wraps a
 * MediaBrowserServiceCompat and stamps the caller's identity onto outgoing messages, and kind 3
 * runs on a supplied looper. handleMessage ignores message.what and acts only on kind and target.
 */
package app.booth.list;

import android.media.MediaCodec;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.media.MediaBrowserServiceCompat;

import com.velnevio.avacme.R;
import com.twitter.sdk.android.tweetui.internal.VideoControlView;
import com.twitter.sdk.android.tweetui.internal.VideoView;

import app.images.ImageLoadListener;
import app.listeners.DispatchingListener;

import java.util.concurrent.atomic.AtomicReference;

public final class MessageDispatchHandler extends Handler {

    // Selects which of the handler's jobs this instance does; set by the constructors
    public final int kind;
    /**
     * The object the chosen kind works on; its expected type depends on kind.
     */
    public Object target;

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                ExhibitorMapFragment mapFragment = (ExhibitorMapFragment) this.target;
                mapFragment.mapView.loadUrl("javascript:setFinalCoords()");
                return;
            case 1:
                WebView webView = (WebView) this.target;
                // The no-argument constructor leaves target null, and this check makes such
                // messages do nothing.
                if (webView != null) {
                    webView.invalidate();
                    return;
                }
                return;
            case 2:
                throw new UnsupportedOperationException("MediaBrowserServiceCompat messages: library internals");
            case 3:
                throw new UnsupportedOperationException("MediaCodec buffer enqueuer: library internals");
            default:
                throw new UnsupportedOperationException("Twitter video controls: library internals");
        }
    }

    @Override
    public boolean sendMessageAtTime(Message message, long j) {
        switch (this.kind) {
            case 2:
                Bundle data = message.getData();
                // Lets the bundle unparcel classes from the media library.
                data.setClassLoader(android.support.v4.media.MediaBrowserCompat.class.getClassLoader());
                // Binder.getCallingUid and getCallingPid name the process of the current binder
                // call. Recording them at send time keeps that identity, because the message is
                // handled later on the looper thread.
                data.putInt("data_calling_uid", Binder.getCallingUid());
                data.putInt("data_calling_pid", Binder.getCallingPid());
                return super.sendMessageAtTime(message, j);
            default:
                return super.sendMessageAtTime(message, j);
        }
    }

    public MessageDispatchHandler() {
        kind = 1;
    }

    public MessageDispatchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MessageDispatchHandler(Object codecWorker, Looper looper) {
        // Messages run on the given looper; the other constructors use the current thread's
        // looper, as the plain Handler constructor does.
        super(looper);
        kind = 3;
        target = codecWorker;
    }

    public MessageDispatchHandler(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        kind = 2;

        target = new DispatchingListener((Object) mediaBrowserServiceCompat, 6);
    }

    public void runOnLooper(Runnable runnable) {
        // Runs at once when already on this handler's looper thread, keeping order with the
        // caller; otherwise it queues the runnable.
        if (Thread.currentThread() == getLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public void scheduleCoordsUpdates() {
        if (((WebView) this.target) != null) {
            int i = 0;
            // Queues 23 empty messages: 20 at 0, 100 … 1900 ms, then three more at 3000, 4000 and
            // 5000 ms. Each one goes through handleMessage according to kind.
            while (i < 20) {
                sendEmptyMessageDelayed(0, (long) (i * 100));
                i++;
            }
            sendEmptyMessageDelayed(0, 3000);
            sendEmptyMessageDelayed(0, 4000);
            sendEmptyMessageDelayed(0, 5000);
        }
    }

}
