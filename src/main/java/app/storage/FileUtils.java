/*
 * Looks a download address up in Universal Image Loader's disk cache and returns the file only
 * when it still exists on disk.
 */
package app.storage;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Finds the local copy of a downloaded file (image, map, slide) in the image loader's disk cache.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The cached file for the address, or null when there is none (or no cache yet).
     */
    public static File getFile(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        // Any RuntimeException from the loader or the cache becomes null, so callers only ever get
        // a File or null.
        try {
            ImageLoader loader = ImageLoader.getInstance();
            if (!loader.isInited()) {
                return null;
            }
            DiskCache cache = loader.getDiskCache();
            File file = cache == null ? null : cache.get(url);
            // A cache entry whose file has been deleted counts as missing.
            return file != null && file.exists() ? file : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
