/*
 * Turns bytes into lowercase hexadecimal and hashes text with SHA-256 into that form; both helpers
 * are static and keep no state.
 */
package common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex and SHA-256 helpers for building ids.
 */
public final class LeadIdCallable {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private LeadIdCallable() {
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff makes the byte unsigned before it is split: byte -1 becomes 255,
            // nibbles 15 and 15, giving ff.
            int b = bytes[i] & 0xff;
            out[i * 2] = HEX[b >>> 4];
            out[i * 2 + 1] = HEX[b & 0x0f];
        }
        return new String(out);
    }

    public static String digest(String text) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            // Text is encoded as UTF-8 first, so the same string always gives the same
            // 64-character digest.
            return toHex(sha.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this case is wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
