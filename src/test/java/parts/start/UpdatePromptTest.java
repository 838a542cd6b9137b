/*
 * Checks that a downloaded flexible update brings up the update prompt when the event finder comes
 * back to the front. Setup grants the app's requested permissions, loads the event fixture and
 * clears the cached info. The test then lets the launcher route to the finder, swaps in a fake
 * update manager, drives the fake through accept and download, and pauses and resumes the finder.
 * The prompt text must be absent before that round trip and present after it. At the end the
 * screens and the shared image loader are torn down.
 */
package parts.start;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import parts.HomeScreen;

/** An app update downloaded while the event finder (from the launcher) was away is offered for install. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    static final String PROMPT = "Recommends you to update the latest version to continue using the app.";

    /** No event loaded, and the launcher's permissions allowed. */
    @Before
    public void noEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the package requests, so no permission request stops the
        // launcher on its way to the finder.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        parts.EventFixture.load(app);
        android.support.v4.media.session.g_2.B("-1", "-1");
        EventScribeApplication.clearCachedInfo();
    }

    @Test
    public void downloadedUpdateIsOfferedOnReturn() throws Exception {
        // The launcher with no event loaded opens the event finder.
        ActivityController<ContainerLoadActivity> splash = Robolectric.buildActivity(ContainerLoadActivity.class).setup();
        // Polls for at most 40 rounds of one simulated second plus a quarter second of real sleep,
        // about ten seconds of wall time, until the splash has queued its next screen.
        for (int i = 0; i < 40 && shadowOf(splash.get()).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(250);
        }
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(JanusLoadActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<JanusLoadActivity> controller = Robolectric.buildActivity(JanusLoadActivity.class, next).setup();
        JanusLoadActivity finder = controller.get();
        // Google Play's update service, as its testing double: a flexible update, accepted and downloaded.
        FakeAppUpdateManager play = new FakeAppUpdateManager(finder);
        // Version code 2 is reported as available to the finder through the fake.
        play.setUpdateAvailable(2);
        finder.setAppUpdateManager(play);
        ShadowLooper.idleMainLooper();
        // The prompt must not show before the download; otherwise the later assertion would prove
        // nothing.
        assertFalse(HomeScreen.texts(finder.getWindow().getDecorView()).contains(PROMPT));
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, finder, 100);
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();

        // Stands for leaving and returning to the finder; the prompt must appear after this round
        // trip alone, with no other input.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(HomeScreen.texts(finder.getWindow().getDecorView()).contains(PROMPT));
        // Both screens leave the event bus.
        controller.pause().stop().destroy();
        try {
            splash.pause().stop().destroy();
        } catch (RuntimeException finishedItself) {
            // the splash closed when it opened the finder
        }
        // The image loader is one a JVM, made here on this test's HTTP client: stopped for the next test class.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
    }
}
