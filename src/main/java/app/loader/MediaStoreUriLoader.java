package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.resource.codec.EncodeOptions;

import cache.key.ObjectKey;

import model.LoadData;
import model.ModelLoader;

public final class MediaStoreUriLoader implements ModelLoader {
    public final Context context;
    public final ModelLoader
            httpLoader;
    public final ModelLoader
            streamLoader;
    public final Class dataClass;

    public MediaStoreUriLoader(
            Context context,
            ModelLoader
                    httpLoader,
            ModelLoader
                    streamLoader,
            Class cls) {
        // Keeps the application context so the loader does not hold an activity alive.
        this.context = context.getApplicationContext();
        this.httpLoader = httpLoader;
        this.streamLoader = streamLoader;
        this.dataClass = cls;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, EncodeOptions options) {
        Uri uri = (Uri) obj;
        // The cache key depends only on the uri, so loads of the same uri at other sizes or
        // options share one key.
        LoadData loadData = new LoadData(
                new ObjectKey(uri),
                new MediaStoreUriFetcher(
                        this.context,
                        this.httpLoader,
                        this.streamLoader,
                        uri,
                        width,
                        height,
                        options,
                        this.dataClass));
        return loadData;
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        // Returns false below API 29, whatever the uri.
        return Build.VERSION.SDK_INT >= 29 && com.bumptech.glide.d_2.w(uri);
    }
}
