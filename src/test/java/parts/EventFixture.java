/*
 * Prepares each Robolectric test for one loaded event. It first detaches what earlier tests in
 * this JVM left running: WorkManager work, downloads in progress (it waits up to ten seconds for
 * them), the database and WorkManager singletons, foreign EventBus subscribers, and pending
 * main-looper and Choreographer work. It then stores config, app, account and default settings
 * rows for EVENT, CLIENT and ACCOUNT through the helper's DAOs and clears the application's cached
 * copies. load must run before any screen opens. Screens opened through open go into a static
 * list, which closeScreens ends and empties.
 */
package parts;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import android.support.v4.media.session.g_2;
import app.database.EventDatabaseHelper;

/**
 * Test data: one event as the app keeps it once it is chosen and logged in to (its config, app
 * info, account and settings rows, and the loaded-event settings), so that a part's screens open
 * with a loaded event. Tests change the returned rows and save them with the app's own DAOs.
 */
public final class EventFixture {
    /**
     * These ids are shared by every row below and by other tests' assertions, such as the account
     * key built as "key-" + ACCOUNT.
     */
    public static final String EVENT = "100";
    public static final String CLIENT = "10";
    public static final String ACCOUNT = "5000";

    /**
     * These are the same objects load writes to the database, so tests can change them and save
     * them again with update.
     */
    public final ConfigInfo config = new ConfigInfo();
    public final AppInfo app = new AppInfo();
    public final AccountDetails account = new AccountDetails();
    public final SettingsInfo settings = new SettingsInfo();

    /** Stores the event's rows, marks it loaded, and clears the app's cached copies. */
    public static EventFixture load(Context context) throws Exception {
        EventFixture f = new EventFixture();
        // an earlier test's running work is stopped, or an event download's minute timer would post
        // its EventIdMessage into this test
        androidx.work.impl.WorkManagerImpl earlier = androidx.work.impl.WorkManagerImpl.getInstance();
        // Only a manager bound to another test's application is cancelled; the current
        // application's own work is left alone.
        if (earlier != null && earlier.getApplicationContext() != context.getApplicationContext()) {
            try {
                // The wait for the cancellation is capped at ten seconds, and a failed or slow
                // cancel is swallowed below.
                earlier.cancelAllWork().getResult().get(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (java.util.concurrent.ExecutionException | java.util.concurrent.TimeoutException gone) {
                // that test's work store is gone, or still stopping: nothing of it runs on here
            }
        }
        // and its downloads under way (WebServiceClient.fetchAndParse) end, in that test's database:
        // a cancelled event download whose config came in would store it over this test's config row
        for (int i = 0; i < 1000 && Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .anyMatch(frame -> frame.getMethodName().equals("fetchAndParse")); i++) Thread.sleep(10);
        // each test's application has its own database (made here at once: an earlier test's
        // background work that still runs would otherwise make it again on that test's application)
        EventDatabaseHelper.instance = new EventDatabaseHelper(context.getApplicationContext());
        // and its own WorkManager (an earlier test's one would run work in that test's database);
        for (String field : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            // Both static instances are cleared by reflection, so the next WorkManager lookup
            // builds one for this test's application.
            java.lang.reflect.Field f0 = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(field);
            f0.setAccessible(true);
            f0.set(null, null);
        }
        // EventBus outlives the test too: its main-thread poster may still count as active for a
        // message Robolectric dropped with the last test's looper, and then never posts again.
        try {
            java.lang.reflect.Field posterField = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(org.greenrobot.eventbus.EventBus.getDefault());
            java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            // Resetting handlerActive lets the next main-thread post start the handler again.
            active.setBoolean(poster, false);
            // and each earlier test's application left its ActivityTracker (and screens) subscribed
            java.lang.reflect.Field subscribers = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            // The ActivityTracker this application registered is the only tracker that stays
            // subscribed.
            Object current = ((EventScribeApplication) context.getApplicationContext()).appEventListener;
            // The key set is copied because unregister changes the map being iterated.
            for (Object s : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet())) {
                // Other trackers are always dropped, but activities are dropped only when they
                // belong to another application; any other subscriber stays.
                if (s instanceof app.availability.ActivityTracker ? s != current
                        : s instanceof android.app.Activity && ((android.app.Activity) s).getApplication() != context.getApplicationContext()) {
                    org.greenrobot.eventbus.EventBus.getDefault().unregister(s);
                }
            }
        } catch (ReflectiveOperationException | NullPointerException notAnAndroidPoster) {
        }
        // Earlier tests' screens keep posting to the main looper (wall refreshers, timers), and the
        // main thread's Choreographer keeps their queued view traversals: a traversal run in this
        // test's first frame finds its barrier long dropped. Both start empty.
        ((org.robolectric.shadows.ShadowPausedMessageQueue) org.robolectric.Shadows.shadowOf(
                android.os.Looper.getMainLooper().getQueue())).reset();
        // A reflection failure here fails the test through IllegalStateException, unlike the
        // EventBus block above, which is skipped when its fields are not found.
        try {
            android.view.Choreographer choreographer = android.view.Choreographer.getInstance();
            java.lang.reflect.Field queues = android.view.Choreographer.class.getDeclaredField("mCallbackQueues");
            queues.setAccessible(true);
            for (Object queue : (Object[]) queues.get(choreographer)) {
                java.lang.reflect.Method remove = queue.getClass().getDeclaredMethod("removeCallbacksLocked", Object.class, Object.class);
                remove.setAccessible(true);
                // With a null action and a null token, removeCallbacksLocked drops every callback
                // in that queue.
                remove.invoke(queue, null, null);
            }
            java.lang.reflect.Field scheduled = android.view.Choreographer.class.getDeclaredField("mFrameScheduled");
            scheduled.setAccessible(true);
            // Cleared so that the next frame request schedules a frame instead of waiting for one
            // that never comes.
            scheduled.setBoolean(choreographer, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Taken after the helper instance is replaced above, so the rows go into this test's
        // database.
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(context);
        f.config.setAppEventID(EVENT);
        f.config.setAppClientID(CLIENT);
        f.config.setServerUrl("https://www.conference.example");
        f.config.setNavBgColor("#1E3A5F");
        f.config.setNavFgColor("#FFFFFF");
        db.daoFor(ConfigInfo.class).create(f.config);
        f.app.setEventID(EVENT);
        f.app.setClientID(CLIENT);
        f.app.setEventName("Test Event");
        f.app.setLoggedIn(true);
        f.app.setNavBgColor("#1E3A5F");
        f.app.setNavFgColor("#FFFFFF");
        db.daoFor(AppInfo.class).create(f.app);
        f.account.setAppEventID(EVENT);
        f.account.setAppClientID(CLIENT);
        f.account.setAccountID(ACCOUNT);
        f.account.setAccountEventID(EVENT);
        f.account.setAccountClientID(CLIENT);
        f.account.setAccountKey("key-" + ACCOUNT);
        db.daoFor(AccountDetails.class).create(f.account);
        // The settings row is stored with its default values.
        db.daoFor(SettingsInfo.class).create(f.settings);
        g_2.B(EVENT, CLIENT);
        // Called last, after every row is written, so the application reads these rows on its next
        // lookup.
        EventScribeApplication.clearCachedInfo();
        return f;
    }

    /**
     * Static, so it spans tests until closeScreens empties it.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Creates, starts and resumes the screen, as the app's intent would; closeScreens ends it. */
    public static <T extends android.app.Activity> T open(Class<T> screen, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller =
                org.robolectric.Robolectric.buildActivity(screen, intent).setup();
        // Recorded only after setup returns, so a screen whose create, start or resume threw is
        // never closed later.
        OPENED.add(controller);
        return controller.get();
    }

    /** Pauses, stops and destroys the screens the test opened, so that they leave the event bus. */
    public static void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : OPENED) {
            try {
                // The lifecycle is wound down in reverse order. A screen that throws is skipped,
                // and the rest still close.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen that finished itself
            }
        }
        // Emptied so that the next test does not close these screens again.
        OPENED.clear();
    }
}
