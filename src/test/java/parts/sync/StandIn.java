package parts.sync;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import parts.EventFixture;
import stubs.server.StandInServer;

/**
 * Test set-up for the sync part: the stand-in's account and the event's feeds in a temp data
 * folder, and the screens a test opens (closed after it, so that none stays subscribed to the
 * app's event bus into the next test).
 */
final class StandIn {
    private StandIn() {
    }

    /**
     * Before the application builds its HTTP client: the app's hosts resolve to the stand-in
     * (target/hosts, on the loopback address StandInServer picks for this JVM) and
     * its HTTPS key is trusted.
     */
    static void trust() throws IOException {
        StandInServer.writeHostsFile(Paths.get(System.getProperty("jdk.net.hosts.file", "target/hosts")));
        StandInServer.installTrust();
    }

    /** Starts the JVM's stand-in server (the default ports) on dir, which holds the test account. */
    static StandInServer start(Path dir) throws IOException {
        feed(dir, "accounts/" + EventFixture.ACCOUNT + ".properties", "accountID=" + EventFixture.ACCOUNT
                + "\nusername=tester\npassword=secret\naccountKey=key-" + EventFixture.ACCOUNT
                + "\naccountFirstName=Ada\naccountLastName=Lovelace\n");
        return StandInServer.start(dir);
    }

    /** The account's profile as registration fills it, past the onboarding screens' choices. */
    static void profile(EventFixture f) throws java.sql.SQLException {
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        f.account.setAccountFirstName("Ann");
        f.account.setAccountLastName("Lee");
        f.account.setAccountEmail("ann@example.com");
        f.account.setAccountAccessLevel("Standard");
        db.daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).update(f.account);
        f.settings.setWifiDownloadSet(true);
        f.settings.setCalendarOptionSet(true);
        db.daoFor(com.velnevio.mydefaultpname.settings.SettingsInfo.class).update(f.settings);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
    }

    /**
     * The tile home (homeScreenVersion 2) of the loaded event with its stored grid and one
     * secondary menu button of the given action, opened as AppNavigator.openHome opens it.
     */
    static com.velnevio.mydefaultpname.home.BrickWallActivity tileHome(EventFixture f, int action) throws Exception {
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        profile(f);
        f.config.setHamburgerLabels("Home@@@Settings");
        f.config.setHomeScreenVersion("2");
        f.config.setMenusJson("{\"hsMenuBtns\":[{\"id\":\"m1\",\"action\":" + action + ",\"heading\":\"Button\",\"accessibilityLabel\":\"Button\","
                + "\"accessLevel\":\"Standard\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}");
        app.database.EventDatabaseHelper.getInstance(application).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        new app.home.HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new com.google.gson.Gson()
                .fromJson(DataRetrievalTest.GRID, com.velnevio.mydefaultpname.home.HomeScreenGrid.class)).save();

        com.velnevio.mydefaultpname.home.BrickWallActivity home = home(com.velnevio.mydefaultpname.home.BrickWallActivity.class);
        android.view.ViewGroup menu = home.findViewById(com.velnevio.avacme.R.id.secondary_menu_icons);
        for (int i = 0; i < 40 && menu.getChildCount() == 0; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        return home;
    }

    /** The loaded event's home, opened as AppNavigator.openHome starts it (the tile home from home screen version 2). */
    static <T extends android.app.Activity> T home(Class<T> screen) {
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(application).clearNextStartedActivities();
        app.navigation.AppNavigator.openHome(application);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(application).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return EventFixture.open(screen, intent);
    }

    /** Writes a feed file: hostAndPath like "www.conference-portal.example/app/events/EventInfo2021-02.asp". */
    static void feed(Path dir, String hostAndPath, String body) throws IOException {
        Path f = dir.resolve(hostAndPath);
        Files.createDirectories(f.getParent());
        Files.writeString(f, body);
    }

    /** The event config feed (ConfigXmlHandler) with the given app id. */
    static String config(String appId) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eventInfo><appId>" + appId + "</appId>"
                + "<accountUpdateUrl>/app/accounts/AccountUpdate2021-01.asp</accountUpdateUrl><navBgColor>#1E3A5F</navBgColor><navFgColor>#FFFFFF</navFgColor></eventInfo>";
    }

    static final String CONFIG_FEED = "www.conference-portal.example/app/events/EventInfo2021-02.asp";
}
