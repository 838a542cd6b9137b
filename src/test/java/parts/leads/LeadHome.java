/*
 * Sets up an exhibitor's event for the lead tests and reaches its screens. event() stores the
 * fixture with lead JSON on the account, a fixed device ID, home version 2 with the lead config
 * and both lead menus, then the home grid, clearing the app cache after the config write.
 * storeLicence() adds a licence row when a test needs one. server() starts the server the lead
 * calls go to, retrying until it holds port 443. tap() clicks a bar button by index and returns
 * what it started.
 */
package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;

import app.database.EventDatabaseHelper;
import app.home.HomeScreenGridSaver;
import parts.EventFixture;
import parts.HomeScreen;
import parts.home.HomeWallTest;
import stubs.server.StandInServer;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The way a user reaches the lead jobs: an exhibitor's logged-in event (an account with lead
 * retrieval, the event's lead config and menus), its home screen with the lead retrieval bar, and
 * the bar's buttons (leads, settings, scanner), as the event's config names them.
 */
final class LeadHome {
    /**
     * The account's lead JSON: licence, config keys, staff info, and data holding one question
     * whose three answers are tab-separated (1 to 2 selections) and two tags, one Qualifier and
     * one Action.
     */
    static final String LEAD_JSON = "{\"license\":{\"exhibitorId\":77,\"licenseId\":0},\"config\":{\"eventKey\":1,\"accountKey\":2},\"staffInfo\":{\"exhibitorId\":44,\"staffId\":33},\"data\":{\"exhibitorId\":55,\"staffId\":66,"
            + "\"questions\":[{\"id\":1,\"questionText\":\"Budget?\",\"answers\":\"Under 10k\\t10k-50k\\tOver 50k\",\"minSelects\":1,\"maxSelects\":2,\"orderNumber\":1}],"
            + "\"tags\":[{\"tagID\":1,\"tagText\":\"Hot\",\"tagType\":\"Qualifier\"},{\"tagID\":2,\"tagText\":\"Brochure\",\"tagType\":\"Action\"}]}}";
    /**
     * The event's lead config: labels, colours, settings and content text; the tag colour entries
     * are "r,g,b" strings.
     */
    static final String VELRIVIK = "{\"labels\":{\"scanHead\":\"Scan a badge\",\"informationHtml\":\"\",\"checkinNoInternetHelp\":\"\","
            + "\"Qualifier\":\"Qualifier\",\"Product\":\"Product\",\"Action\":\"Action\",\"getLicenseTitle\":\"Licence\","
            + "\"getLicenseInstructions\":\"Get a licence for this device\",\"getLicenseButtonTitle\":\"Get licence\"},"
            + "\"uiProps\":{\"statusBarColorRgb\":\"#1E3A5F\",\"tagsQualifierBackground\":\"255,255,255\",\"tagsQualifierForeground\":\"0,0,0\","
            + "\"tagsProductBackground\":\"255,255,255\",\"tagsProductForeground\":\"0,0,0\",\"tagsActionBackground\":\"255,255,255\","
            + "\"tagsActionForeground\":\"0,0,0\"},\"settings\":{\"licenseMode\":1,\"scanMode\":0},\"content\":{\"text\":\"Scan badges\"}}";
    /** The home's lead retrieval bar: leads (47), settings (53), scanner (72), synch (125), stats (121). */
    static final String MENU = HomeScreen.menu("Standard", 47, "Leads", 53, "Lead settings", 72, "Scan", 125, "Synch", 121, "Stats");
    /** The lead profile's bar: edit (1), notes (1000), questions (62), tags (88), engagement (80). */
    static final String PROFILE_MENU = HomeScreen.menu("Standard", 1, "Edit", 1000, "Notes", 62, "Questions", 88, "Tags", 80, "Engagement");

    /** Stores the exhibitor's event (as EventFixture, with lead retrieval) and returns its rows. */
    static EventFixture event(Application app) throws Exception {
        EventFixture f = EventFixture.load(app);
        HomeScreen.profile(f);
        // A fixed ANDROID_ID gives every run the same device identity.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        f.account.setLeadJSON(LEAD_JSON);
        EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).update(f.account);
        f.config.setHomeScreenVersion("2");
        f.config.setVelriVikJson(VELRIVIK);
        f.config.setVelriVikMenu(MENU);
        f.config.setLeadProfileMenu(PROFILE_MENU);
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        // Clears the cache after both database updates so the home reads the new account and
        // config.
        EventScribeApplication.clearCachedInfo();
        // The home grid from HomeWallTest.WALL is saved for this event and client so the home can
        // be built.
        new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new Gson().fromJson(HomeWallTest.WALL, HomeScreenGrid.class)).save();
        return f;
    }

    /** A licence row for the account, stored as the app stores a granted one. */
    static void storeLicence(Application app, EventFixture f) throws Exception {
        VelriVikLicenseEntity licence = new VelriVikLicenseEntity();
        licence.setAccountId(f.account.getAccountID());
        licence.setEventId(EventFixture.EVENT);
        licence.setClientId(EventFixture.CLIENT);
        licence.setLicenseId(5);
        // createOrUpdate rather than create, so storing the licence again updates the row instead
        // of failing.
        EventDatabaseHelper.getInstance(app).daoFor(VelriVikLicenseEntity.class).createOrUpdate(licence);
    }

    /**
     * The stand-in server on the default ports (with the test account): the lead service
     * (https://app.example/) and the lead host name no port. Another run may hold the ports for a while.
     */
    static StandInServer server() throws Exception {
        // A fresh temporary directory holds the server's data, including the requests log that
        // tests read.
        Path data = Files.createTempDirectory("leads-data");
        StandInServer server = null;
        // Up to 120 tries: a server that did not get port 443 is stopped, the loop waits one
        // second and starts another, so it waits about two minutes for the port at most.
        for (int i = 0; i < 120 && (server == null || server.httpsPort() != 443); i++) {
            if (server != null) { server.stop(); Thread.sleep(1000); }
            server = HomeScreen.start(data);
        }
        assertEquals("the lead service is on port 443", 443, server.httpsPort());
        return server;
    }

    /** What the last dialog shows (for a failure's message). */
    static String lastDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Texts are joined with "|"; "no dialog" when none has been shown.
        return d == null ? "no dialog" : String.join("|", HomeScreen.texts(d.getWindow().getDecorView()));
    }

    /** Taps button i of a screen's lead retrieval bar and returns the screen it starts (or null). */
    static Intent tap(Activity screen, int i) {
        ViewGroup bar = screen.findViewById(R.id.tertiary_menu_icons);
        bar.getChildAt(i).performClick();
        // Runs the work the click posted to the main looper before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Null when the button started no activity, as when it shows a dialog instead.
        return shadowOf(screen).getNextStartedActivity();
    }
}
