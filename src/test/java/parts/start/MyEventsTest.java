/*
 * Robolectric tests of the finder's upcoming and my-events tabs, run against a database seeded
 * directly rather than through a download. Setup stores three events with ormlite's createOrUpdate
 * and stamps janusDownloadTime as now. It then runs SettingsProgressHandler to store the finder's
 * settings, which its tab bar needs, and only then builds the finder. The upcoming test expects a
 * FeedScreen in upcoming-only mode listing the two started events, and the my-events test expects
 * a login toast.
 */
package parts.start;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.JanusConfigManager;
import com.velnevio.mydefaultpname.janus.JanusDataStore;
import com.velnevio.mydefaultpname.janus.JanusLabelStore;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.SettingsProgressHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.media.session.g_2;
import app.janus.sync.FeedScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import parts.HomeScreen;

/** The finder's upcoming-events tab, and its my-events tab before any login. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest {
    JanusLoadActivity finder;

    @Before
    public void openFinder() throws Exception {
        new EventFinderTest().allowPermissions();
        // The event list as the finder downloaded it a moment ago.
        for (String[] e : new String[][] {{StartData.EVENT, StartData.EVENT_NAME, "-3600"}, {StartData.EVENT2, StartData.EVENT2_NAME, "-7200"},
                {"1009", "Next Year Summit", "31536000"}}) {
            com.velnevio.mydefaultpname.janus.apps.JanusAppData event = new com.velnevio.mydefaultpname.janus.apps.JanusAppData();
            // Epoch seconds, matching the string times the entity stores.
            long now = System.currentTimeMillis() / 1000L;
            event.setEventId(e[0]);
            event.setEvent(e[1]);
            // First two letters of the name, upper-cased, as StartData.app builds it; e.g. Harbour
            // Summit gives HA.
            event.setIconText(e[1].substring(0, 2).toUpperCase());
            event.setStart(String.valueOf(now + Long.parseLong(e[2])));
            // The window opens a day ago and closes 400 days ahead, so it covers all three events;
            // the test below tells them apart by their start times alone.
            event.setSunrise(String.valueOf(now - 86400L));
            event.setSunset(String.valueOf(now + 400L * 86400L));
            event.setContainerFlag("0");
            event.setIsSandbox("0");
            ((com.j256.ormlite.dao.Dao) new app.menu.DatabaseHelper(RuntimeEnvironment.getApplication(), 2).dao).createOrUpdate(event);
        }
        g_2.F(System.currentTimeMillis(), "janusDownloadTime");
        // and the finder's own settings, as that download stored them
        new SettingsProgressHandler(new JanusConfigManager(new JanusDataStore(RuntimeEnvironment.getApplication()),
                new JanusLabelStore(RuntimeEnvironment.getApplication())), 1).execute();
        // Built only after the data is stored, so the finder opens on the seeded events and
        // settings.
        finder = EventFinderTest.finder();
    }

    @After
    public void close() {
        new EventFinderTest().close();
    }

    @Test
    public void upcomingTabListsTheEventsUnderWay() throws Exception {
        StartData.tapTab(finder, StartData.UPCOMING);
        ShadowLooper.idleMainLooper();
        Fragment shown = finder.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        // The message prints the fragment found, so a failure names what the holder shows instead.
        assertTrue(String.valueOf(shown), shown instanceof FeedScreen && ((FeedScreen) shown).upcomingOnly);
        androidx.recyclerview.widget.RecyclerView rows = shown.getView().findViewById(R.id.recycler_list);
        // Waits until the first event's row is bound, since the list fills after the tab switch
        // returns.
        assertTrue(EventFinderTest.pump(() -> HomeScreen.texts(rows).contains(StartData.EVENT_NAME)));
        // Under way (started, within the look-ahead), newest start first; next year's event is not listed.
        assertEquals(java.util.Arrays.asList(StartData.EVENT_NAME, StartData.EVENT2_NAME), names(rows));
    }

    @Test
    public void myEventsAsksForALoginFirst() throws Exception {
        StartData.tapTab(finder, StartData.MY_EVENTS);
        // Without a login, tapping the tab only raises this toast; no further screen is checked.
        assertEquals(finder.getString(R.string.janus_please_login_to_event), ShadowToast.getTextOfLatestToast());
    }

    static java.util.List<String> names(android.view.ViewGroup rows) {
        java.util.List<String> found = new java.util.ArrayList<>(HomeScreen.texts(rows));
        // Keeps only texts ending in Summit or Expo, the endings of the seeded names, so other row
        // texts drop out and the list order is kept; Next Year Summit would pass this filter, so
        // its absence in the test comes from the list itself.
        found.removeIf(text -> !text.endsWith("Summit") && !text.endsWith("Expo"));
        return found;
    }
}
