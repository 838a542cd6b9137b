/*
 * Animates colors. evaluate unboxes the two Integer endpoints and passes them to interpolateColor.
 * That method splits each color into four channels, raises red, green and blue to the power 2.2,
 * blends them, raises the result to 1/2.2 and packs the channels back into one int. Alpha is
 * blended without the gamma step.
 */
package ui.animation;

import android.animation.TypeEvaluator;

import util.FloatUtils;

public final class ArgbEvaluator implements TypeEvaluator {
    /**
     * The class holds no state, so this one instance can serve every animator.
     */
    public static final ArgbEvaluator instance = new ArgbEvaluator();

    /**
     * Blends two ARGB colors, interpolating the color channels in linear (gamma 2.2) space.
     */
    public static Integer interpolateColor(float fraction, Integer startValue, Integer endValue) {
        int startColor = startValue.intValue();
        int endColor = endValue.intValue();
        // Masking after the shift removes sign extension. For 0xFF000000 the shift gives -1, and &
        // 255 turns that into 255, so alpha reads 1.0.
        float startAlpha = ((float) ((startColor >> 24) & 255)) / 255.0f;
        float startRed = (float) Math.pow(((float) ((startColor >> 16) & 255)) / 255.0f, 2.2d);
        float startGreen = (float) Math.pow(((float) ((startColor >> 8) & 255)) / 255.0f, 2.2d);
        float startBlue = (float) Math.pow(((float) (startColor & 255)) / 255.0f, 2.2d);
        float endAlpha = ((float) ((endColor >> 24) & 255)) / 255.0f;
        float endRed = (float) Math.pow(((float) ((endColor >> 16) & 255)) / 255.0f, 2.2d);
        float endGreen = (float) Math.pow(((float) ((endColor >> 8) & 255)) / 255.0f, 2.2d);
        float endBlue = (float) Math.pow(((float) (255 & endColor)) / 255.0f, 2.2d);
        float lerped_a = FloatUtils.interpolate(endAlpha, startAlpha, fraction, startAlpha);
        float lerped_r = FloatUtils.interpolate(endRed, startRed, fraction, startRed);
        float lerped_g = FloatUtils.interpolate(endGreen, startGreen, fraction, startGreen);
        // Blue is converted back and scaled here; red and green get the same treatment inline in
        // the return.
        float lerped_b = ((float) Math.pow(FloatUtils.interpolate(endBlue, startBlue, fraction, startBlue), 0.45454545454545453d)) * 255.0f;
        // Each channel is rounded to an integer before being shifted into place. A channel that
        // blends to 0.5 in linear space comes back as 0.5^(1/2.2) ≈ 0.7297, and times 255 that
        // gives about 186 rather than the 128 a plain average of 0 and 255 would give.
        return Integer.valueOf((Math.round(((float) Math.pow(lerped_r, 0.45454545454545453d)) * 255.0f) << 16) | (Math.round(((float) Math.pow(lerped_g, 0.45454545454545453d)) * 255.0f) << 8) | (Math.round(255.0f * lerped_a) << 24) | Math.round(lerped_b));
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both endpoints must be non-null Integers; anything else fails at the cast or at the
        // unboxing.
        return interpolateColor(fraction, (Integer) startValue, (Integer) endValue);
    }
}
