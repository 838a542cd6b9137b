/*
 * An immutable pair, but the array is shared rather than copied, so every holder sees writes to
 * it.
 */
package app.chat2;

/**
 * One block of a buffer pool: a byte array and the offset where the block starts in it.
 */
public final class BufferBlock {
    public final byte[] data;
    public final int offset;

    public BufferBlock(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
