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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import parts.EventFixture;

/** Job 93: settings' "edit profile" opens my attendee profile, filled from my account; a changed name is saved, not with an invalid email; the profile editor's page then posts the profile once answered. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Test
    public void editProfileShowsAndSavesMyName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture f = PeopleHome.event(app);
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
        Intent intent = PeopleHome.homeButton(app, 1);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The settings rows are built off the main thread.
        for (int i = 0; i < 50 && settings.getItems() == null; i++) AttendeeSearchTest.settle();
        String label = settings.getString(R.string.edit_profile_settings_label);
        int row = -1;
        for (int i = 0; i < settings.getItems().size(); i++) {
            Object item = settings.getItems().get(i);
            if (item != null && label.equals(((SettingsOption) item).title)) row = i;
        }
        settings.onItemClick(null, null, row, row);
        Intent profileIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AttendeeProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        AttendeeProfileActivity profile = Robolectric.buildActivity(AttendeeProfileActivity.class, profileIntent).setup().get();
        AttendeeSearchTest.settle();
        EditText first = profile.findViewById(R.id.first_name_et);
        assertEquals("Ann", first.getText().toString());
        // The country and state pickers offer the app's list: my country, and its provinces.
        assertEquals("Canada", profile.countrySpinner.getSelectedItem());
        org.junit.Assert.assertTrue(profile.stateNames.toString(), profile.stateNames.contains("Ontario"));

        first.setText("Anna");
        // An email without "@" is refused: an alert, and nothing saved.
        EditText email = profile.findViewById(R.id.email_et);
        email.setText("ann.example.com");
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

        // Then the editor's page: finishing with no answer is refused; with "Yes" the profile is posted.
        Intent editorIntent = shadowOf(profile).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity.class.getName(), editorIntent.getComponent().getClassName());
        android.app.Activity editor = Robolectric.buildActivity(com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity.class, editorIntent).setup().get();
        AttendeeSearchTest.settle();
        android.widget.Spinner share = editor.findViewById(R.id.single_select_spinner);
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
        assertEquals("1", saved.getAccountShareCompaniesFlag());
        org.junit.Assert.assertTrue(saved.isShareProfilePosted());
        org.junit.Assert.assertEquals(1, EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.sync.SyncData.class)
                .queryForEq("dataType", "AccountSyncable").size());
    }
}
