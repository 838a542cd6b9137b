package parts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.media.session.SpannableUtils;
import android.widget.EditText;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import stubs.server.StandInServer;

/** Creating an account, and skipping registration with a placeholder account. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private static final String LABELS = String.join("@@@", "Welcome", "Log in", "Create account",
            "", "", "", "", "", "", "User name", "Password", "", "Log in", "", "Send", "", "First name",
            "Last name", "E-mail", "", "", "", "", "", "Create account", "Skip for now", "Continue", "");

    private Application app;
    private StandInServer server;
    private Path data;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.writeHostsFile(Paths.get("target/hosts"));
        data = Files.createTempDirectory("login-accounts");
        server = StandInServer.start(data);
        // A fresh database for each test: the helper is a singleton that outlives the test's application.
        EventDatabaseHelper.instance = null;
        EventFixture event = EventFixture.load(app);
        event.app.setLoggedIn(false);
        event.app.setLoginLabels(LABELS);
        event.app.setServerUrl("http://www.conference.example:" + server.httpPort());
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).update(event.app);
        EventScribeApplication.clearCachedInfo();
        android.support.v4.media.session.g_2.F(System.currentTimeMillis(), "rackSpaceCheck");
    }

    @After
    public void tearDown() {
        server.stop();
        EventFixture.closeScreens();
    }

    /** Account creation, from the intro the launcher opens for the event: its Create account button (an event that offers it). */
    private Activity createAccount() throws Exception {
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).updateBuilder()
                .updateColumnValue("eventLoginStyle", "Create Account").updateColumnValue("eventCreateAccStyle", "1").update();
        Activity intro = Onboarding.intro();
        android.widget.TextView create = intro.findViewById(R.id.leftBtn);
        assertEquals("Create account", create.getText().toString());
        create.performClick();
        Activity screen = Onboarding.next(intro);
        assertEquals(6, screen.getIntent().getIntExtra("activityDelegateExtraId", 0));
        // The screens ignore a tap within a second of the last (or of the device's start).
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return screen;
    }

    /** Runs the account service with the request the screen started, as the system would. */
    private void runStartedService() {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull(started);
        } while (!CreateAccountService.class.getName().equals(started.getComponent().getClassName()));
        CreateAccountService service = Robolectric.buildIntentService(CreateAccountService.class, started).create().get();
        Intent request = started;
        // An intent service works on its own thread, while the screen's main thread goes on.
        Thread worker = new Thread(() -> service.onHandleIntent(request));
        worker.start();
        for (int i = 0; i < 150 && worker.isAlive(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                worker.join(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper();
    }

    private boolean storedLoggedIn() throws Exception {
        return ((AppInfo) EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).queryForAll().get(0)).isLoggedIn();
    }

    /** The new account is made on the server and the user is logged in to the event. */
    @Test
    public void createAnAccount() throws Exception {
        Activity screen = createAccount();
        ((EditText) screen.findViewById(R.id.firstNameET)).setText("Grace");
        ((EditText) screen.findViewById(R.id.lastNameET)).setText("Hopper");
        ((EditText) screen.findViewById(R.id.emailET)).setText("grace@example.org");
        screen.findViewById(R.id.createAccountBtn).performClick();
        runStartedService();
        assertTrue(Files.readString(Files.list(data.resolve("accounts")).findFirst().get()).contains("grace@example.org"));
        assertTrue(storedLoggedIn());
        assertEquals("grace@example.org", EventScribeApplication.getAccountDetails().getAccountEmail());
    }

    /** An e-mail address that is not one is refused before anything is sent. */
    @Test
    public void aBadEmailIsRefused() throws Exception {
        Activity screen = createAccount();
        ((EditText) screen.findViewById(R.id.firstNameET)).setText("Grace");
        ((EditText) screen.findViewById(R.id.lastNameET)).setText("Hopper");
        ((EditText) screen.findViewById(R.id.emailET)).setText("grace-at-example");
        screen.findViewById(R.id.createAccountBtn).performClick();
        runStartedService();
        assertFalse(Files.isDirectory(data.resolve("accounts")) && Files.list(data.resolve("accounts")).findAny().isPresent());
        assertFalse(storedLoggedIn());
        assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestDialog());
    }

    /** A server that answers account creation with an error status: the error is shown, and no one is logged in. */
    @Test
    public void aServerErrorIsShown() throws Exception {
        // The stand-in cannot keep accounts where a file stands in the folder's place, and answers 500.
        Files.writeString(data.resolve("accounts"), "");
        Activity screen = createAccount();
        ((EditText) screen.findViewById(R.id.firstNameET)).setText("Grace");
        ((EditText) screen.findViewById(R.id.lastNameET)).setText("Hopper");
        ((EditText) screen.findViewById(R.id.emailET)).setText("grace@example.org");
        screen.findViewById(R.id.createAccountBtn).performClick();
        runStartedService();
        assertFalse(storedLoggedIn());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.getString(R.string.system_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** At an event that asks for a password, one with no number is refused before anything is sent. */
    @Test
    public void aPasswordWithoutANumberIsRefused() throws Exception {
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).updateBuilder()
                .updateColumnValue("createAccountPW", "1").update();
        Activity screen = createAccount();
        ((EditText) screen.findViewById(R.id.firstNameET)).setText("Grace");
        ((EditText) screen.findViewById(R.id.lastNameET)).setText("Hopper");
        ((EditText) screen.findViewById(R.id.emailET)).setText("grace@example.org");
        ((EditText) screen.findViewById(R.id.customPWET)).setText("Password!");
        ((EditText) screen.findViewById(R.id.confirmPWET)).setText("Password!");
        screen.findViewById(R.id.createAccountBtn).performClick();
        runStartedService();
        assertFalse(Files.isDirectory(data.resolve("accounts")) && Files.list(data.resolve("accounts")).findAny().isPresent());
        assertFalse(storedLoggedIn());
    }

    /** The home's profile gate for an account without its name, at an event that offers accounts: the starting options. */
    private Activity startingOptions() throws Exception {
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).updateBuilder()
                .updateColumnValue("loggedIn", true).updateColumnValue("eventCreateAccStyle", "1").update();
        Activity options = Onboarding.fromHome();
        assertTrue(((DelegatedActivity) options).delegate instanceof app.login.SkipRegistrationScreen);
        // The screens ignore a tap within a second of the last (or of the device's start).
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return options;
    }

    /** Skipping registration makes a placeholder account on the server, remembers the skip and goes on past the profile gate. */
    @Test
    public void skipRegistration() throws Exception {
        Activity options = startingOptions();
        options.findViewById(R.id.leftBtn).performClick();
        runStartedService();
        assertTrue(Files.readString(Files.list(data.resolve("accounts")).findFirst().get()).contains("111@111.com"));
        assertEquals("1", SpannableUtils.getStoredString("skippedRegistration" + EventFixture.EVENT));
        // The skip passes the profile gate; the new account then owes its consent (the service asks it of every new account).
        assertEquals(GdprActivity.class, Onboarding.next(options).getClass());
    }

    /** The other option opens the event without an account. */
    @Test
    public void skipWithoutAnAccountOpensTheEvent() throws Exception {
        Activity options = startingOptions();
        options.findViewById(R.id.rightBtn).performClick();
        assertEquals(BannerActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home's profile gate, for an account without its name. */
    private BasicProfileActivity basicProfile() throws Exception {
        Activity gate = Onboarding.fromHome();
        assertEquals(BasicProfileActivity.class, gate.getClass());
        return (BasicProfileActivity) gate;
    }

    /** Fills the basic profile, submits it and waits until the server's answer is shown. */
    private void submitProfile(String first, String last, String email) throws Exception {
        Files.createDirectories(data.resolve("accounts"));
        Files.writeString(data.resolve("accounts/5000.properties"), "accountID=" + EventFixture.ACCOUNT + "\n");
        BasicProfileActivity profile = basicProfile();
        ((EditText) profile.findViewById(R.id.first_name_et)).setText(first);
        ((EditText) profile.findViewById(R.id.last_name_et)).setText(last);
        ((EditText) profile.findViewById(R.id.email_et)).setText(email);
        profile.findViewById(R.id.update).performClick();
        for (int i = 0; i < 150 && !"Information Submitted".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals("Information Submitted", ShadowToast.getTextOfLatestToast());
    }

    /** The basic profile is stored on the account and sent to the server. */
    @Test
    public void completeTheBasicProfile() throws Exception {
        submitProfile("Grace", "Hopper", "grace@example.org");
        String stored = Files.readString(data.resolve("accounts/5000.properties"));
        assertTrue(stored, stored.contains("accountFirstName=Grace") && stored.contains("accountLastName=Hopper"));
        AccountDetails account = (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).queryForAll().get(0);
        assertEquals("Grace", account.getAccountFirstName());
    }

    /** A last name with a space reaches the server whole. */
    @Test
    public void aLastNameWithASpaceIsSent() throws Exception {
        submitProfile("Guido", "van Rossum", "guido@example.org");
        String stored = Files.readString(data.resolve("accounts/5000.properties"));
        assertTrue(stored, stored.contains("accountLastName=van Rossum"));
    }

    /** Without a first name the profile is refused on the screen. */
    @Test
    public void aProfileWithoutAFirstNameIsRefused() throws Exception {
        BasicProfileActivity profile = basicProfile();
        ((EditText) profile.findViewById(R.id.first_name_et)).setText("");
        profile.findViewById(R.id.update).performClick();
        assertEquals("First Name Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
