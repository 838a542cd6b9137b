package parts.leads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Job 90: the lead bar's synch button pushes the leads and refreshes the event (EventInfoWork);
 * while leads are still being pushed it asks to wait and queues nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadPushTest {

    @Test
    public void synchButtonQueuesTheEventRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.event(app);
        BrickWallActivity home = LeadHome.home(app);
        LeadHome.tap(home, 3);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get();
        assertEquals(1, work.size());
        LeadListTest.settle(10);
    }

    @Test
    public void synchButtonWhileLeadsArePushedAsksToWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.event(app);
        BrickWallActivity home = LeadHome.home(app);
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(LeadScannedSyncWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).build()).getResult().get();
        Intent popup = LeadHome.tap(home, 3);
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get().size());
    }
}
