package app.decode;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Writes an integer value into a cache key digest and hands out a byte buffer rewound to its start.
 */
public final class ByteBufferKey implements app.load.CacheKeyUpdater, DataRewinder {
    /** The buffer that is rewound and handed out, also used to write the value into the digest. */
    public final ByteBuffer buffer;

    public ByteBufferKey(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void updateDigest(byte[] bytes, Object object, MessageDigest messageDigest) {
        // A null value leaves the digest untouched, so the caller's key bytes are not written
        // either.
        Integer integer = (Integer) object;
        if (integer != null) {
            messageDigest.update(bytes);
            // The shared four-byte buffer is locked so two threads cannot interleave the position
            // reset and putInt.
            synchronized (buffer) {
                buffer.position(0);
                // putInt moves the position to 4, which is why the position is reset first; the
                // whole backing array is digested.
                messageDigest.update(buffer.putInt(integer.intValue()).array());
            }
        }
    }

    @Override
    public Object rewindAndGet() {
        // The position is reset so the reader always starts at byte 0, even after an earlier
        // putInt or read.
        buffer.position(0);
        return buffer;
    }

    @Override
    public void cleanup() { }

    public ByteBufferKey() {
        buffer = ByteBuffer.allocate(4);
    }
}
