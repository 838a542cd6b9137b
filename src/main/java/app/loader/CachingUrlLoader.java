/*
 * Glide model loader that turns a GlideUrl into an InputStream load through HttpUrlFetcher. When a
 * cache is supplied, equal urls share one cached instance. The fetch timeout comes from the
 * request options.
 */
package app.loader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

import app.dispatch2.MultiTypeHandler;

import java.io.InputStream;

/** Model loader that hands urls to an http fetcher, reusing equal url instances from a cache. */
public final class CachingUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * A memory option, so it does not enter the disk cache key; when the options carry no value,
     * the default of 2500 is used.
     */
    public static final Option<Integer> timeout = Option.memory(
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
                    2500);

    /**
     * May be null, in which case every url is used as given with no reuse.
     */
    public final MultiTypeHandler cache;

    public CachingUrlLoader(MultiTypeHandler cache2) {
        this.cache = cache2;
    }

    @Override
    public final boolean handles(GlideUrl model) {
        return true;
    }

    @Override
    public final LoadData<InputStream> buildLoadData(
            GlideUrl glideUrl,
            int width,
            int height,
            Options options) {
        // Reuse an equal url instance from the cache, or cache this one.
        GlideUrl url = glideUrl;
        if (this.cache != null) {
            // Looked up with width and height 0, so size plays no part; requests at 100x100 and at
            // 200x200 for equal urls share one instance.
            ModelCache<GlideUrl, GlideUrl> urlCache = this.cache.cache;
            url = urlCache.get(glideUrl, 0, 0);
            if (url == null) {
                url = glideUrl;
                urlCache.put(glideUrl, 0, 0, url);
            }
        }

        int timeout = options.get(CachingUrlLoader.timeout);
        return new LoadData<>(
                url,
                new HttpUrlFetcher(url, timeout));
    }
}
