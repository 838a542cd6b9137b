package parts.start;

import android.content.Intent;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.settings.UnlockCodePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.media.session.g_2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Part start, job 8: the event finder's settings tab (104): update now, refresh, unlock an event. */
@RunWith(RobolectricTestRunner.class)
public class JanusSettingsTest {
    JanusLoadActivity finder;

    @Before
    public void openSettingsTab() throws Exception {
        new EventFinderTest().allowPermissions();
        // The finder with its settings and a list downloaded a moment ago; the user taps its settings tab.
        StartData.janusSettings(RuntimeEnvironment.getApplication());
        g_2.F(System.currentTimeMillis(), "janusDownloadTime");
        finder = EventFinderTest.open(JanusLoadActivity.class, null);
        StartData.tapTab(finder, StartData.SETTINGS);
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
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            started.add(service.getComponent().getClassName());
        org.junit.Assert.assertTrue(started.toString(), started.contains(JanusDownloadService.class.getName()));
        assertEquals(finder.getString(R.string.updating_event_list), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshMakesTheNextVisitDownloadAgain() {
        g_2.F(System.currentTimeMillis(), "janusDownloadTime");
        finder.findViewById(R.id.refresh).performClick();
        assertEquals(0L, g_2.p().getLong("janusDownloadTime", -1L));
    }

    @Test
    public void unlockAnEventAsksForTheCode() {
        finder.findViewById(R.id.unlock_event).performClick();
        Intent popup = shadowOf(finder).getNextStartedActivity();
        assertEquals(UnlockCodePopup.class.getName(), popup.getComponent().getClassName());
        assertEquals(finder.getString(R.string.unlock_code), popup.getCharSequenceExtra("titleExtra").toString());
        UnlockCodePopup shown = Robolectric.buildActivity(UnlockCodePopup.class, popup).setup().get();
        assertEquals(finder.getString(R.string.unlock_code), ((TextView) shown.findViewById(R.id.title_tv)).getText().toString());
    }
}
