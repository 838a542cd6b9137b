/*
 * Robolectric tests of the app's start path. The launcher routes to the event finder, a resumed
 * event or a logged-in event's home. The finder stores the downloaded list, and picking from it
 * leads to login, a failure popup or a series tile wall. Each test begins at allowPermissions,
 * which resets static state shared across tests in the JVM, and ends at close, which tears down
 * every screen. Screens are opened only through open and next so that the static opened list
 * tracks them, and pump runs the main looper and started services until a condition holds.
 */
package parts.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.container.ContainerTileWallActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.WifiRequiredActivity;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.support.v4.media.session.g_2;
import app.database.EventDatabaseHelper;

import static parts.HomeScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, the event finder's list from the stand-in, picking an event. */
@RunWith(RobolectricTestRunner.class)
public class EventFinderTest {
    /**
     * Serves and writes the start data once for the class, from a fresh temporary directory.
     */
    @BeforeClass
    public static void serve() throws Exception {
        StartData.write(StartData.serve(Files.createTempDirectory("start-data")));
    }

    @Before
    public void allowPermissions() throws Exception {
        // Sends Robolectric's log to standard output so the app's log shows beside a failure.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // The user allows what the launcher asks for at its permission prompt.
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, read from the package info, before any
        // screen asks.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The REST client is made once, on the HTTP client of its day (an earlier test's may not
        // trust the stand-in's key): made again on this test's.
        java.lang.reflect.Field rest = api.ApiClient.class.getDeclaredField("apiService");
        rest.setAccessible(true);
        // set(null, ...) works only because apiService is static; it forces the client to be built
        // again on next use.
        rest.set(null, null);
        // This test's own database and work manager (parts.EventFixture), with no event loaded.
        parts.EventFixture.load(app);
        g_2.B("-1", "-1");
        EventScribeApplication.clearCachedInfo();
    }

    /** The screens a test opened, closed after it so that they leave the event bus. */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Without an intent, an explicit one for the class is built. setup runs the full Robolectric
     * start-up through resume and visible, and the controller is recorded for close and next.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type,
                intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void close() {
        // Pause, stop and destroy are tried one by one in lifecycle order. A step that throws for
        // a screen already finished or covered is skipped, so later steps and other screens are
        // still torn down.
        for (ActivityController<?> controller : opened) {
            for (Runnable step : new Runnable[] {controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException alreadyThere) {
                    // a screen that finished itself, or that another covered
                }
            }
            // A screen left on the event bus would take the next test's events (the finder cancels their delivery).
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(controller.get()))
                org.greenrobot.eventbus.EventBus.getDefault().unregister(controller.get());
        }
        opened.clear();
        // Clears the computation scheduler override the login test installs, so later tests get
        // Rx's own scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // The image loader is one a JVM: its pending loads would answer views of this test in the next.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
    }

    /** What the finder holds, for a failure's message. */
    static String state() throws Exception {
        // Built only for assertion messages: the stored event row count and the download time,
        // which reads 0 when absent.
        return "stored events " + new app.menu.DatabaseHelper(RuntimeEnvironment.getApplication(), 2).dao.countOf()
                + ", janusDownloadTime " + g_2.p().getLong("janusDownloadTime", 0L);
    }

    /** Runs the main looper, the services the app starts and its background work until done, or 30 s. */
    static boolean pump(BooleanSupplier done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Up to 120 rounds, each advancing the main looper one second and sleeping 250 ms. The
        // sleeps make up the 30 s of real time that lets background threads finish. The condition
        // is checked before each round and once more after the last.
        for (int i = 0; i < 120; i++) {
            if (done.getAsBoolean()) return true;
            // Robolectric only records startService, so each queued service is built by class name
            // and run through create and startCommand (flags 0, startId 1). Services those
            // commands start are drained in the same loop.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; )
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(250);
        }
        return done.getAsBoolean();
    }


    @Test
    public void launcherWithNoEventOpensTheEventFinder() throws Exception {
        // allowPermissions left no event loaded, so the launcher has to start the finder.
        Activity splash = open(ContainerLoadActivity.class, null);
        assertTrue(pump(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(JanusLoadActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherResumesTheLastEvent() throws Exception {
        // The event as it was loaded before: its app info row (ContainerXmlHandler) and the loaded ids.
        com.velnevio.mydefaultpname.apps.AppInfo info = new com.velnevio.mydefaultpname.apps.AppInfo();
        info.setEventID(StartData.EVENT);
        info.setClientID(StartData.CLIENT);
        info.setEventName(StartData.EVENT_NAME);
        info.setNavBgColor("#1E3A5F");
        info.setNavFgColor("#FFFFFF");
        // Seeds the event's row in this test's database before the launcher reads it.
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).create(info);
        g_2.B(StartData.EVENT, StartData.CLIENT);
        Activity splash = open(ContainerLoadActivity.class, null);
        assertTrue(pump(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DelegatedActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 makes a missing extra fail as well as a wrong one.
        assertEquals(1, next.getIntExtra("activityDelegateExtraId", 0));
    }

    /** For an event logged in to, the launcher resumes it at its home, once its stored config is read. */
    @Test
    public void launcherResumesALoggedInEventAtItsHome() throws Exception {
        com.velnevio.mydefaultpname.apps.AppInfo info = new com.velnevio.mydefaultpname.apps.AppInfo();
        info.setEventID(StartData.EVENT);
        info.setClientID(StartData.CLIENT);
        // Logged in, with a stored config for the same event and client, is what sends the
        // launcher past the login to the banner.
        info.setLoggedIn(true);
        info.setNavBgColor("#1E3A5F");
        info.setNavFgColor("#FFFFFF");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).create(info);
        com.velnevio.mydefaultpname.config.ConfigInfo config = new com.velnevio.mydefaultpname.config.ConfigInfo();
        config.setAppEventID(StartData.EVENT);
        config.setAppClientID(StartData.CLIENT);
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).create(config);
        g_2.B(StartData.EVENT, StartData.CLIENT);
        Activity splash = open(ContainerLoadActivity.class, null);
        assertTrue(pump(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // The banner is opened so that its own start of the home screen can be awaited.
        Activity banner = next(splash);
        assertEquals(com.velnevio.mydefaultpname.BannerActivity.class, banner.getClass());
        assertTrue(pump(() -> shadowOf(banner).peekNextStartedActivity() != null));
        assertEquals(com.velnevio.mydefaultpname.home.HomeActivity.class.getName(),
                shadowOf(banner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finderStoresTheServedEventList() throws Exception {
        finder();
        app.menu.DatabaseHelper events = new app.menu.DatabaseHelper(RuntimeEnvironment.getApplication(), 2);
        // A nonzero download time marks the list as stored, so the rows are read only after it.
        assertTrue(state(), pump(() -> g_2.p().getLong("janusDownloadTime", 0L) != 0L));
        com.velnevio.mydefaultpname.presentations.PresentationFilter byId = new com.velnevio.mydefaultpname.presentations.PresentationFilter();
        // Rows are looked up by their appEventID column.
        byId.putParam("appEventID", StartData.EVENT2);
        JanusAppData stored = (JanusAppData) events.i(byId);
        assertEquals(StartData.EVENT2_NAME, stored.getEvent());
        byId.putParam("appEventID", StartData.PRIVATE);
        // The stored unlock code is expected as the lower-cased served one.
        assertEquals(StartData.UNLOCK_CODE.toLowerCase(), ((JanusAppData) events.i(byId)).getUnlockCode());
    }

    /** From the start: pick an event in the finder, its login opens; log in, the event opens. */
    @Test
    public void pickingAnEventAndLoggingInOpensTheEvent() throws Exception {
        Activity shown = finderWithList();
        pick(shown, StartData.EVENT_NAME);
        assertTrue(pump(() -> shadowOf(shown).peekNextStartedActivity() != null));
        assertEquals(DelegatedActivity.class.getName(), shadowOf(shown).peekNextStartedActivity().getComponent().getClassName());
        // The picked event's id is already stored under "loadedEventID" when the next screen is
        // queued.
        assertEquals(StartData.EVENT, g_2.p().getString("loadedEventID", ""));
        // The event's login intro, then its login form.
        Activity intro = next(shown);
        // The login intro's left button is the "Log in" action.
        TextView logIn = intro.findViewById(R.id.leftBtn);
        assertEquals("Log in", logIn.getText().toString());
        logIn.performClick();
        Activity form = next(intro);
        ((EditText) form.findViewById(R.id.usernameET)).setText(StartData.USER);
        ((EditText) form.findViewById(R.id.passwordET)).setText(StartData.PASSWORD);
        // The event download that follows the login opens the event a minute (Rx clock) after it
        // starts: that clock runs fast here.
        TestScheduler clock = new TestScheduler();
        // Every Rx computation scheduler becomes this clock, which moves only when advanced; close
        // removes the handler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        form.findViewById(R.id.loginBtn).performClick();
        // Each poll moves the clock 5 s, so one pump covers up to 600 s of Rx time.
        BooleanSupplier eventOpened = () -> {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            return shadowOf(form).peekNextStartedActivity() != null;
        };
        // The download fetches each of the event's feeds, with retries: up to a minute here.
        assertTrue(state(), pump(eventOpened) || pump(eventOpened));
        Intent opened = shadowOf(form).getNextStartedActivity();
        // On a mismatch, the message shows the intent's extras.
        assertEquals(String.valueOf(opened.getExtras()), WifiRequiredActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(StartData.ACCOUNT, EventScribeApplication.getAccountDetails().getAccountID());
        // The config loaded by the event download reports the app id "harbour".
        assertEquals("harbour", EventScribeApplication.getConfigInfo().getAppId());
    }

    /** A failed pick: an event whose container the server does not have is reported; the finder stays. */
    @Test
    public void anEventThatCannotBeLoadedIsReported() throws Exception {
        Activity shown = finderWithList();
        pick(shown, StartData.UNSERVED_NAME);
        assertTrue(pump(() -> shadowOf(shown).peekNextStartedActivity() != null));
        Intent popup = shadowOf(shown).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        // The expected message comes from the string resource formatted with the event's name, so
        // it follows the resource's wording.
        assertEquals(shown.getString(R.string.janus_no_internet_for_event, StartData.UNSERVED_NAME),
                String.valueOf(popup.getCharSequenceExtra("messageExtra")));
        // Only a popup is started, and the finder stays open under it.
        assertTrue(!shown.isFinishing());
    }

    /** From the finder: a series' container shows its tile wall; a tile opens the search of its events. */
    @Test
    public void aSeriesOpensItsTileWallAndATileSearchesItsEvents() throws Exception {
        Activity shown = finderWithList();
        pick(shown, StartData.SERIES_NAME);
        assertTrue(pump(() -> shadowOf(shown).peekNextStartedActivity() != null));
        assertEquals(ContainerTileWallActivity.class.getName(), shadowOf(shown).peekNextStartedActivity().getComponent().getClassName());
        Activity wall = next(shown);
        // The wall's tiles load asynchronously, so this waits for the tile's text.
        assertTrue(pump(() -> texts(wall.getWindow().getDecorView()).contains(StartData.SUMMITS_TILE)));
        // Its title is the series' container's.
        assertEquals(StartData.SERIES_NAME, String.valueOf(((androidx.appcompat.app.AppCompatActivity) wall).getSupportActionBar().getTitle()));
        View tile = null;
        // views lists a parent before its children, so the last clickable match is the innermost
        // clickable view holding the tile's text.
        for (View v : views(wall.getWindow().getDecorView())) {
            if (v.isClickable() && texts(v).contains(StartData.SUMMITS_TILE)) tile = v;
        }
        // performClick returns true only when a click listener ran, so a tile without one fails
        // here.
        assertTrue("no tile " + StartData.SUMMITS_TILE, tile != null && tile.performClick());
        Activity search = next(wall);
        // The tapped tile passes its filter code, "summit", to the search.
        assertEquals("summit", search.getIntent().getStringExtra("eventFilterCodeExtra"));
        // The search lists the events whose filter code the tile names.
        assertTrue(pump(() -> texts(search.getWindow().getDecorView()).toString().contains(StartData.EVENT_NAME)));
        ShadowLooper.idleMainLooper();
        String listed = texts(search.getWindow().getDecorView()).toString();
        assertTrue(listed, !listed.contains(StartData.EVENT2_NAME));
    }

    /**
     * Pre-order walk: the view itself, then each child's subtree in child order. The recursion
     * goes as deep as the tree.
     */
    static List<View> views(View view) {
        List<View> found = new ArrayList<>();
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** The finder as a user first sees it: it downloads the list, then opens again on the list's own container. */
    static Activity finderWithList() throws Exception {
        Activity finder = finder();
        // The list's own container (6276) holds several events: the finder opens again, with the list.
        assertTrue(pump(() -> shadowOf(finder).peekNextStartedActivity() != null));
        // Opens the finder that the first one started.
        return next(finder);
    }

    /** The event finder as the launcher opens it with no event loaded, on a new install. */
    static JanusLoadActivity finder() throws Exception {
        Activity splash = open(ContainerLoadActivity.class, null);
        assertTrue(pump(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // The cast throws if the launcher started anything else.
        return (JanusLoadActivity) next(splash);
    }

    /** Taps the event's row (found by its icon text) in the finder's list. */
    static void pick(Activity finder, String eventName) throws Exception {
        RecyclerView rows = finder.findViewById(R.id.recycler_list);
        // Rows are matched by icon text, the name's first two letters upper-cased (for example
        // "Opening" gives "OP"). A name shorter than two characters throws, and of two names
        // sharing those letters the earlier row is picked.
        String icon = eventName.substring(0, 2).toUpperCase();
        // Waits until the downloaded list has filled the adapter.
        assertTrue(state(), pump(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            // The user scrolls the list to the event's row.
            rows.scrollToPosition(p);
            // Measures at the current size exactly and lays out, so the scrolled-to row is bound
            // before its holder is asked for.
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(p);
            if (row != null && texts(row.itemView).contains(icon)) {
                row.itemView.performClick();
                return;
            }
        }
        // Reached only when no position's row carries the icon text; the message lists what the
        // list showed.
        throw new AssertionError(eventName + " is not in the finder's list: " + texts(rows) + "; " + state());
    }

    /** Opens the screen that from started, and stops from, which the new screen covers (a dialog leaves it visible: paused). */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the queued intent, so the same start can't be opened
        // twice. With none queued, intent is null and reading its component throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<?> beneath = null;
        for (ActivityController<?> controller : opened) {
            // The screen beneath is paused before the new one is created. A screen not opened
            // through open is left as it is.
            if (controller.get() == from) beneath = controller.pause();
        }
        Activity shown = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // A floating window leaves the screen beneath visible, so it stays paused; otherwise it is
        // stopped.
        if (beneath != null && !shown.getWindow().isFloating()) beneath.stop();
        return shown;
    }
}
