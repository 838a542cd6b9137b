/*
 * Static only; the private constructor keeps it from being instantiated.
 */
package imaging;

import app.images.ImageLoaderHelper;

/**
 * Hands out the app's image loader helper; the helper configures the shared image loader on first
 * use, so every helper returned here draws on the same loader and caches.
 */
public final class ImageLoaderProvider {

    private ImageLoaderProvider() {
    }

    /** The image loader helper; the kind is accepted for the callers' sake and not used. */
    public static ImageLoaderHelper getLoader(int kind) {
        // Each call builds a new helper object; only the loader behind it is shared.
        return new ImageLoaderHelper();
    }

    /**
     * An alias for getLoader, so both names return a fresh helper and ignore kind.
     */
    public static ImageLoaderHelper get(int kind) {
        return getLoader(kind);
    }
}
