/*
 * Builds one shared ImageCache when the class loads. Its display options cache images in memory
 * and on disk.
 */
package app.ui.adapters;

import app.cache.ImageCache;

/**
 * Holds a static reference to image options
 */
public final class ImageOptions extends ImageOptionsBase {

	public final static ImageCache options = new ImageCache();
	static {
		final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder tempOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		tempOptions.cacheInMemory(true);
		tempOptions.cacheOnDisk(true);
		// The loader applies EXIF orientation when it decodes an image.
		tempOptions.considerExifParams(true);
		options.options = tempOptions.build();
	}
}
