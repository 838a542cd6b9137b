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

/**
 * One Handler serving unrelated jobs picked by kind: 0 runs a page script, 1 redraws a WebView, 2
 * dispatches media browser messages, 3 queues codec input, and any other value drives video
 * controls.
 */
public final class MessageDispatchHandler extends Handler {

    // Selects which of the handler's jobs this instance does; set by the constructors
    public final int kind;
    public Object target;

    @Override
    public final void handleMessage(Message message) {
        // kind is final, so each instance only ever does one job.
        switch (this.kind) {
            case 0:
                LeadSubmitFunction leadSubmitFunction = (LeadSubmitFunction) this.target;
                // Every message runs setFinalCoords(), whatever its what code.
                leadSubmitFunction.webView.loadUrl("javascript:setFinalCoords()");
                return;
            case 1:
                WebView webView = (WebView) this.target;
                // A null target is allowed here; the no-arg constructor creates exactly that case,
                // and it does nothing.
                if (webView != null) {
                    webView.invalidate();
                    return;
                }
                return;
            case 2:
                DispatchingListener dispatchingListener = (DispatchingListener) this.target;
                Bundle data = message.getData();
                Bundle bundle;
                String string;
                int pid;
                int uid;
                IBinder callbackToken;
                ImageLoadListener callbacks;
                b.d_2 resultReceiver;
                switch (message.what) {
                    case 1:
                        bundle = data.getBundle("data_root_hints");
                        android.support.v4.media.session.g_2.e(bundle);
                        string = data.getString("data_package_name");
                        pid = data.getInt("data_calling_pid");
                        uid = data.getInt("data_calling_uid");
                        callbacks = new ImageLoadListener(message.replyTo, 4);
                        MediaBrowserServiceCompat mediaBrowserServiceCompat = (MediaBrowserServiceCompat) dispatchingListener.target;
                        // A connect is accepted only if the claimed package is among those owned
                        // by the calling uid. A null package or a mismatch throws.
                        if (string != null) {
                            for (String packageName : mediaBrowserServiceCompat.getPackageManager().getPackagesForUid(uid)) {
                                if (packageName.equals(string)) {
                                    mediaBrowserServiceCompat.e.a(new androidx.media.e_2(dispatchingListener, callbacks, string, pid, uid, bundle, 0));
                                    return;
                                }
                            }
                        }
                        throw new IllegalArgumentException("Package/uid mismatch: uid=" + uid + " package=" + string);
                    case 2:
                        callbacks = new ImageLoadListener(message.replyTo, 4);
                        ((MediaBrowserServiceCompat) dispatchingListener.target).e.a(new androidx.media.f_2(dispatchingListener, callbacks, 0));
                        return;
                    case 3:
                        bundle = data.getBundle("data_options");
                        android.support.v4.media.session.g_2.e(bundle);
                        string = data.getString("data_media_item_id");
                        callbackToken = data.getBinder("data_callback_token");
                        callbacks = new ImageLoadListener(message.replyTo, 4);
                        ((MediaBrowserServiceCompat) dispatchingListener.target).e.a(new androidx.media.g_2(dispatchingListener, callbacks, string, callbackToken, bundle, 0));
                        return;
                    case 4:
                        string = data.getString("data_media_item_id");
                        callbackToken = data.getBinder("data_callback_token");
                        callbacks = new ImageLoadListener(message.replyTo, 4);
                        ((MediaBrowserServiceCompat) dispatchingListener.target).e.a(new androidx.appcompat.view.menu.g_2(1, dispatchingListener, callbacks, string, callbackToken));
                        return;
                    case 5:
                        string = data.getString("data_media_item_id");
                        resultReceiver = (b.d_2) data.getParcelable("data_result_receiver");
                        callbacks = new ImageLoadListener(message.replyTo, 4);
                        // The request is dropped silently when the item ID is empty or there is no
                        // result receiver.
                        if (!(TextUtils.isEmpty(string) || resultReceiver == null)) {
                            ((MediaBrowserServiceCompat) dispatchingListener.target).e.a(new androidx.media.h(dispatchingListener, callbacks, string, resultReceiver));
                        }
                        return;
                    case 6:
                        bundle = data.getBundle("data_root_hints");
                        android.support.v4.media.session.g_2.e(bundle);
                        callbacks = new ImageLoadListener(message.replyTo, 4);
                        string = data.getString("data_package_name");
                        pid = data.getInt("data_calling_pid");
                        uid = data.getInt("data_calling_uid");
                        ((MediaBrowserServiceCompat) dispatchingListener.target).e.a(new androidx.media.e_2(dispatchingListener, callbacks, string, pid, uid, bundle, 1));
                        return;
                    case 7:
                        callbacks = new ImageLoadListener(message.replyTo, 4);
                        ((MediaBrowserServiceCompat) dispatchingListener.target).e.a(new androidx.media.f_2(dispatchingListener, callbacks, 1));
                        return;
                    case 8:
                        bundle = data.getBundle("data_search_extras");
                        android.support.v4.media.session.g_2.e(bundle);
                        string = data.getString("data_search_query");
                        resultReceiver = (b.d_2) data.getParcelable("data_result_receiver");
                        callbacks = new ImageLoadListener(message.replyTo, 4);
                        // Empty queries or a missing result receiver are dropped silently.
                        if (!(TextUtils.isEmpty(string) || resultReceiver == null)) {
                            ((MediaBrowserServiceCompat) dispatchingListener.target).e.a(new androidx.media.h(dispatchingListener, callbacks, string, bundle, resultReceiver));
                        }
                        return;
                    case 9:
                        bundle = data.getBundle("data_custom_action_extras");
                        android.support.v4.media.session.g_2.e(bundle);
                        string = data.getString("data_custom_action");
                        resultReceiver = (b.d_2) data.getParcelable("data_result_receiver");
                        callbacks = new ImageLoadListener(message.replyTo, 4);
                        // Empty action names or a missing result receiver are dropped silently.
                        if (!(TextUtils.isEmpty(string) || resultReceiver == null)) {
                            ((MediaBrowserServiceCompat) dispatchingListener.target).e.a(new androidx.media.g_2(dispatchingListener, callbacks, string, bundle, resultReceiver));
                        }
                        return;
                    default:
                        // Unknown codes are logged, not thrown, so a newer client cannot crash the
                        // service.
                        Log.w("MBServiceCompat", "Unhandled message: " + message + "\n  Service version: " + 2 + "\n  Client version: " + message.arg1);
                        return;
                }
            case 3:
                // what 1 queues a plain input buffer, 2 a secure one under the shared b2.f_2.h
                // lock, 3 calls codecWorker.e.f(), and 4 sets parameters. Any other code is
                // recorded as an IllegalStateException.
                b2.f_2 codecWorker = (b2.f_2) this.target;
                int what = message.what;
                b2.e_2 codecBuffer = null;
                if (what != 1) {
                    if (what == 2) {
                        codecBuffer = (b2.e_2) message.obj;
                        int index = codecBuffer.a;
                        MediaCodec.CryptoInfo cryptoInfo = codecBuffer.c;
                        long presentationTimeUs = codecBuffer.d;
                        int flags = codecBuffer.e;
                        try {
                            synchronized (b2.f_2.h) {
                                codecWorker.a.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                            }
                        } catch (RuntimeException runtimeException) {
                            AtomicReference error = codecWorker.d;
                            // Only the first error is kept. The loop ends once this error is
                            // stored or another one is already present, and later errors are
                            // dropped.
                            while (!error.compareAndSet(null, runtimeException) && error.get() == null) {
                            }
                        }
                    } else if (what == 3) {
                        codecWorker.e.f();
                    } else if (what == 4) {
                        Bundle parameters = (Bundle) message.obj;
                        try {
                            codecWorker.a.setParameters(parameters);
                        } catch (RuntimeException runtimeException) {
                            AtomicReference error = codecWorker.d;
                            while (!error.compareAndSet(null, runtimeException) && error.get() == null) {
                            }
                        }
                    } else {
                        AtomicReference error = codecWorker.d;
                        IllegalStateException illegalStateException = new IllegalStateException(String.valueOf(message.what));
                        while (!error.compareAndSet(null, illegalStateException) && error.get() == null) {
                        }
                    }
                } else {
                    codecBuffer = (b2.e_2) message.obj;
                    int index = codecBuffer.a;
                    int size = codecBuffer.b;
                    long presentationTimeUs = codecBuffer.d;
                    int flags = codecBuffer.e;
                    try {
                        codecWorker.a.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
                    } catch (RuntimeException runtimeException) {
                        AtomicReference error = codecWorker.d;
                        while (!error.compareAndSet(null, runtimeException) && error.get() == null) {
                        }
                    }
                }
                // Only what 1 and 2 carry a buffer. It is passed to b2.f_2.f even when queueing
                // threw.
                if (codecBuffer != null) {
                    b2.f_2.f(codecBuffer);
                }
                return;
            default:
                VideoControlView videoControlView = (VideoControlView) this.target;
                // Message 1001 refreshes the time labels, progress and button, then repeats every
                // 500 ms while the view is visible and playing.
                if (message.what == 1001) {
                    VideoView videoView = videoControlView.b;
                    if (videoView != null) {
                        // Duration is -1 while videoView.b() is false.
                        int duration = videoView.b() ? videoView.j.getDuration() : -1;
                        int position = videoControlView.b.a();
                        VideoView currentView = videoControlView.b;
                        int buffered = currentView.j == null ? 0 : currentView.v;
                        videoControlView.f.setText(android.support.v4.media.session.g_2.n(duration));
                        videoControlView.e.setText(android.support.v4.media.session.g_2.n(position));
                        videoControlView.b(position, duration, buffered);
                        boolean playing = videoControlView.b.c();
                        if (playing) {
                            videoControlView.c.setImageResource(R.drawable.tw__video_pause_btn);
                            videoControlView.c.setContentDescription(videoControlView.getContext()
                                    .getString(R.string.tw__pause));
                        } else {
                            int currentPosition = videoControlView.b.a();
                            VideoView playerView = videoControlView.b;
                            int replayThreshold = playerView.b() ? playerView.j.getDuration() : -1;
                            replayThreshold -= 500;
                            // Replay shows in the last 500 ms. Example: duration 10000 gives
                            // threshold 9500, so position 9600 shows replay. With duration -1 the
                            // threshold clamps to 0, so any position above 0 shows replay.
                            if (currentPosition > Math.max(replayThreshold, 0)) {
                                videoControlView.c.setImageResource(R.drawable.tw__video_replay_btn);
                                videoControlView.c.setContentDescription(videoControlView.getContext()
                                        .getString(R.string.tw__replay));
                            } else {
                                videoControlView.c.setImageResource(R.drawable.tw__video_play_btn);
                                videoControlView.c.setContentDescription(videoControlView.getContext()
                                        .getString(R.string.tw__play));
                            }
                        }
                        // Visibility 0 is View.VISIBLE. A hidden or paused view stops the repeat
                        // loop.
                        if (videoControlView.getVisibility() == 0 && videoControlView.b.c()) {
                            sendMessageDelayed(this.obtainMessage(1001), 500);
                        }
                    }
                }
        }
    }

    @Override
    public boolean sendMessageAtTime(Message message, long j) {
        switch (this.kind) {
            case 2:
                Bundle data = message.getData();
                // The caller's uid and pid must be read here: Binder.getCallingUid only reports
                // the remote caller on the incoming binder thread, not later on the looper. These
                // writes also replace any values the sender put in the bundle.
                data.setClassLoader(android.support.v4.media.d_2.class.getClassLoader());
                data.putInt("data_calling_uid", Binder.getCallingUid());
                data.putInt("data_calling_pid", Binder.getCallingPid());
                return super.sendMessageAtTime(message, j);
            default:
                return super.sendMessageAtTime(message, j);
        }
    }

    /**
     * kind 1 with a null target, so its messages do nothing.
     */
    public MessageDispatchHandler() {
        kind = 1;
    }

    public MessageDispatchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Codec messages run on the given looper rather than the current thread.
     */
    public MessageDispatchHandler(b2.f_2 codecWorker, Looper looper) {
        super(looper);
        kind = 3;
        target = codecWorker;
    }

    public MessageDispatchHandler(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        kind = 2;

        // The service is wrapped in a DispatchingListener; handleMessage reads it back through
        // that wrapper's target.
        target = new DispatchingListener((Object) mediaBrowserServiceCompat, 6);
    }

    /**
     * Runs synchronously when already on the handler's thread; otherwise it is queued and runs
     * later.
     */
    public void runOnLooper(Runnable runnable) {
        if (Thread.currentThread() == getLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    /**
     * Schedules 23 empty what-0 messages: 20 at 0 to 1900 ms in 100 ms steps, then at 3000, 4000
     * and 5000 ms. Nothing is sent when target is null.
     */
    public void scheduleCoordsUpdates() {
        if (((WebView) this.target) != null) {
            int i = 0;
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
