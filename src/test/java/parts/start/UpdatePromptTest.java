package parts.start;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Part start, job 9: an app update downloaded while the event finder was away is offered for install. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public class UpdatePromptTest {
    static final String PROMPT = "Recommends you to update the latest version to continue using the app.";

    @Test
    public void downloadedUpdateIsOfferedOnReturn() throws Exception {
        ActivityController<JanusLoadActivity> controller = Robolectric.buildActivity(JanusLoadActivity.class).setup();
        JanusLoadActivity finder = controller.get();
        // Google Play's update service, as its testing double: a flexible update, accepted and downloaded.
        FakeAppUpdateManager play = new FakeAppUpdateManager(finder);
        play.setUpdateAvailable(2);
        finder.setAppUpdateManager(play);
        ShadowLooper.idleMainLooper();
        assertFalse(EventFinderTest.texts(finder.getWindow().getDecorView()).contains(PROMPT));
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, finder, 100);
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();

        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(EventFinderTest.texts(finder.getWindow().getDecorView()).contains(PROMPT));
    }
}
