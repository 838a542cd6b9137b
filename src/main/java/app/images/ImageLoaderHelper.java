package app.images;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.e_2;
import com.nostra13.universalimageloader.core.g_2;
import com.nostra13.universalimageloader.core.h;
import com.twitter.sdk.android.tweetui.l_2;

import diskcache.DiskCache;
import executors.ExecutorFactory;
import imageaware.ImageTarget;
import imageaware.ImageViewTarget;
import imagesupport.ImageProvider;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import app.cache.ImageCache;
import keys.UrlRequestOptions;
import memorycache.MemoryCache;
import naming.FileNameGenerator;
import sorting.IndexComparator;
import storage.ColorUtils;
import strategies.LoaderStrategy;
import app.webview2.SaveTask;

import java.io.File;
import java.util.Map;

/**
 * Helper for image loading and caching on top of the Universal Image Loader library.
 */
public final class ImageLoaderHelper {
	/** c_2 instance with default parameters. */
	public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = null;
	/** ImageLoader instance. */
	public final e_2 imageLoader = e_2.D();
	/** Cache key generator. */
	public UrlRequestOptions keyGenerator = null;
	/** Listener bound to this helper. */
	public final SettingsConnectionTester networkListener = new SettingsConnectionTester(this, 0);

	/**
	 * Configures the image loader on first use and sets up the default display options.
	 */
	public ImageLoaderHelper() {
		if (imageLoader.b == null) {
			// Memory class in MB / 8 * 6291456 bytes; for example 64 / 8 * 6291456 = 50331648.
			// Integer division rounds down, so a memory class below 8 gives 0, and the check below
			// then throws.
			final int cacheSize = ((ActivityManager) EventScribeApplication.instance.getSystemService(
					Context.ACTIVITY_SERVICE)).getMemoryClass() / 8 * 6291456;
			final Context context = EventScribeApplication.instance;
			final g_2 config = new g_2();
			config.b = null;
			config.c = null;
			config.d = false;
			config.e = false;
			config.f = 3;
			config.g = 3;
			config.h = false;
			config.i = g_2.q;
			config.j = 0;
			config.k = null;
			config.l = null;
			config.m = null;
			config.n = null;
			config.p = null;
			final Context applicationContext = context.getApplicationContext();
			config.a = applicationContext;
			if (config.b != null || config.c != null) {
				l_2.v(5, null,
						"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
			}
			// The settings below override the defaults above: thread priority 5, pool size 20,
			// LIFO queue and a memory cache size. Executors are built from these values further
			// down, so the order matters.
			config.g = 5;
			if (cacheSize <= 0) {
				throw new IllegalArgumentException("memoryCacheSize must be a positive number");
			}
			if (config.k != null) {
				l_2.v(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
			}
			config.j = cacheSize;
			config.h = true;
			if (config.b != null || config.c != null) {
				l_2.v(5, null,
						"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
			}
			config.f = 20;
			final LoaderStrategy fileNameGenerator = new LoaderStrategy(1);
			if (config.l != null) {
				l_2.v(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
			}
			config.m = fileNameGenerator;
			final QueueProcessingType type = QueueProcessingType.LIFO;
			if (config.b != null || config.c != null) {
				l_2.v(5, null,
						"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
			}
			config.i = type;
			config.n = new OkHttpImageFetcher(EventScribeApplication.instance,
					EventScribeApplication.httpClient);
			if (config.b == null) {
				config.b = ExecutorFactory.createExecutor(config.f, config.g, config.i);
			} else {
				config.d = true;
			}
			if (config.c == null) {
				config.c = ExecutorFactory.createExecutor(config.f, config.g, config.i);
			} else {
				config.e = true;
			}
			if (config.l == null) {
				if (config.m == null) {
					config.m = new UrlRequestOptions(11);
				}
				final FileNameGenerator nameGenerator = config.m;
				final File cacheDir = ColorUtils.getCacheDirectory(applicationContext, false);
				final File imagesDir = new File(cacheDir, "uil-images");
				// When the "uil-images" folder cannot be created, images fall back to the cache
				// directory itself.
				final File individualDir = imagesDir.exists() || imagesDir.mkdir() ? imagesDir : cacheDir;
				final File reserveDir = ColorUtils.getCacheDirectory(applicationContext, true);
				config.l = new DiskCache(reserveDir, individualDir, nameGenerator);
			}
			if (config.k == null) {
				int memorySize = config.j;
				if (memorySize == 0) {
					final ActivityManager activityManager = (ActivityManager) applicationContext
							.getSystemService(Context.ACTIVITY_SERVICE);
					final int memoryClass = activityManager.getMemoryClass();
					// Use the large heap size when the application requests it
					memorySize = ((applicationContext.getApplicationInfo().flags & 0x100000) != 0
							? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
				}
				config.k = new ImageProvider(memorySize);
			}
			// The memory cache is wrapped here because the flag was set to true above.
			if (config.h) {
				final MemoryCache memoryCache = config.k;
				final IndexComparator comparator = new IndexComparator(10);
				config.k = new SaveTask(8, memoryCache, comparator);
			}
			if (config.n == null) {
				config.n = new ImageProvider(applicationContext);
			}
			if (config.o == null) {
				config.o = new LoaderStrategy(25);
			}
			if (config.p == null) {
				final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder defaults =
						new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
				config.p = defaults.build();
			}
			final h builtConfig = new h(config);
			// The check is repeated under the lock so that if two helpers are built at once, only
			// the first sets up the shared loader and the second just logs a warning.
			synchronized (imageLoader) {
				if (imageLoader.b == null) {
					imageLoader.c = new com.bumptech.glide.h(builtConfig);
					imageLoader.b = builtConfig;
				} else {
					l_2.v(5, null,
							"Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
				}
			}
		}

		// These display options are built for every helper, even when the shared loader was
		// already set up by an earlier instance.
		final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
				new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.imageScaleType(ImageScaleType.NONE);
		builder.resetViewBeforeLoading(true);
		builder.handler(new Handler());
		displayOptions = builder.build();

		keyGenerator = new UrlRequestOptions(2);
	}

	/**
	 * Cancels image download.
	 *
	 * @param view image view for image cancellation.
	 */
	public final void cancelDisplayTask(final ImageView view) {
		final com.bumptech.glide.h engine = (com.bumptech.glide.h) imageLoader.c;
		final ImageTarget target = new ImageViewTarget(view);
		((Map) engine.e).remove(Integer.valueOf(target.getId()));
	}

	/**
	 * Starts the image download for the passed image view.
	 *
	 * @param view image view
	 * @param url image url
	 */
	public final void displayImage(final ImageView view, final String url) {
            imageLoader.x(url, new ImageViewTarget(view),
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
            imageLoader.w(url, view, displayOptions, listener);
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
            imageLoader.x(url, new ImageViewTarget(view),
                            options.build(), null);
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
            imageLoader.w(url, view, options.build(),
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
		view.setImageBitmap(imageLoader.H(url, null));
	}
}
