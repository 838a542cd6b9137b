/*
 * Checks the event home's tile wall and what its tiles open. Before each test, the WALL home grid
 * and the BAG grab bag grid are stored for the fixture event, and some tests save one more
 * Brickwall grid before opening. openHome() sets the home screen version, clears cached info and
 * starts BrickWallActivity. HomeScreen.tiles waits on the wall, tile() finds a tile by its content
 * description, and a click is judged by the next started activity, dialog or toast. settle() runs
 * after every test so pending image loads finish. HomeGridDownloadTest reuses WALL and BAG.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.home.HomeScreenGridSaver;

import com.google.gson.Gson;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import parts.EventFixture;
import parts.HomeScreen;

/** The event home's tile wall from the stored grid, its tiles, role tiles, a grab bag and a sponsor slideshow. */
@RunWith(RobolectricTestRunner.class)
public class HomeWallTest {
    /**
     * Five tiles, each 6 wide and 1 high, found by accessibilityLabel: Agenda with a web link; VIP
     * lounge gated by access level VIP with the message "VIP only"; Welcome, action 33, with popup
     * fields and an HTML body; Goodies, a grab bag with id 7 and action 30; and Sponsors, whose
     * screen has one slideshow widget (timeInterval 5, one image) ahead of its web link.
     */
    public static final String WALL = "{\"gridType\":\"Brickwall\",\"imageBaseUrl\":\"https://www.conference.example/img/\",\"widgets\":["
            + "{\"id\":1,\"type\":\"iconView\",\"heading\":\"Agenda\",\"accessibilityLabel\":\"Agenda\",\"width\":6,\"height\":1,"
            + "\"webLink\":\"https://www.conference.example/agenda.html\"},"
            + "{\"id\":2,\"type\":\"iconView\",\"heading\":\"VIP lounge\",\"accessibilityLabel\":\"VIP lounge\",\"width\":6,\"height\":1,"
            + "\"accessLevel\":\"VIP\",\"accessLevelErrMsg\":\"VIP only\",\"webLink\":\"https://www.conference.example/vip.html\"},"
            + "{\"id\":9,\"type\":\"iconView\",\"heading\":\"Welcome\",\"accessibilityLabel\":\"Welcome\",\"width\":6,\"height\":1,"
            + "\"action\":33,\"popUpStyle\":\"0\",\"popUpTitle\":\"Welcome\",\"popUpBody\":\"<b>Doors</b> open at 9\"},"
            + "{\"id\":7,\"type\":\"grabBag\",\"heading\":\"Goodies\",\"accessibilityLabel\":\"Goodies\",\"width\":6,\"height\":1,\"action\":30},"
            + "{\"id\":8,\"type\":\"iconView\",\"heading\":\"Sponsors\",\"accessibilityLabel\":\"Sponsors\",\"width\":6,\"height\":1,"
            + "\"webLink\":\"https://www.conference.example/sponsors.html\",\"screen\":{\"imageUrl\":\"https://www.conference.example/sponsors\","
            + "\"widgets\":[{\"id\":31,\"timeInterval\":5,\"images\":{\"main\":{\"id\":1,\"portImage\":\"acme.png\","
            + "\"landImage\":\"acme-land.png\",\"accessibilityLabel\":\"Acme sponsor\"}}}]}}]}";
    /**
     * The grab bag grid is tied to widget "7", the Goodies tile's id; its single Coupons tile
     * opens a web link.
     */
    static final String BAG = "{\"gridType\":\"GrabBag\",\"grabBagWidgetId\":\"7\",\"imageBaseUrl\":\"https://www.conference.example/img/\",\"widgets\":["
            + "{\"id\":70,\"type\":\"iconView\",\"heading\":\"Coupons\",\"accessibilityLabel\":\"Coupons\",\"width\":6,\"height\":1,"
            + "\"webLink\":\"https://www.conference.example/coupons.html\"}]}";

    @Before
    public void event() throws Exception {
        HomeScreen.profile(EventFixture.load(RuntimeEnvironment.getApplication()));
        // Both grids are saved under the fixture's event and client ids, the same ids the tests
        // use when they save extra grids.
        for (String json : new String[] {WALL, BAG}) {
            new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new Gson().fromJson(json, HomeScreenGrid.class)).save();
        }
    }

    @org.junit.After
    public void images() throws InterruptedException {
        // Runs after every test, pass or fail, so image loads the screen started do not run on
        // into the next test.
        settle();
    }

    /** The event's home as the launcher's AppNavigator.openHome starts it. */
    public static BrickWallActivity openHome() throws Exception {
        // The bare update builder sets homeScreenVersion to "2" on every config row, and clearing
        // the cache then makes the app read that value.
        app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder().updateColumnValue("homeScreenVersion", "2").update();
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        return Robolectric.buildActivity(BrickWallActivity.class, HomeScreen.homeIntent(BrickWallActivity.class)).setup().get();
    }

    /** Lets the menu and tile images the screen asked for finish loading before the test ends. */
    static void settle() throws InterruptedException {
        // Ten rounds of idling the main looper and sleeping 100 ms, about one second in all, so
        // callbacks posted by background image loads get run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    static View tile(View root, String label) {
        List<View> found = new ArrayList<>();
        // The raw double cast is needed because findViewsWithText takes an ArrayList<View>;
        // matching on content description means the label is a tile's accessibilityLabel, and the
        // first match is returned.
        root.findViewsWithText((ArrayList<View>) (ArrayList) found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("no tile " + label, found.size() > 0);
        return found.get(0);
    }

    @Test
    public void wallShowsTheTilesAndATileOpensItsPage() throws Exception {
        BrickWallActivity home = openHome();
        HomeScreen.tiles(home);
        View root = home.findViewById(R.id.brickwall);
        tile(root, "Agenda").performClick();
        // Web tiles start WebviewActivity and pass the URL under "webviewUrl".
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.conference.example/agenda.html", opened.getStringExtra("webviewUrl"));
        // The page is built from that intent, so the URL its WebView loads must come from the
        // extra.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, opened).setup().get();
        assertEquals("https://www.conference.example/agenda.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.social_webview)).getLastLoadedUrl());

        // The VIP tile is held back from a user without that access level.
        tile(root, "VIP lounge").performClick();
        // A null next activity shows that the VIP click started nothing for a user without that
        // level; the dialog carries the tile's own accessLevelErrMsg.
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("VIP only", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** The wall's mission tile lists the event's missions; a mission's row opens its page. */
    @Test
    public void missionTileOpensTheMissionsPage() throws Exception {
        // Missions come from the config's mission JSON; the details hold HTML, which the details
        // screen shows with the tags dropped.
        com.velnevio.mydefaultpname.config.ConfigInfo config = com.velnevio.mydefaultpname.EventScribeApplication.getConfigInfo();
        config.setMissionJson("{\"missions\":[{\"id\":4,\"title\":\"Visit three booths\",\"shortTitle\":\"Booths\","
                + "\"details\":\"Scan the codes at <b>three</b> booths.\"}]}");
        app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // One mission tile, 2 high with maxRows 3, saved as an extra Brickwall grid.
        new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new Gson().fromJson(
                "{\"gridType\":\"Brickwall\",\"widgets\":[{\"id\":5,\"type\":\"mission\",\"heading\":\"Missions\","
                + "\"accessibilityLabel\":\"Missions\",\"width\":6,\"height\":2,\"maxRows\":3}]}", HomeScreenGrid.class)).save();
        BrickWallActivity home = openHome();
        HomeScreen.tiles(home);
        List<View> rows = new ArrayList<>();
        // The mission's title text is found inside the Missions tile, and its parent view, the
        // row, is the one clicked.
        tile(home.findViewById(R.id.brickwall), "Missions").findViewsWithText((ArrayList<View>) (ArrayList) rows, "Visit three booths", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The row passes the mission's id, 4, as "missionId", with -1 as the default when it is
        // missing.
        assertEquals(4, opened.getIntExtra("missionId", -1));
        Activity page = Robolectric.buildActivity(com.velnevio.mydefaultpname.missions.MissionDetailsActivity.class, opened).setup().get();
        assertEquals("Visit three booths", ((TextView) page.findViewById(R.id.mission_title)).getText().toString());
        assertEquals("Scan the codes at three booths.", ((TextView) page.findViewById(R.id.mission_details)).getText().toString());
    }

    @Test
    public void grabBagTileOpensItsOwnGrid() throws Exception {
        BrickWallActivity home = openHome();
        HomeScreen.tiles(home);
        tile(home.findViewById(R.id.brickwall), "Goodies").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GrabBagActivity.class.getName(), opened.getComponent().getClassName());
        // The grab bag's widget id goes over as the string "7", the Goodies tile's id, and
        // GrabBagActivity looks up the stored BAG grid by it.
        assertEquals("7", opened.getStringExtra("grabBagWidgetIdExtra"));

        GrabBagActivity bag = Robolectric.buildActivity(GrabBagActivity.class, opened).setup().get();
        View coupons = tile(bag.findViewById(R.id.tiled_wall), "Coupons");
        coupons.performClick();
        assertEquals("https://www.conference.example/coupons.html",
                shadowOf(bag).getNextStartedActivity().getStringExtra("webviewUrl"));
    }

    @Test
    public void sponsorTileShowsItsSlideshowThenItsPage() throws Exception {
        BrickWallActivity home = openHome();
        HomeScreen.tiles(home);
        tile(home.findViewById(R.id.brickwall), "Sponsors").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SponsorScreenActivity.class.getName(), opened.getComponent().getClassName());

        SponsorScreenActivity sponsors = Robolectric.buildActivity(SponsorScreenActivity.class, opened).setup().get();
        // The slideshow image uses the sponsor image's accessibilityLabel as its content
        // description.
        assertEquals("Acme sponsor", sponsors.findViewById(R.id.ad_iv).getContentDescription().toString());
        // saveAndFinish closes the slideshow and then starts the tile's own webLink page.
        sponsors.saveAndFinish();
        assertTrue(sponsors.isFinishing());
        assertEquals("https://www.conference.example/sponsors.html",
                shadowOf(sponsors).getNextStartedActivity().getStringExtra("webviewUrl"));
    }

    @Test
    public void popupTileShowsItsHtmlText() throws Exception {
        BrickWallActivity home = openHome();
        HomeScreen.tiles(home);
        tile(home.findViewById(R.id.brickwall), "Welcome").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The body is HTML: the <b> tags are dropped from the message and their text is kept.
        assertEquals("Doors open at 9", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Welcome", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void grabBagNotYetDownloadedClosesWithANotice() throws Exception {
        // Grab bag tile 99 has no bag grid saved for it, unlike Goodies, whose BAG is stored in
        // the setup.
        new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new Gson().fromJson(
                "{\"gridType\":\"Brickwall\",\"widgets\":[{\"id\":99,\"type\":\"grabBag\",\"heading\":\"Extras\","
                + "\"accessibilityLabel\":\"Extras\",\"width\":6,\"height\":1,\"action\":30}]}", HomeScreenGrid.class)).save();
        BrickWallActivity home = openHome();
        HomeScreen.tiles(home);
        tile(home.findViewById(R.id.brickwall), "Extras").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("99", opened.getStringExtra("grabBagWidgetIdExtra"));
        GrabBagActivity bag = Robolectric.buildActivity(GrabBagActivity.class, opened).setup().get();
        // With no stored grid for id 99, the bag screen finishes at once and shows a toast.
        assertTrue(bag.isFinishing());
        assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    /** A message tile whose heading has no colour shows it in black; its footer keeps its own colour. */
    @Test
    public void messageTileWithoutAHeadingColourShowsItsHeading() throws Exception {
        new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new Gson().fromJson(
                "{\"gridType\":\"Brickwall\",\"widgets\":[{\"id\":6,\"type\":\"messageView\",\"heading\":\"Doors open\","
                + "\"footer\":\"Details\",\"footerColor\":\"#336699\",\"accessibilityLabel\":\"Notice\",\"width\":6,\"height\":1}]}",
                HomeScreenGrid.class)).save();
        BrickWallActivity home = openHome();
        HomeScreen.tiles(home);
        View notice = tile(home.findViewById(R.id.brickwall), "Notice");
        // With no heading colour the heading is black; footerColor #336699 is read as 0xFF336699,
        // with full alpha.
        assertEquals(android.graphics.Color.BLACK, ((TextView) notice.findViewById(R.id.homeScreenMessageHeaderId)).getCurrentTextColor());
        assertEquals("Doors open", ((TextView) notice.findViewById(R.id.homeScreenMessageHeaderId)).getText().toString());
        assertEquals(0xFF336699, ((TextView) notice.findViewById(R.id.homeScreenMessageFooterId)).getCurrentTextColor());
    }

    /** The account's role tiles come before the event's own on the wall. */
    @Test
    public void roleTilesComeFirst() throws Exception {
        com.velnevio.mydefaultpname.account.AccountDetails account = com.velnevio.mydefaultpname.EventScribeApplication.getAccountDetails();
        // The role JSON is a list of tiles in the same form as a grid's widgets, stored on the
        // account and not in any grid.
        account.setRoleJson("[{\"id\":40,\"type\":\"iconView\",\"heading\":\"Staff desk\",\"accessibilityLabel\":\"Staff desk\","
                + "\"width\":6,\"height\":1,\"webLink\":\"https://www.conference.example/staff.html\"}]");
        app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).update(account);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        BrickWallActivity home = openHome();
        HomeScreen.tiles(home);
        View root = home.findViewById(R.id.brickwall);
        int[] staff = new int[2], agenda = new int[2];
        tile(root, "Staff desk").getLocationInWindow(staff);
        tile(root, "Agenda").getLocationInWindow(agenda);
        // Staff desk comes first if it sits on a higher row, or on the same row further left.
        assertTrue(staff[1] < agenda[1] || (staff[1] == agenda[1] && staff[0] < agenda[0]));
        tile(root, "Staff desk").performClick();
        assertEquals("https://www.conference.example/staff.html", shadowOf(home).getNextStartedActivity().getStringExtra("webviewUrl"));
    }
}
