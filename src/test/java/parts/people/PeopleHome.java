/*
 * Test helper that reaches the people screens the way a user does. event loads the fixture, labels
 * and flags the people features in its config, and builds the home with a two-button menu.
 * homeButton opens that home and clicks a button by position. hub follows the first button to the
 * people MenuActivity and waits for its rows. open taps a hub row by label. Call order matters:
 * event first, then hub or homeButton.
 */
package parts.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.BrickWallActivity;

import org.robolectric.Robolectric;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import parts.HomeScreen;
import parts.home.HomeWallTest;

/**
 * The way a user reaches the people jobs: the logged-in event's home, its "people" menu button
 * (action 28), and the people hub (MenuActivity 1) listing what the event has.
 */
final class PeopleHome {
    /** The home's menu: people (28), settings (53). */
    static final String MENU = HomeScreen.menu("Standard", 28, "People", 53, "Settings");

    /** The event with attendees, app users, who's who and team members, its people button on the home. */
    static EventFixture event(Application app) throws Exception {
        EventFixture f = EventFixture.load(app);
        HomeScreen.profile(f);
        // Forty label slots are filled with "" before two are set, so String.join writes empty
        // fields rather than "null" between the "@@@" separators; slot 5 names app users and slot
        // 16 attendees.
        String[] labels = new String[40];
        java.util.Arrays.fill(labels, "");
        labels[5] = "App users";
        labels[16] = "Attendees";
        f.config.setLabels(String.join("@@@", labels));
        f.config.setHasAttendees("1");
        f.config.setHasAppUsers("1");
        f.config.setGalnoMexMode("1");
        f.config.setGalnoMexLabel("Who's who");
        f.config.setTeamMemberBrowseByLabel("Team");
        // Team members are shown to the roles the event names (an account without a role is "0").
        f.config.setEventJson("{\"boostSettings\":{\"boostTeamMembers\":\"0\"}}");
        // The hamburger labels are also "@@@"-separated.
        f.config.setHamburgerLabels("Home@@@Settings");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        // The wall is written only after the config update above, from the same fixture.
        HomeScreen.wall(f, MENU, HomeWallTest.WALL);
        return f;
    }

    /** The event's home, as the app opens it after login, and the screen its menu button i starts. */
    static Intent homeButton(Application app, int i) throws Exception {
        BrickWallActivity home = HomeScreen.home();
        ((ViewGroup) home.findViewById(R.id.secondary_menu_icons)).getChildAt(i).performClick();
        return HomeScreen.next(home);
    }

    /** Home, then its people button: the people hub with its rows loaded. */
    static MenuActivity hub(Application app) throws Exception {
        Intent next = homeButton(app, 0);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        MenuActivity hub = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        ListView list = hub.getListView();
        // The hub's rows load asynchronously, so this waits until the adapter exists and is
        // non-empty.
        HomeScreen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return hub;
    }

    /** Taps the hub's row with this label and returns the screen it starts. */
    static Intent open(MenuActivity hub, String label) {
        ListAdapter rows = hub.getListView().getAdapter();
        // Every label seen is collected so a missing row's failure message lists what the hub did
        // offer.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            all.append(rows.getItem(i)).append('|');
            if (label.equals(rows.getItem(i))) {
                shadowOf(hub.getListView()).performItemClick(i);
                return shadowOf(hub).getNextStartedActivity();
            }
        }
        // assertTrue(false) always throws, so the null return is never reached; it is there only
        // to satisfy the compiler.
        assertTrue("no row " + label + " in " + all, false);
        return null;
    }

    /** A person page's menu (app users, team members, who's who): "add contact" (action 89). */
    static final String CONTACT_MENU = HomeScreen.menu("Standard", 89, "Add Contact");

    /** Taps a person page's "add contact" menu button, the contacts permission granted, and returns the toast it shows. */
    static String addContact(android.app.Activity page) throws Exception {
        // Both contacts permissions are granted first, so the click proceeds without a permission
        // request.
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CONTACTS);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, page.getString(R.string.add_contact),
                android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no add contact button", !found.isEmpty());
        found.get(0).performClick();
        AttendeeSearchTest.settle();
        // Returns the latest toast's text, or null if none was shown.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
