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
    public void synchButtonQueuesTheEventDownloadAndSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture f = freshLoad(app);
        f.config.setHomeScreenVersion("1");
        f.config.setSubmenuSpot1("button,datasynch");
        f.config.setSubmenuSpot2("");
        f.config.setSubmenuSpot3("");
        f.config.setSubmenuSpot4("");
        f.config.setSubmenuSpot5("");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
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
