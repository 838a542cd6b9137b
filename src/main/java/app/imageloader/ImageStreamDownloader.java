package app.imageloader;

import java.io.InputStream;

/**
 * Turns an image input string into a readable stream.
 */
public interface ImageStreamDownloader {
    /** Opens a stream for the given image input. */
    public abstract InputStream open(String input);
}
