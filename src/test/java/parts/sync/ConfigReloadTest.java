package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.background.BackgroundSyncContext;
import com.velnevio.mydefaultpname.config.ConfigDownloaderService;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;
import stubs.server.StandInServer;

/** Job 39: the config-only reload (ConfigDownloaderService, as the background Config log starts it). */
@RunWith(RobolectricTestRunner.class)
public class ConfigReloadTest {
    StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        StandIn.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void configReloadReplacesTheConfigAndQueuesTheAccountUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-config");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("reloaded-app"));
        server = StandIn.start(dir);
        EventFixture f = freshLoad(app);
        f.app.setServerUrl("https://www.conference.example");
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(f.app);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();

        Intent intent = BackgroundSyncContext.createDownloadIntent(app, ConfigDownloaderService.class, EventFixture.EVENT, 8);
        Robolectric.buildService(ConfigDownloaderService.class, intent).create().get().onHandleIntent(intent);

        List<ConfigInfo> rows = EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).queryForEq("appEventID", EventFixture.EVENT);
        assertEquals(1, rows.size());
        assertEquals("reloaded-app", rows.get(0).getAppId());
        List<WorkInfo> update = WorkManager.getInstance(app).getWorkInfosForUniqueWork("AccountUpdater").get();
        assertFalse(update.isEmpty());
        // The queued account update runs and stores the account the server sends.
        String first = null;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && first == null; ) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(200);
            for (Object a : EventDatabaseHelper.getInstance(app)
                    .daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).queryForAll()) {
                String name = ((com.velnevio.mydefaultpname.account.AccountDetails) a).getAccountFirstName();
                if (name != null) first = name;
            }
        }
        assertEquals("Ada", first);
    }

    static EventFixture freshLoad(Application app) throws Exception {
        StandIn.freshDatabase();
        return EventFixture.load(app);
    }
}
