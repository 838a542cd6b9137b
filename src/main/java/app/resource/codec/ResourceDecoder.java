/*
 * Decoder contract. handles reports whether a source object fits the given options, and decode
 * yields a DrawableResource for a width and height.
 */
package app.resource.codec;

import java.io.IOException;

import app.engine.DrawableResource;

public interface ResourceDecoder {
    boolean handles(Object obj, EncodeOptions options) throws IOException;

    DrawableResource decode(Object obj, int width, int height, EncodeOptions options) throws IOException;
}
