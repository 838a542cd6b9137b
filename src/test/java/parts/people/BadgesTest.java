/*
 * Robolectric tests showing that a presentation's badges appear in their BadgeOrder and that only
 * a badge with a link opens it. These badges are shown both on the presentation page and on the
 * session profile. eventWithBadges stores the schedule event and gives presentation 1 two badges;
 * when asked, it also turns on session profiles. fromPresentationsMenu walks from the home wall
 * through the presentations menu to a named screen. tapBadges then checks the badge grid. The
 * open, started and tap helpers carry each step: they build the next activity from the intent the
 * last one recorded, settling after every move.
 */
package parts.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.database.EventDatabaseHelper;
import parts.schedule.ScheduleJobsTest;

/** The presentation page and the session profile show the presentation's badges in their order; a tap on one opens its link. */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before any test, serving files from a new temporary directory.
        parts.start.StartData.serve(java.nio.file.Files.createTempDirectory("badges"));
    }

    /**
     * Builds whatever activity class the intent names; the cast is unchecked, so a mismatch with
     * the caller's variable type only fails, with ClassCastException, at the caller's assignment.
     */
    static <T extends Activity> T open(Intent intent) throws Exception {
        T a = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AttendeeSearchTest.settle();
        return a;
    }

    /**
     * Checks the activity's recorded starts first, then the application's, because a screen may
     * start the next one through its application context; it returns null if neither recorded one,
     * and the caller then fails on the null intent.
     */
    static Intent started(Application app, Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    static void tap(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Matches on text or content description; the badge grid's children are found by content
        // description.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no control " + label, found.isEmpty());
        // A list row's text: the row answers the tap.
        View v = found.get(0);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The schedule's event (a presentations tile on the home, its menu, presentation 1 in session S1), presentation 1 with two badges. */
    static void eventWithBadges(Application app, boolean sessionProfile) throws Exception {
        // storeEvent supplies presentation "1" and session "S1", which the lookups below rely on.
        new ScheduleJobsTest().storeEvent();
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        PresentationData p = (PresentationData) db.daoFor(PresentationData.class).queryForId("1");
        // Badge 2 is listed before badge 1 but has BadgeOrder 2, so "First Time" coming first in
        // the grid proves the sort; only "Best Paper" has a non-empty BadgeURL.
        p.setBadges("{\"Badges\":[{\"BadgeID\":\"2\",\"BadgeOrder\":2,\"BadgeIconURL\":\"img/award.png\",\"BadgeName\":\"Best Paper\","
                + "\"BadgeURL\":\"https://awards.example/best\"},{\"BadgeID\":\"1\",\"BadgeOrder\":1,\"BadgeIconURL\":\"img/new.png\","
                + "\"BadgeName\":\"First Time\",\"BadgeURL\":\"\"}]}");
        // The feed gives every presentation its abstract.
        p.setAbstract("<p>The opening keynote.</p>");
        db.daoFor(PresentationData.class).update(p);
        if (sessionProfile) {
            com.velnevio.mydefaultpname.sessions.SessionData s = (com.velnevio.mydefaultpname.sessions.SessionData)
                    db.daoFor(com.velnevio.mydefaultpname.sessions.SessionData.class).queryForId("S1");
            // H1 ties the session to its presentation; the third test moves every presentation to
            // H9, so this ID then matches none.
            s.setHarvPresID("H1");
            db.daoFor(com.velnevio.mydefaultpname.sessions.SessionData.class).update(s);
            com.velnevio.mydefaultpname.config.ConfigInfo c = com.velnevio.mydefaultpname.EventScribeApplication.getConfigInfo();
            // The profile-page flag is stored and the cache is cleared so that session taps read
            // it.
            c.setSessionProfilePage("1");
            db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(c);
            com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        }
    }

    /** Home, its presentations tile, and the menu's row with this label: the screen it opens. */
    static <T extends Activity> T fromPresentationsMenu(Application app, String label) throws Exception {
        BrickWallActivity home = Robolectric.buildActivity(BrickWallActivity.class).setup().get();
        ViewGroup wall = home.findViewById(R.id.brickwall);
        // Polls for up to 40 settles, about 80 seconds, until the wall has at least one tile.
        for (int i = 0; i < 40 && wall.getChildCount() == 0; i++) AttendeeSearchTest.settle();
        tap(wall, "Presentations");
        AttendeeSearchTest.settle();
        MenuActivity menu = open(started(app, home));
        ListView rows = menu.getListView();
        ListAdapter adapter = rows.getAdapter();
        for (int k = 0; k < adapter.getCount(); k++) {
            // Every row whose item equals the label is clicked, with a null view, through the
            // ListView's own performItemClick.
            if (label.equals(adapter.getItem(k))) rows.performItemClick(null, k, k);
        }
        AttendeeSearchTest.settle();
        return open(started(app, menu));
    }

    /** The grid holds both badges, in their order; only the one with a link answers a tap, which opens it. */
    static void tapBadges(Application app, Activity page) {
        ViewGroup grid = page.findViewById(R.id.badge_holder_gl);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getChildCount());
        assertEquals("First Time", grid.getChildAt(0).getContentDescription());
        // The link-less badge has no click listener at all, so tap would pass over it and reach an
        // ancestor.
        assertFalse(grid.getChildAt(0).hasOnClickListeners());
        tap(grid, "Best Paper");
        Intent link = started(app, page);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://awards.example/best", link.getDataString());
    }

    @Test
    public void presentationPageBadgeOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        eventWithBadges(app, false);
        PresentationSearchActivity titles = fromPresentationsMenu(app, "Browse by Title");
        ListView list = titles.getListView();
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            // Clicks every Presentation row, skipping items of other types.
            if (list.getAdapter().getItem(k) instanceof Presentation) shadowOf(list).performItemClick(k);
        }
        PresentationDisplayActivity page = open(started(app, titles));
        tapBadges(app, page);
    }

    /** With session profiles on, a session of the super sessions list opens its profile, which shows its presentation's badges. */
    @Test
    public void sessionProfileBadgeOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        eventWithBadges(app, true);
        Activity sessions = fromPresentationsMenu(app, "Super Sessions");
        tap(sessions.getWindow().getDecorView(), "Opening Session");
        AttendeeSearchTest.settle();
        PresentationSearchActivity profile = open(started(app, sessions));
        tapBadges(app, profile);
    }

    /** A session whose harvester id names no presentation still opens its profile, without presenters and badges. */
    @Test
    public void sessionProfileWithoutItsPresentationOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        eventWithBadges(app, true);
        // The update builder has no where clause, so every presentation's harvPresID becomes H9.
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).updateBuilder().updateColumnValue("harvPresID", "H9").update();
        Activity sessions = fromPresentationsMenu(app, "Super Sessions");
        tap(sessions.getWindow().getDecorView(), "Opening Session");
        AttendeeSearchTest.settle();
        PresentationSearchActivity profile = open(started(app, sessions));
        // With no matching presentation, the holder for badges and presenters is GONE.
        assertEquals(View.GONE, profile.findViewById(R.id.badgesAndPresenterHolder).getVisibility());
    }
}
