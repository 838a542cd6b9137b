/*
 * Robolectric tests of the event finder's settings tab. Each test starts from a finder opened with
 * a fresh janusDownloadTime and its settings tab tapped, then clicks one of the tab's buttons. The
 * update button must start JanusDownloadService and show the updating toast, and the refresh
 * button must leave janusDownloadTime at 0.
 */
package parts.start;

import android.content.Intent;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.media.session.g_2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The event finder's settings tab (104), from the launcher: update now, refresh. */
@RunWith(RobolectricTestRunner.class)
public class JanusSettingsTest {
    JanusLoadActivity finder;

    @Before
    public void openSettingsTab() throws Exception {
        // Grants the finder's permissions through EventFinderTest's own setup before the finder is
        // built.
        new EventFinderTest().allowPermissions();
        // The finder, a list downloaded a moment ago but no settings stored yet (its download stores them); the user taps its settings tab.
        g_2.F(System.currentTimeMillis(), "janusDownloadTime");
        finder = EventFinderTest.finder();
        StartData.tapTab(finder, StartData.SETTINGS);
        // Runs the main looper's queued work from the tab switch, so the settings views exist
        // before a test looks them up by id.
        ShadowLooper.idleMainLooper();
    }

    @org.junit.After
    public void close() {
        new EventFinderTest().close();
    }

    @Test
    public void updateNowDownloadsTheEventList() {
        finder.findViewById(R.id.update_now).performClick();
        java.util.List<String> started = new java.util.ArrayList<>();
        // Drains every service the application was asked to start, so the check holds wherever the
        // download service falls among them.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            started.add(service.getComponent().getClassName());
        // The message lists every started class, so a failure shows what ran instead.
        org.junit.Assert.assertTrue(started.toString(), started.contains(JanusDownloadService.class.getName()));
        assertEquals(finder.getString(R.string.updating_event_list), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshMakesTheNextVisitDownloadAgain() {
        // Writes the time again so the 0 read below can only come from the refresh click; had the
        // key been removed instead, the -1 default would show.
        g_2.F(System.currentTimeMillis(), "janusDownloadTime");
        finder.findViewById(R.id.refresh).performClick();
        assertEquals(0L, g_2.p().getLong("janusDownloadTime", -1L));
    }
}
