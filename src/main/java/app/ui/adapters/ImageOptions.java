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
		final com.nostra13.universalimageloader.core.c_2 tempOptions = new com.nostra13.universalimageloader.core.c_2();
		tempOptions.e = true;
		tempOptions.d = true;
		tempOptions.c = true;
		options.displayOptions = new com.nostra13.universalimageloader.core.c_2(tempOptions);
	}
}
