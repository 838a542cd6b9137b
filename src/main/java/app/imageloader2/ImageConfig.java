package app.imageloader2;

/**
 * The state object that a pooled image-loader helper hands out; one instance per helper.
 */
public final class ImageConfig {
}
