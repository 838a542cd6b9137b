package parts.sync;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import parts.EventFixture;
import stubs.server.StandInServer;

/** Job 35: the event download (RetrieveEventInfoRxWorkService) fetches the token and stores the event's config. */
@RunWith(RobolectricTestRunner.class)
public class EventDownloadTest {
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
    public void eventDownloadStoresTheServersConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-data");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("app-from-server"));
        server = StandIn.start(dir);
        freshLoad(app);

        AppNavigator.enqueueEventInfoWork(app, EventFixture.EVENT);

        String appId = null;
        for (long end = System.currentTimeMillis() + 45000; System.currentTimeMillis() < end && appId == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(250);
            List<ConfigInfo> rows = EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class)
                    .queryForEq("appEventID", EventFixture.EVENT);
            if (rows.size() == 1 && rows.get(0).getAppId() != null) appId = rows.get(0).getAppId();
        }
        assertEquals("app-from-server", appId);
    }

    static EventFixture freshLoad(Application app) throws Exception {
        StandIn.freshDatabase();
        return EventFixture.load(app);
    }

    @Test
    public void eventDownloadWhoseTokenIsRefusedFailsAndStoresNoConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-data");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("app-from-server"));
        server = StandIn.start(dir);
        // The server knows no such account, so it refuses the event token.
        Files.delete(dir.resolve("accounts/" + EventFixture.ACCOUNT + ".properties"));
        freshLoad(app);

        AppNavigator.enqueueEventInfoWork(app, EventFixture.EVENT);

        androidx.work.WorkInfo.State state = null;
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(250);
            state = androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get().get(0).getState();
            if (state.isFinished()) break;
        }
        assertEquals(androidx.work.WorkInfo.State.FAILED, state);
        List<ConfigInfo> rows = EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).queryForEq("appEventID", EventFixture.EVENT);
        assertEquals(null, rows.get(0).getAppId());
    }
}
