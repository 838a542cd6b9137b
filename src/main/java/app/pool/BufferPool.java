package app.pool;

/**
 * A pool of reusable byte and int arrays, lent to decoders while they read image headers.
 */
public interface BufferPool {
}
