package parts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.BaseAccountEvent;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.service.CleanDataService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import stubs.server.StandInServer;
import ui.dialogs.DialogClickHandler;

/** Jobs 25 and 26: logging out of the event, and asking the server to delete my account. */
@RunWith(RobolectricTestRunner.class)
public class AccountEndTest {

    /** Job 25: the log-out screen clears the event's stored rows and returns to the event finder. */
    @Test
    public void logOutClearsTheEventAndReturnsToTheFinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventDatabaseHelper.instance = null;
        EventFixture.load(app);
        // As Settings opens it: the loaded event's id as "eventId".
        Intent intent = new Intent(app, LogoutPopupActivity.class).putExtra("eventId", EventFixture.EVENT);
        LogoutPopupActivity popup = Robolectric.buildActivity(LogoutPopupActivity.class, intent).setup().get();
        Intent clean = shadowOf(app).getNextStartedService();
        assertEquals(CleanDataService.class.getName(), clean.getComponent().getClassName());
        assertEquals(EventFixture.EVENT, clean.getStringExtra("eventIdExtra"));
        // The service runs the request it was started with; it posts LogoutEvent when done.
        Robolectric.buildIntentService(CleanDataService.class, clean).create().get().onHandleIntent(clean);
        ShadowLooper.idleMainLooper();
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        assertEquals(0, db.daoFor(AccountDetails.class).queryForAll().size());
        assertEquals(0, db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).queryForAll().size());
        assertTrue(popup.isFinishing());
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(JanusLoadActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job 26: confirming deletion sends the request, and the server's answer is posted to the screen. */
    @Test
    public void deleteAccountSendsTheRequestAndPostsTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventDatabaseHelper.instance = null;
        StandInServer.writeHostsFile(Paths.get("target/hosts"));
        Path data = Files.createTempDirectory("login-delete");
        StandInServer server = StandInServer.start(data);
        try {
            EventFixture event = EventFixture.load(app);
            event.app.setServerUrl("http://www.conference.example:" + server.httpPort());
            EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).update(event.app);
            com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
            Answer answer = new Answer();
            EventBus.getDefault().register(answer);
            // The settings screen's "Delete" button of its confirmation dialog.
            AlertDialog dialog = new AlertDialog.Builder(app).create();
            new DialogClickHandler(13).onClick(dialog, AlertDialog.BUTTON_POSITIVE);
            for (int i = 0; i < 150 && answer.event == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            EventBus.getDefault().unregister(answer);
            assertNotNull(answer.event);
            assertEquals("Account Deleted", answer.event.title);
            assertEquals("The request to delete account " + EventFixture.ACCOUNT + " was recorded.", answer.event.message);
        } finally {
            server.stop();
        }
    }

    public static class Answer {
        volatile BaseAccountEvent event;

        @Subscribe
        public void onEvent(BaseAccountEvent event) {
            this.event = event;
        }
    }
}
