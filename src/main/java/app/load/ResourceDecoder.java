/*
 * handles reports whether decode applies to a source; decode then also takes the target width and
 * height.
 */
package app.load;

import app.engine.DrawableResource;

/**
 * Decodes a source into a resource, after saying whether it handles that source.
 */
public interface ResourceDecoder {
    boolean handles(Object source, Options options);

    DrawableResource decode(Object source, int width, int height, Options options);
}
