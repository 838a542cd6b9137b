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

/** Jobs 18 and 24: the GDPR consent gate and the event tutorial. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndTutorialTest {
    private Application app;
    private EventFixture event;

    /** The stand-in server, before the application (its HTTP client trusts the server's key). */
    @org.junit.BeforeClass
    public static void serve() throws Exception {
        parts.start.StartData.serve(parts.start.StartData.write(java.nio.file.Files.createTempDirectory("start-data")));
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh database for each test: the helper is a singleton that outlives the test's application.
        EventDatabaseHelper.instance = null;
        event = EventFixture.load(app);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** Job 18: the consent gate downloads the event's form; agreeing signs it on the account and queues it for the server. */
    @Test
    public void agreeingToTheConsentFormIsStoredAndQueued() throws Exception {
        java.nio.file.Path data = parts.start.StartData.serve(parts.start.StartData.write(java.nio.file.Files.createTempDirectory("start-data")));
        parts.start.StartData.put(data, "www.conferencehub.example/app/privacy/getConsentForm2018-01.asp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<consentForms><consentForm><tcID>77</tcID><title>Your privacy</title><buttonLabel>I agree</buttonLabel>"
                + "<summary>&lt;p&gt;We keep your name and e-mail.&lt;/p&gt;</summary>"
                + "<consentAgreement>I agree to the use of my data.</consentAgreement></consentForm></consentForms>");
        // The account the login stored asks for consent: the onboarding gates open the consent screen.
        event.account.setPrivacyConsent("0");
        EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).update(event.account);
        EventScribeApplication.clearCachedInfo();
        Intent gate = access.AccessChecker.buildStartIntent(app, EventScribeApplication.getAccountDetails(), event.settings, false);
        assertEquals(GdprActivity.class.getName(), gate.getComponent().getClassName());
        GdprActivity gdpr = Robolectric.buildActivity(GdprActivity.class, gate).setup().get();
        TextView title = gdpr.findViewById(R.id.gdpr_title);
        waitFor(() -> "Your privacy".contentEquals(title.getText()));
        // The form leaves the server's folder again (the stand-in is shared by the JVM's tests).
        java.nio.file.Files.delete(data.resolve("www.conferencehub.example/app/privacy/getConsentForm2018-01.asp"));
        assertEquals("Your privacy", title.getText().toString());
        TextView agree = gdpr.findViewById(R.id.gdpr_agree_btn);
        assertEquals("I agree", agree.getText().toString());
        agree.performClick();
        AccountDetails account = (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).queryForAll().get(0);
        assertTrue(account.isGdprSigned());
        assertEquals("1", account.getPrivacyConsent());
        List<?> queued = EventDatabaseHelper.getInstance(app).daoFor(SyncData.class).queryForEq("dataType", "Gdpr");
        assertEquals(1, queued.size());
        assertTrue(gdpr.isFinishing());
    }

    /** Job 18: without a form (offline, never downloaded) the screen says so and offers a retry. */
    @Test
    public void withoutAFormTheScreenOffersARetry() throws Exception {
        GdprActivity gdpr = Robolectric.buildActivity(GdprActivity.class).setup().get();
        TextView agree = gdpr.findViewById(R.id.gdpr_agree_btn);
        String retry = gdpr.getString(R.string.gdpr_retry);
        waitFor(() -> retry.contentEquals(agree.getText()));
        assertEquals(retry, agree.getText().toString());
        assertEquals(gdpr.getString(R.string.internet_is_down),
                ((TextView) gdpr.findViewById(R.id.gdpr_agreement)).getText().toString());
    }

    private void storeTutorial() throws Exception {
        event.config.setEventJson("{\"tutorialSettings\":{\"imageUrl\":\"https://www.conference.example/tutorial\","
                + "\"widgets\":[{\"timeInterval\":0.2,\"images\":{\"welcome\":{\"id\":1,\"portImage\":\"welcome.png\","
                + "\"landImage\":\"welcome-land.png\",\"accessibilityLabel\":\"Welcome to the event\"}}}]}}");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(event.config);
        EventScribeApplication.clearCachedInfo();
    }

    /** Job 24: the tutorial shows its page, and when its time is up the app goes home. */
    @Test
    public void theTutorialShowsItsPageAndGoesHome() throws Exception {
        storeTutorial();
        Intent intent = new Intent(app, TutorialActivity.class).putExtra("justFinish", false);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        assertEquals("Welcome to the event", tutorial.findViewById(R.id.ad_iv).getContentDescription().toString());
        waitFor(tutorial::isFinishing);
        assertTrue(tutorial.isFinishing());
        assertNotNull(shadowOf(tutorial).getNextStartedActivity());
    }

    /** Job 24: the onboarding gates show the tutorial once per event, then go home. */
    @Test
    public void theTutorialGateOpensOnlyOnce() throws Exception {
        storeTutorial();
        event.settings.setCalendarOptionSet(true);
        event.settings.setWifiDownloadSet(true);
        event.settings.setRetinaSlidesOptionSet(true);
        AccountDetails account = event.account;
        account.setAccountFirstName("Ada");
        account.setAccountLastName("Byron");
        account.setAccountEmail("ada@example.org");
        Intent first = access.AccessChecker.buildStartIntent(app, account, event.settings, false);
        assertEquals(TutorialActivity.class.getName(), first.getComponent().getClassName());
        Intent second = access.AccessChecker.buildStartIntent(app, account, event.settings, false);
        assertTrue(!TutorialActivity.class.getName().equals(second.getComponent().getClassName()));
    }
}
