/*
 * Robolectric test that wraps a TwoLineTextBinder in a ColoredTextBinder. It checks that one bind
 * followed by bound leaves the text, the wrapped binder's two-line limit and the given colour on a
 * plain TextView.
 */
package app.binding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColoredTextBinderTest {
    @Test
    public void bindsTwoLinesAndPaintsTheColor() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        ColoredTextBinder binder = new ColoredTextBinder(new TwoLineTextBinder(), Color.RED);
        binder.bind(view, "Keynote", 0);
        // bound is called after bind, in the order a list would call them, and the assertions are
        // made only after both.
        binder.bound(view);
        assertEquals("Keynote", view.getText().toString());
        assertEquals(2, view.getMaxLines());
        assertEquals(Color.RED, view.getCurrentTextColor());
    }
}
