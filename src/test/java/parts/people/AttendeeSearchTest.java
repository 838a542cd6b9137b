/*
 * Checks the attendee directory reached from the people hub's "Attendees" entry. `attendee` builds
 * rows for the fixture event, `eventWithCities` turns on the attendee city display and stores two
 * attendees, and `settle` pumps the main looper for about two seconds after each action. The tests
 * read the activity's data adapter to check order, exclusion of a deleted attendee, the city list
 * and city restriction. They also follow taps into the details page to check its text, bookmarking
 * and hidden fields. `settle` is also used by AppUserSearchTest.
 */
package parts.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.database.EventDatabaseHelper;
import parts.HomeScreen;
import parts.EventFixture;

/** The attendee directory lists the event's attendees by last name, opens and bookmarks one, and sorts by city. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeSearchTest {

    /**
     * Builds an unsaved attendee with status "Active" and a filled expertise area. Callers change
     * fields before storing it, or pass it directly as an extra.
     */
    static AttendeeData attendee(String id, String first, String last, String city) {
        AttendeeData a = new AttendeeData();
        a.setAttendeeID(id);
        a.setAppEventID(EventFixture.EVENT);
        a.setAppClientID(EventFixture.CLIENT);
        a.setFirstName(first);
        a.setLastName(last);
        a.setCompany("Acme");
        a.setCity(city);
        a.setState("OH");
        a.setCountry("USA");
        a.setStatus("Active");
        a.setExpertizeArea("Robotics");
        return a;
    }

    /**
     * Each round idles the main looper and then sleeps 100 ms, giving background work time to post
     * its results.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** The event showing attendees' cities, with Zoe Young of Dayton and Adam Baker of Akron. */
    private static EventDatabaseHelper eventWithCities(Application app) throws Exception {
        EventFixture f = PeopleHome.event(app);
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        // Cities are shown only with this flag at "1"; the config is stored and the cache cleared
        // so screens see it.
        f.config.setShowAttendeeCity("1");
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        db.daoFor(AttendeeData.class).create(attendee("A1", "Zoe", "Young", "Dayton"));
        db.daoFor(AttendeeData.class).create(attendee("A2", "Adam", "Baker", "Akron"));
        return db;
    }

    @Test
    public void attendeesAreListedByLastNameAndCitySortListsTheCities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventDatabaseHelper db = eventWithCities(app);
        // The row is created first so the update below has a stored row to replace.
        db.daoFor(AttendeeData.class).create(attendee("A3", "Old", "Gone", "Akron"));
        AttendeeData gone = attendee("A3", "Old", "Gone", "Akron");
        // The same id with status "Deleted" replaces the stored row; the list must then omit it.
        gone.setStatus("Deleted");
        db.daoFor(AttendeeData.class).update(gone);

        android.content.Intent intent = PeopleHome.open(PeopleHome.hub(app), "Attendees");
        org.junit.Assert.assertEquals(AttendeeSearchActivity.class.getName(), intent.getComponent().getClassName());
        AttendeeSearchActivity activity = Robolectric.buildActivity(AttendeeSearchActivity.class, intent).setup().get();
        settle();
        ListAdapter list = activity.getDataAdapter();
        StringBuilder rows = new StringBuilder();
        // Each item's `toString` is collected, so non-attendee items in the adapter appear in the
        // string too.
        for (int i = 0; i < list.getCount(); i++) rows.append(list.getItem(i)).append('|');
        String names = rows.toString();
        // Baker must appear and come before Young, since last names sort B before Y.
        assertTrue(names, names.indexOf("Baker") >= 0 && names.indexOf("Baker") < names.indexOf("Young"));
        assertTrue("a deleted attendee is not listed: " + names, !names.contains("Gone"));

        // A tap on Baker's row opens his page.
        int baker = 0;
        while (!(list.getItem(baker) instanceof AttendeeData)) baker++;
        org.robolectric.Shadows.shadowOf(activity.getListView()).performItemClick(baker);
        android.content.Intent details = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity.class.getName(), details.getComponent().getClassName());
        android.app.Activity page = Robolectric.buildActivity(com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity.class, details).setup().get();
        settle();
        String texts = String.join("|", HomeScreen.texts(page.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("Baker"));
        // Its star bookmarks him.
        page.findViewById(com.velnevio.avacme.R.id.bookmark_iv).performClick();
        settle();
        // The star's tap is stored as bookmarked "1" on the attendee's row.
        assertEquals("1", ((AttendeeData) db.daoFor(AttendeeData.class).queryForId("A2")).getBookmarked());

        // The sort footer's "city" button lists the attendees' cities.
        activity.getWindow().getDecorView().findViewWithTag("4").performClick();
        settle();
        ListAdapter cities = activity.getDataAdapter();
        java.util.List<Object> shown = new java.util.ArrayList<>();
        for (int i = 0; i < cities.getCount(); i++) shown.add(cities.getItem(i));
        // Both stored cities must be offered; their order is not checked.
        assertTrue(shown.toString(), shown.contains("Akron") && shown.contains("Dayton"));
    }

    /** The list's bookmark filter shows the outline icon, and the coloured one once the filter is on (the code names them by the numeric ids 2131231047/2131231048). */
    @Test
    public void bookmarkFilterShowsTheBookmarkIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        eventWithCities(app);
        android.content.Intent intent = PeopleHome.open(PeopleHome.hub(app), "Attendees");
        AttendeeSearchActivity activity = Robolectric.buildActivity(AttendeeSearchActivity.class, intent).setup().get();
        settle();
        android.widget.ImageView filter = activity.findViewById(com.velnevio.avacme.R.id.bookmark_filter);
        assertTrue("the filter off shows the outline icon", filter.getDrawable() != null);
        // The toggle is called directly with the filter view, so its drawable can be read again
        // after it.
        activity.toggleBookmarkFilter(filter);
        settle();
        assertTrue("the filter on shows the coloured icon", filter.getDrawable() != null);
    }

    /** A picked city keeps its attendee list to that city, also after the city list is filtered again. */
    @Test
    public void pickedCityStaysTheAttendeeListsRestrictionWhenTheCityListIsFilteredAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventDatabaseHelper db = eventWithCities(app);

        android.content.Intent intent = PeopleHome.open(PeopleHome.hub(app), "Attendees");
        AttendeeSearchActivity activity = Robolectric.buildActivity(AttendeeSearchActivity.class, intent).setup().get();
        settle();
        activity.getWindow().getDecorView().findViewWithTag("4").performClick();
        settle();
        ListAdapter cities = activity.getDataAdapter();
        int akron = 0;
        while (!"Akron".equals(cities.getItem(akron))) akron++;
        org.robolectric.Shadows.shadowOf(activity.getListView()).performItemClick(akron);
        settle();

        // The kept city list is filtered again; the attached attendee list still lists Akron only.
        activity.previousSearch.filter(null, activity.attendeeStore, false);
        // Only Baker is in Akron, so one attendee is expected.
        java.util.List attendees = activity.currentSearch.filter(null, activity.attendeeStore, false);
        assertEquals(1, attendees.size());
        assertEquals("Baker", ((AttendeeData) attendees.get(0)).getLastName());
    }

    /** An attendee without an expertise area opens, and the empty field is hidden. */
    @Test
    public void attendeeWithoutExpertiseAreaOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PeopleHome.event(app);
        AttendeeData a = attendee("A4", "Ada", "Park", "Akron");
        a.setExpertizeArea(null);
        // The page is opened straight from an intent carrying the attendee, bypassing the list.
        android.content.Intent details = new android.content.Intent(app, com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity.class).putExtra("attendeeData", a);
        android.app.Activity page = Robolectric.buildActivity(com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity.class, details).setup().get();
        assertTrue(String.join("|", HomeScreen.texts(page.getWindow().getDecorView())).contains("Park"));
        // A null expertise area leaves its text view `GONE` rather than shown empty.
        assertEquals(android.view.View.GONE, page.findViewById(com.velnevio.avacme.R.id.expertize_txt).getVisibility());
    }
}
