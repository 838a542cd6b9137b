/*
 * Decodes the 33-bit clock base of an MPEG-2 pack header from a ParsableByteArray without
 * consuming it. Nine bytes are copied out, the position is put back, the marker bits are checked,
 * and the base is then assembled from the copy.
 */
package ps;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Reads the system clock reference (SCR) of an MPEG program stream pack header. The reader must
 * stand just after the pack start code; it is moved past the six SCR bytes.
 */
public final class ScrReader {
    /** No clock value: the pack is not an MPEG-2 pack or its marker bits are wrong. */
    public static final long TIME_UNSET = -9223372036854775807L;

    private ScrReader() {
    }

    public static long readScr(ParsableByteArray buffer) {
        int start = buffer.getPosition();
        // Fewer than nine bytes left means the header is cut short, so no clock is read.
        if (buffer.bytesLeft() < 9) {
            return TIME_UNSET;
        }
        byte[] scrBytes = new byte[9];
        buffer.readBytes(scrBytes, 0, scrBytes.length);
        // The read position is restored here, so the buffer ends where it started.
        buffer.setPosition(start);
        if (!hasMarkerBits(scrBytes)) {
            return TIME_UNSET;
        }
        // The 33-bit SCR base is spread over the first five bytes, around marker bits.
        return ((scrBytes[0] & 0x38L) >> 3) << 30
                | (scrBytes[0] & 0x03L) << 28
                | (scrBytes[1] & 0xFFL) << 20
                | ((scrBytes[2] & 0xF8L) >> 3) << 15
                | (scrBytes[2] & 0x03L) << 13
                | (scrBytes[3] & 0xFFL) << 5
                | (scrBytes[4] & 0xF8L) >> 3;
    }

    /**
     * Each test masks one byte and compares it with the bits that must be set; any mismatch, such
     * as 0x00 as the first byte, means no clock value.
     */
    private static boolean hasMarkerBits(byte[] scrBytes) {
        // '01' prefix of MPEG-2 packs, then the marker bits between the SCR fields.
        if ((scrBytes[0] & 0xC4) != 0x44) {
            return false;
        }
        if ((scrBytes[2] & 0x04) != 0x04) {
            return false;
        }
        if ((scrBytes[4] & 0x04) != 0x04) {
            return false;
        }
        if ((scrBytes[5] & 0x01) != 0x01) {
            return false;
        }
        // Byte 8 needs both of its low bits set, so 0x03 or 0xFF passes and 0x02 fails.
        return (scrBytes[8] & 0x03) == 0x03;
    }
}
