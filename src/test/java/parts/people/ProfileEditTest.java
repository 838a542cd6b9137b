/*
 * End-to-end Robolectric test of editing one's own profile from Settings, against a local HTTPS
 * server serving files from a temporary folder. Setup writes the event-info XML and starts the
 * server, installs a client that trusts it, and stores the account, the app's server URL, the
 * editor config and the country list. The test then goes from Settings to the attendee profile and
 * the profile editor, saving through each. It waits for the queued AccountSyncable record to sync
 * and starts a new event download to see the server's account merged with the local edit. @After
 * cancels background work, stops the server and puts the saved client back.
 */
package parts.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import xb.SettingsOption;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import parts.EventFixture;
import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * Settings' "edit profile" opens my attendee profile, filled from my account; a changed name and the first
 * province are saved, not with an invalid email; the profile editor's page then posts the profile once answered,
 * and the event download that follows keeps the edit.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StandInServer server;
    private okhttp3.OkHttpClient shared;

    @BeforeClass
    public static void hosts() throws Exception {
        // Runs once for the class, before any test.
        HomeScreen.trust();
    }

    @After
    public void stop() throws Exception {
        // All WorkManager work is cancelled and the cancel awaited before the server stops, so
        // background downloads from this test do not run on into later tests.
        androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().getResult().get();
        server.stop();
        com.velnevio.mydefaultpname.EventScribeApplication.sharedHttpClient = shared;
    }

    @Test
    public void editProfileShowsAndSavesMyName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stand-in, with the event's config feed naming the account update.
        java.nio.file.Path config = temp.getRoot().toPath().resolve("www.conference-portal.example/app/events/EventInfo2021-02.asp");
        java.nio.file.Files.createDirectories(config.getParent());
        java.nio.file.Files.writeString(config, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eventInfo><appId>app-1</appId><accountUpdateUrl>"
                + "/app/accounts/AccountUpdate2021-01.asp</accountUpdateUrl><navBgColor>#1E3A5F</navBgColor><navFgColor>#FFFFFF</navFgColor></eventInfo>");
        server = HomeScreen.start(temp.getRoot().toPath());
        // The app's shared HTTP client is made once a JVM: made again, trusting the server.
        shared = HomeScreen.trustingClient();
        EventFixture f = PeopleHome.event(app);
        // The changed app info is saved so that requests read the new server URL.
        f.app.setServerUrl("https://www.conference.example");
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(f.app);
        // The account's share fields are what the profile form is filled from; the first name
        // "Ann" is checked there.
        f.account.setAccountShareFirstName("Ann");
        f.account.setAccountShareLastName("Lee");
        f.account.setAccountShareEmail("ann@example.com");
        f.account.setAccountShareFlag("1");
        f.account.setAccountShareCountry("Canada");
        EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).update(f.account);
        // The event's profile editor: one page after the profile, asking whether to share with exhibitors.
        f.config.setProfileEditorJson("{\"pages\":[{\"title\":\"Sharing\",\"bgHexColor\":\"#FFFFFF\",\"headingBgHexColor\":\"#000000\","
                + "\"headingFgHexColor\":\"#FFFFFF\",\"instructionsFgHexColor\":\"#333333\",\"subpages\":[{\"type\":\"single_select\","
                + "\"key\":\"shareInfoWithExhibitors\",\"name\":\"Share with exhibitors\",\"label\":\"Exhibitors\",\"count\":1,"
                + "\"options\":[{\"label\":\"Yes\"},{\"label\":\"No\"}]}]}]}");
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();

        // The country list as the app's country refresh stores it.
        parts.leads.LeadEditTest.storeCountries(app);
        // Index 1 is the Settings button in PeopleHome.MENU.
        Intent intent = PeopleHome.homeButton(app, 1);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The settings rows are built off the main thread.
        for (int i = 0; i < 50 && settings.getItems() == null; i++) AttendeeSearchTest.settle();
        String label = settings.getString(R.string.edit_profile_settings_label);
        int row = -1;
        // The row whose title is the edit-profile label is used, the last match winning; if none
        // matches, row stays -1.
        for (int i = 0; i < settings.getItems().size(); i++) {
            Object item = settings.getItems().get(i);
            if (item != null && label.equals(((SettingsOption) item).title)) row = i;
        }
        // Calls the activity's item handler directly, with no parent or view.
        settings.onItemClick(null, null, row, row);
        Intent profileIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AttendeeProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        AttendeeProfileActivity profile = Robolectric.buildActivity(AttendeeProfileActivity.class, profileIntent).setup().get();
        AttendeeSearchTest.settle();
        EditText first = profile.findViewById(R.id.first_name_et);
        assertEquals("Ann", first.getText().toString());
        // The country and state pickers offer the app's list: my country, and its provinces, of which I pick the first.
        assertEquals("Canada", profile.countrySpinner.getSelectedItem());
        // "Alberta" is looked up by name in the picker's own state list rather than by a fixed
        // index.
        profile.stateSpinner.setSelection(profile.stateNames.indexOf("Alberta"));

        first.setText("Anna");
        // An email without "@" is refused: an alert, and nothing saved.
        EditText email = profile.findViewById(R.id.email_et);
        email.setText("ann.example.com");
        // With the invalid email the send is refused before saving, so the stored first name below
        // is still "Ann".
        profile.findViewById(R.id.send).performClick();
        AttendeeSearchTest.settle();
        assertEquals(profile.getString(R.string.valid_email),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Ann", ((AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).queryForAll().get(0)).getAccountShareFirstName());

        email.setText("ann@example.com");
        profile.findViewById(R.id.send).performClick();
        AttendeeSearchTest.settle();
        AccountDetails saved = (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).queryForAll().get(0);
        assertEquals("Anna", saved.getAccountShareFirstName());
        assertEquals("Alberta", saved.getAccountShareState());

        // Then the editor's page: finishing with no answer is refused; with "Yes" the profile is posted.
        Intent editorIntent = shadowOf(profile).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity.class.getName(), editorIntent.getComponent().getClassName());
        android.app.Activity editor = Robolectric.buildActivity(com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity.class, editorIntent).setup().get();
        AttendeeSearchTest.settle();
        android.widget.Spinner share = editor.findViewById(R.id.single_select_spinner);
        // Position 0 counts as no answer, since Next is then refused and the editor stays open;
        // position 1 is "Yes".
        share.setSelection(0);
        AttendeeSearchTest.settle();
        editor.findViewById(R.id.next_button).performClick();
        AttendeeSearchTest.settle();
        org.junit.Assert.assertFalse(editor.isFinishing());
        share.setSelection(1);
        AttendeeSearchTest.settle();
        editor.findViewById(R.id.next_button).performClick();
        AttendeeSearchTest.settle();
        org.junit.Assert.assertTrue(editor.isFinishing());
        saved = (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).queryForAll().get(0);
        // Answering "Yes" to the exhibitor question stores the companies share flag as "1".
        assertEquals("1", saved.getAccountShareCompaniesFlag());
        org.junit.Assert.assertTrue(saved.isShareProfilePosted());
        // Exactly one AccountSyncable record is queued, so the post is not duplicated.
        org.junit.Assert.assertEquals(1, EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.sync.SyncData.class)
                .queryForEq("dataType", "AccountSyncable").size());
        // The download the editor started pushes the profile; the next one's account update brings my account back from the server, edit kept.
        com.j256.ormlite.dao.Dao<AccountDetails, ?> accounts = EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class);
        // Waits for that queued record to be marked synced, meaning the download the editor
        // started pushed the profile.
        HomeScreen.waitFor(450, () -> "1".equals(((com.velnevio.mydefaultpname.sync.SyncData) EventDatabaseHelper.getInstance(app)
                .daoFor(com.velnevio.mydefaultpname.sync.SyncData.class).queryForEq("dataType", "AccountSyncable").get(0)).getSynced()));
        // A second download fetches the account from the server.
        AppNavigator.downloadEventInBackground(app, EventFixture.EVENT);
        // Waits until one account has both the server's first name "Ada" and the local share name
        // "Anna", showing the download merged rather than replaced the edit.
        HomeScreen.waitFor(450, () -> accounts.queryForAll().stream().anyMatch(a -> "Ada".equals(a.getAccountFirstName()) && "Anna".equals(a.getAccountShareFirstName())));
        saved = accounts.queryForAll().get(0);
        assertEquals("Ada", saved.getAccountFirstName());
        assertEquals("Anna", saved.getAccountShareFirstName());
        assertEquals("Alberta", saved.getAccountShareState());
    }
}
