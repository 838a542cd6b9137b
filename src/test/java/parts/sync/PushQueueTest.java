package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.sync.SyncData;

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

/** Job 40: a queued change (a feed like) is pushed to its endpoint; a failed push stays queued. */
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

    SyncData queueLike(Application app) throws Exception {
        EventFixture f = freshLoad(app);
        f.app.setServerUrl("http://www.conference.example");
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).update(f.app);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        SyncData like = new SyncData();
        like.setDataType("FeedLike");
        like.setDataId("feed-1");
        like.setSynced("0");
        like.setPostData(EventFixture.EVENT + "@@@" + EventFixture.CLIENT + "@@@" + EventFixture.ACCOUNT
                + "@@@feed-1@@@2026-12-14@@@1");
        EventDatabaseHelper.getInstance(app).daoFor(SyncData.class).create(like);
        return like;
    }

    String syncedAfterPush(Application app, SyncData like) throws Exception {
        AppNavigator.startSync(app, like, null, null);
        Dao<SyncData, Long> dao = EventDatabaseHelper.getInstance(app).daoFor(SyncData.class);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(200);
            if ("1".equals(dao.queryForId(like.getId()).getSynced())) break;
        }
        return dao.queryForId(like.getId()).getSynced();
    }

    @Test
    public void likeIsPushedToTheServerAndMarkedSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("sync-push");
        server = StandIn.start(dir);
        SyncData like = queueLike(app);

        assertEquals("1", syncedAfterPush(app, like));
        String log = Files.readString(dir.resolve("uploads/requests.log"));
        assertTrue(log, log.contains("likePush2017-01.asp") || log.contains("likepush2017-01.asp"));
        assertTrue(log, log.contains("feed-1"));
    }

    @Test
    public void likeTheServerRefusesStaysQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("sync-push");
        server = StandIn.start(dir);
        server.stop();
        server = null;
        SyncData like = queueLike(app);

        assertEquals("0", syncedAfterPush(app, like));
    }

    static EventFixture freshLoad(Application app) throws Exception {
        StandIn.freshDatabase();
        return EventFixture.load(app);
    }
}
