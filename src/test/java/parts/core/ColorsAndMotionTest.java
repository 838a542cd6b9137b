/*
 * Checks colour helpers, press feedback, blending and interpolation, and text drawables under
 * Robolectric with a bare Application, so no app setup runs. Config colours are parsed with a
 * fallback and darkened to 80% per channel. The press listeners are driven with synthetic touch
 * events and their views' backgrounds are read back. Blending and range mapping are checked with
 * worked values.
 */
package parts.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.drawable.TextDrawable;
import app.ui.style.PressColorListener;
import app.ui.style.PressShadeListener;
import colors.ColorUtils;
import ui.animation.AnimUtils;
import ui.animation.ArgbEvaluator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowGradientDrawable;

import static org.robolectric.Shadows.shadowOf;

/** Config colours, pressed shades, colour blending and interpolation, text drawables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorsAndMotionTest {

    /**
     * Time, position and meta state are all zero; the listeners are expected to look only at the
     * action.
     */
    private static MotionEvent event(int action) {
        return MotionEvent.obtain(0, 0, action, 0, 0, 0);
    }

    @Test
    public void configColoursParseWithFallbackAndDarkenForPress() {
        // An unparsable string falls back to the given default, and an empty string does too.
        assertEquals(Color.BLACK, ColorUtils.parseColor(Color.BLACK, "not a colour"));
        assertEquals(Color.BLACK, ColorUtils.parseColorOrDefault(Color.BLACK, ""));
        // A parsable string wins over the default and comes back fully opaque.
        assertEquals(0xFF336699, ColorUtils.blendColors(Color.BLACK, "#336699"));
        // Each channel is scaled by 0.8: FF becomes CC, 64 (100) becomes 50 (80), 32 (50) becomes
        // 28 (40), and the result carries an FF alpha prefix.
        assertEquals("#FFCC5028", ColorUtils.darken("#FF6432"));
        // An alpha of 128/255 on opaque red gives 0x80 in the alpha byte and leaves the colour
        // bytes alone.
        assertEquals(0x80FF0000, ColorUtils.applyAlpha(128 / 255f, Color.RED));
    }

    @Test
    public void pressedViewsDarkenAndRestore() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackground(new ColorDrawable(Color.WHITE));
        PressColorListener byName = new PressColorListener("#FF6432", 0);
        byName.onTouch(view, event(MotionEvent.ACTION_DOWN));
        // On press the ColorDrawable takes the darkened colour; on release it goes back to the
        // named colour at full alpha.
        assertEquals(0xFFCC5028, ((ColorDrawable) view.getBackground()).getColor());
        byName.onTouch(view, event(MotionEvent.ACTION_UP));
        assertEquals(0xFFFF6432, ((ColorDrawable) view.getBackground()).getColor());

        // without a colour name the fixed colour is scaled to 80%, alpha kept
        assertEquals(Color.argb(255, 80, 160, 200), new PressShadeListener(Color.argb(255, 100, 200, 250)).getPressedColor());
        GradientDrawable shape = new GradientDrawable();
        view.setBackground(shape);
        // With a GradientDrawable background, release sets the shape's colour back to the fixed
        // colour, which the shadow records as the last colour set.
        new PressShadeListener(Color.BLUE).onTouch(view, event(MotionEvent.ACTION_UP));
        ShadowGradientDrawable shadow = shadowOf(shape);
        assertEquals(Color.BLUE, shadow.getLastSetColor());
    }

    @Test
    public void coloursBlendInLinearLightAndValuesClamp() {
        // A straight average of black and white gives about 128. A red of 186 shows the channels
        // are blended in linear light and converted back.
        int mid = (Integer) ArgbEvaluator.instance.evaluate(0.5f, Color.BLACK, Color.WHITE);
        assertEquals(186, Color.red(mid));
        assertEquals(255, Color.alpha(mid));
        // 15 lies halfway between 10 and 20, so it maps to 50 on 0..100; 99 lies past 20 and is
        // clamped to 100.
        assertEquals(50f, AnimUtils.mapRangeClamped(0, 100, 10, 20, 15), 0.001f);
        assertEquals(100f, AnimUtils.mapRangeClamped(0, 100, 10, 20, 99), 0.001f);
        // 10 + 0.25 × (20 − 10) = 12.5, which rounds to 13 rather than truncating to 12.
        assertEquals(13, AnimUtils.lerpInt(10, 0.25f, 20));
    }

    @Test
    public void textDrawableFollowsItsBoundsByDefault() {
        app.graphics.TextDrawableBuilder builder = TextDrawable.defaultBuilder();
        builder.text = "AB";
        TextDrawable drawable = new TextDrawable(builder);
        // An intrinsic width of -1 means no fixed size, so the drawable takes whatever bounds it
        // is given.
        assertEquals(-1, drawable.getIntrinsicWidth());
        assertEquals("AB", drawable.text);
    }
}
