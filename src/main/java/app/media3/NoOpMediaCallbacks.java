/*
 * Gathers many callback interfaces into one object, most of whose methods do nothing. The methods
 * with effects work as follows. i sets a MediaMetadataRetriever's source from a ByteBuffer. h and
 * j answer according to whether the configuration's r is null. e clears stored ids and cached
 * data, then calls openJanusLoad. s blanks an ImageView and hands the bitmap to a BitmapTask. d
 * always returns an empty session reference.
 */
package app.media3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.media.session.g_2;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.q_2;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import app.callback.ActionListener;
import app.dispatch5.ActivityHolder;
import app.navigation.AppNavigator;
import app.navigation.NavigationCallback;
import app.webview2.FailInfo;

import cache.CacheListener;

import com.velnevio.mydefaultpname.EventScribeApplication;

import drm.SessionManager;
import drm.SessionReference;

import imageload.ImageLoadListener;

import imaging.BitmapTask;
import imaging.BitmapTaskConfig;

import java.nio.ByteBuffer;

import mediaevents.EventDispatcher;

import playback.PlayerHandle;

import video.ByteBufferDataSource;
import video.RetrieverInitializer;

public final class NoOpMediaCallbacks
        implements ActionListener, ImageLoadListener, RetrieverInitializer, NavigationCallback, SessionManager, CacheListener {
    @Override
    public final void g(int what, Object obj) {
    }

    @Override
    public final void l(Looper looper, PlayerHandle playerHandle) {
    }

    @Override
    public final void f() {
    }

    @Override
    public final SessionReference d(EventDispatcher format, q_2 drmSessionManager) {
        // Returns the shared EMPTY reference whatever the arguments are.
        return SessionReference.EMPTY;
    }

    @Override
    public final void onResult(Intent intent) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void k(View view, String uri) {
    }

    @Override
    public final void q(View view, String uri) {
    }

    @Override
    public final void i(MediaMetadataRetriever retriever, Object dataSourceObject) {
        // The object must be a ByteBuffer, otherwise the cast throws ClassCastException before the
        // retriever is touched.
        retriever.setDataSource(new ByteBufferDataSource((ByteBuffer) dataSourceObject));
    }

    @Override
    public final void n(String str, View view, FailInfo failInfo) {
    }

    @Override
    public final ActivityHolder h(EventDispatcher mediaItem, q_2 drmConfiguration) {
        // Returns null when r is null. Otherwise it builds an error holder around a
        // DrmSessionException that carries an UnsupportedDrmException with the codes shown. This
        // matches j, which returns 1 for the same non-null case.
        if (drmConfiguration.r == null) {
            return null;
        } else {
            Throwable error = new UnsupportedDrmException(1);
            return new ActivityHolder(new DrmSession.DrmSessionException(error, 6001), 28);
        }
    }

    @Override
    public final void c() {
    }

    @Override
    public final void e(FragmentActivity activity) {
        // Writes -1 for both loaded ids and clears the application's cached info before the
        // activities are finished, so that state is already reset when openJanusLoad runs.
        g_2.G("loadedEventID", "-1");
        g_2.G("loadedClientID", "-1");
        EventScribeApplication.clearCachedInfo();
        // finishAffinity finishes this activity and those below it in the task with the same
        // affinity. The activity object is still usable as the context for the next call.
        activity.finishAffinity();
        AppNavigator.openJanusLoad(activity);
    }

    @Override
    public final void s(String imageUri, View view, Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(null);

        // The view must be an ImageView, because it is cast twice. Its image is cleared first, so
        // the previous picture is not left showing while the BitmapTask, built from the view's
        // context, is given the bitmap.
        Context context = view.getContext();
        BitmapTaskConfig settings = new BitmapTaskConfig();
        settings.context = context;
        ImageView imageView = (ImageView) view;
        new BitmapTask(settings, imageView).execute(new Bitmap[]{bitmap});
    }

    @Override
    public final void onDismiss() {}

    @Override
    public final int j(q_2 drmConfig) {
        // Returns 1 when r is non-null and 0 otherwise, using the same test h uses to choose
        // between null and an error.
        if (drmConfig.r != null) {
            return 1;
        } else {
            return 0;
        }
    }
}
