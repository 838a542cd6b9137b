/*
 * The constructor picks one androidx interpolator once, and every getInterpolation call is
 * forwarded to it, so the curve never changes after construction.
 */
package interpolation;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * One of the three Material motion curves, picked by type: FAST_OUT_LINEAR_IN (0),
 * FAST_OUT_SLOW_IN (1) or LINEAR_OUT_SLOW_IN (2).
 */
public final class FlingInterpolator implements Interpolator {

    public static final int FAST_OUT_LINEAR_IN = 0;
    public static final int FAST_OUT_SLOW_IN = 1;
    public static final int LINEAR_OUT_SLOW_IN = 2;

    /**
     * Kept so callers can read it; the curve itself is already fixed in curve.
     */
    public final int type;
    private final Interpolator curve;

    public FlingInterpolator(int type) {
        this.type = type;
        switch (type) {
            case FAST_OUT_LINEAR_IN:
                curve = new FastOutLinearInInterpolator();
                break;
            case FAST_OUT_SLOW_IN:
                curve = new FastOutSlowInInterpolator();
                break;
            // Any type other than 0 or 1 gets LINEAR_OUT_SLOW_IN. That covers 2 and also
            // out-of-range values such as -1 or 7.
            default:
                curve = new LinearOutSlowInInterpolator();
                break;
        }
    }

    @Override
    public float getInterpolation(float input) {
        // Input runs from 0 to 1 as the animation progresses; the result follows the chosen curve.
        return curve.getInterpolation(input);
    }
}
