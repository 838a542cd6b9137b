package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.work.WorkManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import parts.HomeScreen;

/**
 * Behind the licence: the device holds a licence (stored as the app stores a granted one),
 * so the home's scanner button opens the scanner with it (LICENSE_ID). A scanned badge is sent with
 * that licence, which the lead service never issued, so the capture is refused; offline, a scanned
 * attendee's badge is kept as a lead and queued for the lead sync (LeadScannedSyncWorker); a scan
 * that is no badge is refused as invalid, unsent.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadScannerTest {
    private stubs.server.StandInServer server;

    @org.junit.BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @org.junit.After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The event's badges: account id and first name, split by "|", looked up by account id. */
    static final String EVENT_JSON = "{\"badgeSettings\":{\"decode\":\"0\",\"delimination\":\"|\","
            + "\"stringFormat\":\"@accountid@|@firstname@\",\"lookupField\":\"accountid\"}}";

    /** The exhibitor's home with a licence on the device; its scanner button, then the scanner it starts. */
    static LeadScannerActivity openScanner(Application app) throws Exception {
        EventFixture f = LeadHome.event(app);
        // With stringFormat @accountid@|@firstname@, a scan of 4321|Ann yields account 4321 and
        // first name Ann, and the account is then used for the lookup.
        f.config.setEventJson(EVENT_JSON);
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        // Clearing the cached info makes the app reread the config just updated rather than
        // settings loaded earlier.
        EventScribeApplication.clearCachedInfo();
        LeadHome.storeLicence(app, f);
        // Granted before the tap because the scanner uses the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        android.app.Activity home = HomeScreen.home();
        Intent intent = LeadHome.tap(home, 2);
        // The scanner may start only after background work, so this polls up to 50 times, settling
        // one step per round, and stops as soon as an intent appears.
        for (int i = 0; i < 50 && intent == null; i++) {
            LeadListTest.settle(1);
            intent = shadowOf(home).getNextStartedActivity();
        }
        // On failure, the last dialog's text shows why nothing started.
        assertNotNull("the scanner opens: " + LeadHome.lastDialog(), intent);
        assertEquals(LeadScannerActivity.class.getName(), intent.getComponent().getClassName());
        // The stored licence's id reaches the scanner as LICENSE_ID; the online test sees the same
        // 5 sent as licenseID, and -1 is only the fallback for a missing extra.
        assertEquals(5, intent.getIntExtra("LICENSE_ID", -1));
        LeadScannerActivity scanner = Robolectric.buildActivity(LeadScannerActivity.class, intent).setup().get();
        LeadListTest.settle(10);
        return scanner;
    }

    @Test
    public void offlineScanOfAnAttendeeIsKeptAndQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadScannerActivity scanner = openScanner(app);
        AppUser attendee = new AppUser();
        attendee.setAccountID("4321");
        attendee.setAppEventID(EventFixture.EVENT);
        attendee.setAppClientID(EventFixture.CLIENT);
        attendee.setFirstName("Ann");
        attendee.setLastName("Lee");
        // The attendee is stored under the fixture's event and client, so the badge's account 4321
        // can be looked up on the device while offline.
        EventDatabaseHelper.getInstance(app).daoFor(AppUser.class).createOrUpdate(attendee);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // handleResult is the scanner's decode callback; passing a Result directly skips the
        // camera, with the raw bytes and points left null.
        scanner.handleResult(new Result("4321|Ann", null, null, BarcodeFormat.QR_CODE));
        LeadListTest.settle(30);
        LeadEntity lead = LeadProfileTest.stored(app, "4321");
        assertNotNull("the scanned lead is kept", lead);
        // The last name comes from the stored attendee, since the badge text carries only the
        // account and the first name.
        assertEquals("Lee", lead.getLn());
        // One unique LeadScannedSyncWorker entry shows the scan queued the sync once.
        List<androidx.work.WorkInfo> queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("LeadScannedSyncWorker").get();
        assertEquals(1, queued.size());
        // for the sync worker to send under the staff member's exhibitor and staff ids
        androidx.work.Data input = java.util.concurrent.CompletableFuture.supplyAsync(() -> ((androidx.work.impl.WorkManagerImpl) WorkManager.getInstance(app))
                .getWorkDatabase().workSpecDao().getWorkSpec(queued.get(0).getId().toString()).input).get();
        // WorkInfo exposes no input data, so the queued spec is read from the work database;
        // supplyAsync runs that query on another thread and get() waits. Joining both ids shows
        // both values on a mismatch, with 0 standing in for a missing key, as in 44/0.
        assertEquals("44/33", input.getInt("exhibitorId", 0) + "/" + input.getInt("staffId", 0));
    }

    @Test
    public void scannedBadgeIsSentWithTheLicenceAndRefused() throws Exception {
        server = LeadHome.server();
        Application app = RuntimeEnvironment.getApplication();
        LeadScannerActivity scanner = openScanner(app);
        // Online this time, so the scan goes out as a lead push carrying the badge's account as
        // accountIDuser and the licence id.
        scanner.handleResult(new Result("4321|Ann", null, null, BarcodeFormat.QR_CODE));
        LeadListTest.settle(30);
        String sent = HomeScreen.requests(server.dataDir());
        assertTrue(sent, sent.contains("leadPush2021-01.asp") && sent.contains("accountIDuser=4321") && sent.contains("licenseID=5"));
        // The lead service never issued licence 5: the capture is refused, and the scanner says so
        String refused = scanner.getString(com.velnevio.avacme.R.string.lr_invalid_qr_code_error);
        // The refusal reuses the invalid-code message that an unreadable scan shows.
        assertTrue(HomeScreen.texts(scanner.getWindow().getDecorView()).contains(refused));
    }

    @Test
    public void scanThatIsNoBadgeShowsTheInvalidCodeMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadScannerActivity scanner = openScanner(app);
        // This text contains no |, so it cannot split into the two badge fields.
        scanner.handleResult(new Result("not a badge", null, null, BarcodeFormat.QR_CODE));
        // No server is started, and no request is checked; the message appears after a short
        // settle.
        LeadListTest.settle(5);
        List<String> shown = HomeScreen.texts(scanner.getWindow().getDecorView());
        String invalid = scanner.getString(com.velnevio.avacme.R.string.lr_invalid_qr_code_error);
        assertTrue(shown.toString(), shown.contains(invalid));
    }
}
