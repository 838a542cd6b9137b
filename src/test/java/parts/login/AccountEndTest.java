package parts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.service.CleanDataService;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.avacme.R;

import org.junit.After;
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

/** Logging out of the event, and asking the server to delete my account, from Settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountEndTest {

    @After
    public void tearDown() {
        // Closes the screens EventFixture opened, so one test's activities do not carry into the
        // next.
        EventFixture.closeScreens();
    }

    /** Settings' log out opens the log-out screen, which clears the event's stored rows, logs the event out and returns to the event finder. */
    @Test
    public void logOutClearsTheEventAndReturnsToTheFinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Onboarding.settings(EventFixture.load(app));
        // The event as the finder's list holds it.
        JanusAppData listed = new JanusAppData();
        listed.setEventId(EventFixture.EVENT);
        // Without this JanusAppData row, the later count of 1 could not show that logging out
        // keeps the event listed.
        EventDatabaseHelper.getInstance(app).daoFor(JanusAppData.class).create(listed);
        // Settings lists its rows by their labels.
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Only SettingsOption items carry a title; other entries in getItems() are skipped rather
        // than cast.
        for (Object item : settings.getItems()) if (item instanceof xb.SettingsOption) titles.add(((xb.SettingsOption) item).title);
        assertTrue(titles.toString(), titles.containsAll(java.util.List.of("Log out", "Delete my account",
                "Save favorites to calendar", "Use cellular data for large files")));
        Onboarding.tap(settings, R.string.logout_setting_label);
        // Settings closes under the log-out screen: no later answer rebuilds its rows without the event's config.
        assertTrue(settings.isFinishing());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LogoutPopupActivity.class.getName(), intent.getComponent().getClassName());
        // The popup works on the event id passed in its intent, so the extra must match the loaded
        // event.
        assertEquals(EventFixture.EVENT, intent.getStringExtra("eventId"));
        LogoutPopupActivity popup = EventFixture.open(LogoutPopupActivity.class, intent);
        Intent clean = shadowOf(app).getNextStartedService();
        // Other services may have been started first, so started services are drained until the
        // CleanDataService intent turns up; if none does, clean ends null and assertNotNull fails.
        while (clean != null && !CleanDataService.class.getName().equals(clean.getComponent().getClassName())) {
            clean = shadowOf(app).getNextStartedService();
        }
        assertNotNull(clean);
        assertEquals(EventFixture.EVENT, clean.getStringExtra("eventIdExtra"));
        // The service runs the request it was started with; it posts LogoutEvent when done.
        Robolectric.buildIntentService(CleanDataService.class, clean).create().get().onHandleIntent(clean);
        // Runs the main-looper work queued by the service before the popup's state and its started
        // activity are checked.
        ShadowLooper.idleMainLooper();
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        assertEquals(0, db.daoFor(AccountDetails.class).queryForAll().size());
        assertEquals(0, db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).queryForAll().size());
        // The event stays listed in the finder, and opens at its login: its app info is logged out.
        assertEquals(1, db.daoFor(JanusAppData.class).queryForAll().size());
        // get(0) assumes the event has an AppInfo row; an empty result throws before the assertion
        // runs.
        assertFalse(((AppInfo) db.daoFor(AppInfo.class).queryForEq("eventID", EventFixture.EVENT).get(0)).isLoggedIn());
        assertTrue(popup.isFinishing());
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(JanusLoadActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Settings' delete account, confirmed, sends the request, and the server's answer is shown. */
    @Test
    public void deleteAccountSendsTheRequestAndShowsTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The hosts file and the server belong to this test alone, and the finally block stops the
        // server even when an assertion fails.
        StandInServer.writeHostsFile(Paths.get("target/hosts"));
        Path data = Files.createTempDirectory("login-delete");
        StandInServer server = StandInServer.start(data);
        try {
            EventFixture event = EventFixture.load(app);
            event.app.setServerUrl("http://www.conference.example:" + server.httpPort());
            EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).update(event.app);
            SettingsActivity settings = Onboarding.settings(event);
            Onboarding.tap(settings, R.string.delete_user_account_setting_label);
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Delete Account", String.valueOf(shadowOf(confirm).getTitle()));
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The answer arrives as a new AlertDialog; while the latest dialog is still the
            // confirmation, no answer has come.
            BooleanSupplier answered = () -> ShadowAlertDialog.getLatestAlertDialog() != confirm;
            // Polls at most 150 times with 100 ms sleeps, about 15 seconds, idling the main looper
            // each round so the response can be delivered; on timeout the title assertion fails.
            for (int i = 0; i < 150 && !answered.getAsBoolean(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Account Deleted", String.valueOf(shadowOf(answer).getTitle()));
            // The message embeds EventFixture.ACCOUNT, so it shows the request named the loaded
            // event's account.
            assertEquals("The request to delete account " + EventFixture.ACCOUNT + " was recorded.", String.valueOf(shadowOf(answer).getMessage()));
        } finally {
            server.stop();
        }
    }
}
