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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import parts.EventFixture;

/** Jobs 19 to 23: the onboarding choices a logged-in user makes; each is stored and the next gate opens. */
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
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    private SettingsInfo storedSettings() throws Exception {
        return (SettingsInfo) EventDatabaseHelper.getInstance(app).daoFor(SettingsInfo.class).queryForAll().get(0);
    }

    private AccountDetails storedAccount() throws Exception {
        return (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).queryForAll().get(0);
    }

    /** Job 19: the terms screen shows the event's terms title and button; accepting stores the signature. */
    @Test
    public void acceptingTheTermsStoresTheSignatureAndMovesOn() throws Exception {
        event.config.setTermsConditionsTitle("Terms of use");
        event.config.setTermsConditionsText("<p>Be kind.</p>");
        event.config.setTermsConditionsButton("I agree");
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(event.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        ContentDetailsActivity terms = open(ContentDetailsActivity.class,
                new Intent(app, ContentDetailsActivity.class).putExtra("contentID", 1));
        assertEquals("Terms of use", ((TextView) terms.findViewById(R.id.action_bar_title)).getText().toString());
        TextView agree = terms.findViewById(R.id.content_btn);
        assertEquals("I agree", agree.getText().toString());
        agree.performClick();
        assertTrue(storedAccount().isPrivacySigned());
        assertTrue(terms.isFinishing());
        assertTrue(shadowOf(terms).getNextStartedActivity() != null);
    }

    /** Job 20: choosing Wi-Fi-only downloads is stored in the settings. */
    @Test
    public void wifiOnlyChoiceIsStored() throws Exception {
        WifiRequiredActivity wifi = open(WifiRequiredActivity.class, null);
        wifi.findViewById(R.id.high_btn).performClick();
        SettingsInfo settings = storedSettings();
        assertTrue(settings.isWifiDownloadSet());
        assertTrue(settings.isWifiOnly());
        assertTrue(wifi.isFinishing());
    }

    /** Job 21: choosing normal slide quality marks the option as set, without retina slides. */
    @Test
    public void slideQualityChoiceIsStored() throws Exception {
        SlideQualityActivity quality = open(SlideQualityActivity.class, null);
        quality.findViewById(R.id.normal_btn).performClick();
        SettingsInfo settings = storedSettings();
        assertTrue(settings.isRetinaSlidesOptionSet());
        assertTrue(!settings.isRetinaSlidesWhenAvailable());
    }

    /** Job 21: choosing high poster quality stores its code on the account. */
    @Test
    public void posterQualityChoiceIsStored() throws Exception {
        PosterQualitySelectionActivity quality = open(PosterQualitySelectionActivity.class, null);
        LinearLayout buttons = quality.findViewById(R.id.button_holder);
        TextView high = (TextView) buttons.getChildAt(1);
        assertEquals("High", high.getText().toString());
        high.performClick();
        AccountDetails account = storedAccount();
        assertEquals("2400", account.getPosterQuality());
        assertTrue(account.isPosterQualitySet());
    }

    /** Job 22: declining calendar sync stores option 0 and the choice as made. */
    @Test
    public void decliningCalendarSyncIsStored() throws Exception {
        CalendarFavsSelectionActivity calendar = open(CalendarFavsSelectionActivity.class, null);
        LinearLayout buttons = calendar.findViewById(R.id.button_holder);
        TextView no = (TextView) buttons.getChildAt(2);
        assertEquals("No", no.getText().toString());
        no.performClick();
        SettingsInfo settings = storedSettings();
        assertTrue(settings.isCalendarOptionSet());
        assertEquals(0, settings.getCalendarFavsOption());
        assertTrue(calendar.isFinishing());
    }

    /** Job 23: sharing my info stores the share flag on the account. */
    @Test
    public void sharingMyInfoIsStored() throws Exception {
        ShareInfoActivity share = open(ShareInfoActivity.class, null);
        LinearLayout buttons = share.findViewById(R.id.button_holder);
        buttons.getChildAt(0).performClick();
        AccountDetails account = storedAccount();
        assertEquals("1", account.getAccountShareFlag());
        assertTrue(share.isFinishing());
    }
}
