/*
 * Drives the event finder into a series container whose tile wall has nothing to show and so hands
 * over to a bucket list, where tapping a bucket opens a container search. Setup, teardown and
 * helpers (finderWithList, pick, pump, next, views) all come from EventFinderTest. Screens opened
 * here therefore land in the same static opened list and are closed by the same close. The helpers
 * chain: seriesBuckets feeds search, and search feeds seriesSearch. The tests then filter the
 * listed events, order them by year, or switch settings to testing mode and check the restart.
 */
package parts.start;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.velnevio.mydefaultpname.BucketListActivity;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.container.ContainerTileWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import parts.HomeScreen;

/**
 * From the finder: a series whose tile wall is for testing only lists its buckets, and a bucket opens
 * the series' search, which lists the bucket's events (the series' own left out); the Year ordering lists the years,
 * and a year its events.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerSearchTest {
    /**
     * Serves and writes the start data once for this class, from a fresh temporary directory,
     * before any screen downloads.
     */
    @BeforeClass
    public static void serve() throws Exception {
        StartData.write(StartData.serve(Files.createTempDirectory("start-data")));
    }

    @Before
    public void allowPermissions() throws Exception {
        // Reuses EventFinderTest's per-test reset. Because it only touches static state, a
        // throwaway instance is enough.
        new EventFinderTest().allowPermissions();
    }

    @After
    public void close() {
        // Tears down every screen in the shared opened list, including those opened through the
        // helpers here.
        new EventFinderTest().close();
    }

    /** The series' bucket list as the finder opens it. */
    static Activity seriesBuckets() throws Exception {
        Activity finder = EventFinderTest.finderWithList();
        EventFinderTest.pick(finder, StartData.ARCHIVE_NAME);
        // The wall is started only after the pick's loading finishes, so the looper and services
        // are pumped until a start is queued.
        assertTrue(EventFinderTest.pump(() -> shadowOf(finder).peekNextStartedActivity() != null));
        Activity wall = EventFinderTest.next(finder);
        assertEquals(ContainerTileWallActivity.class, wall.getClass());
        // The testing menu is off: the wall has no grid to show and lists the series' buckets instead.
        assertTrue(wall.isFinishing());
        // The wall is finishing, yet its started intent is still queued, and next opens the bucket
        // list from it.
        Activity buckets = EventFinderTest.next(wall);
        assertEquals(BucketListActivity.class, buckets.getClass());
        return buckets;
    }

    /** Taps the bucket list's row with this text and returns the search it opens. */
    static Activity search(Activity buckets, String bucket) throws Exception {
        ListView list = buckets.findViewById(android.R.id.list);
        // Rows appear only after loading, so this waits for the bucket's text. The row position is
        // then taken as the index of that text among the list's texts.
        assertTrue(EventFinderTest.pump(() -> HomeScreen.texts(list).contains(bucket)));
        int row = HomeScreen.texts(list).indexOf(bucket);
        // performItemClick needs a row view, so the adapter builds one for that position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Activity search = EventFinderTest.next(buckets);
        assertEquals(ContainerSearchActivity.class, search.getClass());
        return search;
    }

    /** The series' search for its events in no bucket. */
    static Activity seriesSearch() throws Exception {
        // "Other Events" is the bucket-list row that sits after StartData.BUCKET and opens the
        // search for events in no bucket.
        return search(seriesBuckets(), "Other Events");
    }

    @Test
    public void aBucketListsItsEvents() throws Exception {
        Activity buckets = seriesBuckets();
        ListView rows = buckets.findViewById(android.R.id.list);
        // Exact list equality pins both order and count: the named bucket, then "Other Events",
        // and nothing else.
        assertTrue(EventFinderTest.pump(() -> HomeScreen.texts(rows).equals(List.of(StartData.BUCKET, "Other Events"))));
        Activity search = search(buckets, StartData.BUCKET);
        ListView list = search.findViewById(android.R.id.list);
        assertTrue(EventFinderTest.pump(() -> HomeScreen.texts(list).toString().contains(StartData.EVENT2_NAME)));
        // One more idle after the wait lets pending updates land, so the absence check sees the
        // settled list.
        ShadowLooper.idleMainLooper();
        String shown = HomeScreen.texts(list).toString();
        assertFalse(shown, shown.contains(StartData.EVENT_NAME));
        // The search's title shows the tapped bucket's name.
        assertEquals(StartData.BUCKET, ((android.widget.TextView) search.findViewById(com.velnevio.avacme.R.id.title)).getText().toString());
    }

    @Test
    public void seriesSearchListsItsEventsAndOrdersThemByYear() throws Exception {
        Activity search = seriesSearch();
        ListView list = search.findViewById(android.R.id.list);
        // An event's row reads its name.
        assertTrue(EventFinderTest.pump(() -> HomeScreen.texts(list).contains(StartData.EVENT_NAME)));
        ShadowLooper.idleMainLooper();
        String shown = HomeScreen.texts(list).toString();
        assertFalse(shown, shown.contains(StartData.EVENT2_NAME));
        // The series' own entry is not among its events.
        assertFalse(shown, shown.contains(StartData.ARCHIVE_NAME));

        // The Year ordering is found by its label anywhere in the view tree; if several match, the
        // last one wins.
        RadioButton year = null;
        for (View v : EventFinderTest.views(search.getWindow().getDecorView())) {
            if (v instanceof RadioButton && "Year".contentEquals(((RadioButton) v).getText())) year = (RadioButton) v;
        }
        assertTrue("no Year ordering", year != null);
        year.performClick();
        // Lets the list rebuild under the new ordering before it is read.
        ShadowLooper.idleMainLooper();
        // Expected year: the fixed offset plus the numeric event id gives seconds, times 1000
        // gives milliseconds, read in the default time zone.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis((1790000000L + Long.parseLong(StartData.EVENT)) * 1000L);
        String startYear = String.valueOf(start.get(Calendar.YEAR));
        // Under Year ordering the list holds exactly one row, that year.
        assertTrue(EventFinderTest.pump(() -> HomeScreen.texts(list).equals(List.of(startYear))));

        // Tapping the year row lists that year's events, which must include the event.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(EventFinderTest.pump(() -> HomeScreen.texts(list).toString().contains(StartData.EVENT_NAME)));
    }

    /** Testing mode: the series' settings switch to the alternate (testing) menu, and the app starts again from its launcher. */
    @Test
    public void settingsSwitchToTheTestingMenu() throws Exception {
        Activity search = seriesSearch();
        // The search screen's settings button starts the settings screen, which next then opens.
        search.findViewById(com.velnevio.avacme.R.id.settings).performClick();
        Activity settings = EventFinderTest.next(search);
        // The row is found by this label's text rather than by position, so reordered settings
        // still match.
        String alternate = settings.getString(com.velnevio.avacme.R.string.use_alternate_menu);
        ShadowLooper.idleMainLooper();
        // The user scrolls the settings list to the row.
        androidx.recyclerview.widget.RecyclerView rows = null;
        for (View v : EventFinderTest.views(settings.getWindow().getDecorView())) {
            if (v instanceof androidx.recyclerview.widget.RecyclerView) rows = (androidx.recyclerview.widget.RecyclerView) v;
        }
        View row = null;
        // RecyclerView binds only rows near the visible area. Each position is therefore scrolled
        // to and given a measure and layout pass at the list's current size before its holder is
        // asked for. Without the pass, the holder can be null. The loop stops at the first row
        // whose texts include the label.
        for (int p = 0; row == null && p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(p);
            if (holder != null && HomeScreen.texts(holder.itemView).contains(alternate)) row = holder.itemView;
        }
        assertTrue("no row " + alternate, row != null);
        row.performClick();

        // The choice is persisted: settings read back through AccessChecker report container
        // testing on.
        assertTrue(access.AccessChecker.loadSettingsInfo(settings).isContainerJsonTesting());
        // Switching starts the launcher again as the next activity.
        android.content.Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.ContainerLoadActivity.class.getName(), restart.getComponent().getClassName());
    }
}
