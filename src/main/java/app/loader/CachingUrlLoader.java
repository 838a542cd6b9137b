package app.loader;

import app.resource.codec.EncodeOptions;
import app.resource.codec.Option2;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.velnevio.mydefaultpname.feed.FeedFilterCache;

import app.dispatch2.MultiTypeHandler;

import java.util.ArrayDeque;

import model.GlideUrl;
import model.LoadData;
import model.ModelCacheKey;
import model.ModelKeyCache;
import model.ModelLoader;

/** Model loader that hands urls to an http fetcher, reusing equal url instances from a cache. */
public final class CachingUrlLoader implements ModelLoader {
    /**
     * Read on each buildLoadData call. 2500 is the default timeout, in milliseconds, passed to the
     * fetcher.
     */
    public static final Option2 timeout = Option2.of(
                    2500,
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final MultiTypeHandler cache;

    public CachingUrlLoader(MultiTypeHandler cache2) {
        this.cache = cache2;
    }

    @Override
    public final boolean handles(Object model) {
        // Every model is accepted; anything that is not a GlideUrl fails with ClassCastException
        // here.
        GlideUrl glideUrl = (GlideUrl) model;
        return true;
    }

    @Override
    public final LoadData buildLoadData(
            Object model,
            int width,
            int height,
            EncodeOptions options) {
        GlideUrl glideUrl = (GlideUrl) model;
        // Reuse an equal url instance from the cache, or cache this one.
        GlideUrl url = glideUrl;
        // With no cache, the incoming url is used as is.
        if (this.cache != null) {
            FeedFilterCache urlCache = (ModelKeyCache) this.cache.cache;
            ModelCacheKey key = ModelCacheKey.obtain(glideUrl);
            url = (GlideUrl) urlCache.get2(key);
            // The lookup key goes back to the shared pool.
            ArrayDeque pool = ModelCacheKey.pool;
            synchronized (pool) {
                pool.offer(key);
            }
            if (url == null) {
                url = glideUrl;
                FeedFilterCache urlCache2 = urlCache;
                // A fresh key is obtained because the first one was already returned to the pool
                // and may be handed out again.
                ModelCacheKey glideUrl2 = ModelCacheKey.obtain(glideUrl);
                urlCache2.put2(glideUrl2, url);
            }
        }

        int timeout = (int) options.get(CachingUrlLoader.timeout);
        return new LoadData(
                url,
                new HttpUrlFetcher(url, timeout));
    }
}
