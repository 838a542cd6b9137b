package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import parts.EventFixture;
import stubs.server.StandInServer;

/** Job 40: a queued change (a privacy consent) is pushed to its endpoint; a failed push stays queued. */
@RunWith(RobolectricTestRunner.class)
public class PushQueueTest {
    StandInServer server;
    Path dir;

    @BeforeClass
    public static void trust() throws Exception {
        StandIn.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    SyncData queueConsent(Application app) throws Exception {
        EventFixture f = freshLoad(app);
        f.app.setServerUrl("https://www.conference.example");
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).update(f.app);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        SyncData consent = new SyncData();
        consent.setDataType("Gdpr");
        consent.setDataId("consent-1");
        consent.setSynced("0");
        consent.setPostData("POST_DATA_WITH_RESPONSE");
        Dao<SyncData, Long> dao = EventDatabaseHelper.getInstance(app).daoFor(SyncData.class);
        dao.create(consent);
        EventDatabaseHelper.getInstance(app).daoFor(SyncParam.class).create(new SyncParam(consent, "AccountID", EventFixture.ACCOUNT));
        EventDatabaseHelper.getInstance(app).daoFor(SyncParam.class).create(new SyncParam(consent, "consent", "1"));
        return dao.queryForId(consent.getId());
    }

    String syncedAfterPush(Application app, SyncData change) throws Exception {
        AppNavigator.startSync(app, change, null, null);
        Dao<SyncData, Long> dao = EventDatabaseHelper.getInstance(app).daoFor(SyncData.class);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(200);
            if ("1".equals(dao.queryForId(change.getId()).getSynced())) break;
        }
        return dao.queryForId(change.getId()).getSynced();
    }

    @Test
    public void consentIsPushedToTheServerAndMarkedSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("sync-push");
        server = StandIn.start(dir);
        SyncData change = queueConsent(app);

        assertEquals("1", syncedAfterPush(app, change));
        String log = Files.readString(dir.resolve("uploads/requests.log"));
        assertTrue(log, log.contains("pushConsent2018-01.asp"));
        assertTrue(log, log.contains(EventFixture.ACCOUNT));
    }

    @Test
    public void consentTheServerRefusesStaysQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("sync-push");
        server = StandIn.start(dir);
        server.stop();
        server = null;
        SyncData change = queueConsent(app);

        assertEquals("0", syncedAfterPush(app, change));
    }

    static EventFixture freshLoad(Application app) throws Exception {
        StandIn.freshDatabase();
        return EventFixture.load(app);
    }
}
