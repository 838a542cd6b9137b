/*
 * Drives the universal search screen under Robolectric. The `open` helpers rewrite the stored
 * config so that the old home has search in its first icon spot, then launch the home, click that
 * icon and build the search activity from the intent it started. `search` types text and pumps the
 * main looper until the list has an adapter. The tests then check the group and child counts,
 * opening a found presentation from the menu-driven home, and the layout of a found booth row.
 * Each setup writes to the database and then clears the application's cached info before any
 * screen is built.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.UniversalSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;

/** The universal search, from the old home's search icon or the home menu's search button, shows its help until text is typed, then searches the content and opens a found item. */
@RunWith(RobolectricTestRunner.class)
public class UniversalSearchTest {
    /** The search as the old home's search icon opens it. */
    private UniversalSearchActivity open() throws Exception {
        // Defaults to an event that has presentations ("1").
        return open("1");
    }

    private UniversalSearchActivity open(String hasPresentations) throws Exception {
        // Passes a do-nothing setup, so only the fixed home-screen values below are written.
        return open(hasPresentations, c -> { });
    }

    /**
     * `setup` runs before the home-screen version, submenu spots, presentation flag and more-info
     * are set, so it can add config fields but any of those it sets are overwritten.
     */
    private UniversalSearchActivity open(String hasPresentations, java.util.function.Consumer<com.velnevio.mydefaultpname.config.ConfigInfo> setup) throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        setup.accept(f.config);
        f.config.setHomeScreenVersion("1");
        // Search goes in spot 1, which is why the click below takes child 0 of the icon group.
        f.config.setSubmenuSpot1("screen,search");
        // The other four spots are blanked, so search is the only spot given a value here.
        for (java.util.function.Consumer<String> spot : java.util.List.<java.util.function.Consumer<String>>of(
                f.config::setSubmenuSpot2, f.config::setSubmenuSpot3, f.config::setSubmenuSpot4, f.config::setSubmenuSpot5)) {
            spot.accept("");
        }
        f.config.setHasPresentations(hasPresentations);
        // Reuses the more-info JSON from WebPagesTest, so these tests share that content fixture.
        f.config.setMoreInfo(new com.google.gson.Gson().fromJson(WebPagesTest.MORE_INFO, com.velnevio.mydefaultpname.config.MoreInfo.class));
        // The config is stored through its DAO because the home reads it from the database, not
        // from this object.
        app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        // Clearing happens after the write; otherwise values cached by an earlier read could be
        // shown.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        com.velnevio.mydefaultpname.home.HomeActivity home = Robolectric.buildActivity(com.velnevio.mydefaultpname.home.HomeActivity.class,
                parts.HomeScreen.homeIntent(com.velnevio.mydefaultpname.home.HomeActivity.class)).setup().get();
        ((android.view.ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        // Building from the started intent gives the search the same extras the icon click put on
        // it.
        return Robolectric.buildActivity(UniversalSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Typing into the box starts the search. The loop idles the main looper and sleeps 100 ms up
     * to 40 times, about four seconds, while the adapter is still null. The list is returned
     * either way, so a search that never finishes fails later at the caller's adapter call.
     */
    private static ExpandableListView search(UniversalSearchActivity search, String text) throws Exception {
        ((EditText) search.findViewById(R.id.search_box)).setText(text);
        ExpandableListView list = (ExpandableListView) search.getListView();
        for (int i = 0; i < 40 && list.getExpandableListAdapter() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return list;
    }

    @Test
    public void typedTextFindsTheMatchingEntry() throws Exception {
        UniversalSearchActivity search = open();
        // The help text is visible before anything is typed.
        assertEquals(View.VISIBLE, search.findViewById(R.id.universalSearchHelpTV).getVisibility());
        ExpandableListView list = search(search, "parking");
        // "parking" gives one section holding one entry.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    /**
     * On the event's home the menu's search button (action 73, the universal-search menu item)
     * opens the search, and tapping a found presentation opens its page.
     */
    @Test
    public void homeMenuSearchOpensTheFoundPresentation() throws Exception {
        // The home has a single menu button, so the click below on child 0 hits it.
        com.velnevio.mydefaultpname.home.BrickWallActivity home = SecondaryMenuTest.home("{\"hsMenuBtns\":[{\"id\":\"m1\",\"action\":73,"
                + "\"heading\":\"Search\",\"accessibilityLabel\":\"Search\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}", false);
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The flag is set on the stored row directly, since this home was built without going
        // through `open`.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder().updateColumnValue("hasPresentations", "1").update();
        com.velnevio.mydefaultpname.presentations.PresentationData talk = new com.velnevio.mydefaultpname.presentations.PresentationData();
        talk.setId("P7");
        talk.setAppEventID(EventFixture.EVENT);
        talk.setAppClientID(EventFixture.CLIENT);
        talk.setTitle("Robots in Surgery");
        talk.setDate("Monday, March 2");
        talk.setStart("9:00 AM");
        talk.setButtons("0,0,0,0,0");
        // `createOrUpdate` overwrites any row already stored under id P7.
        db.daoFor(com.velnevio.mydefaultpname.presentations.PresentationData.class).createOrUpdate(talk);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();

        ((android.view.ViewGroup) home.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
        android.content.Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(UniversalSearchActivity.class.getName(), opened.getComponent().getClassName());
        UniversalSearchActivity search = Robolectric.buildActivity(UniversalSearchActivity.class, opened).setup().get();
        ExpandableListView list = search(search, "robots");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // The group must be expanded before its children take flat positions.
        list.expandGroup(0);
        // Flat position 0 is the group header, so position 1 is its first child, the found talk.
        list.performItemClick(null, 1, 0);
        android.content.Intent page = shadowOf(search).getNextStartedActivity();
        // Falls back to the application's started activities when the search did not record the
        // start itself.
        if (page == null) page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("P7", page.getStringExtra("presentationID"));
        // Lets queued work run before the test ends.
        HomeWallTest.settle();
    }

    /** An event without presentations: typed text still searches the other content. */
    @Test
    public void eventWithoutPresentationsStillSearches() throws Exception {
        // With hasPresentations "0", the more-info content still yields one section.
        ExpandableListView list = search(open("0"), "parking");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void textMatchingNothingGivesNoSections() throws Exception {
        ExpandableListView list = search(open(), "nothing like this");
        // The adapter is still set when nothing matches; only its group count is 0.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    /** A booth found while the event browses exhibitors by images ("2") shows its row, the title left of the badges. */
    @Test
    public void boothFoundWhileBrowsingByImagesShowsItsRow() throws Exception {
        com.velnevio.mydefaultpname.booths.BoothData booth = new com.velnevio.mydefaultpname.booths.BoothData();
        booth.setBoothID("300");
        booth.setCompanyID("30");
        booth.setAppEventID(EventFixture.EVENT);
        booth.setAppClientID(EventFixture.CLIENT);
        booth.setCompanyName("Acme Robotics");
        booth.setIsExhibitor("1");
        ExpandableListView list = search(open("1", c -> {
            c.setHasExhibitors("1");
            c.setExpoBrowseByImages("2");
            try {
                app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                        .daoFor(com.velnevio.mydefaultpname.booths.BoothData.class).createOrUpdate(booth);
            } catch (java.sql.SQLException e) {
                throw new RuntimeException(e);
            }
        }), "acme");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        // Idling lets the expanded children be laid out before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Child 0 is the group header, so child 1 is the booth's row.
        View row = list.getChildAt(1);
        android.widget.TextView title = row.findViewById(R.id.row_title_tv);
        assertEquals("Acme Robotics", title.getText().toString());
        // `getRules()[LEFT_OF]` holds the id of the anchor view, so this checks that the title
        // sits left of the badge holder.
        assertEquals(R.id.badgeHolder, ((android.widget.RelativeLayout.LayoutParams) title.getLayoutParams()).getRules()[android.widget.RelativeLayout.LEFT_OF]);
    }
}
