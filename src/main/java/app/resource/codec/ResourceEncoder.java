/*
 * Encoder that also reports the EncodeStrategy for a given set of options.
 */
package app.resource.codec;

import com.bumptech.glide.load.EncodeStrategy;

public interface ResourceEncoder<T> extends Encoder {
    EncodeStrategy getEncodeStrategy(EncodeOptions options);
}
