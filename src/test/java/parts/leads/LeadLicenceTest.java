/*
 * Drives the exhibitor home's scanner button (bar index 2) with no licence stored, and checks the
 * no-licence dialog. With the server running, accepting the dialog asks it for a licence, its
 * refusal shows as a toast, and no activity starts. With no active network, the no-connection
 * toast shows and the requests log stays empty. With the camera permission denied, the
 * camera-disabled dialog shows.
 */
package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.velnevio.mydefaultpname.home.BrickWallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * Behind the licence: the scanner button of the exhibitor's home finds no licence
 * on the device and offers to get one; the licence server refuses, and its message is shown; the
 * scanner never opens. Offline, the request is not sent and the no-connection message shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadLicenceTest {
    private StandInServer server;

    @org.junit.BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * 30 rounds of idling the main looper, about 3 seconds, for dialogs and server replies.
     */
    static void settle() throws InterruptedException {
        LeadListTest.settle(30);
    }

    /**
     * Stores the event but no licence, so the scanner button finds none.
     */
    BrickWallActivity openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.event(app);
        return HomeScreen.home();
    }

    @Test
    public void scannerWithoutLicenceAsksTheServerWhichRefuses() throws Exception {
        server = LeadHome.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BrickWallActivity home = openHome();

        // Index 2 is the scanner button; it starts nothing and shows the no-licence dialog
        // instead.
        assertNull(LeadHome.tap(home, 2));
        settle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the no-licence dialog", dialog);
        // The dialog may be an androidx or a framework AlertDialog, so both types are handled to
        // press the positive button.
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The toast carries the refusal message from the server's response.
        assertEquals("No lead retrieval licence is available for this device.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void licenceAskedOfflineShowsTheNoConnectionMessageAndSendsNothing() throws Exception {
        server = LeadHome.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BrickWallActivity home = openHome();
        // A null active network makes the app see no connection after the home is already open.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        LeadHome.tap(home, 2);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(app.getString(com.velnevio.avacme.R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // An empty log shows that no request reached the server.
        assertEquals("", HomeScreen.requests(server.dataDir()));
    }

    @Test
    public void cameraRefusedShowsTheCameraMessage() throws Exception {
        // No server is started here; the camera path ends before any licence request.
        BrickWallActivity home = openHome();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        LeadHome.tap(home, 2);
        // Calls the permission result directly with request code 1 and a denied grant, as the
        // system would after a refusal.
        home.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        settle();
        String body = home.getString(com.velnevio.avacme.R.string.camera_disabled_body);
        // The latest dialog's texts include the camera-disabled body.
        assertEquals(true, HomeScreen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(body));
    }
}
