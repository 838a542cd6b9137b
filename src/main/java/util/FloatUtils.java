/*
 * One stateless static helper; the private constructor keeps the class from being instantiated.
 */
package util;

/**
 * Small numeric helpers for the animation code.
 */
public final class FloatUtils {

    private FloatUtils() { }

    /**
     * Linear interpolation written as (end - start) * fraction + offset; the callers pass start
     * again as offset, which gives start at fraction 0 and end at fraction 1.
     */
    public static float interpolate(float end, float start, float fraction, float offset) {
        // For example start 10, end 20, fraction 0.25 and offset 10 give 10 × 0.25 + 10 = 12.5.
        return (end - start) * fraction + offset;
    }
}
