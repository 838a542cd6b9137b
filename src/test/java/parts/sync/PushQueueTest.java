package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import androidx.work.WorkInfo;

import app.database.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.home.HomeActivity;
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

import parts.EventFixture;
import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * Changes queued offline (a privacy consent as the consent screen queues it, an app user's
 * bookmark) are pushed, each to its endpoint, when the user synchs the event; offline, the synch
 * fails and the change stays queued.
 */
@RunWith(RobolectricTestRunner.class)
public class PushQueueTest {
    /**
     * Started in each test. It stays null when a test fails before HomeScreen.start, which stop()
     * checks for.
     */
    StandInServer server;
    /**
     * Temp folder the server serves from; its uploads/requests.log is read as the record of
     * requests.
     */
    Path dir;

    @BeforeClass
    public static void trust() throws Exception {
        // Runs once, before any test in the class opens a screen.
        HomeScreen.trust();
    }

    @After
    public void stop() throws Exception {
        EventFixture.closeScreens();
        EventDownloadTest.cancelWork();
        if (server != null) server.stop();
    }

    /** A change of the given type, queued for the test event and not yet sent. */
    private static SyncData unsent(String dataId, String dataType) {
        // A new row with synced "0", the value the tests read as unsent. After a successful push
        // the tests expect "1".
        SyncData change = new SyncData();
        change.setDataId(dataId);
        change.setDataType(dataType);
        change.setAppEventID(EventFixture.EVENT);
        change.setAppClientID(EventFixture.CLIENT);
        change.setSynced("0");
        return change;
    }

    /** Queues the consent as GdprActivity.agree stores it. */
    static SyncData queueConsent(Application app) throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        SyncData consent = unsent("tc-1", "Gdpr");
        // The consent row is created first, so it has its id before the SyncParam rows that refer
        // to it are created.
        db.daoFor(SyncData.class).create(consent);
        Dao params = db.daoFor(SyncParam.class);
        params.create(new SyncParam(consent, "eventID", EventFixture.EVENT));
        params.create(new SyncParam(consent, "clientID", EventFixture.CLIENT));
        params.create(new SyncParam(consent, "accountID", EventFixture.ACCOUNT));
        params.create(new SyncParam(consent, "accountKey", "key-" + EventFixture.ACCOUNT));
        params.create(new SyncParam(consent, "tcID", "tc-1"));
        params.create(new SyncParam(consent, "consent", "1"));
        return consent;
    }

    /** Queues the bookmark of an app user, as the app user's profile queues it (SyncDispatcher kind 3, a GET). */
    static SyncData queueBookmark(Application app) throws Exception {
        SyncData bookmark = unsent("7001", "AppUser");
        // Six "@@@"-joined fields: the event, the account, "key-" plus the account, the bookmarked
        // user 7001 (the same as the dataId), the current time in whole seconds, and "1".
        bookmark.setPostData(EventFixture.EVENT + "@@@" + EventFixture.ACCOUNT + "@@@key-" + EventFixture.ACCOUNT
                + "@@@7001@@@" + System.currentTimeMillis() / 1000 + "@@@1");
        EventDatabaseHelper.getInstance(app).daoFor(SyncData.class).create(bookmark);
        return bookmark;
    }

    /** Queues the app's usage statistics (SyncDispatcher kind 16, sent to the statistics host whatever the event's server). */
    static SyncData queueStats(Application app) throws Exception {
        SyncData stats = unsent("stats-1", "ReportingData");
        StringBuilder post = new StringBuilder(EventFixture.EVENT + "@@@" + EventFixture.CLIENT + "@@@" + EventFixture.ACCOUNT);
        // Indices 3 to 23 append 21 zero fields after the three ids, so the post data has 24
        // fields in all.
        for (int i = 3; i < 24; i++) post.append("@@@0");
        stats.setPostData(post.toString());
        EventDatabaseHelper.getInstance(app).daoFor(SyncData.class).create(stats);
        return stats;
    }

    static String synced(Application app, SyncData change) throws Exception {
        Dao<SyncData, Long> dao = EventDatabaseHelper.getInstance(app).daoFor(SyncData.class);
        // Rereads the row by its id, so the value is what the worker stored, not the in-memory
        // object that was passed in.
        return dao.queryForId(change.getId()).getSynced();
    }

    @Test
    public void synchPushesTheQueuedConsentAndMarksItSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("sync-push");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("app-from-server"));
        server = HomeScreen.start(dir);
        HomeActivity home = EventDownloadTest.homeWithSynchButton(app);
        SyncData change = queueConsent(app);
        SyncData bookmark = queueBookmark(app);

        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        // Waits until both rows read "1". Either one alone is not enough, because the two go to
        // different endpoints.
        EventDownloadTest.await(app, "EventInfoWork",
                () -> "1".equals(synced(app, change)) && "1".equals(synced(app, bookmark)));

        assertEquals("1", synced(app, change));
        assertEquals("1", synced(app, bookmark));
        // The download pushes the queue once: a second push of the bookmark would follow within moments.
        HomeScreen.waitFor(20, () -> HomeScreen.requests(dir).split("FavPush2016-02.asp", -1).length > 2);
        String log = HomeScreen.requests(dir);
        assertTrue(log, log.contains("pushConsent2018-01.asp"));
        assertTrue(log, log.contains("tc-1"));
        // Two pieces means the bookmark endpoint appears exactly once in the log.
        assertEquals(log, 2, log.split("FavPush2016-02.asp", -1).length);
    }

    @Test
    public void consentTheEventServerCannotTakeStaysQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("sync-push");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("app-from-server"));
        server = HomeScreen.start(dir);
        // The event's server is out of reach; the statistics host is not.
        HomeActivity home = EventDownloadTest.homeWithSynchButton(app, "https://www.unreachable.example");
        SyncData change = queueConsent(app);
        SyncData stats = queueStats(app);

        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        // Waits on the statistics row only, since the consent row is expected to stay at "0" in
        // this test.
        EventDownloadTest.await(app, "EventInfoWork", () -> "1".equals(synced(app, stats)));

        assertEquals("1", synced(app, stats));
        // The consent keeps "0", and its endpoint never shows in the log, because the event's
        // server could not be reached.
        assertEquals("0", synced(app, change));
        String log = HomeScreen.requests(dir);
        assertFalse(log, log.contains("pushConsent2018-01.asp"));
    }

    @Test
    public void synchOfflineFailsAndTheConsentStaysQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("sync-push");
        server = HomeScreen.start(dir);
        HomeActivity home = EventDownloadTest.homeWithSynchButton(app);
        SyncData change = queueConsent(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the synch work is expected to end as FAILED.
        shadowOf(cm).setActiveNetworkInfo(null);

        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();

        assertEquals(WorkInfo.State.FAILED, EventDownloadTest.finished(app, "EventInfoWork"));
        assertEquals("0", synced(app, change));
        assertFalse(Files.exists(dir.resolve("uploads/requests.log")));
    }
}
