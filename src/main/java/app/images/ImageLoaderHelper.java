package app.images;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import app.cache.ImageCache;


/**
 * Helper for image loading and caching on top of the Universal Image Loader library.
 */
public final class ImageLoaderHelper {
	/** c_2 instance with default parameters. */
	public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = null;
	/** ImageLoader instance. */
	public final ImageLoader imageLoader = ImageLoader.getInstance();
	/** Cache key generator. */
	public ImageLoadingListener keyGenerator = null;
	/** Listener bound to this helper. */
	public final ImageLoadingListener networkListener = new SimpleImageLoadingListener();

	/**
	 * Configures the image loader on first use and sets up the default display options.
	 */
	public ImageLoaderHelper() {
		if (!imageLoader.isInited()) {
			final int cacheSize = ((ActivityManager) EventScribeApplication.instance.getSystemService(
					Context.ACTIVITY_SERVICE)).getMemoryClass() * 1048576 / 8;
			final Context context = EventScribeApplication.instance;
			final ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
			config.threadPriority(5);
			if (cacheSize <= 0) {
				throw new IllegalArgumentException("memoryCacheSize must be a positive number");
			}
			config.memoryCacheSize(cacheSize);
			config.denyCacheImageMultipleSizesInMemory();
			config.threadPoolSize(20);
			config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
			config.tasksProcessingOrder(QueueProcessingType.LIFO);
			config.imageDownloader(new OkHttpImageFetcher(EventScribeApplication.instance,
					EventScribeApplication.sharedHttpClient));
			// build() fills in the rest: executors, the disk cache under uil-images, the memory
			// cache, the decoder and the default display options.
			imageLoader.init(config.build());
		}

		final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
				new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.imageScaleType(ImageScaleType.NONE);
		builder.resetViewBeforeLoading(true);
		builder.handler(new Handler(android.os.Looper.getMainLooper()));
		displayOptions = builder.build();

		keyGenerator = new SimpleImageLoadingListener();
	}

	/**
	 * Cancels image download.
	 *
	 * @param view image view for image cancellation.
	 */
	public final void cancelDisplayTask(final ImageView view) {
		imageLoader.cancelDisplayTask(view);
	}

	/**
	 * Starts the image download for the passed image view.
	 *
	 * @param view image view
	 * @param url image url
	 */
	public final void displayImage(final ImageView view, final String url) {
            imageLoader.displayImage(url, new ImageViewAware(view),
				displayOptions, null);
	}

	/**
	 * Starts image download.
	 *
	 * @param view image view
	 * @param url image url
	 * @param listener for image download
	 */
	public final void displayImageWithListener(final ImageView view, final String url,
			final ImageLoadingListener listener) {
            imageLoader.displayImage(url, view, displayOptions, listener);
	}
	/**
	 * Loads image with the specified display options.
	 *
	 * @param view image view
	 * @param url image url
	 * @param options image display options
	 */
	public final void displayImageWithOptions(final ImageView view, final String url,
			final ImageCache options) {
            imageLoader.displayImage(url, new ImageViewAware(view),
                            options.createOptions(), null);
	}

	/**
	 * Loads image from the given url with the specified display options and listener.
	 *
	 * @param view image view
	 * @param url image url
	 * @param options image display options
	 * @param listener for image download
	 */
	public final void displayImageWithOptionsAndListener(final ImageView view, final String url,
			final ImageCache options, final ImageLoadingListener listener) {
            imageLoader.displayImage(url, view, options.createOptions(),
				listener);
	}

	/**
	 * Synchronously downloads image and sets it to the given view.
	 *
	 * @param view image view
	 * @param url image url
	 */
	public final void setImageSync(final ImageView view, final String url) {
		// Loads the image on the calling thread, so this call blocks until the bitmap is ready.
		view.setImageBitmap(imageLoader.loadImageSync(url));
	}
}
