package app.images;

/**
 * Holds shared image defaults.
 */
public abstract class ImageDefaults {
	/** Shared default instance. */
	public static final ProviderFactory DEFAULT_OPTIONS = new ProviderFactory(0);
}
