package parts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.media.session.g_2;
import android.widget.EditText;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import stubs.server.StandInServer;

/**
 * Logging in with a user name and password against the stand-in server, the
 * event-code screen, and the forgot-password request; each with the mistake its code refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Labels joined by "@@@" into one string, empty entries included; the tests check that "Log
     * in", "Create account", "Event code" and "Forgot password?" appear on the matching buttons,
     * so the screens take their text from this list.
     */
    private static final String LABELS = String.join("@@@", "Welcome", "Log in", "Create account",
            "", "", "", "", "", "", "User name", "Password", "Please log in", "Log in", "", "Send",
            "Forgot your password?", "", "", "E-mail", "", "Event code", "Continue", "Enter the code from your badge",
            "Forgot password?");

    private Application app;
    private EventFixture event;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.writeHostsFile(Paths.get("target/hosts"));
        Path data = Files.createTempDirectory("login-data");
        Files.createDirectories(data.resolve("accounts"));
        Files.writeString(data.resolve("accounts/ada.properties"), "username=ada\npassword=secret\naccountID=7001\n"
                + "accountEmail=ada@example.org\naccountFirstName=Ada\naccountLastName=Byron\nappEventID=100\nappClientID=10\n");
        server = StandInServer.start(data);
        String base = "http://www.conference.example:" + server.httpPort();
        // A fresh database for each test: the helper is a singleton that outlives the test's application.
        EventDatabaseHelper.instance = null;
        event = EventFixture.load(app);
        // The event starts logged out, so storedLoggedIn() turning true can only come from a login
        // in the test.
        event.app.setLoggedIn(false);
        event.app.setLoginLabels(LABELS);
        event.app.setLoginUrl(base + "/app/login/AccountLogin.asp");
        event.app.setServerUrl(base);
        // The stored code is upper case; eventCodeIsCheckedAndAWrongOneRefused submits it in lower
        // case.
        event.app.setEventCode("SUMMIT");
        event.app.setEventCreateAccStyle("1");
        event.app.setEventLoginStyle("Create Account with Event Code");
        // The screens read these settings from the database, so the changed AppInfo row is written
        // back before any screen opens.
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).update(event.app);
        // The connection was checked a moment ago, as on a device that has been online.
        g_2.F(System.currentTimeMillis(), "rackSpaceCheck");
    }

    @After
    public void tearDown() {
        // A new server and temp folder are made in each setUp, so each is stopped here.
        server.stop();
        EventFixture.closeScreens();
    }

    /** The login form, from the intro the launcher opens for the event: its Log in button. */
    private Activity loginForm() throws Exception {
        Activity intro = Onboarding.intro();
        android.widget.TextView logIn = intro.findViewById(R.id.rightBtn);
        // The intro's right button must carry the "Log in" label from LABELS before it is clicked.
        assertEquals("Log in", logIn.getText().toString());
        logIn.performClick();
        Activity form = Onboarding.next(intro);
        assertEquals(2, form.getIntent().getIntExtra("activityDelegateExtraId", 0));
        return form;
    }

    /**
     * Polls up to 150 times with 100 ms sleeps, about 15 seconds, then idles once more after the
     * condition holds so work posted at that moment also runs before the assertions.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the first AppInfo row; the checked exception is rethrown unchecked so the method fits
     * BooleanSupplier as this::storedLoggedIn.
     */
    private boolean storedLoggedIn() {
        try {
            return ((AppInfo) EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).queryForAll().get(0)).isLoggedIn();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void typeAndLogIn(Activity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.usernameET)).setText(user);
        ((EditText) screen.findViewById(R.id.passwordET)).setText(password);
        // The label is checked before the click, so a wrong LABELS entry fails here rather than as
        // a missing login.
        assertEquals("Log in", ((android.widget.TextView) screen.findViewById(R.id.loginBtn)).getText().toString());
        screen.findViewById(R.id.loginBtn).performClick();
    }

    /** The right password logs in: the event is marked logged in and the account is the server's. */
    @Test
    public void logInWithUserNameAndPassword() throws Exception {
        Activity screen = loginForm();
        typeAndLogIn(screen, "ada", "secret");
        waitFor(this::storedLoggedIn);
        assertTrue(storedLoggedIn());
        // 7001 is the accountID in the account file, so the stored account details came from the
        // server's answer.
        assertEquals("7001", EventScribeApplication.getAccountDetails().getAccountID());
    }

    /** A wrong password is refused with the server's message, and nothing is logged in. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity screen = loginForm();
        typeAndLogIn(screen, "ada", "guess");
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume the popup
        // that getNextStartedActivity takes below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && PopupActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertNotNull(popup);
        assertEquals("The username or password is incorrect.", String.valueOf(popup.getCharSequenceExtra("messageExtra")));
        assertFalse(storedLoggedIn());
    }

    /** Without a network the login is not sent, and the screen says the connection is down. */
    @Test
    public void offlineLoginIsNotSent() throws Exception {
        Activity screen = loginForm();
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline, so the login must stop before any
        // request is sent.
        shadowOf(network).setActiveNetworkInfo(null);
        typeAndLogIn(screen, "ada", "secret");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && PopupActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        Intent popup = shadowOf(app).getNextStartedActivity();
        // The two spaces after the first period are part of the expected text.
        assertEquals("Internet Connection is down.  Please check internet and try again later.",
                String.valueOf(popup.getCharSequenceExtra("messageExtra")));
        assertFalse(storedLoggedIn());
    }

    /** The intro's Create account asks for the event code; a wrong code is refused, the right one opens account creation. */
    @Test
    public void eventCodeIsCheckedAndAWrongOneRefused() throws Exception {
        Activity intro = Onboarding.intro();
        android.widget.TextView create = intro.findViewById(R.id.leftBtn);
        assertEquals("Create account", create.getText().toString());
        create.performClick();
        Activity screen = Onboarding.next(intro);
        // The event-code screen is a delegated screen with extra id 5; the account-creation screen
        // started after it carries 6.
        assertEquals(5, screen.getIntent().getIntExtra("activityDelegateExtraId", 0));
        assertEquals("Event code", ((android.widget.TextView) screen.findViewById(R.id.eventCodeTV)).getText().toString());
        EditText code = screen.findViewById(R.id.eventCodeET);
        code.setText("WRONG");
        screen.findViewById(R.id.submitEventCodeBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Event code is not valid for this event", shadowOf(dialog).getMessage().toString());
        // A wrong code shows the dialog and starts no screen, which is checked before the right
        // code is tried.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The lower-case "summit" is accepted for the stored "SUMMIT", so the code check ignores
        // case.
        code.setText("summit");
        screen.findViewById(R.id.submitEventCodeBtn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DelegatedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("activityDelegateExtraId", 0));
    }

    /** The forgot-password screen, from the login form's link (an event that shows it). */
    private Activity forgotPassword() throws Exception {
        // Sets showForgotPassword to "1" on every AppInfo row before the form opens, so the link
        // is shown on it.
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).updateBuilder().updateColumnValue("showForgotPassword", "1").update();
        Activity form = loginForm();
        android.widget.TextView link = form.findViewById(R.id.forgotPasswordBtn);
        assertEquals("Forgot password?", link.getText().toString());
        link.performClick();
        Activity screen = Onboarding.next(form);
        assertEquals(4, screen.getIntent().getIntExtra("activityDelegateExtraId", 0));
        return screen;
    }

    /** A known e-mail gets the reset sent and the screen closes with OK. */
    @Test
    public void forgotPasswordSendsTheReset() throws Exception {
        Activity screen = forgotPassword();
        ((EditText) screen.findViewById(R.id.emailET)).setText("ada@example.org");
        screen.findViewById(R.id.submitForgotPasswordBtn).performClick();
        // A known address finishes the screen with RESULT_OK once the server answers, so the wait
        // ends on isFinishing.
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** An unknown e-mail is refused with the screen's message, and the screen stays. */
    @Test
    public void forgotPasswordRefusesAnUnknownEmail() throws Exception {
        Activity screen = forgotPassword();
        ((EditText) screen.findViewById(R.id.emailET)).setText("nobody@example.org");
        screen.findViewById(R.id.submitForgotPasswordBtn).performClick();
        // An unknown address brings up an AlertDialog; the screen must still be open afterwards.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(screen.isFinishing());
    }

    /** The login intro's QR button (an event with QR login, a device with a camera it may use), then the scanned payload. */
    private LoginScannerActivity scanned(String payload) throws Exception {
        // The loginQr flag, the camera feature and the camera permission are all set before the
        // intro opens, so its scanQR button starts the scanner.
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).updateBuilder().updateColumnValue("loginQr", "1").update();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Activity intro = Onboarding.intro();
        intro.findViewById(R.id.scanQR).performClick();
        LoginScannerActivity scanner = (LoginScannerActivity) Onboarding.next(intro);
        // The scanner library hands the decoded text to the result handler.
        scanner.handleResult(new Result(payload, null, null, BarcodeFormat.QR_CODE));
        return scanner;
    }

    /**
     * UTF-8 Base64 of the text, the form in which the QR payloads carry their account fields.
     */
    private static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A badge QR code scanned from the login intro logs its account in (by account id) against the server. */
    @Test
    public void badgeQrLogsIn() throws Exception {
        // A login URL whose appuser value is the Base64 of pipe-separated fields; the first five
        // match the account file's id, first and last name, event and client.
        scanned("https://www.conference.example/login?appuser=" + base64("7001|Ada|Byron|100|10|1"));
        waitFor(this::storedLoggedIn);
        assertTrue(storedLoggedIn());
        assertEquals("7001", EventScribeApplication.getAccountDetails().getAccountID());
    }

    /** A QR code that is not a login code is refused and the scanner closes. */
    @Test
    public void unknownQrIsRefused() throws Exception {
        // Unlike the badge payload, this one is not a login URL and carries two fields; the
        // scanner must be finishing right after the scan, with no wait.
        LoginScannerActivity scanner = scanned("appuser=" + base64("7001|Ada"));
        assertTrue(scanner.isFinishing());
        assertFalse(storedLoggedIn());
    }
}
