/*
 * Builds the data the sync tests serve. feed() writes a response body at a host-and-path location
 * under the temp folder, and config() gives the body for CONFIG_FEED. tileHome() stores the
 * event's profile, hamburger labels and a one-button menu wall, then opens the tile home and waits
 * for its secondary menu to fill.
 */
package parts.sync;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import parts.EventFixture;
import parts.HomeScreen;

/**
 * Test set-up for the sync part: the event's feeds in the stand-in's temp data folder, and the
 * tile home a test opens (closed after it, so that none stays subscribed to the app's event bus
 * into the next test).
 */
final class StandIn {
    /**
     * Static helpers only; the class has no instances.
     */
    private StandIn() {
    }

    /**
     * The tile home (homeScreenVersion 2) of the loaded event with its stored grid and one
     * secondary menu button of the given action, opened as AppNavigator.openHome opens it.
     */
    static com.velnevio.mydefaultpname.home.BrickWallActivity tileHome(EventFixture f, int action) throws Exception {
        HomeScreen.profile(f);
        f.config.setHamburgerLabels("Home@@@Settings");
        // The changed labels are written back to the stored config row, so the home opened below
        // reads them.
        app.database.EventDatabaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        HomeScreen.wall(f, HomeScreen.menu("Standard", action, "Button"), HomeScreen.GRID);

        com.velnevio.mydefaultpname.home.BrickWallActivity home = HomeScreen.openHome(com.velnevio.mydefaultpname.home.BrickWallActivity.class);
        android.view.ViewGroup menu = home.findViewById(com.velnevio.avacme.R.id.secondary_menu_icons);
        // The menu buttons appear after the activity opens, so this waits for the first one before
        // the caller clicks it.
        HomeScreen.waitFor(40, () -> menu.getChildCount() > 0);
        return home;
    }

    /** Writes a feed file: hostAndPath like "www.conference-portal.example/app/events/EventInfo2021-02.asp". */
    static void feed(Path dir, String hostAndPath, String body) throws IOException {
        Path f = dir.resolve(hostAndPath);
        // Creates the host and path folders first, because Files.writeString fails when the parent
        // folder is missing.
        Files.createDirectories(f.getParent());
        Files.writeString(f, body);
    }

    /** The event config feed (ConfigXmlHandler) with the given app id. */
    static String config(String appId) {
        // The XML carries the given appId, an account-update path and the two navigation colours.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eventInfo><appId>" + appId + "</appId>"
                + "<accountUpdateUrl>/app/accounts/AccountUpdate2021-01.asp</accountUpdateUrl><navBgColor>#1E3A5F</navBgColor><navFgColor>#FFFFFF</navFgColor></eventInfo>";
    }

    static final String CONFIG_FEED = "www.conference-portal.example/app/events/EventInfo2021-02.asp";
}
