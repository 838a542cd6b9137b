/*
 * Checks how an Event turns its string colour fields into ints. Valid hex strings parse to their
 * colours, while an unset background gives black and an unparseable foreground gives white; both
 * tests set textColorValue to -1 before reading the text colour.
 */
package parts.schedule;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import app.glance.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Colours of an at-a-glance grid cell. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlanceEventTest {

    @Test
    public void trackColoursAreParsed() {
        Event e = new Event();
        e.backgroundColor = "#336699";
        e.foregroundColor = "#FFFF00";
        e.textColorValue = -1;
        assertEquals(Color.parseColor("#336699"), e.getColor());
        assertEquals(Color.YELLOW, e.getTextColor());
    }

    @Test
    public void missingOrBadColoursFallBack() {
        Event e = new Event();
        e.foregroundColor = "not a colour";
        e.textColorValue = -1;
        assertEquals(Color.BLACK, e.getColor());
        assertEquals(Color.WHITE, e.getTextColor());
    }
}
