/*
 * Drives the home screen's menu bars under Robolectric. The home helper seeds an event fixture
 * with menu JSON, writes the config (and, for leads, the account) to the database, clears the
 * application's cached info, saves a grid layout and then starts the home activity. The home tests
 * click buttons in the secondary or tertiary icon row and check which activity starts next, which
 * toast or dialog text appears, or what message a refusal intent carries. The last two tests skip
 * the home screen and work on a menu entry and an availability window directly.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import app.home.HomeScreenGridSaver;
import app.database.EventDatabaseHelper;

import com.google.gson.Gson;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.popups.IosToastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;
import parts.HomeScreen;

/** The home's secondary menu: a button opens what its action code names; a locked one says why. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryMenuTest {
    /**
     * Two buttons share action code 71, and only the second carries visualUnlockCodes. The test
     * expects the first to open the event info screen and the second to be refused with its
     * unlockCodeErrMsg.
     */
    static final String MENU = "{\"hsMenuBtns\":["
            + "{\"id\":\"m1\",\"action\":71,\"heading\":\"Event info\",\"accessibilityLabel\":\"Event info\","
            + "\"accessLevel\":\"Standard\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"},"
            + "{\"id\":\"m2\",\"action\":71,\"heading\":\"Gold room\",\"accessibilityLabel\":\"Gold room\",\"accessLevel\":\"Standard\",\"accessLevelErrorMessage\":\"\","
            + "\"visualUnlockCodes\":\"GOLD\",\"unlockCodeErrMsg\":\"Gold badge only\"}]}";

    /** The home as openHome starts it, with the given menus and the account's lead retrieval when leads is set. */
    static BrickWallActivity home(String menus, boolean leads) throws Exception {
        // Every setter below changes only these in-memory fixture objects until the update calls
        // write them to the database.
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        HomeScreen.profile(f);
        f.config.setHomeScreenVersion("2");
        // This is the menu the tests click in the secondary icon row; the lead menu goes to a
        // separate row.
        f.config.setMenusJson(menus);
        f.config.setHamburgerLabels("Home@@@Settings");
        // With leads set, the lead menu, its instructions text and the account's lead JSON are
        // stored. The account row is written only in this case, so other tests keep the fixture's
        // account as loaded.
        if (leads) {
            f.config.setVelriVikMenu(LEAD_MENU);
            f.config.setVelriVikJson("{\"content\":{\"text\":\"Scan each visitor's badge\"}}");
            f.account.setLeadJSON("{\"config\":{\"eventKey\":\"EK1\"}}");
            EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(AccountDetails.class).update(f.account);
        }
        // The config is written after all setters have run, and the cached info is cleared next so
        // the home started below does not reuse values loaded before these writes.
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(f.config);
        EventScribeApplication.clearCachedInfo();
        // Saves the grid described by HomeWallTest.WALL for the fixture's event and client, so the
        // home has a layout to draw next to its menus.
        new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new Gson().fromJson(HomeWallTest.WALL, HomeScreenGrid.class)).save();

        return HomeScreen.home();
    }

    @Test
    public void menuButtonOpensItsScreenAndALockedOneSaysWhy() throws Exception {
        // Passing false leaves the lead menu unset, so only MENU's two buttons appear.
        BrickWallActivity home = home(MENU, false);
        ViewGroup buttons = home.findViewById(R.id.secondary_menu_icons);
        assertEquals(2, buttons.getChildCount());
        // The first click starts its activity directly, so the next started intent is read without
        // running the looper.
        buttons.getChildAt(0).performClick();
        assertEquals(EventInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        buttons.getChildAt(1).performClick();
        // The main looper is idled so work posted by the locked button's click runs before the
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent refused = shadowOf(home).getNextStartedActivity();
        assertEquals(IosToastActivity.class.getName(), refused.getComponent().getClassName());
        // The toast activity is built from the refusal intent itself, so its message view shows
        // the text that intent carries.
        IosToastActivity toast = Robolectric.buildActivity(IosToastActivity.class, refused).setup().get();
        assertEquals("Gold badge only", ((android.widget.TextView) toast.findViewById(R.id.message_tv)).getText().toString());
        // HomeWallTest.settle runs after the assertions, at the end of each home test.
        HomeWallTest.settle();
    }

    /**
     * The first button demands the Premium level and supplies a level error message. The second
     * has no accessLevel key at all, and the test expects it to open like an unrestricted button.
     */
    static final String LEVELS = "{\"hsMenuBtns\":["
            + "{\"id\":\"m1\",\"action\":71,\"heading\":\"Premium info\",\"accessibilityLabel\":\"Premium info\","
            + "\"accessLevel\":\"Premium\",\"accessLevelErrorMessage\":\"Premium badges only\",\"unlockCodeErrMsg\":\"\"},"
            + "{\"id\":\"m2\",\"action\":71,\"heading\":\"Event info\",\"accessibilityLabel\":\"Event info\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}";

    @Test
    public void buttonAboveTheAccountsLevelIsRefusedAndOneWithoutALevelOpens() throws Exception {
        BrickWallActivity home = home(LEVELS, false);
        ViewGroup buttons = home.findViewById(R.id.secondary_menu_icons);
        buttons.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent refused = shadowOf(home).getNextStartedActivity();
        assertEquals(IosToastActivity.class.getName(), refused.getComponent().getClassName());
        IosToastActivity toast = Robolectric.buildActivity(IosToastActivity.class, refused).setup().get();
        assertEquals("Premium badges only", ((android.widget.TextView) toast.findViewById(R.id.message_tv)).getText().toString());

        // No looper idle is needed here because an allowed button starts its screen at once.
        buttons.getChildAt(1).performClick();
        assertEquals(EventInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        HomeWallTest.settle();
    }

    /** The event's lead retrieval menu, as the config feed carries it. */
    static final String LEAD_MENU = "{\"hsMenuBtns\":["
            + "{\"id\":\"t1\",\"action\":47,\"heading\":\"Leads\",\"accessibilityLabel\":\"Leads\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"},"
            + "{\"id\":\"t2\",\"action\":33,\"heading\":\"Instructions\",\"accessibilityLabel\":\"Instructions\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}";

    /**
     * Builds the home with the lead menu stored. Its two buttons land in the tertiary row, while
     * the secondary row still holds MENU.
     */
    @Test
    public void leadMenuOpensTheLeadListAndItsInstructions() throws Exception {
        BrickWallActivity home = home(MENU, true);
        ViewGroup buttons = home.findViewById(R.id.tertiary_menu_icons);
        assertEquals(2, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        // Action 47 is expected to open the lead list screen.
        assertEquals(com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        buttons.getChildAt(1).performClick();
        // Action 33 starts no activity but shows a fragment tagged WEBVIEWDIALOG. Its HTML
        // argument must equal content.text from the stored VelriVik JSON.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("WEBVIEWDIALOG");
        assertEquals("Scan each visitor's badge", dialog.getArguments().getString("HTML"));
        HomeWallTest.settle();
    }

    @Test
    public void moreInfoButtonOnTheHomeOpensItsPage() throws Exception {
        // The single button uses action 106 and points at info page 5.
        com.velnevio.mydefaultpname.home.BrickWallActivity home = home("{\"hsMenuBtns\":[{\"id\":\"m1\",\"action\":106,"
                + "\"heading\":\"Venue\",\"accessibilityLabel\":\"Venue\",\"infoPageId\":5,\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}", false);
        // The more-info data is added after the home has started, then written and the cache
        // cleared again, so the page built after the click reads it.
        com.velnevio.mydefaultpname.config.ConfigInfo config = com.velnevio.mydefaultpname.EventScribeApplication.getConfigInfo();
        config.setMoreInfo(new com.google.gson.Gson().fromJson(WebPagesTest.MORE_INFO, com.velnevio.mydefaultpname.config.MoreInfo.class));
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();

        ((android.view.ViewGroup) home.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        com.velnevio.mydefaultpname.MoreInfoActivity page = Robolectric.buildActivity(com.velnevio.mydefaultpname.MoreInfoActivity.class, intent).setup().get();
        // The page's list is filled after setup, so the test passes 40 to HomeScreen.waitFor and
        // waits until an adapter is set.
        HomeScreen.waitFor(40, () -> page.getListView().getAdapter() != null);
        assertEquals("Venue", page.title());
        // Expects two rows in the list for this page, with the button's heading as the title.
        assertEquals(2, page.getListView().getAdapter().getCount());
        HomeWallTest.settle();
    }

    /**
     * The menu codes that no other test reaches: each opens the screen its listener names,
     * or says why it can't (a class is the screen started, a text the toast shown; a website
     * button without its link says so).
     */
    @Test
    public void eachActionCodeOpensTheScreenItsListenerNames() throws Exception {
        // Each row pairs an action code with the expected outcome of a click. A Class means that
        // activity must start; a String means no activity starts and that text is the latest
        // toast.
        Object[][] codes = {
                {15, "New Feature Coming Soon!"},
                {24, com.velnevio.mydefaultpname.janus.JanusLoadActivity.class},
                {40, com.velnevio.mydefaultpname.PresentationSearchActivity.class},
                {45, BrickWallActivity.class},
                {55, BrickWallActivity.class},
                {58, "No website is available."},
                {91, "Alerts are not turned on for this event."}};
        StringBuilder menu = new StringBuilder("{\"hsMenuBtns\":[");
        for (Object[] code : codes) {
            // The comma check relies on the opening prefix being exactly 15 characters: the first
            // entry sees length 15 and gets no comma, and every later entry sees more. For code 15
            // the entry has id b15, action 15 and heading B15.
            menu.append(menu.length() > 15 ? "," : "").append("{\"id\":\"b").append(code[0]).append("\",\"action\":").append(code[0])
                    .append(",\"heading\":\"B").append(code[0]).append("\",\"accessibilityLabel\":\"B").append(code[0])
                    .append("\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}");
        }
        BrickWallActivity home = home(menu.append("]}").toString(), false);
        ViewGroup buttons = home.findViewById(R.id.secondary_menu_icons);
        assertEquals(codes.length, buttons.getChildCount());
        for (int i = 0; i < codes.length; i++) {
            // The toast shadow is reset before each click, so getTextOfLatestToast only sees this
            // button's toast.
            org.robolectric.shadows.ShadowToast.reset();
            buttons.getChildAt(i).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent opened = shadowOf(home).getNextStartedActivity();
            // When the activity recorded no start, the application's started intents are checked,
            // since a screen may be launched from that context instead.
            if (opened == null) opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (codes[i][1] instanceof String) {
                assertEquals("action " + codes[i][0], null, opened);
                assertEquals("action " + codes[i][0], codes[i][1], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            } else {
                // A missing intent becomes null, so the assertion fails with the action code in
                // its message rather than throwing a NullPointerException.
                assertEquals("action " + codes[i][0], ((Class<?>) codes[i][1]).getName(), opened == null ? null : opened.getComponent().getClassName());
            }
        }
        HomeWallTest.settle();
    }

    /** A menu item given no menu button becomes a plain icon button. */
    @Test
    public void itemWithoutAMenuButtonIsAPlainIconButton() throws Exception {
        // MenuEntry(3) is built outside the home, with a plain activity behind its ActionState.
        // The test expects an ImageButton whose content description is R.string.help.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.view.View view = new app.menu3.MenuEntry(3).createView(new app.menu3.ActionState(activity));
        assertEquals(android.widget.ImageButton.class, view.getClass());
        assertEquals(activity.getString(R.string.help), view.getContentDescription().toString());
    }

    /**
     * Buttons open for their presentation's length (activity 40) and from its start to the event's end (activity 39)
     * are available while the presentation runs.
     */
    @Test
    public void buttonsOpenFromTheirPresentationsStartAreAvailableWhileItRuns() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        // Times are Unix seconds. The event runs from one day before now to one day after, and the
        // talk from 30 minutes before to 30 minutes after, so now lies inside both windows.
        long now = System.currentTimeMillis() / 1000;
        f.app.setStartUnixTimeStamp(String.valueOf(now - 86400));
        f.app.setEndUnixTimeStamp(String.valueOf(now + 86400));
        com.velnevio.mydefaultpname.conference.Conference conference =
                new com.velnevio.mydefaultpname.conference.Conference(f.account, f.config, f.app, f.settings);
        com.velnevio.mydefaultpname.presentations.PresentationData talk = new com.velnevio.mydefaultpname.presentations.PresentationData();
        talk.setStartUNIX(String.valueOf(now - 1800));
        talk.setEndUNIX(String.valueOf(now + 1800));
        // The same talk is checked for activity 40 and activity 39, each on a fresh button, and a
        // failure message names the activity that failed.
        for (int activity : new int[] {40, 39}) {
            com.velnevio.mydefaultpname.menu.SecondaryMenuButton button = new com.velnevio.mydefaultpname.menu.SecondaryMenuButton();
            button.setActivity(activity);
            org.junit.Assert.assertTrue("activity " + activity, new app.schedule.AvailabilityWindow(conference,
                    new com.velnevio.mydefaultpname.presentations.Presentation(talk, conference), button).isAvailableNow());
        }
    }
}
