package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.database.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.config.ConfigDownloaderService;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import parts.EventFixture;

/** Job 37: each screen's start queues the background sync; its first run seeds the logs, a due log runs its download. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    static EventFixture homeEvent(Application app) throws Exception {
        EventFixture f = freshLoad(app);
        f.config.setHomeScreenVersion("1");
        f.config.setSubmenuSpot1("");
        f.config.setSubmenuSpot2("");
        f.config.setSubmenuSpot3("");
        f.config.setSubmenuSpot4("");
        f.config.setSubmenuSpot5("");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        EventDatabaseHelper.getInstance(app).daoFor(BackgroundLog.class).deleteBuilder().delete();
        return f;
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !done.call(); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(200);
        }
    }

    @Test
    public void firstRunSeedsTheNineServiceLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        homeEvent(app);
        Dao<BackgroundLog, ?> logs = EventDatabaseHelper.getInstance(app).daoFor(BackgroundLog.class);

        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> logs.countOf() >= 9);

        java.util.Set<String> types = new java.util.TreeSet<>();
        for (BackgroundLog log : logs.queryForEq("appEventID", EventFixture.EVENT)) types.add(log.getServiceType());
        assertEquals("[Analytics, Attendees, AutoSync, Config, Exhibitors, Leaderboard, PartnerSync, Posters, Presentations]",
                types.toString());
    }

    @Test
    public void dueConfigLogStartsTheConfigDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        homeEvent(app);
        BackgroundLog config = new BackgroundLog();
        config.setServiceType("Config");
        config.setAppEventID(EventFixture.EVENT);
        config.setAppClientID(EventFixture.CLIENT);
        config.setLastDownloadedTimestamp(0);
        EventDatabaseHelper.getInstance(app).daoFor(BackgroundLog.class).create(config);

        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (ConfigDownloaderService.class.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });

        assertNotNull(found[0]);
        assertEquals(8, found[0].getIntExtra("downloadTypeExtra", -1));
        assertEquals(EventFixture.EVENT, found[0].getStringExtra("eventId"));
    }

    static EventFixture freshLoad(Application app) throws Exception {
        StandIn.freshDatabase();
        return EventFixture.load(app);
    }
}
