/*
 * Drives HomeActivity on home screen version "1", whose footer shows one icon per non-empty
 * submenu spot. Each test edits the fixture's config, writes it back through the ConfigInfo DAO
 * and clears the application's cached info, so the activity built afterwards reads the edited
 * config. Clicks on the footer children are then checked through the shadow activity's queue of
 * started intents, which returns each started intent once. The first test also builds the search
 * and settings screens from those intents. The second checks that the messages spot refuses with a
 * toast when the event has no alerts.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import parts.HomeScreen;

/** An event on the old home screen version gets the legacy home; its footer icons open their screens. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {
    @Test
    public void oldHomeVersionOpensTheLegacyHomeAndItsSearchAndSettingsIcons() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        // Version "1" picks the legacy home, as opposed to the "2" that SecondaryMenuTest uses for
        // BrickWallActivity.
        f.config.setHomeScreenVersion("1");
        // Each spot value is a "screen,<name>" pair; the name chooses the screen the icon opens.
        f.config.setSubmenuSpot1("screen,search");
        f.config.setSubmenuSpot2("screen,settings");
        f.config.setHamburgerLabels("Home@@@Settings");
        // Spots 3 to 5 are left empty, so the footer is expected to hold only the two icons from
        // spots 1 and 2.
        f.config.setSubmenuSpot3("");
        f.config.setSubmenuSpot4("");
        f.config.setSubmenuSpot5("");
        // The edited config has to be saved before the cache is cleared, or the reload would read
        // the old row.
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(f.config);
        EventScribeApplication.clearCachedInfo();
        // Confirms that the reload saw the new spot value before any screen is built.
        assertEquals("screen,search", EventScribeApplication.getConfigInfo().getSubmenuSpot1());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreen.homeIntent(HomeActivity.class)).setup().get();
        ViewGroup icons = home.findViewById(R.id.home_icons);
        assertEquals(2, icons.getChildCount());
        icons.getChildAt(0).performClick();
        // Pops the intent that the first icon started; a second call would return the next one, or
        // null.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(UniversalSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search opens with the old home's toolbar too.
        UniversalSearchActivity opened = Robolectric.buildActivity(UniversalSearchActivity.class, search).setup().get();
        // The help text view of the search screen is visible when it is opened from the legacy
        // home.
        assertEquals(android.view.View.VISIBLE, opened.findViewById(R.id.universalSearchHelpTV).getVisibility());

        // So does the settings screen of its settings icon.
        icons.getChildAt(1).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.settings.SettingsActivity.class.getName(), settings.getComponent().getClassName());
        com.velnevio.mydefaultpname.settings.SettingsActivity shown =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.settings.SettingsActivity.class, settings).setup().get();
        // The settings items are read only after HomeScreen.waitFor sees them non-null, since they
        // may still be unset right after setup.
        HomeScreen.waitFor(40, () -> shown.getItems() != null);
        org.junit.Assert.assertFalse(shown.getItems().isEmpty());
    }

    @Test
    public void footerIconsOpenTheirScreensAndMessagesNeedAlertsOn() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        HomeScreen.profile(f);
        f.config.setHomeScreenVersion("1");
        f.config.setSubmenuSpot1("screen,ataglance");
        f.config.setSubmenuSpot2("screen,maps");
        f.config.setSubmenuSpot3("screen,news");
        f.config.setSubmenuSpot4("screen,taskleaders");
        f.config.setSubmenuSpot5("screen,messages");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(f.config);
        EventScribeApplication.clearCachedInfo();

        // All five spots are set this time, so five icons are expected.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreen.homeIntent(HomeActivity.class)).setup().get();
        ViewGroup icons = home.findViewById(R.id.home_icons);
        assertEquals(5, icons.getChildCount());
        // Screens for the first four icons in spot order; the fifth, messages, is checked
        // separately because it starts nothing.
        Class<?>[] screens = {com.velnevio.mydefaultpname.glance.GlanceActivity.class, com.velnevio.mydefaultpname.MapTraverseActivity.class,
                com.velnevio.mydefaultpname.news.NewsSearchActivity.class, com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class};
        for (int i = 0; i < screens.length; i++) {
            icons.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // An event without app users or notifications has no alerts to show.
        icons.getChildAt(4).performClick();
        // A null intent means the messages icon started no activity and only showed the toast.
        org.junit.Assert.assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Alerts are not turned on for this event.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
