package parts.leads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database.EventDatabaseHelper;
import parts.HomeScreen;

/**
 * The lead bar's synch button pushes the leads and refreshes the event (EventInfoWork),
 * which downloads the exhibitor's leads; while leads are still being pushed it asks to wait and
 * queues nothing. Its stats button opens
 * the exhibitor's lead stats page.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadPushTest {
    private stubs.server.StandInServer server;

    @org.junit.BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @org.junit.After
    public void stop() throws Exception {
        // getResult().get() blocks until the cancel is applied; otherwise the hour-delayed worker
        // of the wait test would stay queued for later tests.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().getResult().get();
        if (server != null) server.stop();
    }

    /**
     * With the licence on the device (stored as the app stores a granted one), the synch button
     * queues the event refresh, which downloads the exhibitor's three leads (leadDocking2023-03):
     * the lead list shows them.
     */
    @Test
    public void synchButtonQueuesTheEventRefreshWhichDownloadsTheLeads() throws Exception {
        server = LeadHome.server();
        // The event's config as the refresh downloads it (with its lead retrieval), and the leads.
        serve("www.conference-portal.example/app/events/EventInfo2021-02.asp", "<eventInfo><appId>app-1</appId>"
                + "<homeScreenVersion>2</homeScreenVersion><navBgColor>#1E3A5F</navBgColor><navFgColor>#FFFFFF</navFgColor><velriVikJSON>" + LeadHome.VELRIVIK
                + "</velriVikJSON><velriVikMenu>" + LeadHome.MENU + "</velriVikMenu></eventInfo>");
        // Builds three leadData records; fulln2 is the last name, a comma and a space, then the
        // first name.
        StringBuilder leads = new StringBuilder("<leadInformation>");
        for (String[] l : new String[][] {{"301", "L7", "Ann", "Cole"}, {"302", "L8", "Ben", "Dale"}, {"303", "L9", "Cy", "Eck"}}) {
            leads.append("<leadData><id>").append(l[0]).append("</id><accountID>").append(l[1]).append("</accountID><fn>").append(l[2])
                    .append("</fn><ln>").append(l[3]).append("</ln><fulln2>").append(l[3]).append(", ").append(l[2]).append("</fulln2></leadData>");
        }
        serve("any/app/velriVik/leadDocking2023-03.asp", leads.append("</leadInformation>").toString());
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.storeLicence(app, LeadHome.event(app));
        // Lead bar button 3 is synch; its intent is not needed, because the effect is checked in
        // WorkManager.
        LeadHome.tap(HomeScreen.home(), 3);
        // Exactly one unique EventInfoWork entry shows the tap queued the refresh once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get().size());
        com.j256.ormlite.dao.Dao<?, ?> stored = EventDatabaseHelper.getInstance(app).daoFor(
                com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity.class);
        // The refresh runs in the background, so the test polls the lead table until it holds the
        // three served records, with the first argument bounding the wait.
        HomeScreen.waitFor(450, () -> stored.countOf() == 3);
        // A list opened afterwards shows the downloaded rows, so its adapter count matches the
        // three records.
        assertEquals(3, LeadListTest.shownList(LeadListTest.openList(app)).getAdapter().getItemCount());
    }

    /** A feed of the stand-in's data folder, at host/path. */
    private void serve(String hostAndPath, String body) throws Exception {
        // Paths resolve inside the data folder as host/path, so each request is answered by the
        // file at its host and path.
        java.nio.file.Path feed = server.dataDir().resolve(hostAndPath);
        // createDirectories does nothing for folders that already exist.
        java.nio.file.Files.createDirectories(feed.getParent());
        // Each body gets an XML declaration naming UTF-8; writeString writes UTF-8 and replaces
        // any earlier file at that path.
        java.nio.file.Files.writeString(feed, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body);
    }

    @Test
    public void statsButtonOpensTheLeadStatsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        parts.EventFixture f = LeadHome.event(app);
        // Lead bar button 4 needs no server, because only the URL built on the device is checked.
        Intent stats = LeadHome.tap(HomeScreen.home(), 4);
        assertEquals(com.velnevio.mydefaultpname.WebviewActivity.class.getName(), stats.getComponent().getClassName());
        // Here lfp uses Base64.DEFAULT, which ends in a newline that trim() removes; the profile's
        // engagement URL uses NO_WRAP instead.
        String lfp = android.util.Base64.encodeToString((f.account.getAccountEventID() + "|77|0").getBytes("UTF-8"), android.util.Base64.DEFAULT).trim();
        assertEquals("https://www.stats-portal.example/app/velriVik/endpoints/stats.asp?lfp=" + lfp, stats.getStringExtra("webviewUrl"));
    }

    @Test
    public void synchButtonWhileLeadsArePushedAsksToWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.event(app);
        BrickWallActivity home = HomeScreen.home();
        // Delayed by an hour, this worker stays enqueued for the whole test, so the app sees leads
        // still being pushed while no worker actually runs.
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(LeadScannedSyncWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).build()).getResult().get();
        Intent popup = LeadHome.tap(home, 3);
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        // Zero EventInfoWork entries show the popup replaced the refresh rather than running
        // alongside it.
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get().size());
    }
}
