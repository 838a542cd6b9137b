package parts.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.database.EventDatabaseHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.hermes.HermesLoginService;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;

import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import parts.EventFixture;
import parts.HomeScreen;

import stubs.server.StandInServer;

/** The speaker list from the stored presenters, a speaker's details, and a contact link. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerScreensTest {
    @org.junit.Rule
    public org.junit.rules.TemporaryFolder temp = new org.junit.rules.TemporaryFolder();

    /** Before the application builds its HTTP client: the hosts resolve to the stand-in server, whose key is trusted. */
    @org.junit.BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @Before
    public void event() throws Exception {
        EventFixture.load(RuntimeEnvironment.getApplication());
        PresenterData p = new PresenterData();
        p.setId("700");
        p.setAppEventID(EventFixture.EVENT);
        p.setAppClientID(EventFixture.CLIENT);
        p.setFn("Ada");
        p.setLn("Lovelace");
        p.setFulln("Ada Lovelace");
        p.setOrg("Analytical Engines Ltd");
        p.setBio("Wrote the first program.");
        p.setLin("https://www.linkedin.example/in/ada");
        p.hid = "H700";
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(PresenterData.class).createOrUpdate(p);
    }

    /** Runs the main looper until the screen shows the text (lists load off the main thread). */
    public static boolean shows(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> found = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) if (v.isShown()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** From the home: the menu's Speakers item lists the speaker, whose row opens the details. */
    @Test
    public void speakersMenuItemLeadsToTheSpeakersDetails() throws Exception {
        Activity details = speakerDetailsFromHome();
        assertTrue(shows(details, "Wrote the first program."));
    }

    /** A speaker removed after the list was shown: tapping the row closes the details screen instead of crashing. */
    @Test
    public void removedSpeakersRowClosesTheDetails() throws Exception {
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setShowSpeakerBios("1");
        config.setHasPresentations("1");
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(ConfigInfo.class).update(config);
        Activity list = HomeMenu.tap(HomeMenu.open("51:Speakers"), "Speakers", BrowsePresentationSpeakersActivity.class);
        assertTrue(shows(list, "Lovelace"));
        db.daoFor(PresenterData.class).deleteById("700");
        ArrayList<View> row = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(row, "Lovelace", View.FIND_VIEWS_WITH_TEXT);
        View tap = row.get(0);
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        tap.performClick();
        // Created only: as on a device, a screen that finishes in onCreate is never resumed.
        assertTrue(Robolectric.buildActivity(PresenterDetailsActivity.class, HomeScreen.next(list)).create().get().isFinishing());
    }

    /** The speakers list opened from the home, with a second speaker, Alan Turing, who has notes. */
    private static BrowsePresentationSpeakersActivity speakersListWithANotedSpeaker() throws Exception {
        PresenterData other = new PresenterData();
        other.setId("701");
        other.setAppEventID(EventFixture.EVENT);
        other.setAppClientID(EventFixture.CLIENT);
        other.setFn("Alan");
        other.setLn("Turing");
        other.setFulln("Alan Turing");
        other.setNotes("Ask about the machine");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(PresenterData.class).createOrUpdate(other);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setShowSpeakerBios("1");
        config.setHasPresentations("1");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        return (BrowsePresentationSpeakersActivity) HomeMenu.tap(HomeMenu.open("51:Speakers"), "Speakers", BrowsePresentationSpeakersActivity.class);
    }

    /** A "notes" search of the speakers list, then a cleared search: every speaker is listed again. */
    @Test
    public void speakersSearchAfterANotesSearchListsEverySpeaker() throws Exception {
        BrowsePresentationSpeakersActivity list = speakersListWithANotedSpeaker();
        assertTrue(shows(list, "Ada Lovelace") && shows(list, "Alan Turing"));
        list.startFilter("notes");
        // Until the "notes" search's list has replaced the full one.
        for (int i = 0; i < 50 && shows(list, "Ada Lovelace"); i++) Thread.sleep(100);
        list.startFilter(null);
        assertTrue(shows(list, "Ada Lovelace") && shows(list, "Alan Turing"));
    }

    /** The "notes" search lists the speakers with notes. */
    @Test
    public void notesSearchListsTheSpeakersWithNotes() throws Exception {
        BrowsePresentationSpeakersActivity list = speakersListWithANotedSpeaker();
        assertTrue(shows(list, "Ada Lovelace"));
        list.startFilter("notes");
        // Until the "notes" search's list has replaced the full one.
        for (int i = 0; i < 50 && shows(list, "Ada Lovelace"); i++) Thread.sleep(100);
        assertTrue(shows(list, "Alan Turing"));
    }

    /** The speaker's LinkedIn badge opens the speaker's page. */
    @Test
    public void linkedInBadgeOpensTheSpeakersPage() throws Exception {
        Activity a = speakerDetailsFromHome();
        ArrayList<View> badge = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(badge, "LinkedIn", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, badge.size());
        badge.get(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.linkedin.example/in/ada", opened.getDataString());
    }

    /** The speaker's page from the home, its menu the speaker-ready room button for role 3, the account of the given role. */
    private Activity speakerPageWithReadyRoom(String role) throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setSpeakerJson("{\"hsMenuBtns\":[{\"id\":\"1\",\"action\":76,\"heading\":\"Speaker ready room\",\"accessibilityLabel\":\"Speaker ready room\","
                + "\"imageName\":\"speaker-ready.png\",\"accessLevel\":\"Basic\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}");
        config.setEventJson("{\"boostSettings\":{\"boostSpeakerReadyQrButton\":\"3\"}}");
        db.daoFor(ConfigInfo.class).update(config);
        db.daoFor(AccountDetails.class).updateBuilder().updateColumnValue("role", role).update();
        return speakerDetailsFromHome();
    }

    /** From the speaker's page (its menu is the feed's speakerJson): the speaker-ready room button scans the room's code and sends the speaker's check-in. */
    @Test
    public void speakerReadyRoomButtonScansTheRoomAndChecksTheSpeakerIn() throws Exception {
        StandInServer server = serveIcon();
        // The app's shared HTTP client is made once a JVM, and the image loader once on it: both made again, trusting the server.
        okhttp3.OkHttpClient shared = HomeScreen.trustingClient();
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            Activity details = speakerPageWithReadyRoom("3");
            SimpleScannerActivity scanner = HomeMenu.tap(details, "Speaker ready room", SimpleScannerActivity.class);
            assertEquals("H700", scanner.getIntent().getStringExtra("presenterId"));
            // The scanner library hands the decoded room code to the screen's result handler.
            scanner.handleResult(new Result("https://www.conference.example/checkin?hermes=ROOM7", null, null, BarcodeFormat.QR_CODE));
            Intent checkIn = HomeMenu.startedService(HermesLoginService.class);
            assertEquals("ROOM7", checkIn.getStringExtra("hermesQrCode"));
            assertEquals("PresenterID=H700", checkIn.getStringExtra("whoParam"));
            assertTrue(scanner.isFinishing());
        } finally {
            server.stop();
            EventScribeApplication.sharedHttpClient = shared;
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        }
    }

    /** For an account whose role the event does not list for the speaker-ready room, the button says so and opens no scanner. */
    @Test
    public void speakerReadyRoomButtonRefusesOtherRoles() throws Exception {
        StandInServer server = serveIcon();
        okhttp3.OkHttpClient shared = HomeScreen.trustingClient();
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        try {
            Activity details = speakerPageWithReadyRoom("5");
            HomeMenu.button(details, "Speaker ready room").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(details).getNextStartedActivity()) != null; ) {
                assertTrue(started.toString(), !SimpleScannerActivity.class.getName().equals(started.getComponent().getClassName()));
            }
            assertEquals("This feature is not available for this person.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
            EventScribeApplication.sharedHttpClient = shared;
            if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        }
    }

    /** The stand-in server with the button's icon, the menu image the feed names, in the event's image library. */
    private StandInServer serveIcon() throws Exception {
        Path data = temp.newFolder("data").toPath();
        Path icon = data.resolve("www.conference-app.example/uploads/imageLibrary/menuimagesfilled/speaker-ready.png");
        Files.createDirectories(icon.getParent());
        try (java.io.OutputStream out = Files.newOutputStream(icon)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return StandInServer.start(data);
    }

    /** From the speaker's page (menu action 87): the bookmark button stores the bookmark and pushes it to the server (SyncDispatcher 7). */
    @Test
    public void bookmarkButtonOnTheSpeakersPageReachesTheServer() throws Exception {
        Path data = temp.newFolder("data").toPath();
        StandInServer server = StandInServer.start(data);
        okhttp3.OkHttpClient shared = HomeScreen.trustingClient();
        try {
            ConfigInfo config = EventScribeApplication.getConfigInfo();
            config.setSpeakerJson(HomeScreen.menu("Basic", 87, "Bookmark"));
            EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
            db.daoFor(ConfigInfo.class).update(config);
            serverUrl();
            Activity details = speakerDetailsFromHome();
            HomeMenu.button(details, "Bookmark").performClick();
            assertEquals("1", ((PresenterData) db.daoFor(PresenterData.class).queryForId("700")).getBookmarked());
            String sent = HomeScreen.requests(data, "presenterID=700", 50);
            assertTrue(sent, sent.contains("FavPush2016-02.asp") && sent.contains("presenterID=700") && sent.contains("isScheduled=1"));
        } finally {
            server.stop();
            EventScribeApplication.sharedHttpClient = shared;
        }
    }

    /** The event's server as its container feed names it (the pushes go there). */
    static void serverUrl() throws Exception {
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class)
                .updateBuilder().updateColumnValue("serverUrl", "https://www.conference.example").update();
        EventScribeApplication.clearCachedInfo();
    }

    /** From the home's Speakers item to the speaker's row, tapped: the speaker's details. */
    private Activity speakerDetailsFromHome() throws Exception {
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setShowSpeakerBios("1");
        config.setHasPresentations("1");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        Activity home = HomeMenu.open("51:Speakers");
        Activity list = HomeMenu.tap(home, "Speakers", BrowsePresentationSpeakersActivity.class);
        Activity details = HomeMenu.tapRow(list, "Lovelace", PresenterDetailsActivity.class);
        assertTrue(shows(details, "Ada Lovelace"));
        return details;
    }
}
