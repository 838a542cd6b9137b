/*
 * Robolectric tests that walk the onboarding screens the home starts for a logged-in user whose
 * name is already stored, click one choice on each, and check what was written to the stored
 * SettingsInfo or AccountDetails row and which screen comes next. Each test shapes which gates are
 * due by changing the fixture's config, settings or account objects and saving them through the
 * save helpers before calling Onboarding.fromHome, since the screens read the stored rows. Stored
 * state is read back as the first row of each table. setUp resets the database singleton and
 * reloads the fixture, and tearDown closes the screens, so no rows or activities carry from one
 * test to the next.
 */
package parts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.ContentDetailsActivity;
import com.velnevio.mydefaultpname.ShareInfoActivity;
import com.velnevio.mydefaultpname.SlideQualityActivity;
import com.velnevio.mydefaultpname.WifiRequiredActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import parts.EventFixture;

/**
 * The onboarding choices a logged-in user makes, as the event's home opens their gates;
 * each is stored and the next gate opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingChoicesTest {
    private Application app;
    private EventFixture event;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh database for each test: the helper is a singleton that outlives the test's application.
        EventDatabaseHelper.instance = null;
        event = EventFixture.load(app);
        // Naming the account passes the profile gate, so the home's gate check starts at the later
        // gates these tests use.
        Onboarding.named(event);
    }

    @After
    public void tearDown() {
        // Closes the screens opened through EventFixture so none is left for the next test.
        EventFixture.closeScreens();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // With no intent given, an explicit one for the class is built as if the screen were
        // started directly; setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    private SettingsInfo storedSettings() throws Exception {
        // The row is read back from the database, not from the fixture object, so assertions see
        // what the screen wrote.
        return (SettingsInfo) EventDatabaseHelper.getInstance(app).daoFor(SettingsInfo.class).queryForAll().get(0);
    }

    private AccountDetails storedAccount() throws Exception {
        return (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).queryForAll().get(0);
    }

    private void saveConfig() throws Exception {
        // The config object is edited in memory; this writes it back so screens reading the stored
        // config see the change.
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(event.config);
    }

    private void saveSettings() throws Exception {
        EventDatabaseHelper.getInstance(app).daoFor(SettingsInfo.class).update(event.settings);
    }

    /** The home's gates show the terms, then the front matter; accepting each stores its signature. */
    @Test
    public void acceptingTheTermsAndFrontMatterStoresTheSignatures() throws Exception {
        // Title, text and button for the terms gate, and a title and button for the front matter
        // gate.
        event.config.setTermsConditionsTitle("Terms of use");
        event.config.setTermsConditionsText("<p>Be kind.</p>");
        event.config.setTermsConditionsButton("I agree");
        event.config.setFrontMatterTitle("Before you start");
        event.config.setFrontMatterButton("Continue");
        saveConfig();
        // With terms set, the terms content screen is the first gate due; it is told apart from
        // the front matter screen by its contentID extra, 1 here and 2 below.
        Activity terms = Onboarding.fromHome();
        assertEquals(1, terms.getIntent().getIntExtra("contentID", 0));
        assertEquals("Terms of use", ((TextView) terms.findViewById(R.id.action_bar_title)).getText().toString());
        TextView agree = terms.findViewById(R.id.content_btn);
        assertEquals("I agree", agree.getText().toString());
        // Agreeing writes the privacy signature to the stored account and finishes the screen,
        // having started the next gate.
        agree.performClick();
        assertTrue(storedAccount().isPrivacySigned());
        assertTrue(terms.isFinishing());
        Activity front = Onboarding.next(terms);
        assertEquals(2, front.getIntent().getIntExtra("contentID", 0));
        assertEquals("Before you start", ((TextView) front.findViewById(R.id.action_bar_title)).getText().toString());
        front.findViewById(R.id.content_btn).performClick();
        assertTrue(storedAccount().isFrontMatterSigned());
        // With both signatures stored, the next gate started is the Wi-Fi screen.
        assertEquals(WifiRequiredActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Wi-Fi gate's Wi-Fi-only choice is stored in the settings, and the next gate opens. */
    @Test
    public void wifiOnlyChoiceIsStored() throws Exception {
        // With the fixture left as loaded, the Wi-Fi gate is the first due.
        Activity wifi = Onboarding.fromHome();
        assertEquals(WifiRequiredActivity.class, wifi.getClass());
        // high_btn is the Wi-Fi-only choice: both the choice-made flag and the Wi-Fi-only flag
        // must be stored true.
        wifi.findViewById(R.id.high_btn).performClick();
        SettingsInfo settings = storedSettings();
        assertTrue(settings.isWifiDownloadSet());
        assertTrue(settings.isWifiOnly());
        assertTrue(wifi.isFinishing());
        // Once the Wi-Fi choice is made, the calendar gate is started next.
        assertEquals(CalendarFavsSelectionActivity.class.getName(), shadowOf(wifi).getNextStartedActivity().getComponent().getClassName());
    }

    /** The slide quality gate (normal, no retina slides), then the poster quality gate (high) store their choices. */
    @Test
    public void slideAndPosterQualityChoicesAreStored() throws Exception {
        // Marking the Wi-Fi choice made skips that gate; slide downloads, posters and poster
        // images set to '1' make the slide and poster quality gates due.
        event.settings.setWifiDownloadSet(true);
        saveSettings();
        event.config.setSlideDownloads("1");
        event.config.setHasPosters("1");
        event.config.setShowPosterImages("1");
        saveConfig();
        Activity slides = Onboarding.fromHome();
        assertEquals(SlideQualityActivity.class, slides.getClass());
        // Normal quality marks the retina question answered while leaving retina slides off.
        slides.findViewById(R.id.normal_btn).performClick();
        SettingsInfo settings = storedSettings();
        assertTrue(settings.isRetinaSlidesOptionSet());
        assertTrue(!settings.isRetinaSlidesWhenAvailable());
        Activity posters = Onboarding.next(slides);
        assertEquals(PosterQualitySelectionActivity.class, posters.getClass());
        LinearLayout buttons = posters.findViewById(R.id.button_holder);
        // Buttons are taken by position in button_holder; the text check before the click makes a
        // reordering fail on the label rather than on the stored value.
        TextView high = (TextView) buttons.getChildAt(1);
        assertEquals("High", high.getText().toString());
        high.performClick();
        AccountDetails account = storedAccount();
        // High stores the poster quality as the string '2400' on the account, together with its
        // set flag.
        assertEquals("2400", account.getPosterQuality());
        assertTrue(account.isPosterQualitySet());
    }

    /** The calendar gate's No stores option 0 and the choice as made. */
    @Test
    public void decliningCalendarSyncIsStored() throws Exception {
        // Only the Wi-Fi gate is marked done, so the calendar gate comes first.
        event.settings.setWifiDownloadSet(true);
        saveSettings();
        Activity calendar = Onboarding.fromHome();
        assertEquals(CalendarFavsSelectionActivity.class, calendar.getClass());
        LinearLayout buttons = calendar.findViewById(R.id.button_holder);
        // Index 2 in button_holder is the No button, as its text check confirms.
        TextView no = (TextView) buttons.getChildAt(2);
        assertEquals("No", no.getText().toString());
        no.performClick();
        SettingsInfo settings = storedSettings();
        assertTrue(settings.isCalendarOptionSet());
        // Declining stores option 0 while still marking the calendar option as set.
        assertEquals(0, settings.getCalendarFavsOption());
        assertTrue(calendar.isFinishing());
    }

    /** Settings' share-my-info switch, turned on, stores the share flag on the account. */
    @Test
    public void settingsShareMyInfoSwitchIsStored() throws Exception {
        // The share flag starts as '0' and is stored, so the switch must be found unchecked before
        // the click.
        event.account.setAccountShareFlag("0");
        EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).update(event.account);
        // An event with an attendee directory, where the account's info can be shared.
        event.config.setHasAppUsers("1");
        // hasAppUsers is only set in memory here; Onboarding.settings saves the whole config
        // object, which carries this change too.
        com.velnevio.mydefaultpname.settings.SettingsActivity settings = Onboarding.settings(event);
        android.view.View row = Onboarding.row(settings, R.string.share_your_info_settings_label);
        android.widget.CompoundButton toggle = null;
        // The switch is sought among the row's touchable views; if there were several
        // CompoundButtons, the last one found would be used.
        for (android.view.View v : row.getTouchables()) {
            if (v instanceof android.widget.CompoundButton) toggle = (android.widget.CompoundButton) v;
        }
        assertTrue("no switch in the row", toggle != null && !toggle.isChecked());
        // The click turns the switch on, and the screen writes '1' to the stored account's share
        // flag.
        toggle.performClick();
        assertEquals("1", storedAccount().getAccountShareFlag());
    }

    /** An account with no share flag, in an event with an attendee directory: Settings shows its rows. */
    @Test
    public void settingsWithoutAShareFlagShowsItsRows() throws Exception {
        event.config.setHasAppUsers("1");
        com.velnevio.mydefaultpname.settings.SettingsActivity settings = Onboarding.settings(event);
        // The fixture's share flag is left as loaded; the check is that the edit-profile row still
        // lays out and is shown.
        assertTrue(Onboarding.row(settings, R.string.edit_profile_settings_label).isShown());
    }

    /** With my info shared, the home's gate opens my profile; saved in an event with no profile editor, the next gate opens. */
    @Test
    public void sharedProfileWithoutEditorGoesOn() throws Exception {
        // A share flag of '1' with shared names, plus the Wi-Fi and calendar choices marked made
        // and the directory on, leave the shared-profile gate as the first due.
        event.account.setAccountShareFlag("1");
        event.account.setAccountShareFirstName("Ada");
        event.account.setAccountShareLastName("Byron");
        EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).update(event.account);
        event.settings.setWifiDownloadSet(true);
        event.settings.setCalendarOptionSet(true);
        saveSettings();
        event.config.setHasAppUsers("1");
        saveConfig();
        Activity profile = Onboarding.fromHome();
        assertEquals(com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity.class, profile.getClass());
        // Sending marks the shared profile as entered and finishes the screen, which then starts
        // the home activity.
        profile.findViewById(R.id.send).performClick();
        assertTrue(storedAccount().isShareProfileEntered());
        assertTrue(profile.isFinishing());
        assertEquals(com.velnevio.mydefaultpname.home.HomeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sharing my info stores the share flag on the account (ShareInfoActivity: nothing in the app starts it). */
    @Test
    public void sharingMyInfoIsStored() throws Exception {
        // Opened with a plain intent since no flow here reaches it; the first button in
        // button_holder is the share choice.
        ShareInfoActivity share = open(ShareInfoActivity.class, null);
        LinearLayout buttons = share.findViewById(R.id.button_holder);
        buttons.getChildAt(0).performClick();
        AccountDetails account = storedAccount();
        assertEquals("1", account.getAccountShareFlag());
        assertTrue(share.isFinishing());
    }
}
