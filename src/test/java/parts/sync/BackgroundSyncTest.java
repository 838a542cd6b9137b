/*
 * Checks what the background sync work does when a home screen starts, by controlling the
 * BackgroundLog rows it reads. homeEvent prepares a plain home with no footer buttons and no logs.
 * log stores one service's log with a chosen last download time. startedAfterBackgroundSync waits
 * for the BackgroundService work to succeed and then scans the services the application started.
 * Each test seeds the logs, opens the home and checks the logs written, the unique work queued or
 * the service started. The teardown closes the screens and cancels all work, so nothing runs into
 * the next test.
 */
package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;

import app.database.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.config.ConfigDownloaderService;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;
import parts.HomeScreen;

/**
 * Each screen's start queues the background sync; its first run seeds the logs, a due
 * AutoSync log queues the full event download, a log not yet due runs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    /** The loaded event with the plain home (homeScreenVersion 1, no footer buttons) and no background logs. */
    static EventFixture homeEvent(Application app) throws Exception {
        EventFixture f = EventFixture.load(app);
        // Version 1 with all five submenu spots emptied gives the home no footer buttons.
        f.config.setHomeScreenVersion("1");
        f.config.setSubmenuSpot1("");
        f.config.setSubmenuSpot2("");
        f.config.setSubmenuSpot3("");
        f.config.setSubmenuSpot4("");
        f.config.setSubmenuSpot5("");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // A delete builder with no where clause removes every log row, so the sync run starts from
        // no logs at all.
        EventDatabaseHelper.getInstance(app).daoFor(BackgroundLog.class).deleteBuilder().delete();
        return f;
    }

    /** Stores the event's background log of the given service, last downloaded at the given time. */
    static void log(Application app, String serviceType, long lastDownloaded) throws Exception {
        // The log is keyed by the fixture's event and client ids, the same ids the loaded event
        // uses.
        BackgroundLog log = new BackgroundLog();
        log.setServiceType(serviceType);
        log.setAppEventID(EventFixture.EVENT);
        log.setAppClientID(EventFixture.CLIENT);
        log.setLastDownloadedTimestamp(lastDownloaded);
        EventDatabaseHelper.getInstance(app).daoFor(BackgroundLog.class).create(log);
    }

    /** Once the background sync work has run: the last service of the given class it started, or null. */
    static Intent startedAfterBackgroundSync(Application app, Class<?> service) throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, EventDownloadTest.finished(app, "BackgroundService"));
        Intent found = null;
        // getNextStartedService removes each intent it returns, so the loop drains the queue and
        // keeps the last match; a second call finds none of these intents.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    @Test
    public void firstRunSeedsTheNineServiceLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        homeEvent(app);
        Dao<BackgroundLog, ?> logs = EventDatabaseHelper.getInstance(app).daoFor(BackgroundLog.class);

        HomeScreen.openHome(HomeActivity.class);
        assertEquals(WorkInfo.State.SUCCEEDED, EventDownloadTest.finished(app, "BackgroundService"));

        // A TreeSet sorts and deduplicates the service types, so the expected string depends
        // neither on row order nor on repeated rows.
        java.util.Set<String> types = new java.util.TreeSet<>();
        for (BackgroundLog log : logs.queryForEq("appEventID", EventFixture.EVENT)) types.add(log.getServiceType());
        assertEquals("[Analytics, Attendees, AutoSync, Config, Exhibitors, Leaderboard, PartnerSync, Posters, Presentations]",
                types.toString());
    }

    @org.junit.After
    public void stopWork() throws Exception {
        EventFixture.closeScreens();
        EventDownloadTest.cancelWork();
    }

    @Test
    public void dueAutoSyncLogQueuesTheFullEventDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        homeEvent(app);
        // 31 * 60000 ms puts the last download 31 minutes back; the test expects that age to count
        // as due.
        log(app, "AutoSync", System.currentTimeMillis() - 31 * 60000L);

        HomeScreen.openHome(HomeActivity.class);
        assertEquals(WorkInfo.State.SUCCEEDED, EventDownloadTest.finished(app, "BackgroundService"));

        androidx.work.WorkManager work = androidx.work.WorkManager.getInstance(app);
        // Waits until the unique work EventInfoWork has at least one entry, not until it finishes.
        EventDownloadTest.await(app, "EventInfoWork", () -> !work.getWorkInfosForUniqueWork("EventInfoWork").get().isEmpty());
        java.util.List<WorkInfo> download = work.getWorkInfosForUniqueWork("EventInfoWork").get();
        assertEquals(1, download.size());
        // WorkManager tags a request with its worker's class name, so this single tag shows the
        // queued download runs that worker.
        assertEquals("[" + com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService.class.getName() + "]",
                download.get(0).getTags().toString());
    }

    @Test
    public void configLogWithinTheConfigsTimerStartsNoReload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture f = homeEvent(app);
        // The config's update timers (seconds): the config is reloaded hourly.
        f.config.setUpdateProcessing("0,3600");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // One minute ago (60000 ms) is well inside the 3600-second timer set above, so no reload
        // may start.
        log(app, "Config", System.currentTimeMillis() - 60000);

        HomeScreen.openHome(HomeActivity.class);

        assertNull(startedAfterBackgroundSync(app, ConfigDownloaderService.class));
    }
}
