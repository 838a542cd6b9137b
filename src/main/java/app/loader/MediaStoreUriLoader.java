/*
 * Loads media store uris by one of two routes. On legacy external storage it resolves the uri to a
 * file path and delegates to the File loader. Otherwise it delegates the uri, asking for the
 * unredacted original when the media location permission is granted, to the Uri loader. Both
 * routes key the result by the original uri.
 */
package app.loader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public final class MediaStoreUriLoader<DataT> implements ModelLoader<Uri, DataT> {
    public final Context context;
    public final ModelLoader<File, DataT>
            httpLoader;
    public final ModelLoader<Uri, DataT>
            streamLoader;
    public final Class<DataT> dataClass;

    public MediaStoreUriLoader(
            Context context,
            ModelLoader<File, DataT>
                    httpLoader,
            ModelLoader<Uri, DataT>
                    streamLoader,
            Class<DataT> cls) {
        this.context = context.getApplicationContext();
        this.httpLoader = httpLoader;
        this.streamLoader = streamLoader;
        this.dataClass = cls;
    }

    @Override
    public final LoadData<DataT> buildLoadData(Uri uri, int width, int height, Options options) {
        // On legacy external storage the media file is read from its path.
        File file = Environment.isExternalStorageLegacy() ? filePath(uri) : null;
        if (file != null) {
            LoadData<DataT> fileData = this.httpLoader.buildLoadData(file, width, height, options);
            // Keyed by the uri, not the file, so the same image gets one cache key on either
            // route; a null from the file loader returns null without trying the stream route.
            return fileData == null ? null : new LoadData<>(new ObjectKey(uri), fileData.fetcher);
        }
        // With the media location permission the original, unredacted media is asked for.
        Uri source = ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_MEDIA_LOCATION)
                == PackageManager.PERMISSION_GRANTED ? MediaStore.setRequireOriginal(uri) : uri;
        LoadData<DataT> delegate = this.streamLoader.buildLoadData(source, width, height, options);
        return delegate == null ? null : new LoadData<>(new ObjectKey(uri), delegate.fetcher);
    }

    /**
     * Returns null when the cursor is null, has no row, or holds an empty path. Try-with-resources
     * closes the cursor and skips close when it is null.
     */
    private File filePath(Uri uri) {
        try (Cursor cursor = this.context.getContentResolver().query(
                uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            String path = cursor != null && cursor.moveToFirst()
                    ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
            return TextUtils.isEmpty(path) ? null : new File(path);
        }
    }

    @Override
    public final boolean handles(Uri uri) {
        // Only API 29 and above pass, which isExternalStorageLegacy and setRequireOriginal both
        // need, plus the check in w.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && com.bumptech.glide.d_2.w(uri);
    }
}
