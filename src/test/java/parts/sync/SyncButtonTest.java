/*
 * Drives the two synch buttons under Robolectric and checks WorkManager's "EventInfoWork" unique
 * work. The footer button must queue no download while a LeadScannedSyncWorker is enqueued. The
 * tile home's menu button must queue exactly one. @After closes screens and cancels work, so no
 * request carries into the next test.
 */
package parts.sync;

import parts.EventFixture;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.home.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "Synch event data" buttons: the tile home's menu button queues the download; the footer button waits while scanned leads are pushed. */
@RunWith(RobolectricTestRunner.class)
public class SyncButtonTest {
    @org.junit.After
    public void close() throws Exception {
        EventFixture.closeScreens();
        EventDownloadTest.cancelWork();
    }

    @Test
    public void synchButtonWhileLeadsAreBeingPushedAsksToWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = EventDownloadTest.homeWithSynchButton(app);
        // Enqueued with a one-hour delay, so it stays pending for the whole test. get() blocks
        // until WorkManager has recorded it, before the click checks for it.
        WorkManager.getInstance(app).enqueue(new androidx.work.OneTimeWorkRequest.Builder(
                com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker.class)
                .setInitialDelay(1, java.util.concurrent.TimeUnit.HOURS).build()).getResult().get();

        // A snapshot of the unique work before the click. It is compared below as an id string, so
        // any added or replaced request changes it.
        String queued = ids(WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get());
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();

        android.content.Intent popup = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.popups.PopupActivity.class.getName(), popup.getComponent().getClassName());
        // No event download is queued meanwhile.
        assertEquals(queued, ids(WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get()));
    }

    /** On the tile home: its secondary menu's "Synch event data" button (action 125). */
    @Test
    public void tileHomeMenuSynchButtonQueuesTheEventDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Action 125 is the one the single secondary menu button is built with.
        com.velnevio.mydefaultpname.home.BrickWallActivity home = StandIn.tileHome(parts.EventFixture.load(app), 125);

        ((ViewGroup) home.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();

        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get();
        assertEquals(1, work.size());
        // The one request carries exactly one tag, the worker class name.
        assertEquals(java.util.Collections.singleton(
                com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService.class.getName()), work.get(0).getTags());
    }

    /**
     * Joins the ids in list order, each followed by a space; an empty list gives an empty string.
     */
    static String ids(List<WorkInfo> work) {
        StringBuilder sb = new StringBuilder();
        for (WorkInfo w : work) sb.append(w.getId()).append(' ');
        return sb.toString();
    }
}
