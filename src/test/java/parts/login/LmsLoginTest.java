/*
 * Opens the event finder with no event loaded, taps its learning tab and checks that
 * LmsLoginActivity loads the portal login page. Robolectric's WebView fetches nothing, so the test
 * posts the login form itself with HttpURLConnection and reads the redirect. It then hands that
 * URL to the page's WebViewClient. The client stores the LMS user id and starts LmsHomeActivity,
 * whose tiles come from the finder's settings and open their links through ACTION_VIEW intents.
 */
package parts.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.media.session.g_2;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import parts.EventFixture;
import parts.HomeScreen;
import parts.start.EventFinderTest;
import parts.start.StartData;

/** The event finder's learning tab (action 127) opens the LMS portal's login page, and its user page the LMS home. */
@RunWith(RobolectricTestRunner.class)
public class LmsLoginTest {
    private static final String LOGIN = "https://www.conference-portal.example/lms/login";
    /**
     * Labels the test finds on screen: the finder's tab and the home tile it taps.
     */
    private static final String LEARNING = "Learning", COURSES = "Courses";

    @BeforeClass
    public static void serve() throws Exception {
        StartData.write(StartData.serve(Files.createTempDirectory("start-data")));
    }

    @After
    public void tearDown() {
        EventFixture.closeScreens();
    }

    /** The finder (no event chosen) with its learning tab, from the settings it ships and stores; the tab tapped. */
    private static Activity learningTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reuses EventFinderTest's permission setup before the finder opens.
        new parts.start.EventFinderTest().allowPermissions();
        Activity finder = EventFixture.open(JanusLoadActivity.class, new Intent(app, JanusLoadActivity.class));
        StartData.tabBar(finder);
        StartData.tapTab(finder, LEARNING);
        // Tapping the tab starts the next screen from the finder, and that screen must be the LMS
        // login rather than an event.
        Activity page = Onboarding.next(finder);
        assertEquals(LmsLoginActivity.class, page.getClass());
        return page;
    }

    @Test
    public void learningTabLogsInToThePortalAndOpensItsHome() throws Exception {
        Activity login = learningTab();
        WebView page = login.findViewById(R.id.lms_login_webView);
        // The shipped settings name the portal's login page, which the stand-in serves.
        assertEquals(LOGIN, shadowOf(page).getLastLoadedUrl());
        // The user signs in on the portal's form (as the page's WebView posts it), whose answer leads to the user's own page.
        HttpURLConnection form = (HttpURLConnection) new URL(LOGIN).openConnection();
        // Redirects are not followed, so the Location header of the login answer can be read
        // instead of the page it points to.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write(("username=" + StartData.USER + "&password=" + StartData.PASSWORD).getBytes(StandardCharsets.UTF_8));
        // Resolving Location against LOGIN turns a relative redirect into the full URL of the
        // user's page.
        String user = new URL(new URL(LOGIN), form.getHeaderField("Location")).toString();
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The shadow WebView loads no pages, so the page-started and page-finished callbacks are
        // called by hand with the user's URL, as a real load would call them.
        client.onPageStarted(page, user, null);
        client.onPageFinished(page, user);
        // By the time the page finishes, the client must have stored the account under the key
        // "lmsUserId".
        assertEquals(StartData.ACCOUNT, g_2.r("lmsUserId"));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(LmsHomeActivity.class.getName(), started.getComponent().getClassName());
        // The home shows the tiles of the finder's settings (no event loaded); a tile opens its web link in the browser.
        Activity home = Onboarding.open(started);
        View wall = home.findViewById(R.id.brickwall);
        // Tiles appear only after the home loads them, so the wall's texts are polled until
        // non-empty.
        HomeScreen.waitFor(() -> !HomeScreen.texts(wall).isEmpty());
        assertEquals(Arrays.asList(COURSES, "Transcript"), HomeScreen.texts(wall));
        ArrayList<View> tile = new ArrayList<>();
        // Tiles are matched by content description, so the search finds the tile labelled
        // "Courses".
        wall.findViewsWithText(tile, COURSES, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tile.get(0).performClick();
        Intent link = HomeScreen.next(home);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.conference-portal.example/lms/courses", link.getDataString());
    }
}
