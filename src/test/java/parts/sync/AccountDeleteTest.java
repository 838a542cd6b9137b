package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import app.database.EventDatabaseHelper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import xb.SettingsOption;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import parts.EventFixture;
import stubs.server.StandInServer;

/** The account delete worker: Settings' "delete account", confirmed, is sent and its answer shown. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteTest {
    StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        StandIn.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void confirmedDeleteIsSentAndTheServersAnswerShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-delete");
        server = StandIn.start(dir);
        EventFixture f = freshLoad(app);
        f.app.setServerUrl("https://www.conference.example");
        EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class).update(f.app);
        f.config.setHamburgerLabels("Home@@@Settings");
        f.config.setHomeScreenVersion("2");
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String label = settings.getString(R.string.delete_user_account_setting_label);
        int row = -1;
        for (int i = 0; i < settings.getItems().size(); i++) {
            if (label.equals(((SettingsOption) settings.getItems().get(i)).title)) row = i;
        }
        settings.onItemClick(null, null, row, row);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Account", shadowTitle(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String title = null;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(200);
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != confirm) {
                title = shadowTitle(latest);
                break;
            }
        }
        assertEquals("Account Deleted", title);
        String log = Files.readString(dir.resolve("uploads/requests.log"));
        assertTrue(log, log.contains(EventFixture.ACCOUNT));
    }

    static String shadowTitle(AlertDialog dialog) {
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }

    static EventFixture freshLoad(Application app) throws Exception {
        StandIn.freshDatabase();
        return EventFixture.load(app);
    }
}
