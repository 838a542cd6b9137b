package parts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.database.EventDatabaseHelper;
import parts.EventFixture;

/** The GDPR consent gate and the event tutorial. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndTutorialTest {
    private Application app;
    /**
     * Loaded again in setUp after the database helper is reset, so rows changed by one test do not
     * reach the next.
     */
    private EventFixture event;

    /** The stand-in server, before the application (its HTTP client trusts the server's key). */
    @org.junit.BeforeClass
    public static void serve() throws Exception {
        parts.start.StartData.write(parts.start.StartData.serve(java.nio.file.Files.createTempDirectory("start-data")));
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh database for each test: the helper is a singleton that outlives the test's application.
        EventDatabaseHelper.instance = null;
        event = EventFixture.load(app);
    }

    @org.junit.After
    public void tearDown() {
        EventFixture.closeScreens();
    }

    /**
     * Polls up to 100 times with 100 ms sleeps, about 10 seconds, idling the main looper each
     * round; it returns without failing on timeout, leaving the next assertion to report it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** The consent gate downloads the event's form; agreeing signs it on the account and queues it for the server. */
    @Test
    public void agreeingToTheConsentFormIsStoredAndQueued() throws Exception {
        // A served data folder held by this test lets it place the consent form file before the
        // screen asks for it.
        java.nio.file.Path data = parts.start.StartData.write(parts.start.StartData.serve(java.nio.file.Files.createTempDirectory("start-data")));
        // The summary is XML-escaped HTML, so the parser reads it as text rather than as nested
        // elements.
        parts.start.StartData.put(data, "www.conferencehub.example/app/privacy/getConsentForm2018-01.asp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<consentForms><consentForm><tcID>77</tcID><title>Your privacy</title><buttonLabel>I agree</buttonLabel>"
                + "<summary>&lt;p&gt;We keep your name and e-mail.&lt;/p&gt;</summary>"
                + "<consentAgreement>I agree to the use of my data.</consentAgreement></consentForm></consentForms>");
        // The account the login stored asks for consent: the home's onboarding gates open the consent screen.
        event.account.setPrivacyConsent("0");
        EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).update(event.account);
        android.app.Activity gdpr = Onboarding.fromHome();
        assertEquals(GdprActivity.class, gdpr.getClass());
        TextView title = gdpr.findViewById(R.id.gdpr_title);
        // The form is fetched in the background, so the title is polled until it reads "Your
        // privacy".
        waitFor(() -> "Your privacy".contentEquals(title.getText()));
        // The form leaves the server's folder again (the stand-in is shared by the JVM's tests).
        java.nio.file.Files.delete(data.resolve("www.conferencehub.example/app/privacy/getConsentForm2018-01.asp"));
        assertEquals("Your privacy", title.getText().toString());
        TextView agree = gdpr.findViewById(R.id.gdpr_agree_btn);
        assertEquals("I agree", agree.getText().toString());
        agree.performClick();
        // Read right after the click with no wait, so the agree handler must have updated the
        // single account row by the time the click returns.
        AccountDetails account = (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).queryForAll().get(0);
        assertTrue(account.isGdprSigned());
        assertEquals("1", account.getPrivacyConsent());
        // After a single click, exactly one queued row of data type "Gdpr" must exist.
        List<?> queued = EventDatabaseHelper.getInstance(app).daoFor(SyncData.class).queryForEq("dataType", "Gdpr");
        assertEquals(1, queued.size());
        assertTrue(gdpr.isFinishing());
    }

    /** Without a form (offline, never downloaded) the screen says so and offers a retry. */
    @Test
    public void withoutAFormTheScreenOffersARetry() throws Exception {
        // No consent form is placed in a served folder here, so the download finds none and the
        // screen takes its no-form path.
        event.account.setPrivacyConsent("0");
        EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).update(event.account);
        android.app.Activity gdpr = Onboarding.fromHome();
        assertEquals(GdprActivity.class, gdpr.getClass());
        TextView agree = gdpr.findViewById(R.id.gdpr_agree_btn);
        String retry = gdpr.getString(R.string.gdpr_retry);
        // The button switches to the retry label only after the fetch fails, so the test waits for
        // that label.
        waitFor(() -> retry.contentEquals(agree.getText()));
        assertEquals(retry, agree.getText().toString());
        assertEquals(gdpr.getString(R.string.internet_is_down),
                ((TextView) gdpr.findViewById(R.id.gdpr_agreement)).getText().toString());
    }

    private void storeTutorial() throws Exception {
        // A single widget with a single image: its accessibilityLabel becomes the content
        // description checked on ad_iv, and its short timeInterval lets the tutorial finish within
        // waitFor's polling.
        event.config.setEventJson("{\"tutorialSettings\":{\"imageUrl\":\"https://www.conference.example/tutorial\","
                + "\"widgets\":[{\"timeInterval\":0.2,\"images\":{\"welcome\":{\"id\":1,\"portImage\":\"welcome.png\","
                + "\"landImage\":\"welcome-land.png\",\"accessibilityLabel\":\"Welcome to the event\"}}}]}}");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(event.config);
        // The application's cached info is cleared after the config row changes, so the new event
        // JSON is what the tutorial gate reads.
        EventScribeApplication.clearCachedInfo();
    }

    /** The gates before the tutorial passed: name, downloads over any network, calendar choice made. */
    private void beforeTheTutorial() throws Exception {
        Onboarding.named(event);
        event.settings.setCalendarOptionSet(true);
        event.settings.setWifiDownloadSet(true);
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.settings.SettingsInfo.class).update(event.settings);
        storeTutorial();
    }

    /** The home's last gate shows the tutorial's page, and when its time is up the app goes home. */
    @Test
    public void theTutorialShowsItsPageAndGoesHome() throws Exception {
        beforeTheTutorial();
        android.app.Activity tutorial = Onboarding.fromHome();
        assertEquals(TutorialActivity.class, tutorial.getClass());
        assertEquals("Welcome to the event", tutorial.findViewById(R.id.ad_iv).getContentDescription().toString());
        // waitFor gets isFinishing, so it returns as soon as the tutorial closes itself.
        waitFor(tutorial::isFinishing);
        assertTrue(tutorial.isFinishing());
        // Closing the tutorial starts a next screen, so the started-activity queue must not be
        // empty.
        assertNotNull(shadowOf(tutorial).getNextStartedActivity());
    }

    /** The tutorial gate opens once per event: the home opened again opens no gate. */
    @Test
    public void theTutorialGateOpensOnlyOnce() throws Exception {
        beforeTheTutorial();
        // The first visit must still open the tutorial, so the loop below checks a second visit
        // rather than a gate that never opened.
        assertEquals(TutorialActivity.class, Onboarding.fromHome().getClass());
        android.app.Activity home = Onboarding.home();
        // Drains every activity the second home started and fails if any is the tutorial; if the
        // home started nothing, the loop passes.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertTrue(!TutorialActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
