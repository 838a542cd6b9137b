package parts.leads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.menu3.LeadPushClickListener;
import app.menu3.PresenterMenuItem;
import parts.EventFixture;

/** Job 90: "push all leads" queues the event's full refresh (EventInfoWork) for the loaded event. */
@RunWith(RobolectricTestRunner.class)
public class LeadPushTest {

    @Test
    public void pushQueuesTheEventInfoWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture.load(app);
        PresenterMenuItem item = new PresenterMenuItem(0);
        item.conference = EventScribeApplication.getConference();
        new LeadPushClickListener(item).onClick(new View(app));
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get();
        assertEquals(1, work.size());
    }
}
