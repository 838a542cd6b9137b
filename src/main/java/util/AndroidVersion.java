/*
 * Holds divide, which rounds up by adding denominator - 1 before the truncating division, so
 * divide(5, 2) gives (5 + 1) / 2 = 3.
 */
package util;

/**
 * Small integer helpers.
 */
public final class AndroidVersion {
    private AndroidVersion() {
    }

    /**
     * Divides rounding up, e.g. divide(65537, 65536) is 2.
     */
    public static int divide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
