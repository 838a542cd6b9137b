/*
 * Static wrappers over the global ImageLoader singleton and app.storage.FileUtils. clearCache only
 * has an effect once init has run, and both cache lookups delegate to the same getFile call.
 */
package z9;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import app.images.ImageLoaderHelper;

/**
 * The image loader's caches: set up on first use, the memory cache emptied when memory runs low,
 * and the disk copy of a downloaded image found by its address.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Configures the image loader, when not yet done. */
    public static void init() {
        // The guard means repeated calls build an ImageLoaderHelper only while the loader is not
        // yet initialised.
        if (!ImageLoader.getInstance().isInited()) {
            new ImageLoaderHelper();
        }
    }

    /** Empties the image loader's memory cache. */
    public static void clearCache() {
        // Before init this does nothing, so the unconfigured loader is never reached.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    /** The cached file of the address, or null when it was not downloaded. */
    public static File getCachedFile(String url) {
        return app.storage.FileUtils.getFile(url);
    }

    /** The cached file of the address, or null when it was not downloaded. */
    public static File findCachedFile(String url) {
        return app.storage.FileUtils.getFile(url);
    }
}
