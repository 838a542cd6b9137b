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

import parts.HomeScreen;

/**
 * Job 90: the lead bar's synch button pushes the leads and refreshes the event (EventInfoWork);
 * while leads are still being pushed it asks to wait and queues nothing. Its stats button opens
 * the exhibitor's lead stats page.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadPushTest {

    @Test
    public void synchButtonQueuesTheEventRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.event(app);
        BrickWallActivity home = HomeScreen.home();
        LeadHome.tap(home, 3);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get();
        assertEquals(1, work.size());
        LeadListTest.settle(10);
    }

    @Test
    public void statsButtonOpensTheLeadStatsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        parts.EventFixture f = LeadHome.event(app);
        Intent stats = LeadHome.tap(HomeScreen.home(), 4);
        assertEquals(com.velnevio.mydefaultpname.WebviewActivity.class.getName(), stats.getComponent().getClassName());
        String lfp = android.util.Base64.encodeToString((f.account.getAccountEventID() + "|77|0").getBytes("UTF-8"), android.util.Base64.DEFAULT).trim();
        assertEquals("https://www.stats-portal.example/app/velriVik/endpoints/stats.asp?lfp=" + lfp, stats.getStringExtra("webviewUrl"));
    }

    @Test
    public void synchButtonWhileLeadsArePushedAsksToWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.event(app);
        BrickWallActivity home = HomeScreen.home();
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(LeadScannedSyncWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).build()).getResult().get();
        Intent popup = LeadHome.tap(home, 3);
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get().size());
    }
}
