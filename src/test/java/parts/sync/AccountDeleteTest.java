package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import app.database.EventDatabaseHelper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import xb.SettingsOption;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import parts.EventFixture;
import parts.HomeScreen;
import stubs.server.StandInServer;

/** The account delete worker: Settings' "delete account", confirmed, is sent and its answer shown. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteTest {
    StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @After
    public void stop() {
        EventFixture.closeScreens();
        if (server != null) server.stop();
    }

    @Test
    public void confirmedDeleteIsSentAndTheServersAnswerShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-delete");
        server = HomeScreen.start(dir);
        EventFixture f = EventFixture.load(app);
        f.app.setServerUrl("https://www.conference.example");
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).update(f.app);
        // The home's secondary menu button (action 53) opens Settings.
        BrickWallActivity home = StandIn.tileHome(f, 53);
        ((ViewGroup) home.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
        Intent open = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        SettingsActivity settings = EventFixture.open(SettingsActivity.class, open);
        // Settings fills its items asynchronously; this waits up to 40 rounds for the list to be
        // non-empty.
        HomeScreen.waitFor(40, () -> !settings.getItems().isEmpty());
        String label = settings.getString(R.string.delete_user_account_setting_label);
        // Stays -1 if no row carries the label; the loop keeps the last matching index.
        int row = -1;
        for (int i = 0; i < settings.getItems().size(); i++) {
            if (label.equals(((SettingsOption) settings.getItems().get(i)).title)) row = i;
        }
        // The row index is passed as both position and id; no parent or view is needed for this
        // call.
        settings.onItemClick(null, null, row, row);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation's title shows this is the delete prompt before its positive button is
        // pressed.
        assertEquals("Delete Account", shadowTitle(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(androidx.work.WorkInfo.State.SUCCEEDED, EventDownloadTest.finished(app, "AccountDeleter"));
        ShadowLooper.idleMainLooper();
        assertEquals("Account Deleted", shadowTitle(ShadowAlertDialog.getLatestAlertDialog()));
        // The server's request log must name the fixture account, showing the delete reached the
        // server for that account.
        String log = HomeScreen.requests(dir);
        assertTrue(log, log.contains(EventFixture.ACCOUNT));
    }

    static String shadowTitle(AlertDialog dialog) {
        // String.valueOf turns a null title into "null", so a missing title fails the comparison
        // rather than throwing.
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }
}
