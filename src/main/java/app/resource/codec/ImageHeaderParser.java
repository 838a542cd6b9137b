/*
 * Contract for reading an image's type from a stream or a buffer, and its orientation from a
 * stream with a caller-supplied BufferPool.
 */
package app.resource.codec;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import app.pool.BufferPool;

public interface ImageHeaderParser {

    ImageType getTypeFromStream(InputStream is) throws IOException;

    ImageType getTypeFromBuffer(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(InputStream is, BufferPool arrayPool) throws IOException;
}
