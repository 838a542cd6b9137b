package parts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.janus.JanusJsonTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.database.EventDatabaseHelper;

/** Job 10: the LMS portal sends a user who is not logged in to its login page. */
@RunWith(RobolectricTestRunner.class)
public class LmsLoginTest {
    private static final String LOGIN = "https://www.conference-portal.example/lms/login";

    @Test
    public void lmsHomeWithoutALoginOpensTheLoginPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventDatabaseHelper.instance = null;
        JanusJsonTable janus = new JanusJsonTable();
        janus.setExternalLogin(LOGIN);
        EventDatabaseHelper.getInstance(app).daoFor(JanusJsonTable.class).create(janus);
        LmsHomeActivity home = Robolectric.buildActivity(LmsHomeActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LmsLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        LmsLoginActivity login = Robolectric.buildActivity(LmsLoginActivity.class, next).setup().get();
        WebView page = login.findViewById(R.id.lms_login_webView);
        assertEquals(LOGIN, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void withoutALoginAddressTheLoginPageCloses() {
        EventDatabaseHelper.instance = null;
        LmsLoginActivity login = Robolectric.buildActivity(LmsLoginActivity.class).setup().get();
        assertEquals("Invalid Login Url", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }
}
