/*
 * Fills a Bundle, has PresentationFilter read it, then checks the query maps that toParams builds.
 * A scheduleCode value joined by "@@@" becomes a list while a single code stays a string, the date
 * is keyed presentationDate, and fieldName with fieldValue becomes one entry. An empty bundle
 * leaves date null, multiField false and toMap empty.
 */
package parts.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The browse and search filter: bundle arguments become query params. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresentationFilterTest {

    @Test
    public void trackCodesJoinedWithAtsBecomeAListAndTheRestPlainParams() {
        Bundle b = new Bundle();
        b.putString("date", "3/4/2026");
        b.putString("scheduleCode2", "A@@@B");
        b.putString("scheduleCode3", "C");
        b.putString("fieldName", "presenterLastName");
        b.putString("fieldValue", "Smith");
        PresentationFilter args = new PresentationFilter(b);
        // The constructor only takes the bundle, and loadFromBundle is what reads it, so both
        // tests call it before inspecting the filter.
        args.loadFromBundle();

        PresentationFilter q = args.toParams();

        // "A@@@B" splits into ["A", "B"] under its own key scheduleCode2, while "C" under
        // scheduleCode3 lands as a plain string in courseName.
        assertEquals(Arrays.asList("A", "B"), ((HashMap) q.trackName).get("scheduleCode2"));
        assertEquals("C", ((HashMap) q.courseName).get("scheduleCode3"));
        assertEquals("3/4/2026", ((HashMap) q.courseName).get("presentationDate"));
        assertEquals("Smith", ((HashMap) q.presenterId).get("presenterLastName"));
        // The bundle gave no limit, and toParams reports -1.
        assertEquals(-1, q.limit);
    }

    @Test
    public void emptyBundleLeavesTheFilterUnset() {
        PresentationFilter args = new PresentationFilter(new Bundle());
        args.loadFromBundle();
        assertNull(args.date);
        assertFalse(args.multiField);
        assertEquals(0, args.toMap().size());
    }
}
