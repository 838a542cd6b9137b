package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.WebviewActivityWithSearch;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * A tap on a lead of the list (from the home's leads button) opens that
 * lead's profile, whose engagement button opens the lead's engagement page (offline: an error); its rating bar and its notes button send the rating and the notes (the rating is
 * stored on the lead once the server takes it).
 */
@RunWith(RobolectricTestRunner.class)
public class LeadProfileTest {
    /**
     * Set only by tests that need server answers; it stays null otherwise, and stop() then skips
     * it.
     */
    private StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** Home, leads, then the first row (Baker, lead L2): the profile as the list opens it. */
    static LeadProfileActivity openProfile(Application app) throws Exception {
        // The event is set up first and the leads stored next, so the list has rows to show when
        // it opens.
        LeadHome.event(app);
        LeadListTest.storeLeads(app);
        LeadListActivity list = LeadListTest.openList(app);
        // The click only records the started intent under Robolectric; settle lets the click's
        // queued work run before the intent is read.
        LeadListTest.shownList(list).getChildAt(0).performClick();
        LeadListTest.settle(10);
        // getNextStartedActivity consumes the intent it returns, and returns null if the click
        // started nothing, which would fail the next line.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LeadProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The first row carries account L2 in LeadAccountID; stored(app, "L2") later reads this
        // same lead back.
        assertEquals("L2", intent.getStringExtra("LeadAccountID"));
        // Building from the captured intent gives the profile the exact extras the list passed;
        // setup() takes it through create, start and resume.
        LeadProfileActivity profile = Robolectric.buildActivity(LeadProfileActivity.class, intent).setup().get();
        // The longer settle lets the profile load the lead before callers read its views.
        LeadListTest.settle(30);
        return profile;
    }

    /**
     * Looks the lead up by accountID through the ORM query builder; queryForFirst gives null when
     * no row matches, which callers assert against.
     */
    static LeadEntity stored(Application app, String account) throws Exception {
        return (LeadEntity) EventDatabaseHelper.getInstance(app).daoFor(LeadEntity.class).queryBuilder()
                .where().eq("accountID", account).queryForFirst();
    }

    @Test
    public void listRowOpensTheLeadsProfile() throws Exception {
        LeadProfileActivity profile = openProfile(RuntimeEnvironment.getApplication());
        // Joins every visible text with | so a failing assert prints what was on screen.
        String shown = String.join("|", HomeScreen.texts(profile.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Baker"));
        assertTrue(shown, shown.contains("Globex"));

        // Profile button 4 starts the engagement page, and tap hands back the intent it started.
        Intent engagement = LeadHome.tap(profile, 4);
        assertEquals(WebviewActivityWithSearch.class.getName(), engagement.getComponent().getClassName());
        // The expected lfp is the Base64 of the |-joined fields, where the last field is the
        // literal text null; NO_WRAP keeps a trailing newline out of the URL.
        String lfp = android.util.Base64.encodeToString("92|Adam|Baker|null".getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        assertEquals("https://www.lead-portal.example/app/velriVik/endpoints/Engagement.asp?lfp=" + lfp, engagement.getStringExtra("webviewUrl"));
    }

    @Test
    public void engagementOfflineShowsTheNetworkError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadProfileActivity profile = openProfile(app);
        // With no active network the profile sees the device as offline, so the same tap starts
        // nothing and shows an error dialog instead.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(LeadHome.tap(profile, 4));
        String shown = LeadHome.lastDialog();
        assertTrue(shown, shown.contains(app.getString(R.string.lead_engagement_error_string)));
    }

    @Test
    public void ratingTheLeadSendsItsStars() throws Exception {
        server = LeadHome.server();
        Application app = RuntimeEnvironment.getApplication();
        LeadProfileActivity profile = openProfile(app);
        // setRating fires the bar's change listener as a touch would, and that is what sends the
        // stars.
        profile.leadRating.setRating(4f);
        LeadListTest.settle(30);
        // The last dialog's text is appended to the failure message, so a server error shown on
        // screen is visible when the check fails.
        String sent = HomeScreen.requests(server.dataDir());
        assertTrue(sent + LeadHome.lastDialog(), sent.contains("ratingPush2023-03.asp") && sent.contains("leadStars=4"));
        // The row is read back after the push, so the plain number 4 and the sync flag confirm the
        // rating was stored once the server took it.
        LeadEntity lead = stored(app, "L2");
        assertEquals("4", lead.getStars());
        assertTrue(lead.isRatingSync());
    }

    @Test
    public void notesButtonSendsTheTypedNotes() throws Exception {
        server = LeadHome.server();
        Application app = RuntimeEnvironment.getApplication();
        LeadProfileActivity profile = openProfile(app);
        // Button 1 opens the notes dialog rather than an activity, so tap yields null and the
        // dialog is taken from ShadowDialog.
        assertNull(LeadHome.tap(profile, 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_notes_edit_text)).setText("Wants a demo");
        // Saving sends the typed notes form-encoded, which turns each space into +, the form the
        // next check expects.
        dialog.findViewById(R.id.dialog_notes_save).performClick();
        LeadListTest.settle(30);
        String sent = HomeScreen.requests(server.dataDir());
        assertTrue(sent + LeadHome.lastDialog(), sent.contains("notesPush2023-03.asp") && sent.contains("notes=Wants+a+demo"));
        // The saved notes must also reach the profile's own views, not only the server.
        String shown = String.join("|", HomeScreen.texts(profile.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Wants a demo"));
    }

    /**
     * A lead kept but not yet sent (no server id): rating it first submits it, under the staff card's
     * exhibitor and staff ids, from the staff account (accountID) for the lead (accountIDuser), as the scanner sends it.
     */
    @Test
    public void ratingALeadNotYetSentSubmitsItFirst() throws Exception {
        server = LeadHome.server();
        Application app = RuntimeEnvironment.getApplication();
        // This test builds its own list and profile instead of using openProfile, so the one
        // stored lead is the unsent one and appears as the first row.
        LeadHome.storeLicence(app, LeadHome.event(app));
        LeadEntity unsent = LeadListTest.lead("4321", "Adam", "Baker", "Globex");
        // A null id marks the lead as not yet sent, the same state a new LeadEntity starts in;
        // rating it must then submit the lead first.
        unsent.setId(null);
        unsent.setLeadDateScanned("2025-03-04 9:00:00 AM");
        // With no id, createOrUpdate inserts a new row.
        EventDatabaseHelper.getInstance(app).daoFor(LeadEntity.class).createOrUpdate(unsent);
        LeadListActivity list = LeadListTest.openList(app);
        LeadListTest.shownList(list).getChildAt(0).performClick();
        LeadListTest.settle(10);
        // Builds the profile from the list's intent and rates it in one chain; only the requests
        // are checked afterwards.
        Robolectric.buildActivity(LeadProfileActivity.class, shadowOf(list).getNextStartedActivity()).setup().get().leadRating.setRating(4f);
        LeadListTest.settle(30);
        String sent = HomeScreen.requests(server.dataDir());
        // The & on each side pins every parameter as a whole field, so for example
        // accountIDuser=43210 would not match.
        assertTrue(sent, sent.contains("leadPush2021-01.asp") && sent.contains("exhibitorID=55&accountID=" + EventFixture.ACCOUNT + "&staffID=66&")
                && sent.contains("&accountIDuser=4321&"));
    }
}
