/*
 * Tests the full event download started by the home's synch button, and holds waiting helpers the
 * other sync tests share. finished and await poll WorkManager for a unique work's state while
 * idling the main looper. cancelWork stops all work at teardown. homeWithSynchButton stores a
 * config whose first footer spot is the synch button and opens the home. storedConfig reads the
 * event's single config row. The first test serves the config, news and activity feeds and waits
 * until all three are stored. The second removes the server's account and expects the work to fail
 * with no config stored.
 */
package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.database.EventDatabaseHelper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.news.NewsData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import parts.EventFixture;
import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * The home's "Synch event data" button queues the full event download
 * (RetrieveEventInfoRxWorkService), which fetches the event token and stores the server's config
 * and the event's data feeds (here its news).
 */
@RunWith(RobolectricTestRunner.class)
public class EventDownloadTest {
    /**
     * Started per test on a temporary directory, and stopped in the teardown only if it was
     * started.
     */
    StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @After
    public void stop() throws Exception {
        EventFixture.closeScreens();
        cancelWork();
        if (server != null) server.stop();
    }

    /** The work still running when a test ends is stopped (its chain would post into the next test). */
    static void cancelWork() throws Exception {
        // getResult().get() blocks until the cancellation is applied, so no worker is still
        // running when the next test begins.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().getResult().get();
    }

    /** The final state of the named unique work. */
    static WorkInfo.State finished(Application app, String name) throws Exception {
        // A done check that is always false makes await return only on a finished state or when
        // its time runs out.
        return await(app, name, () -> false);
    }

    /**
     * Waits until done or the named unique work finished, and returns the work's state. The work
     * needs the main thread (WorkManager starts a worker there, and the event token reaches the
     * app through a main-thread subscriber), so its looper runs meanwhile.
     */
    static WorkInfo.State await(Application app, String name, java.util.concurrent.Callable<Boolean> done) throws Exception {
        WorkInfo.State state = null;
        // Polls every 100 ms for at most 45 seconds, about 450 rounds. If time runs out, the last
        // state seen is returned, possibly null or unfinished, and the caller's assertion fails.
        for (long end = System.currentTimeMillis() + 45000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
            // Takes the last entry of the unique work's list; null means nothing has been queued
            // under that name yet.
            state = work.isEmpty() ? null : work.get(work.size() - 1).getState();
            // The done check is tried while the work is still running, so a caller can stop
            // waiting once data is stored, before the work ends.
            if ((state != null && state.isFinished()) || done.call()) return state;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return state;
    }

    /** The home with the synch button first in its footer, as the config's submenu spot names it. */
    static HomeActivity homeWithSynchButton(Application app) throws Exception {
        return homeWithSynchButton(app, "https://www.conference.example");
    }

    /** The same, on the given event server. */
    static HomeActivity homeWithSynchButton(Application app, String serverUrl) throws Exception {
        EventFixture f = EventFixture.load(app);
        f.config.setHomeScreenVersion("1");
        // Only spot 1 is set, to the synch button, so the button is the first child of home_icons,
        // which the tests click.
        f.config.setSubmenuSpot1("button,datasynch");
        f.config.setSubmenuSpot2("");
        f.config.setSubmenuSpot3("");
        f.config.setSubmenuSpot4("");
        f.config.setSubmenuSpot5("");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        f.app.setServerUrl(serverUrl);
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(f.app);
        // Called after both rows are updated and before the home opens.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        return HomeScreen.openHome(HomeActivity.class);
    }

    static ConfigInfo storedConfig(Application app) throws Exception {
        // Exactly one config row must exist for the event; no row or a duplicate fails here.
        List<ConfigInfo> rows = EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).queryForEq("appEventID", EventFixture.EVENT);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void synchButtonDownloadsTheEventAndStoresTheServersConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-data");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("app-from-server"));
        // The news feed (NewsXmlHandler), one of the event's data feeds, on the event's server.
        StandIn.feed(dir, "www.conference.example/app/news/news2017-01.asp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<news><head>n1</head><newsItem><id>n1</id><order>1</order><title>Doors open at nine</title>"
                + "<text>Registration is in the main hall.</text><uts>1700000000</uts></newsItem></news>");
        // and the activity feed (FeedQuery), whose post has likes
        StandIn.feed(dir, "www.conference.example/app/activityfeed/activityFeed2017-01.asp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<objects><activity><id>911</id><guid>d1</guid><text>Coffee is out</text><likeAccounts>5000@@@5001</likeAccounts></activity></objects>");
        server = HomeScreen.start(dir);
        HomeActivity home = homeWithSynchButton(app);
        com.j256.ormlite.dao.Dao<NewsData, ?> news = EventDatabaseHelper.getInstance(app).daoFor(NewsData.class);
        com.j256.ormlite.dao.Dao<com.velnevio.mydefaultpname.feed.FeedData, String> posts =
                EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.feed.FeedData.class);

        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        // The toast confirms the click queued the download before the wait begins.
        assertEquals("Event Data is being updated in the background.", ShadowToast.getTextOfLatestToast());

        // The download stays running a minute after its steps (its last step is timed).
        assertEquals(WorkInfo.State.RUNNING, await(app, "EventInfoWork",
                () -> storedConfig(app).getAppId() != null && news.countOf() > 0 && posts.countOf() > 0));
        // The stored app id must come from the served config, not from the fixture.
        assertEquals("app-from-server", storedConfig(app).getAppId());
        assertEquals("Doors open at nine", news.queryForAll().get(0).getTitle());
        // The post with guid d1 is stored as liked, as read from the feed's likeAccounts list.
        assertEquals(true, posts.queryForId("d1").isLiked());
    }

    @Test
    public void downloadWhoseTokenIsRefusedFailsAndStoresNoConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-data");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("app-from-server"));
        server = HomeScreen.start(dir);
        // The server knows no such account, so it refuses the event token.
        Files.delete(dir.resolve("accounts/" + EventFixture.ACCOUNT + ".properties"));
        HomeActivity home = homeWithSynchButton(app);

        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();

        // A refused token must end the work as FAILED.
        assertEquals(WorkInfo.State.FAILED, finished(app, "EventInfoWork"));
        // The config keeps a null app id, so nothing from the served config was stored.
        assertEquals(null, storedConfig(app).getAppId());
    }
}
