/*
 * Static source of ImageLoaderHelper instances; the private constructor keeps the class from being
 * instantiated.
 */
package app.imageloader;

import app.images.ImageLoaderHelper;

/**
 * Makes the image loader helpers the screens and adapters show images with; the kind argument
 * (0 for lists and screens, 1 for full-size downloads) gives the same helper.
 */
public final class ImageLoaderFactory {
    private ImageLoaderFactory() {
    }

    /**
     * kind is never read. Every call, through create or any of its four aliases, builds a new
     * helper, so nothing is cached or shared between callers.
     */
    public static ImageLoaderHelper create(int kind) {
        return new ImageLoaderHelper();
    }

    public static ImageLoaderHelper getLoader(int kind) {
        return create(kind);
    }

    public static ImageLoaderHelper getImageLoader(int kind) {
        return create(kind);
    }

    public static ImageLoaderHelper getInstance(int kind) {
        return create(kind);
    }

    public static ImageLoaderHelper getImageAdapter(int kind) {
        return create(kind);
    }
}
