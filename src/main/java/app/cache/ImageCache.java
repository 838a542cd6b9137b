/*
 * createOptions returns the shared field as it stands, which is null until something assigns it;
 * nothing is built here.
 */
package app.cache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Holds the image loader's display options that a screen or binder shares for its images.
 */
public final class ImageCache {
    public DisplayImageOptions options = null;

    public DisplayImageOptions createOptions() {
        return options;
    }
}
