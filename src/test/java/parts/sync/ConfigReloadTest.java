package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.config.ConfigDownloaderService;
import com.velnevio.mydefaultpname.home.HomeActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;
import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * The config-only reload. A home screen's start runs the background sync, whose due Config
 * log starts ConfigDownloaderService: it replaces the config and queues the account update.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigReloadTest {
    StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @After
    public void stop() {
        EventFixture.closeScreens();
        if (server != null) server.stop();
    }

    @Test
    public void dueConfigLogReloadsTheConfigAndTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-config");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("reloaded-app"));
        server = HomeScreen.start(dir);
        EventFixture f = BackgroundSyncTest.homeEvent(app);
        f.app.setServerUrl("https://www.conference.example");
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(f.app);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // A last download time of zero makes the log as old as it can be, so it is due whatever
        // the config's timer.
        BackgroundSyncTest.log(app, "Config", 0);

        HomeScreen.openHome(HomeActivity.class);
        Intent reload = BackgroundSyncTest.startedAfterBackgroundSync(app, ConfigDownloaderService.class);
        assertNotNull(reload);
        // The default of -1 tells a missing extra from a wrong one; 8 is the type this reload must
        // carry.
        assertEquals(8, reload.getIntExtra("downloadTypeExtra", -1));
        // The framework does not run the IntentService here; it is built and onHandleIntent is
        // called directly, so the download is done before the next assertion.
        Robolectric.buildService(ConfigDownloaderService.class, reload).create().get().onHandleIntent(reload);

        assertEquals("reloaded-app", EventDownloadTest.storedConfig(app).getAppId());
        // The queued account update runs and stores the account the server sends.
        assertEquals(WorkInfo.State.SUCCEEDED, EventDownloadTest.finished(app, "AccountUpdater"));
        // The first stored account row must be the one the server sent back.
        AccountDetails account = (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).queryForAll().get(0);
        assertEquals("Ada", account.getAccountFirstName());
    }

    /** Settings, opened from the tile home, shows that the account the reload sent could not be updated. */
    @Test
    public void accountTheServerDoesNotKnowIsReportedOnSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-config");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("reloaded-app"));
        server = HomeScreen.start(dir);
        Files.delete(dir.resolve("accounts/" + EventFixture.ACCOUNT + ".properties"));
        EventFixture f = EventFixture.load(app);
        f.app.setServerUrl("https://www.conference.example");
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(f.app);
        BackgroundSyncTest.log(app, "Config", 0);
        // The home's secondary menu button (action 53) opens Settings.
        com.velnevio.mydefaultpname.home.BrickWallActivity home = StandIn.tileHome(f, 53);
        ((android.view.ViewGroup) home.findViewById(com.velnevio.avacme.R.id.secondary_menu_icons)).getChildAt(0).performClick();
        // Settings is opened before the reload runs, so the account update answers while it is
        // open.
        EventFixture.open(com.velnevio.mydefaultpname.settings.SettingsActivity.class, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());

        Intent reload = BackgroundSyncTest.startedAfterBackgroundSync(app, ConfigDownloaderService.class);
        Robolectric.buildService(ConfigDownloaderService.class, reload).create().get().onHandleIntent(reload);
        // The work still ends as SUCCEEDED; the unknown account shows only in the toast.
        assertEquals(WorkInfo.State.SUCCEEDED, EventDownloadTest.finished(app, "AccountUpdater"));
        // Runs pending main-thread work so the toast is posted before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals("Your account could not be updated.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
