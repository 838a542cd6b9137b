/*
 * Checks where PresentationTitleFormatter puts a presentation number: before the title in
 * parentheses for style "1", before it with a period for "2", and after it in parentheses for a
 * null style.
 */
package parts.schedule;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;

import org.junit.Test;

/** Presentation titles with their numbers. */
public class PresentationTitleFormatterTest {

    @Test
    public void eachStylePlacesTheNumber() {
        assertEquals("(12) Keynote", new PresentationTitleFormatter("1", true).formatTitle("12", "Keynote"));
        assertEquals("12. Keynote", new PresentationTitleFormatter("2", true).formatTitle("12", "Keynote"));
        assertEquals("Keynote (12)", new PresentationTitleFormatter(null, true).formatTitle("12", "Keynote"));
    }

    @Test
    public void noNumberOrFormattingOffLeavesTheTitle() {
        // An empty number leaves the title unchanged even with the flag on, and a false flag does
        // the same even with a number.
        assertEquals("Keynote", new PresentationTitleFormatter("1", true).formatTitle("", "Keynote"));
        assertEquals("Keynote", new PresentationTitleFormatter("1", false).formatTitle("12", "Keynote"));
    }
}
