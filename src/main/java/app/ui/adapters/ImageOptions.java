package app.ui.adapters;

import imaging.ImageCache;

/**
 * Holds a static reference to image options
 */
public final class ImageOptions extends ImageOptionsBase {

	/**
	 * Shared display options built once when the class loads, so every user gets the same
	 * instance.
	 */
	public final static ImageCache options = new ImageCache();
	static {
		final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder tempOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		tempOptions.cacheOnDisk(true);
		tempOptions.considerExifParams(true);
		tempOptions.cacheInMemory(true);
		options.displayOptions = tempOptions.build();
	}
}
