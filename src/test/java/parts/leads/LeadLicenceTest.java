package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.menu3.MenuClickListener;
import app.database.EventDatabaseHelper;
import parts.EventFixture;
import stubs.server.StandInServer;

/**
 * Jobs 81 and 82, behind the licence: the lead scanner button finds no licence on the device and
 * offers to get one; the licence server refuses, and its message is shown; the scanner never opens.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public class LeadLicenceTest {
    private StandInServer server;

    /** Before the application builds its HTTP client: the stand-in's HTTPS key is trusted. */
    @org.junit.BeforeClass
    public static void trust() throws Exception {
        StandInServer.writeHostsFile(Paths.get("target/hosts"));
        StandInServer.installTrust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    LeadListActivity openWithLeadAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture f = EventFixture.load(app);
        f.account.setLeadJSON("{\"license\":{\"exhibitorId\":77,\"licenseId\":0},\"config\":{\"eventKey\":1,\"accountKey\":2}}");
        com.j256.ormlite.dao.Dao accounts = EventDatabaseHelper.getInstance(app)
                .daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class);
        accounts.deleteBuilder().delete();
        accounts.create(f.account);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        return Robolectric.buildActivity(LeadListActivity.class).setup().get();
    }

    @Test
    public void scannerWithoutLicenceAsksTheServerWhichRefuses() throws Exception {
        // The licence service is https://app.example/ on port 443; another run may hold the port
        // for a while.
        java.nio.file.Path data = Files.createTempDirectory("leads-data");
        for (int i = 0; i < 120 && (server == null || server.httpsPort() != 443); i++) {
            if (server != null) { server.stop(); Thread.sleep(1000); }
            server = StandInServer.start(data);
        }
        assertEquals("the licence server's host is app.example on port 443", 443, server.httpsPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LeadListActivity activity = openWithLeadAccount();

        new MenuClickListener(7).onClick(new View(activity));
        settle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the no-licence dialog", dialog);
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("No lead retrieval licence is available for this device.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cameraRefusedShowsTheCameraMessage() throws Exception {
        LeadListActivity activity = openWithLeadAccount();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        new MenuClickListener(7).onClick(new View(activity));
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        settle();
        String body = activity.getString(com.velnevio.avacme.R.string.camera_disabled_body);
        assertEquals(true, LeadListTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(body));
    }
}
