package parts.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;

/** Jobs 59 to 61: the speaker list from the stored presenters, a speaker's details, and a contact link. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerScreensTest {

    @Before
    public void event() throws Exception {
        EventFixture.load(RuntimeEnvironment.getApplication());
        PresenterData p = new PresenterData();
        p.setId("700");
        p.setAppEventID(EventFixture.EVENT);
        p.setAppClientID(EventFixture.CLIENT);
        p.setFn("Ada");
        p.setLn("Lovelace");
        p.setFulln("Ada Lovelace");
        p.setOrg("Analytical Engines Ltd");
        p.setBio("Wrote the first program.");
        p.setLin("https://www.linkedin.example/in/ada");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(PresenterData.class).createOrUpdate(p);
    }

    /** Runs the main looper until the screen shows the text (lists load off the main thread). */
    public static boolean shows(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> found = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) if (v.isShown()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** Jobs 59 and 60 from the home: the menu's Speakers item lists the speaker, whose row opens the details. */
    @Test
    public void speakersMenuItemLeadsToTheSpeakersDetails() throws Exception {
        com.velnevio.mydefaultpname.config.ConfigInfo config = com.velnevio.mydefaultpname.EventScribeApplication.getConfigInfo();
        config.setShowSpeakerBios("1");
        config.setHasPresentations("1");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(config);
        Activity home = HomeMenu.open("51:Speakers");
        Activity list = HomeMenu.tap(home, "Speakers", BrowsePresentationSpeakersActivity.class);
        Activity details = HomeMenu.tapRow(list, "Lovelace", PresenterDetailsActivity.class);
        assertTrue(shows(details, "Ada Lovelace"));
        assertTrue(shows(details, "Wrote the first program."));
    }

    /** Job 61: the speaker's LinkedIn badge opens the speaker's page. */
    @Test
    public void linkedInBadgeOpensTheSpeakersPage() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PresenterDetailsActivity.class).putExtra("presenterID", "700");
        Activity a = Robolectric.buildActivity(PresenterDetailsActivity.class, i).setup().get();
        assertTrue(shows(a, "Ada Lovelace"));
        ArrayList<View> badge = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(badge, "LinkedIn", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, badge.size());
        badge.get(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.linkedin.example/in/ada", opened.getDataString());
    }
}
