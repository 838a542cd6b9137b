/*
 * Stateless helper whose only operation is readInt.
 */
package bits;

/** Reads big-endian values straight out of a byte array. */
public final class BigEndian {
    private BigEndian() {
    }

    /** The four bytes at position as one big-endian int. */
    public static int readInt(int position, byte[] data) {
        // Masking each byte with 0xFF stops sign extension, so the bytes 12 34 56 78 (hex) give
        // 0x12345678. position+3 must lie inside the array.
        return (data[position] & 0xFF) << 24
                | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8
                | (data[position + 3] & 0xFF);
    }
}
