/*
 * Shared, stateless interpolator instances and numeric helpers for animations. mapRangeClamped
 * turns a position within an input range into a value in an output range, clamping inputs that
 * fall outside it.
 */
package ui.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolation.FlingInterpolator;

import util.FloatUtils;

public abstract class AnimUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FlingInterpolator fastOutSlowInInterpolator = new FlingInterpolator(1);
    public static final FlingInterpolator fastOutLinearInInterpolator = new FlingInterpolator(0);
    public static final FlingInterpolator linearOutSlowInInterpolator = new FlingInterpolator(FlingInterpolator.LINEAR_OUT_SLOW_IN);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float startValue, float endValue, float fraction) {
        return FloatUtils.interpolate(endValue, startValue, fraction, startValue);
    }

    public static float mapRangeClamped(float outMin, float outMax, float inMin, float inMax, float inValue) {
        // The clamps run before the division, so inMin equal to inMax never divides by zero: every
        // input lands in one of the two clamp branches. For example, mapping 10..20 onto 0..100
        // with input 15 calls lerp(0, 100, 0.5).
        if (inValue <= inMin) {
            return outMin;
        } else if (inValue >= inMax) {
            return outMax;
        } else {
            return lerp(outMin, outMax, (inValue - inMin) / (inMax - inMin));
        }
    }

    public static int lerpInt(int startValue, float fraction, int endValue) {
        // The argument order is start, fraction, end. lerpInt(10, 0.25f, 30) rounds 0.25 * 20 = 5
        // and returns 15. Nothing clamps the fraction, so values outside 0..1 extrapolate past the
        // ends.
        return Math.round(fraction * (float) (endValue - startValue)) + startValue;
    }
}
