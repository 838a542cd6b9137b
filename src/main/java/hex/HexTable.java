/*
 * Static arrays only. A nibble value from 0 to 15 indexes digits to give its lowercase hex
 * character.
 */
package hex;

/** Hex digits, and a shared buffer for a SHA-256 hash written as 64 hex characters. */
public final class HexTable {
    public static final char[] digits = "0123456789abcdef".toCharArray();
    public static final char[] buffer = new char[64];

    private HexTable() {
    }
}
