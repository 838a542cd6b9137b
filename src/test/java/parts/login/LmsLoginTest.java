package parts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.media.session.g_2;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.janus.JanusJsonTable;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import parts.start.StartData;

/** Job 10: the event finder's learning tab (action 127) opens the LMS portal's login page, and its user page the LMS home. */
@RunWith(RobolectricTestRunner.class)
public class LmsLoginTest {
    private static final String LOGIN = "https://www.conference-portal.example/lms/login";
    private static final String LEARNING = "Learning";

    @BeforeClass
    public static void serve() throws Exception {
        StartData.write(StartData.serve(Files.createTempDirectory("start-data")));
    }

    @After
    public void tearDown() {
        EventFixture.closeScreens();
    }

    /** The finder (no event chosen) with its learning tab, from the settings it stores; the tab tapped. */
    private static Activity learningTab(String login) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new parts.start.EventFinderTest().allowPermissions();
        Activity finder = EventFixture.open(JanusLoadActivity.class, new Intent(app, JanusLoadActivity.class));
        StartData.tabBar(finder);
        if (login != null) {
            // The portal's login page, as the finder's settings of a deployment name it.
            JanusJsonTable janus = (JanusJsonTable) EventDatabaseHelper.getInstance(app).daoFor(JanusJsonTable.class).queryForAll().get(0);
            janus.setExternalLogin(login);
            EventDatabaseHelper.getInstance(app).daoFor(JanusJsonTable.class).update(janus);
        }
        StartData.tapTab(finder, LEARNING);
        Activity page = Onboarding.next(finder);
        assertEquals(LmsLoginActivity.class, page.getClass());
        return page;
    }

    @Test
    public void learningTabLogsInToThePortalAndOpensItsHome() throws Exception {
        Activity login = learningTab(LOGIN);
        WebView page = login.findViewById(R.id.lms_login_webView);
        assertEquals(LOGIN, shadowOf(page).getLastLoadedUrl());
        // The user signs in on the portal's page, which then goes to the user's own page.
        String user = "https://www.conference-portal.example/lms/user/42";
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, user, null);
        client.onPageFinished(page, user);
        assertEquals("42", g_2.r("lmsUserId"));
        assertEquals(LmsHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutALoginAddressTheLoginPageCloses() throws Exception {
        Activity login = learningTab(null);
        assertEquals("Invalid Login Url", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }
}
