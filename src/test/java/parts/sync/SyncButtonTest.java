package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.ViewGroup;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.database.EventDatabaseHelper;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import parts.EventFixture;

/** Job 36: the home footer's "Synch event data" button queues the event download. */
@RunWith(RobolectricTestRunner.class)
public class SyncButtonTest {

    @Test
    public void synchButtonWhileLeadsAreBeingPushedAsksToWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = homeWithSynchButton(app);
        WorkManager.getInstance(app).enqueue(new androidx.work.OneTimeWorkRequest.Builder(
                com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker.class)
                .setInitialDelay(1, java.util.concurrent.TimeUnit.HOURS).build()).getResult().get();

        String queued = ids(WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get());
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();

        android.content.Intent popup = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.popups.PopupActivity.class.getName(), popup.getComponent().getClassName());
        // No event download is queued meanwhile.
        assertEquals(queued, ids(WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get()));
    }

    static String ids(List<WorkInfo> work) {
        StringBuilder sb = new StringBuilder();
        for (WorkInfo w : work) sb.append(w.getId()).append(' ');
        return sb.toString();
    }

    static HomeActivity homeWithSynchButton(Application app) throws Exception {
        EventFixture f = freshLoad(app);
        f.config.setHomeScreenVersion("1");
        f.config.setSubmenuSpot1("button,datasynch");
        f.config.setSubmenuSpot2("");
        f.config.setSubmenuSpot3("");
        f.config.setSubmenuSpot4("");
        f.config.setSubmenuSpot5("");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();

        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void synchButtonQueuesTheEventDownloadAndSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = homeWithSynchButton(app);
        ViewGroup footer = home.findViewById(R.id.home_icons);
        footer.getChildAt(0).performClick();

        assertEquals("Event Data is being updated in the background.", ShadowToast.getTextOfLatestToast());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get();
        assertEquals(1, work.size());
        assertFalse(work.get(0).getState() == WorkInfo.State.CANCELLED);
    }

    static EventFixture freshLoad(Application app) throws Exception {
        StandIn.freshDatabase();
        return EventFixture.load(app);
    }
}
