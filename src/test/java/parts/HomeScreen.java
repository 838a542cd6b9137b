/*
 * Helpers the part tests use to reach screens through the app's own navigation. They write account
 * data for StandInServer and store profile, secondary menu and tile grid rows in the loaded
 * event's database. They start the home as AppNavigator.openHome does, tap menu buttons and follow
 * the intents each screen starts. Everything runs on Robolectric's main looper, which waitFor and
 * idle drive in real time so that posts from background threads land. The calls build on each
 * other: open runs profile, wall and home in that order, reach adds tap, and EventFixture.load
 * must have run first.
 */
package parts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import app.database.EventDatabaseHelper;
import app.home.HomeScreenGridSaver;
import app.navigation.AppNavigator;
import stubs.server.StandInServer;

/**
 * The way in that the parts' tests share: the stand-in server (trusted, with the test account),
 * what the app sent it, the account past the onboarding gates, the event's tile home with its
 * secondary menu as the event download stores it, opened as AppNavigator.openHome starts it, and
 * the screens the app starts from there.
 */
public final class HomeScreen {
    /** One web tile: the wall is never empty. */
    public static final String GRID = "{\"gridType\":\"Brickwall\",\"imageBaseUrl\":\"https://www.conference.example/img/\",\"widgets\":["
            + "{\"id\":1,\"type\":\"iconView\",\"heading\":\"Agenda\",\"accessibilityLabel\":\"Agenda\",\"width\":6,\"height\":1,"
            + "\"webLink\":\"https://www.conference.example/agenda.html\"}]}";

    /**
     * Only static helpers; no instances are made.
     */
    private HomeScreen() {
    }

    /**
     * Before the application builds its HTTP client: the app's hosts resolve to the stand-in
     * (target/hosts, on the loopback address StandInServer picks for this JVM) and its HTTPS key
     * is trusted.
     */
    public static void trust() throws IOException {
        // Written to the file the jdk.net.hosts.file property names, or to target/hosts when the
        // property is unset.
        StandInServer.writeHostsFile(Paths.get(System.getProperty("jdk.net.hosts.file", "target/hosts")));
        StandInServer.installTrust();
    }

    /** The app's shared HTTP client, made once a JVM, made again trusting the server's key; returns the one it replaced. */
    public static okhttp3.OkHttpClient trustingClient() throws Exception {
        // The previous client is returned so the caller can put it back. The new one is built from
        // it, so it keeps its other settings and gains StandInServer's socket factory and trust
        // manager.
        okhttp3.OkHttpClient shared = EventScribeApplication.sharedHttpClient;
        EventScribeApplication.sharedHttpClient = shared.newBuilder()
                .sslSocketFactory(StandInServer.trustContext().getSocketFactory(), StandInServer.trustManager()).build();
        return shared;
    }

    /** The texts a view and its children show, in order. */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> found = new java.util.ArrayList<>();
        // Empty texts are skipped, and children are visited in index order after their parent, so
        // the list follows the layout depth first.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) found.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Starts the JVM's stand-in server (the default ports) on dir, which holds the test account. */
    public static StandInServer start(Path dir) throws IOException {
        // The account file sits under accounts/ and is named by EventFixture.ACCOUNT. Its
        // accountKey equals the "key-" + ACCOUNT that EventFixture stores, so the server and the
        // app hold the same key.
        Path account = dir.resolve("accounts/" + EventFixture.ACCOUNT + ".properties");
        Files.createDirectories(account.getParent());
        Files.writeString(account, "accountID=" + EventFixture.ACCOUNT
                + "\nusername=tester\npassword=secret\naccountKey=key-" + EventFixture.ACCOUNT
                + "\naccountFirstName=Ada\naccountLastName=Lovelace\n");
        return StandInServer.start(dir);
    }

    /** What the app sent to the stand-in on dir (its uploads/requests.log), one request a line. */
    public static String requests(Path dir) throws IOException {
        Path log = dir.resolve("uploads/requests.log");
        // A missing log reads as the empty string, so callers can poll before the first request
        // arrives.
        return Files.exists(log) ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
    }

    /** What the app sent to the stand-in on dir once it holds part (or that many tenths of a second passed). */
    public static String requests(Path dir, String part, int tenths) throws Exception {
        // The log is returned whether or not part appeared in time, and callers check it
        // themselves.
        waitFor(tenths, () -> requests(dir).contains(part));
        return requests(dir);
    }

    /** The account's profile as registration fills it (standard access level), past the onboarding screens. */
    public static void profile(EventFixture f) throws Exception {
        // Writes go through the fixture's own row objects, so f stays in step with the database.
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        f.account.setAccountFirstName("Ann");
        f.account.setAccountLastName("Lee");
        f.account.setAccountEmail("ann@example.com");
        f.account.setAccountAccessLevel("Standard");
        db.daoFor(AccountDetails.class).update(f.account);
        // The download and calendar choices the onboarding screens ask for are made.
        f.settings.setWifiDownloadSet(true);
        f.settings.setCalendarOptionSet(true);
        db.daoFor(SettingsInfo.class).update(f.settings);
        // Cleared after both updates, so the app reads them again.
        EventScribeApplication.clearCachedInfo();
    }

    /** A secondary menu (config.menusJson): one button of that access level for each action code and label pair. */
    public static String menu(String accessLevel, Object... actionsAndLabels) {
        StringBuilder json = new StringBuilder("{\"hsMenuBtns\":[");
        for (int i = 0; i < actionsAndLabels.length; i += 2) {
            // Arguments are read in pairs, with i / 2 as the button index: menu("Standard", 7,
            // "Expo") gives {"hsMenuBtns":[{"id":"m0","action":7,"heading":"Expo",...}]}. The
            // action is written without quotes, so both "13" and 13 become a JSON number. An odd
            // number of arguments throws ArrayIndexOutOfBoundsException, and no arguments give an
            // empty button list.
            json.append(i == 0 ? "" : ",").append("{\"id\":\"m").append(i / 2).append("\",\"action\":").append(actionsAndLabels[i])
                    .append(",\"heading\":\"").append(actionsAndLabels[i + 1]).append("\",\"accessibilityLabel\":\"").append(actionsAndLabels[i + 1])
                    .append("\",\"accessLevel\":\"").append(accessLevel).append("\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * Stores the tile home (home screen version 2) with this secondary menu and grid, as the event
     * download does; f's config row (when given) follows.
     */
    public static void wall(EventFixture f, String menusJson, String grid) throws Exception {
        // f may be null. When given, its in-memory config is updated too, so a later update of
        // f.config does not put the old menu back.
        if (f != null) {
            f.config.setHomeScreenVersion("2");
            f.config.setMenusJson(menusJson);
        }
        // The update builder has no where clause, so every ConfigInfo row gets version 2 and this
        // menu.
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).updateBuilder()
                .updateColumnValue("homeScreenVersion", "2").updateColumnValue("menusJson", menusJson).update();
        EventScribeApplication.clearCachedInfo();
        // The grid JSON is parsed with Gson into a HomeScreenGrid and saved under the fixture's
        // event and client.
        new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new Gson().fromJson(grid, HomeScreenGrid.class)).save();
    }

    /** The screen AppNavigator.openHome starts for the loaded event (checked to be that screen). */
    public static Intent homeIntent(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first, so the intent read below is the one openHome started.
        shadowOf(app).clearNextStartedActivities();
        AppNavigator.openHome(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A missing intent or a different screen fails with an AssertionError that names both.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("openHome started " + intent + ", not " + screen.getName());
        }
        return intent;
    }

    /** The screen AppNavigator.openHome starts, opened with EventFixture.open (closeScreens ends it). */
    public static <T extends Activity> T openHome(Class<T> screen) {
        return EventFixture.open(screen, homeIntent(screen));
    }

    /** The event's tile home, as the app opens it after login, its stored tiles on the screen. */
    public static BrickWallActivity home() throws Exception {
        // Built with setup but not recorded by EventFixture, so closeScreens does not end it.
        return tiles(Robolectric.buildActivity(BrickWallActivity.class, homeIntent(BrickWallActivity.class)).setup().get());
    }

    /** Runs the main looper until the home's grid, loaded off the main thread, is on the screen. */
    public static BrickWallActivity tiles(BrickWallActivity home) throws Exception {
        android.view.ViewGroup table = home.findViewById(R.id.brickwall);
        // Waits up to five seconds for the first tile, then lets the pending posts run.
        waitFor(() -> table.getChildCount() > 0);
        idle();
        return home;
    }

    /**
     * Opens the home (account past the onboarding gates) with one standard secondary-menu button
     * per action code, its label "Button CODE".
     */
    public static BrickWallActivity open(EventFixture f, int... actions) throws Exception {
        // Interleaved for menu: actions 7 and 22 give 7, "Button 7", 22, "Button 22".
        Object[] buttons = new Object[actions.length * 2];
        for (int i = 0; i < actions.length; i++) {
            buttons[2 * i] = actions[i];
            buttons[2 * i + 1] = "Button " + actions[i];
        }
        // The order matters. The profile gets past the onboarding gates, then the menu and grid
        // are stored, and only then is the home started.
        profile(f);
        wall(f, menu("Standard", buttons), GRID);
        return home();
    }

    /** Taps the home's secondary-menu button of that action code; returns the screen it starts. */
    public static Intent tap(BrickWallActivity home, int action) throws Exception {
        android.view.ViewGroup buttons = home.findViewById(R.id.secondary_menu_icons);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Matched by content description, since menu sets the label as the accessibilityLabel as
        // well as the heading; the first match is clicked.
        buttons.findViewsWithText(found, "Button " + action, android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) throw new AssertionError("no menu button " + action);
        // Cleared so that only the screen this click starts is returned, or null when it starts
        // none.
        shadowOf(home).clearNextStartedActivities();
        found.get(0).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the home, taps the button of that action code and checks that it starts the screen. */
    public static Intent reach(EventFixture f, int action, Class<?> screen) throws Exception {
        // The home is opened with this single action before it is tapped.
        Intent next = tap(open(f, action), action);
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("menu button " + action + " started " + next + ", not " + screen.getName());
        }
        return next;
    }

    /** Runs the main looper, in real time, until done (or some seconds passed). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Fifty tenths, about five seconds.
        waitFor(50, done);
    }

    /** Runs the main looper, in real time, until done (or that many tenths of a second passed). */
    public static void waitFor(int tenths, Callable<Boolean> done) throws Exception {
        // The main looper runs often, as on a device, where background work's main-thread posts
        // (such as the event token's cache) land at once.
        for (int i = 0; i < tenths * 10 && !done.call(); i++) {
            // Each round drains the main looper and sleeps 10 ms, and there are tenths × 10
            // rounds, so 50 tenths allow about 500 rounds. The loop ends early once done returns
            // true, and it returns silently on timeout.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, in real time, for the work the screen posts. */
    public static void idle() throws InterruptedException {
        // Five rounds of draining plus a 50 ms sleep, about a quarter of a second of real time.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The screen that from (or else the application) started last, once the main looper ran. */
    public static Intent next(Activity from) {
        // The looper is drained first so that a start posted by the screen is recorded. The
        // application's started intents are checked when the screen has none.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity that the screen (or the application) started last, checked to be expected. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = next(from);
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + ", started " + next);
        }
        // The followed screen is built with setup and is not recorded for closeScreens.
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
