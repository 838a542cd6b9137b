/*
 * Robolectric tests that drive the event app's task-type screens: the BMI calculator, the
 * scavenger hunt and its scanner, to-dos, My Schedule meetings and their download, talk surveys,
 * documents, the leaderboard, front matter, menu hubs, account creation and settings. Each test
 * seeds rows through the app's database helper, clears the application's cached info after
 * changing config or app rows, and builds the screen from the intent a home helper returns for a
 * menu action. It then asserts on views, stored rows, started intents, toasts or the server's
 * request log. One local server is started per class in a temporary directory, and the files tests
 * write under it are deleted in finally blocks. Private helpers build rows and walk multi-screen
 * paths (to-do form, meeting form, survey, hunt scan, hub rows) for the tests that share them.
 */
package parts.tasks;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import parts.EventFixture;

/** The task screens' flows (hunt, to-dos, My Schedule, surveys, settings and others), each started as its screen is opened, with a chosen, logged-in event. */
@RunWith(RobolectricTestRunner.class)
public class TasksJobsTest {
    /**
     * The event fixture loaded before each test; tests change its config and app rows in place
     * (event.config, event.app) and hand it to the home helpers so the screen they reach belongs
     * to this event.
     */
    private EventFixture event;

    /** The stand-in server, and its key trusted before the app's HTTP clients are made. */
    @org.junit.BeforeClass
    public static void server() throws Exception {
        // Runs once for the whole class, so every test shares the same served files; later code
        // reaches that root through the Path serve(null) returns, and resolves feed, icon and log
        // paths against it.
        parts.start.StartData.serve(java.nio.file.Files.createTempDirectory("tasks"));
    }

    /**
     * Runs before every test, so each test starts from the fixture's event, account and config
     * rather than from changes an earlier test made to them.
     */
    @Before
    public void event() throws Exception {
        // Loaded from the current Robolectric application, the same context the tests pass to the
        // database helper.
        event = EventFixture.load(RuntimeEnvironment.getApplication());
    }

    /** Weight and height in standard units give the BMI on the screen. */
    @Test
    public void bmiCalculatorShowsTheIndex() {
        // setup() takes the activity through create, start and resume, so its views are inflated
        // and its click handlers are attached before the fields are filled.
        BodyMassIndexActivity screen = Robolectric.buildActivity(BodyMassIndexActivity.class).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.weight_et)).setText("150");
        ((android.widget.EditText) screen.findViewById(R.id.height_et)).setText("65");
        // The expected "25" matches the imperial BMI, 703 × 150 / 65² = 105450 / 4225 ≈ 24.96,
        // shown as a whole number; a metric reading of the same inputs would give a very different
        // value.
        screen.findViewById(R.id.calculate_btn).performClick();
        // The text is read back as a String because getText() returns a CharSequence, which would
        // not equal the literal.
        assertEquals("25", ((android.widget.TextView) screen.findViewById(R.id.results_tv)).getText().toString());
        // The body-mass table button must be visible once a result is shown; the refusal test
        // below checks the opposite path, where no result appears.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.body_mass_table_btn).getVisibility());
    }

    /** An empty field is refused with the invalid-numbers message and no result. */
    @Test
    public void bmiCalculatorRefusesAnEmptyField() {
        // A fresh screen, so nothing from the previous test's inputs or result carries over.
        BodyMassIndexActivity screen = Robolectric.buildActivity(BodyMassIndexActivity.class).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.weight_et)).setText("70");
        // Only the weight is filled; the height field stays empty, which is the case that must be
        // refused.
        screen.findViewById(R.id.calculate_btn).performClick();
        // An empty result view shows that no index was computed from the half-filled input.
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.results_tv)).getText().toString());
        // The refusal is checked through the latest toast, compared with the app's own string
        // resource so the test does not depend on its wording.
        assertEquals(screen.getString(R.string.invalid_bmi_numbers), ShadowToast.getTextOfLatestToast());
    }

    /** The home's scavenger-hunt button lists the event's open tasks, in order. */
    @Test
    public void taskListShowsTheOpenTasks() throws Exception {
        // Tasks are written straight into the event's database before the screen opens, so the
        // list can only come from stored rows.
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The order value "1" on this task and "2" on the next is what puts "Visit booth 12" first
        // in the list.
        db.daoFor(com.velnevio.mydefaultpname.tasks.TaskData.class).create(task("t1", "Visit booth 12", "1"));
        db.daoFor(com.velnevio.mydefaultpname.tasks.TaskData.class).create(task("t2", "Rate the keynote", "2"));
        // The intent comes from HomeScreen.reach for menu action 4, so the screen is opened as the
        // home's hunt button would open it, with the same extras.
        com.velnevio.mydefaultpname.tasks.TaskSearchActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class,
                        parts.HomeScreen.reach(event, 4, com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class)).setup().get();
        // The list loads after setup() returns, so the test polls until the adapter exists and
        // holds both tasks; stopping at a non-null adapter alone could read an empty list.
        parts.HomeScreen.waitFor(() -> screen.getDataAdapter() != null && screen.getDataAdapter().getCount() == 2);
        assertEquals(2, screen.getDataAdapter().getCount());
        // Item 0 must be the task with order "1"; if the list were sorted by title instead, "Rate
        // the keynote" would come first and this would fail.
        assertEquals("Visit booth 12",
                ((com.velnevio.mydefaultpname.tasks.TaskData) screen.getDataAdapter().getItem(0)).getTitle());
    }

    /**
     * Builds a hunt task for the fixture's event and client with fixed points "10" and type "1";
     * callers set the order, and scanAtTheHunt adds a group and scan mode to the result before
     * storing it.
     */
    private static com.velnevio.mydefaultpname.tasks.TaskData task(String id, String title, String order) {
        com.velnevio.mydefaultpname.tasks.TaskData t = new com.velnevio.mydefaultpname.tasks.TaskData();
        t.setId(id);
        t.setAppEventID(EventFixture.EVENT);
        t.setAppClientID(EventFixture.CLIENT);
        t.setTitle(title);
        t.setOrder(order);
        t.setPoints("10");
        t.setTType("1");
        return t;
    }

    /** The home's settings button, then log out, opens the log-out prompt for the event. */
    @Test
    public void settingsLogOutOpensThePrompt() throws Exception {
        // Gives the hamburger menu a "Settings" label and sets the home version to "2" before the
        // settings screen is reached; the labels are one string joined by "@@@".
        app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder()
                .updateColumnValue("hamburgerLabels", "Home@@@Settings").updateColumnValue("homeScreenVersion", "2").update();
        // Clears the application's cached info so the screen built next reads the updated config
        // row rather than values cached by an earlier screen.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // Menu action 53 is the home's settings button; reach returns the intent that button
        // starts.
        com.velnevio.mydefaultpname.settings.SettingsActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.settings.SettingsActivity.class,
                        parts.HomeScreen.reach(event, 53, com.velnevio.mydefaultpname.settings.SettingsActivity.class)).setup().get();
        // The settings rows are filled after setup(), so the test waits until at least one is
        // present.
        parts.HomeScreen.waitFor(() -> screen.getItems() != null && !screen.getItems().isEmpty());
        // -1 means "not found" and makes the assertion below fail with its message.
        int logout = -1;
        // Scans every row without breaking, so if two rows carried the log-out label the last one
        // would be chosen.
        for (int i = 0; i < screen.getItems().size(); i++) {
            Object item = screen.getItems().get(i);
            // Only rows of the settings-option type carry a title to compare; other row types in
            // the list are skipped.
            if (item instanceof xb.SettingsOption
                    && screen.getString(R.string.logout_setting_label).equals(
                            ((xb.SettingsOption) item).title)) {
                logout = i;
            }
        }
        org.junit.Assert.assertTrue("no log-out row", logout >= 0);
        // The parent and view are passed as null; the screen's handler is driven by the position
        // alone here.
        screen.onItemClick(null, null, logout, 0);
        // getNextStartedActivity consumes the intent the click started, so it can be read only
        // once.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.account.LogoutPopupActivity.class.getName(), next.getComponent().getClassName());
        // The prompt must receive the fixture's event id under the "eventId" extra, or it could
        // not log out of the right event.
        assertEquals(EventFixture.EVENT, next.getStringExtra("eventId"));
    }

    /** The open to-dos this user made show in the to-do list. */
    @Test
    public void todoListShowsMyOpenTodos() throws Exception {
        // Two to-dos are stored for this event and account: g1 with status "0" and g2 with status
        // "1".
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(com.velnevio.mydefaultpname.todos.TodoData.class).create(todo("g1", "Order badges", "0"));
        db.daoFor(com.velnevio.mydefaultpname.todos.TodoData.class).create(todo("g2", "Book the hall", "1"));
        // The list screen is built without an extra, so it must find this user's event on its own.
        com.velnevio.mydefaultpname.todos.TodoSearchActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.todos.TodoSearchActivity.class).setup().get();
        // The to-do list is filled after setup(), so the test waits until the field is set.
        parts.HomeScreen.waitFor(() -> screen.todos != null);
        // Only one of the two stored to-dos is listed: g1 with status "0" shows, g2 with status
        // "1" does not, which is what "open" means in these tests.
        assertEquals(1, screen.todos.size());
        assertEquals("Order badges", screen.todos.get(0).getTitle());
    }

    /**
     * The event's home (as the home menu's helper stores it) with the to-dos button (menu action 92;
     * its icon in the stand-in's image library, as the to-dos item has no icon of its own), tapped:
     * the to-do form.
     */
    private com.velnevio.mydefaultpname.todos.TodoDetailActivity newTodoForm() throws Exception {
        java.nio.file.Path icon = parts.start.StartData.serve(null).resolve("www.conference-app.example/uploads/imageLibrary/menuimagesfilled/todos.png");
        // The directories under the served root may not exist yet, so they are made before the
        // file is opened.
        java.nio.file.Files.createDirectories(icon.getParent());
        // try-with-resources closes the stream, so the whole PNG is on disk before the home asks
        // the server for it.
        try (java.io.OutputStream out = java.nio.file.Files.newOutputStream(icon)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The home is opened for the event first; the menu JSON is written afterwards and before
        // openHome builds the home that is tapped.
        parts.HomeScreen.open(event);
        // Replaces the home's menu with one button: action 92, heading and accessibility label
        // "To-dos", access level "Standard" and empty error messages.
        app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder().updateColumnValue("menusJson",
                        "{\"hsMenuBtns\":[{\"id\":\"m1\",\"action\":92,\"heading\":\"To-dos\",\"accessibilityLabel\":\"To-dos\",\"imageName\":\"todos.png\","
                        + "\"accessLevel\":\"Standard\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}").update();
        // HomeMenu.tap finds the button by its "To-dos" label, taps it and builds the to-do detail
        // screen from the intent it starts.
        return parts.posters.HomeMenu.tap(parts.home.HomeWallTest.openHome(), "To-dos", com.velnevio.mydefaultpname.todos.TodoDetailActivity.class);
    }

    /** The home's to-dos button opens the add form; the new to-do is stored as this user's open to-do (the code pushes no to-do). */
    @Test
    public void newTodoIsSaved() throws Exception {
        // Starts from an empty form reached through the home's to-dos button.
        com.velnevio.mydefaultpname.todos.TodoDetailActivity screen = newTodoForm();
        ((android.widget.EditText) screen.findViewById(R.id.todo_title_et)).setText("Print the programme");
        ((android.widget.EditText) screen.findViewById(R.id.due_date_et)).setText("3/4/2025");
        ((android.widget.EditText) screen.findViewById(R.id.due_time_et)).setText("9:00 AM");
        // The save button's handler (ButterKnife's debounced click is left disabled by an earlier test's click).
        screen.updateClicked();
        // The saved row is found by the title typed above, so the lookup cannot match a row from
        // another test.
        java.util.List<com.velnevio.mydefaultpname.todos.TodoData> saved = app.database.EventDatabaseHelper
                .getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.todos.TodoData.class)
                .queryForEq("title", "Print the programme");
        // Exactly one row shows the save ran once and did not duplicate the to-do.
        assertEquals(1, saved.size());
        // The new to-do is tied to the fixture's account, so it counts as this user's own to-do.
        assertEquals(EventFixture.ACCOUNT, saved.get(0).getOriginatorAccountId());
        // Status "0" is the open state that the to-do list test above shows.
        assertEquals("0", saved.get(0).getStatus());
        // A finishing screen means the save completed and the form closed itself.
        org.junit.Assert.assertTrue(screen.isFinishing());
    }

    /** A to-do without a title is refused: nothing is saved and the form stays open. */
    @Test
    public void todoWithoutATitleIsRefused() throws Exception {
        // The same empty form, but only the date and time are filled, leaving the title blank.
        com.velnevio.mydefaultpname.todos.TodoDetailActivity screen = newTodoForm();
        ((android.widget.EditText) screen.findViewById(R.id.due_date_et)).setText("3/4/2025");
        ((android.widget.EditText) screen.findViewById(R.id.due_time_et)).setText("9:00 AM");
        // Calls the save handler directly, as the save test does.
        screen.updateClicked();
        // countOf() over the whole to-do table must be 0, so the refusal stored nothing at all,
        // not only nothing with this title.
        assertEquals(0, app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.todos.TodoData.class).countOf());
        // Still not finishing: the form stays open for the user to add a title.
        org.junit.Assert.assertFalse(screen.isFinishing());
    }

    /** A to-do due at 12:30 PM, opened from the list and saved again, stays due at 12:30 PM that day. */
    @Test
    public void editedTodoDueAtNoonKeepsItsDueTime() throws Exception {
        // Typed DAO for to-dos keyed by String, used both to seed the row and to read it back by
        // id after the save.
        com.j256.ormlite.dao.Dao<com.velnevio.mydefaultpname.todos.TodoData, String> todos = app.database.EventDatabaseHelper
                .getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.todos.TodoData.class);
        // The to-do helper stores a fixed timeUnix of 1700000000; setting the date and a 12:30 PM
        // time here lets the save recompute the due stamp from them.
        com.velnevio.mydefaultpname.todos.TodoData lunch = todo("g1", "Sponsor lunch", "0");
        lunch.setDate("3/4/2025");
        lunch.setTime("12:30 PM");
        // Stored before the list opens, so it is the only to-do and sits at position 0.
        todos.create(lunch);
        com.velnevio.mydefaultpname.todos.TodoSearchActivity list =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.todos.TodoSearchActivity.class).setup().get();
        parts.HomeScreen.waitFor(() -> list.todos != null);
        // Tapping row 0 starts the detail screen for g1; the started intent is then used to build
        // that screen.
        list.onItemClick(null, null, 0, 0);
        com.velnevio.mydefaultpname.todos.TodoDetailActivity screen = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.todos.TodoDetailActivity.class, org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        // Saves without changing any field, so the stored due time must come only from the date
        // and time already shown.
        screen.updateClicked();
        // Calendar.getInstance() uses the default time zone, the one the app is expected to use
        // for the entered time.
        java.util.Calendar due = java.util.Calendar.getInstance();
        // timeUnix is held in seconds as a String, so it is parsed and multiplied by 1000 for the
        // Calendar's milliseconds.
        due.setTimeInMillis(Long.parseLong(todos.queryForId("g1").getTimeUnix()) * 1000);
        assertEquals(4, due.get(java.util.Calendar.DAY_OF_MONTH));
        // Hour 12 shows "12:30 PM" was read as half past noon; read as half past midnight it would
        // give hour 0, and with 12 added to a PM hour it would move to the next day.
        assertEquals(12, due.get(java.util.Calendar.HOUR_OF_DAY));
    }

    /**
     * Builds a to-do for the fixture's event and account with importance "2" and a fixed timeUnix;
     * the caller chooses the id, title and status.
     */
    private static com.velnevio.mydefaultpname.todos.TodoData todo(String guid, String title, String status) {
        com.velnevio.mydefaultpname.todos.TodoData t = new com.velnevio.mydefaultpname.todos.TodoData();
        t.setGuid(guid);
        t.setAppEventID(EventFixture.EVENT);
        t.setTitle(title);
        t.setImportance("2");
        t.setStatus(status);
        t.setOriginatorAccountId(EventFixture.ACCOUNT);
        t.setTimeUnix("1700000000");
        return t;
    }

    /** The home's My Schedule button shows a personal meeting of the event, with its day and times. */
    @Test
    public void myScheduleShowsAMeeting() throws Exception {
        // The uto column is set to "0" before the screen loads, so the meeting's times are shown
        // as stored.
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder()
                .updateColumnValue("uto", "0").update();
        // Clears the cached info so the changed uto is read when the screen opens.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        com.velnevio.mydefaultpname.meeting.MeetingData meeting = new com.velnevio.mydefaultpname.meeting.MeetingData();
        meeting.setGuid("mt1");
        meeting.setAppEventID(EventFixture.EVENT);
        meeting.setAppClientID(EventFixture.CLIENT);
        meeting.setTitle("Team sync");
        meeting.setDate("3/4/2025");
        meeting.setStartTime("9:00 AM");
        meeting.setEndTime("9:30 AM");
        // The start and end stamps are 1800 seconds apart, matching the half-hour span between the
        // start and end times set above.
        meeting.setStartUnix("1741078800");
        meeting.setEndUnix("1741080600");
        db.daoFor(com.velnevio.mydefaultpname.meeting.MeetingData.class).create(meeting);
        // Menu action 69 is the home's My Schedule button.
        com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity.class,
                        parts.HomeScreen.reach(event, 69, com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity.class)).setup().get();
        // The schedule fills its cached rows after setup(), so the test waits until the list is
        // set.
        parts.HomeScreen.waitFor(() -> screen.cachedItems != null);
        assertEquals(1, screen.cachedItems.size());
        assertEquals("Team sync", screen.cachedItems.get(0).title);
        // The subtitle puts the spelled-out day and the start and end times into one line, showing
        // the screen formats the stored date and time strings.
        assertEquals("March 4, 2025, 9:00 AM - 9:30 AM", screen.cachedItems.get(0).subtitle);
    }

    /** My Schedule's own download (the agenda feed) stores the two served meetings, each with its start and end. */
    @Test
    public void myScheduleDownloadStoresTheServedMeetings() throws Exception {
        // Sets uto to "0" as the schedule tests do, so the downloaded times are stored without an
        // offset.
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder().updateColumnValue("uto", "0").update();
        // The agenda feed the download requests is written as a file under the served root, so the
        // server returns it as the response.
        java.nio.file.Path feed = parts.start.StartData.serve(null).resolve("any/app/userSchedules/UserScheduleDocking2016-01.asp");
        java.nio.file.Files.createDirectories(feed.getParent());
        // Two meetings with different spans: the morning one lasts 30 minutes and the evening one
        // 2 hours.
        java.nio.file.Files.writeString(feed, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data>"
                + "<scheduleData><sid>91</sid><guid>g91</guid><title>Booth tour</title><date>3/4/2025</date><startTime>09:00 AM</startTime><endTime>09:30 AM</endTime></scheduleData>"
                + "<scheduleData><sid>92</sid><guid>g92</guid><title>Partner dinner</title><date>3/4/2025</date><startTime>07:00 PM</startTime><endTime>09:00 PM</endTime></scheduleData></data>");
        // The finally block below deletes the feed whatever happens, so later tests that share the
        // server do not receive these meetings.
        try {
            // Opening My Schedule starts its download services; the activity itself is not needed
            // afterwards.
            Robolectric.buildActivity(com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity.class,
                    parts.HomeScreen.reach(event, 69, com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity.class)).setup();
            android.content.Intent download;
            // Pulls started services off the queue until one carries downloadTypeExtra 26, the
            // schedule download; the others the screen started are skipped.
            while ((download = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                    && download.getIntExtra("downloadTypeExtra", -1) != 26) { }
            // Runs the retrieval service's handler directly on the test thread, so the download
            // and the stores are done when the call returns.
            Robolectric.buildService(com.velnevio.mydefaultpname.service.RetrieveData.class, download).create().get().onHandleIntent(download);
            com.j256.ormlite.dao.Dao<com.velnevio.mydefaultpname.meeting.MeetingData, ?> meetings =
                    db.daoFor(com.velnevio.mydefaultpname.meeting.MeetingData.class);
            // Each pair is a title and its expected span in seconds: 09:00 to 09:30 AM is 1800,
            // and 07:00 to 09:00 PM is 7200, which also checks the PM times are parsed as evening.
            for (String[] m : new String[][] {{"Booth tour", "1800"}, {"Partner dinner", "7200"}}) {
                java.util.List<com.velnevio.mydefaultpname.meeting.MeetingData> stored = meetings.queryForEq("title", m[0]);
                // One row per title shows each meeting was stored once.
                assertEquals(1, stored.size());
                // The stamps are Strings, so both are parsed to long before taking the difference.
                assertEquals(m[1], String.valueOf(Long.parseLong(stored.get(0).getEndUnix()) - Long.parseLong(stored.get(0).getStartUnix())));
            }
        } finally {
            // Deletes the feed so the file does not outlive this test.
            java.nio.file.Files.delete(feed);
        }
    }

    /** The agenda feed of an event whose config has no time offset stores its meeting. */
    @Test
    public void myScheduleDownloadWithoutATimeOffsetStoresTheMeeting() throws Exception {
        // The same feed path as the test above, now with one meeting; this test does not set uto,
        // so the fixture's config has none.
        java.nio.file.Path feed = parts.start.StartData.serve(null).resolve("any/app/userSchedules/UserScheduleDocking2016-01.asp");
        java.nio.file.Files.createDirectories(feed.getParent());
        java.nio.file.Files.writeString(feed, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data>"
                + "<scheduleData><sid>93</sid><guid>g93</guid><title>Press call</title><date>3/4/2025</date><startTime>10:00 AM</startTime><endTime>10:30 AM</endTime></scheduleData></data>");
        // The finally block removes the feed even if the download or the assertion fails.
        try {
            // Starts the schedule download (type 26) for the fixture's event directly, without
            // opening a screen.
            app.navigation.AppNavigator.startDataRetrieval(26, EventFixture.EVENT);
            // Only one service is started here, so the next started service is the download
            // itself.
            android.content.Intent download = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // The handler runs synchronously, so the query below sees what it stored.
            Robolectric.buildService(com.velnevio.mydefaultpname.service.RetrieveData.class, download).create().get().onHandleIntent(download);
            // One stored "Press call" row shows a missing time offset does not stop the meeting
            // from being stored.
            assertEquals(1, app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                    .daoFor(com.velnevio.mydefaultpname.meeting.MeetingData.class).queryForEq("title", "Press call").size());
        } finally {
            java.nio.file.Files.delete(feed);
        }
    }

    /** The rate-app button (menu action 118) opens the app's store page. */
    @Test
    public void rateAppOpensTheStorePage() throws Exception {
        // HomeScreen.open builds a home with menu action 118, and tap returns the intent its
        // button starts.
        android.content.Intent next = parts.HomeScreen.tap(parts.HomeScreen.open(event, 118), 118);
        assertEquals(android.content.Intent.ACTION_VIEW, next.getAction());
        // The data must be the store's details URI for this app's own package name, read from the
        // application rather than written out.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), next.getDataString());
    }

    /** Home, My Schedule (action 69), then its add-meeting control: the meeting form. */
    private com.velnevio.mydefaultpname.meeting.MeetingActivity newMeetingForm() throws Exception {
        // Builds My Schedule with the event's days and server URL already set.
        com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity schedule = mySchedule();
        // The add-meeting control starts the form; the started intent is read from the schedule
        // screen below.
        schedule.findViewById(R.id.add_meeting_tv).performClick();
        android.content.Intent add = org.robolectric.Shadows.shadowOf(schedule).getNextStartedActivity();
        // The form is built from that intent, so it gets the extras My Schedule passes.
        return Robolectric.buildActivity(com.velnevio.mydefaultpname.meeting.MeetingActivity.class, add).setup().get();
    }

    /** Home, My Schedule (action 69), the event's days set. */
    private com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity mySchedule() throws Exception {
        // The app row's start and end stamps are 1741000000 and 1741300000, a 300000-second window
        // that contains every meeting stamp these tests use.
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).updateBuilder()
                .updateColumnValue("startUnixTimeStamp", "1741000000").updateColumnValue("endUnixTimeStamp", "1741300000")
                .updateColumnValue("serverUrl", "https://www.conference.example").update();
        // uto "0", as in the other schedule tests.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder().updateColumnValue("uto", "0").update();
        // Clears the cached info so the updated app and config rows are read when the schedule
        // opens.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        return Robolectric.buildActivity(com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity.class,
                parts.HomeScreen.reach(event, 69, com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity.class)).setup().get();
    }

    /** A meeting from 12:00 PM to 1:00 PM, opened from My Schedule, is saved again as the hour it lasts. */
    @Test
    public void noonMeetingIsSavedAgain() throws Exception {
        // A meeting stored before My Schedule opens, so it appears as the schedule's first row.
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        com.velnevio.mydefaultpname.meeting.MeetingData meeting = new com.velnevio.mydefaultpname.meeting.MeetingData();
        meeting.setGuid("mt2");
        meeting.setAppEventID(EventFixture.EVENT);
        meeting.setAppClientID(EventFixture.CLIENT);
        meeting.setTitle("Lunch with sponsors");
        meeting.setDate("3/4/2025");
        meeting.setStartTime("12:00 PM");
        meeting.setEndTime("1:00 PM");
        // The stamps are 3600 seconds apart, the hour from 12:00 PM to 1:00 PM.
        meeting.setStartUnix("1741089600");
        meeting.setEndUnix("1741093200");
        db.daoFor(com.velnevio.mydefaultpname.meeting.MeetingData.class).create(meeting);
        com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity schedule = mySchedule();
        // Waits until the cached rows are loaded and not empty, so the list has a row to tap.
        parts.HomeScreen.waitFor(() -> schedule.cachedItems != null && !schedule.cachedItems.isEmpty());
        androidx.recyclerview.widget.RecyclerView rows = schedule.getRecyclerView();
        // A RecyclerView creates no child views until it is measured and laid out, so it is given
        // a 480×800 size by hand before a child can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Child 0 is the only row, the stored meeting.
        rows.getChildAt(0).performClick();
        com.velnevio.mydefaultpname.meeting.MeetingActivity screen = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.meeting.MeetingActivity.class, org.robolectric.Shadows.shadowOf(schedule).getNextStartedActivity()).setup().get();
        // Saves without changing anything, so the stored span must come from the values the form
        // loaded.
        screen.updateClicked();
        // The latest toast is the assertion's message, so a refused save shows its reason when
        // this fails.
        org.junit.Assert.assertTrue(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        com.velnevio.mydefaultpname.meeting.MeetingData saved = (com.velnevio.mydefaultpname.meeting.MeetingData)
                db.daoFor(com.velnevio.mydefaultpname.meeting.MeetingData.class).queryForEq("guid", "mt2").get(0);
        // The span must still be 3600; if 12:00 PM were read as midnight, the start would fall 12
        // hours earlier and the span would be 46800.
        assertEquals(3600, Long.parseLong(saved.getEndUnix()) - Long.parseLong(saved.getStartUnix()));
    }

    /** Fills the new-meeting form: the title, then 10:00 to 10:30 AM on 3/4/2025. */
    private static void fillMeeting(com.velnevio.mydefaultpname.meeting.MeetingActivity screen, String title) {
        ((android.widget.EditText) screen.findViewById(R.id.meeting_title_et)).setText(title);
        ((android.widget.EditText) screen.findViewById(R.id.date_details_et)).setText("3/4/2025");
        ((android.widget.EditText) screen.findViewById(R.id.start_details_et)).setText("10:00 AM");
        ((android.widget.EditText) screen.findViewById(R.id.end_details_et)).setText("10:30 AM");
        // The form saves from its start and end calendars as well as the text fields, so both are
        // set: 1741082400000 ms is the start the save test expects as 1741082400 seconds.
        screen.startCalendar.setTimeInMillis(1741082400000L);
        // The end is 1800000 ms after the start, the 30 minutes from 10:00 to 10:30 AM in the text
        // fields.
        screen.endCalendar.setTimeInMillis(1741084200000L);
    }

    /** My Schedule's add-meeting control opens the form; the new meeting is saved and pushed to the server. */
    @Test
    public void newMeetingIsSavedAndPushed() throws Exception {
        // The database helper is kept to read the saved meeting and the sync queue afterwards.
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        com.velnevio.mydefaultpname.meeting.MeetingActivity screen = newMeetingForm();
        // Fills the title with "Vendor call" and the fixed half-hour span.
        fillMeeting(screen, "Vendor call");
        // The save button's handler (ButterKnife's debounced click is left disabled by an earlier test's click).
        screen.updateClicked();
        // Found by title, so the lookup matches only this test's meeting.
        java.util.List<com.velnevio.mydefaultpname.meeting.MeetingData> saved =
                db.daoFor(com.velnevio.mydefaultpname.meeting.MeetingData.class).queryForEq("title", "Vendor call");
        assertEquals(1, saved.size());
        // The start stamp is the start calendar's 1741082400000 ms divided by 1000, stored as a
        // String.
        assertEquals("1741082400", saved.get(0).getStartUnix());
        org.junit.Assert.assertTrue(screen.isFinishing());
        // The raw DAO for sync rows; each saved item queues a row naming its type in dataType.
        com.j256.ormlite.dao.Dao queue = db.daoFor(com.velnevio.mydefaultpname.sync.SyncData.class);
        // The push runs in the background, so the test waits until the meeting's sync row is
        // marked "1".
        parts.HomeScreen.waitFor(() -> "1".equals(((com.velnevio.mydefaultpname.sync.SyncData) queue.queryForEq("dataType", "MeetingData").get(0)).getSynced()));
        assertEquals("1", ((com.velnevio.mydefaultpname.sync.SyncData) queue.queryForEq("dataType", "MeetingData").get(0)).getSynced());
        // The server appends each request to this log; the last line is the most recent request,
        // the push.
        java.util.List<String> sent = java.nio.file.Files.readAllLines(parts.start.StartData.serve(null).resolve("uploads/requests.log"));
        String push = sent.get(sent.size() - 1);
        // The push must go to the schedule push endpoint and carry the title form-encoded, with
        // the space as "+".
        org.junit.Assert.assertTrue(push, push.contains("UserSchedulePush2016-01") && push.contains("title=Vendor+call"));
    }

    /** With no event start stamp stored, a new meeting is still saved and queued for the push. */
    @Test
    public void meetingIsQueuedWithoutAnEventStamp() throws Exception {
        // The form is built with the event's start stamp set, and the stamp is then removed from
        // the screen's own app object.
        com.velnevio.mydefaultpname.meeting.MeetingActivity screen = newMeetingForm();
        // Only the in-memory app the screen holds is changed; the stored app row keeps its stamp.
        screen.getConference().getApp().setStartUnixTimeStamp(null);
        fillMeeting(screen, "Press briefing");
        // The save must still go through with no stamp.
        screen.updateClicked();
        org.junit.Assert.assertTrue(screen.isFinishing());
        // One MeetingData sync row shows the meeting was queued for the push.
        assertEquals(1, app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.sync.SyncData.class).queryForEq("dataType", "MeetingData").size());
    }

    /** A meeting without a title is refused: nothing is saved and the form stays open. */
    @Test
    public void meetingWithoutATitleIsRefused() throws Exception {
        // An empty form: no title, date or times are filled.
        com.velnevio.mydefaultpname.meeting.MeetingActivity screen = newMeetingForm();
        com.j256.ormlite.dao.Dao meetings = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.meeting.MeetingData.class);
        // The count before the save, since My Schedule may already hold meetings; the refusal must
        // leave it unchanged.
        long before = meetings.countOf();
        // The save button's handler (ButterKnife's debounced click is left disabled by an earlier test's click).
        screen.updateClicked();
        // The same count shows nothing was saved.
        assertEquals(before, meetings.countOf());
        // The form stays open so the user can correct it.
        org.junit.Assert.assertFalse(screen.isFinishing());
    }

    /**
     * Home, My Schedule (action 69), the bookmarked talk's row, then on its page the survey button (an
     * action the page menu has no item for gets the menu's own fallback item, the survey): the survey
     * screen, with one required short question.
     */
    private com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity surveyFromTheSchedule() throws Exception {
        // The database helper used to store the config, app, talk, survey and question rows below.
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // uto "0" as in the other schedule tests, and slideFmt "1" for the talk's page.
        event.config.setUto("0");
        event.config.setSlideFmt("1");
        // The page menu has one "Survey" item for action 27, at access level "Standard".
        event.config.setPresentationJson(parts.HomeScreen.menu("Standard", 27, "Survey"));
        // The fixture's config object is updated as a whole, with the three changes above.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(event.config);
        // The server URL is set on the fixture's app row so the survey push has an address.
        event.app.setServerUrl("https://www.conference.example");
        db.daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(event.app);
        // Clears the cached info so the screens below read the updated config and app rows.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // The talk must be bookmarked to show in My Schedule; its sid "s1" links it to the survey
        // stored below.
        com.velnevio.mydefaultpname.presentations.PresentationData talk = new com.velnevio.mydefaultpname.presentations.PresentationData();
        talk.setId("p7");
        talk.setSid("s1");
        talk.setAppEventID(EventFixture.EVENT);
        talk.setAppClientID(EventFixture.CLIENT);
        talk.setTitle("Keynote Talk");
        talk.setDate("Wednesday, March 4, 2026");
        talk.setStart("9:00 AM");
        talk.setEnd("10:00 AM");
        // The start and end stamps are 3600 seconds apart, the hour from 9:00 to 10:00 AM.
        talk.setStartUNIX("1772614800");
        talk.setEndUNIX("1772618400");
        talk.setRoom("Hall A");
        talk.setScheduleCode("P");
        talk.setSessionID("S1");
        talk.setTrackName("Main");
        talk.setNumber("12");
        talk.setHarvPID("H1");
        talk.setBookmarked("1");
        // The first button slot holds action 27, which the page shows as the menu's survey item;
        // the other slots are 0.
        talk.setButtons("27,0,0,0,0");
        db.daoFor(com.velnevio.mydefaultpname.presentations.PresentationData.class).create(talk);
        // The survey shares sid "s1" with the talk, so it is the survey the talk's button opens.
        com.velnevio.mydefaultpname.surveys.SurveyData survey = new com.velnevio.mydefaultpname.surveys.SurveyData();
        survey.setSid("s1");
        survey.setAppEventID(EventFixture.EVENT);
        survey.setAppClientID(EventFixture.CLIENT);
        survey.setSTitle("Session feedback");
        db.daoFor(com.velnevio.mydefaultpname.surveys.SurveyData.class).create(survey);
        // One short-answer question, required ("1"), numbered "1" and attached to survey "s1".
        com.velnevio.mydefaultpname.surveys.questions.QuestionData question = new com.velnevio.mydefaultpname.surveys.questions.QuestionData();
        question.setQID("q1");
        question.setSurveyId("s1");
        question.setAppEventID(EventFixture.EVENT);
        question.setAppClientID(EventFixture.CLIENT);
        question.setQNumber("1");
        question.setQType(com.velnevio.mydefaultpname.surveys.questions.QuestionData.SHORT_ANSWER);
        question.setQTitle("What did you learn?");
        question.setQRequired("1");
        db.daoFor(com.velnevio.mydefaultpname.surveys.questions.QuestionData.class).create(question);
        // My Schedule opened by menu action 69, the bookmarked talk's way onto the page.
        com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity schedule =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity.class,
                        parts.HomeScreen.reach(event, 69, com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity.class)).setup().get();
        // Waits on meetingItems rather than cachedItems, until the talk's row is loaded.
        parts.HomeScreen.waitFor(() -> schedule.meetingItems != null && !schedule.meetingItems.isEmpty());
        androidx.recyclerview.widget.RecyclerView rows = schedule.getRecyclerView();
        // Measured and laid out by hand, as in the noon meeting test, so the row exists before it
        // is clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // The only row is the talk; clicking it starts its presentation page.
        rows.getChildAt(0).performClick();
        android.content.Intent page = org.robolectric.Shadows.shadowOf(schedule).getNextStartedActivity();
        // The row must open the presentation page, not the meeting form.
        assertEquals(com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity.class.getName(), page.getComponent().getClassName());
        android.app.Activity display = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity.class, page).setup().get();
        // Lets pending main-looper work run, so the page's secondary menu icons are added before
        // they are searched.
        parts.HomeScreen.idle();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Finds the survey button by its content description "Survey" inside the page's secondary
        // menu icons.
        display.findViewById(R.id.secondary_menu_icons).findViewsWithText(found, "Survey", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        org.junit.Assert.assertFalse("no survey button", found.isEmpty());
        // The first matching view is tapped; the assertion above guarantees there is one.
        found.get(0).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(display).getNextStartedActivity();
        // The tap must open the survey's question screen.
        assertEquals(com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity.class.getName(), next.getComponent().getClassName());
        com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity.class, next).setup().get();
        // The first question shown is the one stored above, so the survey was found through the
        // talk's sid.
        assertEquals("What did you learn?", ((android.widget.TextView) screen.findViewById(R.id.question_text)).getText().toString());
        // Returned so the callers can answer the question or leave it empty.
        return screen;
    }

    /** The talk's survey, answered from its page, is stored and pushed to the server. */
    @Test
    public void surveyAnswerIsPushed() throws Exception {
        // The request log path is taken first, then the survey is reached.
        java.nio.file.Path log = parts.start.StartData.serve(null).resolve("uploads/requests.log");
        com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity screen = surveyFromTheSchedule();
        ((android.widget.EditText) screen.findViewById(R.id.short_answer)).setText("Plenty");
        // Submitting finishes the screen on success.
        screen.findViewById(R.id.survey_submit_btn).performClick();
        org.junit.Assert.assertTrue(screen.isFinishing());
        com.j256.ormlite.dao.Dao queue = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.sync.SyncData.class);
        // The answer is pushed in the background, so the test waits until its QuestionData sync
        // row is marked "1".
        parts.HomeScreen.waitFor(() -> "1".equals(((com.velnevio.mydefaultpname.sync.SyncData) queue.queryForEq("dataType", "QuestionData").get(0)).getSynced()));
        assertEquals("1", ((com.velnevio.mydefaultpname.sync.SyncData) queue.queryForEq("dataType", "QuestionData").get(0)).getSynced());
        // The last line in the log is the newest request, the survey push.
        java.util.List<String> sent = java.nio.file.Files.readAllLines(log);
        String push = sent.get(sent.size() - 1);
        // The push must name the survey push endpoint and carry the answer, the talk's id "p7" and
        // the question's id "q1".
        org.junit.Assert.assertTrue(push, push.contains("surveyPushWithImage2014-01") && push.contains("Plenty")
                && push.contains("p7") && push.contains("q1"));
    }

    /** An empty answer to a required question is refused: nothing is queued and the question stays. */
    @Test
    public void emptySurveyAnswerIsRefused() throws Exception {
        // The required question is left empty before submitting.
        com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity screen = surveyFromTheSchedule();
        screen.findViewById(R.id.survey_submit_btn).performClick();
        // The refusal shows a toast with this exact text.
        assertEquals("Please enter an answer.", ShadowToast.getTextOfLatestToast());
        // The question screen stays open.
        org.junit.Assert.assertFalse(screen.isFinishing());
        // No QuestionData sync row shows nothing was queued to push.
        assertEquals(0, app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.sync.SyncData.class).queryForEq("dataType", "QuestionData").size());
    }

    /** From the old home (version 1): its search finds a document, which opens with its title, details and one button per asset. */
    @Test
    public void documentShowsItsAssets() throws Exception {
        // One active document "Exhibitor guide" with one PDF asset "Floor plan" is stored for the
        // event.
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        com.velnevio.mydefaultpname.documents.DocumentData doc = new com.velnevio.mydefaultpname.documents.DocumentData();
        doc.setId("d1");
        doc.setAppEventID(EventFixture.EVENT);
        doc.setAppClientID(EventFixture.CLIENT);
        doc.setTitle("Exhibitor guide");
        doc.setDetails("Everything for move-in day.");
        doc.setStatus("Active");
        db.daoFor(com.velnevio.mydefaultpname.documents.DocumentData.class).create(doc);
        com.velnevio.mydefaultpname.documents.assets.DocumentAssetData asset = new com.velnevio.mydefaultpname.documents.assets.DocumentAssetData();
        asset.setId("a1");
        // The asset's documentId "d1" ties it to the document above.
        asset.setDocumentId("d1");
        asset.setAppEventID(EventFixture.EVENT);
        asset.setAppClientID(EventFixture.CLIENT);
        asset.setLabel("Floor plan");
        asset.setType("pdf");
        asset.setUrl("https://www.documents-host.example/guide.pdf");
        asset.setTrackerId("t1");
        db.daoFor(com.velnevio.mydefaultpname.documents.assets.DocumentAssetData.class).create(asset);
        // Version "1" selects the old home, with presentations on and the search as the only
        // submenu spot; the other four spots are emptied.
        event.config.setHomeScreenVersion("1");
        event.config.setHasPresentations("1");
        event.config.setSubmenuSpot1("screen,search");
        event.config.setSubmenuSpot2("");
        event.config.setSubmenuSpot3("");
        event.config.setSubmenuSpot4("");
        event.config.setSubmenuSpot5("");
        // The fixture's config object is saved as a whole, with the changes above.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(event.config);
        // Clears the cached info so the old home reads the new config.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // The old home is built from the home intent the helper gives for its activity class.
        com.velnevio.mydefaultpname.home.HomeActivity home = Robolectric.buildActivity(com.velnevio.mydefaultpname.home.HomeActivity.class,
                parts.HomeScreen.homeIntent(com.velnevio.mydefaultpname.home.HomeActivity.class)).setup().get();
        ((android.view.ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        // The first home icon, the search, starts the universal search screen, built from the
        // started intent.
        com.velnevio.mydefaultpname.UniversalSearchActivity search = Robolectric.buildActivity(com.velnevio.mydefaultpname.UniversalSearchActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) search.findViewById(R.id.search_box)).setText("Exhibitor guide");
        // The search results are an expandable list of groups and their children.
        android.widget.ExpandableListView found = (android.widget.ExpandableListView) search.getListView();
        // The results load after the text is set, so the test waits, with a first argument of 40,
        // until the list has an adapter.
        parts.HomeScreen.waitFor(40, () -> found.getExpandableListAdapter() != null);
        // One group shows a single kind of result for the typed title.
        assertEquals(1, found.getExpandableListAdapter().getGroupCount());
        // The group is expanded so its first child has a flat list position to click.
        found.expandGroup(0);
        // The child row is made through the adapter, since the list is not laid out in this test.
        android.view.View row = found.getExpandableListAdapter().getChildView(0, 0, true, null, found);
        // The flat position of child 0 in group 0 is worked out from its packed position, so the
        // click reaches the document row and not the group header.
        found.performItemClick(row, found.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        com.velnevio.mydefaultpname.documents.DocumentDetailsActivity screen = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.documents.DocumentDetailsActivity.class, org.robolectric.Shadows.shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Exhibitor guide", ((android.widget.TextView) screen.findViewById(R.id.document_title_tv)).getText().toString());
        // Each asset gets one view in this holder.
        android.view.ViewGroup assets = screen.findViewById(R.id.asset_holder_ll);
        // The single stored asset gives exactly one child.
        assertEquals(1, assets.getChildCount());
        // The asset's view shows its label.
        assertEquals("Floor plan", ((android.widget.TextView) assets.getChildAt(0)).getText().toString());
    }

    /** A document id that names no stored row (a document removed after the search was shown), or none: the details screen closes instead of crashing. */
    @Test
    public void missingDocumentClosesTheDetails() throws Exception {
        // The intent first has no documentId extra at all.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.velnevio.mydefaultpname.documents.DocumentDetailsActivity.class);
        // Created only: as on a device, a screen that finishes in onCreate is never resumed.
        org.junit.Assert.assertTrue(Robolectric.buildActivity(com.velnevio.mydefaultpname.documents.DocumentDetailsActivity.class, intent).create().get().isFinishing());
        // The same intent now carries an id that names no stored document.
        intent.putExtra("documentId", "gone");
        // A second activity is built from it, and it must also finish.
        org.junit.Assert.assertTrue(Robolectric.buildActivity(com.velnevio.mydefaultpname.documents.DocumentDetailsActivity.class, intent).create().get().isFinishing());
    }

    /** The home's leaderboard button (task list option 3) ranks the players by points, highest first. */
    @Test
    public void leaderboardRanksPlayersByPoints() throws Exception {
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Builds "Scavenger Hunt@@@Label 1@@@…@@@Label 19", twenty parts joined by "@@@", as the
        // tasks text.
        StringBuilder labels = new StringBuilder("Scavenger Hunt");
        for (int i = 1; i < 20; i++) labels.append("@@@Label ").append(i);
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder()
                .updateColumnValue("tasksText", labels.toString()).update();
        // Clears the cached info so the new tasks text is read.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // Two players for the event: Ada with "40" points and Ben with "120".
        db.daoFor(com.velnevio.mydefaultpname.tasks.players.PlayerData.class).create(player("u1", "Ada", "40"));
        db.daoFor(com.velnevio.mydefaultpname.tasks.players.PlayerData.class).create(player("u2", "Ben", "120"));
        // Menu action 77, the leaderboard button, opens the task list screen with leaderboard
        // options.
        android.content.Intent intent = parts.HomeScreen.reach(event, 77, com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class);
        // The intent carries leaderboardOption 3, which puts the task screen into its leaderboard
        // mode.
        assertEquals(3, intent.getIntExtra("leaderboardOption", -1));
        com.velnevio.mydefaultpname.tasks.TaskSearchActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class, intent).setup().get();
        // Waits until the players are loaded into the adapter.
        parts.HomeScreen.waitFor(() -> screen.getDataAdapter() != null && screen.getDataAdapter().getCount() == 2);
        assertEquals(2, screen.getDataAdapter().getCount());
        // Ben ranks first; the points are Strings, and compared as text "40" would sort after
        // "120", so this also checks the ranking compares them as numbers.
        assertEquals("Ben", ((com.velnevio.mydefaultpname.tasks.players.PlayerData) screen.getDataAdapter().getItem(0)).getFn());
    }

    /**
     * Builds a player for the event with the given id, first name and points; last name "Player"
     * and the uts stamp are fixed.
     */
    private static com.velnevio.mydefaultpname.tasks.players.PlayerData player(String id, String name, String points) {
        com.velnevio.mydefaultpname.tasks.players.PlayerData p = new com.velnevio.mydefaultpname.tasks.players.PlayerData();
        p.setId(id);
        p.setAppEventID(EventFixture.EVENT);
        p.setAppClientID(EventFixture.CLIENT);
        p.setFn(name);
        p.setLn("Player");
        p.setPoints(points);
        p.setUts("1700000000");
        return p;
    }

    /** Home, the scavenger hunt (action 4), a scan task's row, then its scanner reading that code: the hunt's list. */
    private com.velnevio.mydefaultpname.tasks.TaskSearchActivity scanAtTheHunt(String code) throws Exception {
        // The camera feature and permission are set first, so the scan task opens the scanner
        // instead of asking for the camera.
        android.app.Application application = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(application.getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        org.robolectric.Shadows.shadowOf(application).grantPermissions(android.Manifest.permission.CAMERA);
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(application);
        // The one hunt task, with group "B12" and QR scan mode "1", is what makes its row a scan
        // task.
        com.velnevio.mydefaultpname.tasks.TaskData hunt = task("t1", "Visit booth 12", "1");
        hunt.setGroup("B12");
        hunt.setQRScanMode("1");
        db.daoFor(com.velnevio.mydefaultpname.tasks.TaskData.class).create(hunt);
        // The hunt list is reached through menu action 4 for the event.
        com.velnevio.mydefaultpname.tasks.TaskSearchActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class,
                        parts.HomeScreen.reach(event, 4, com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class)).setup().get();
        // Waits until the single task is loaded.
        parts.HomeScreen.waitFor(() -> screen.getDataAdapter() != null && screen.getDataAdapter().getCount() == 1);
        // The screen's list view is read directly, to click its row.
        android.widget.ListView list = screen.listView;
        // Position 1 rather than 0: the list's own adapter puts a row ahead of the single task.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        android.content.Intent scan = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        // The scan task's row must start the task scanner.
        assertEquals(com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity.class.getName(), scan.getComponent().getClassName());
        com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity scanner =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity.class, scan).setup().get();
        // Hands the scanner a QR result with the given text and no raw bytes or result points, as
        // a camera read would deliver it.
        scanner.handleResult(new com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        // peekNextStartedActivity leaves the started intent in place, so the calling test can
        // still consume it with getNextStartedActivity.
        parts.HomeScreen.waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        return screen;
    }

    /** A scan task of the hunt asks for the camera; the scanner's matching code opens the task, stored as scanned. */
    @Test
    public void scanningATasksCodeOpensIt() throws Exception {
        // The code's query value B12 equals the task's group.
        com.velnevio.mydefaultpname.tasks.TaskSearchActivity screen = scanAtTheHunt("https://www.conference.example/hunt?code=B12");
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The scan's match opens the task's display screen.
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.tasks.TaskDisplayActivity.class.getName(), opened.getComponent().getClassName());
        // The stored task is marked scanned "1", so the scan was stored and not only shown.
        assertEquals("1", ((com.velnevio.mydefaultpname.tasks.TaskData) db.daoFor(com.velnevio.mydefaultpname.tasks.TaskData.class)
                .queryForEq("id", "t1").get(0)).getScanned());
    }

    /** Another task's code opens only the hunt's message, not the task, which stays unscanned. */
    @Test
    public void scanningAnotherCodeIsRefused() throws Exception {
        // B99 matches no task's group.
        com.velnevio.mydefaultpname.tasks.TaskSearchActivity screen = scanAtTheHunt("https://www.conference.example/hunt?code=B99");
        // Only the hunt's message screen opens instead of the task.
        assertEquals(com.velnevio.mydefaultpname.popups.IosToastActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The task is not marked scanned "1", so a wrong code does not count as a scan.
        org.junit.Assert.assertNotEquals("1", ((com.velnevio.mydefaultpname.tasks.TaskData) app.database.EventDatabaseHelper
                .getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.tasks.TaskData.class)
                .queryForEq("id", "t1").get(0)).getScanned());
    }

    /** With front matter to accept, the home sends the user to its content page; accepting it is stored and leads home. */
    @Test
    public void frontMatterPageOpensFromTheHomeAndIsAccepted() throws Exception {
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // A title, HTML text and button label for the front matter, so the home has front matter
        // to show.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder()
                .updateColumnValue("frontMatterTitle", "Code of conduct").updateColumnValue("frontMatterText", "<p>Be kind.</p>")
                .updateColumnValue("frontMatterButton", "I agree").update();
        // Opening the home sends the user straight to the front matter page.
        com.velnevio.mydefaultpname.home.BrickWallActivity home = parts.HomeScreen.open(event);
        android.content.Intent page = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.ContentDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The page is started with contentID 2, the front matter content.
        assertEquals(2, page.getIntExtra("contentID", 0));
        com.velnevio.mydefaultpname.ContentDetailsActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.ContentDetailsActivity.class, page).setup().get();
        android.widget.TextView accept = screen.findViewById(R.id.content_btn);
        assertEquals("I agree", accept.getText().toString());
        // Accepting stores the signed flag on the account.
        accept.performClick();
        // The first account row, the fixture's account, must now be marked signed.
        org.junit.Assert.assertTrue(((com.velnevio.mydefaultpname.account.AccountDetails) db.daoFor(
                com.velnevio.mydefaultpname.account.AccountDetails.class).queryForAll().get(0)).isFrontMatterSigned());
        // After accepting, the page leads back to the home.
        assertEquals(com.velnevio.mydefaultpname.home.BrickWallActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the hub row with that label; returns the screen it starts. */
    private static android.content.Intent tapRow(com.velnevio.mydefaultpname.MenuActivity hub, String label) throws Exception {
        // The hub is a menu activity with a list of labelled rows.
        android.widget.ListView list = hub.getListView();
        // Waits until the hub's list has rows.
        parts.HomeScreen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is compared with the label, so rows are matched by their text.
            if (label.equals(list.getAdapter().getItem(i))) {
                // Clicks the matching row through the list's shadow and returns the intent the hub
                // started.
                org.robolectric.Shadows.shadowOf(list).performItemClick(i);
                return org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity();
            }
        }
        // Fails with the label when no row has it.
        throw new AssertionError("no row " + label);
    }

    /** Education, then presentations, then courses, from the home: a course opens the search of its presentations. */
    @Test
    public void courseFromTheEducationMenuOpensItsPresentations() throws Exception {
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Labels for the presentations hub and its searches are set, and showCourses "1" turns on
        // the courses row.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder()
                .updateColumnValue("labelPresentationSection", "Presentations").updateColumnValue("labelMyPlan", "My Plan")
                .updateColumnValue("labelSearchByDay", "By Day").updateColumnValue("labelPresentationTitles", "Titles")
                .updateColumnValue("labelSearchByCourse", "Courses").updateColumnValue("labelSearchBySpeaker", "Speakers")
                .updateColumnValue("labelSearchByTrack", "Tracks").updateColumnValue("labelBrowseByPresentationNumber", "Numbers")
                .updateColumnValue("showCourses", "1").update();
        // Clears the cached info so the hub rows read the new labels.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // A talk with course name "Cardiology 101", so the courses list has one course.
        com.velnevio.mydefaultpname.presentations.PresentationData talk = new com.velnevio.mydefaultpname.presentations.PresentationData();
        talk.setId("p1");
        talk.setAppEventID(EventFixture.EVENT);
        talk.setAppClientID(EventFixture.CLIENT);
        talk.setTitle("Heart rhythm basics");
        talk.setScheduleCode("P");
        talk.setCourseName("Cardiology 101");
        db.daoFor(com.velnevio.mydefaultpname.presentations.PresentationData.class).create(talk);
        // Menu action 107, the education button, opens the first hub.
        com.velnevio.mydefaultpname.MenuActivity education = Robolectric.buildActivity(com.velnevio.mydefaultpname.MenuActivity.class,
                parts.HomeScreen.reach(event, 107, com.velnevio.mydefaultpname.MenuActivity.class)).setup().get();
        // Each hub row opens another hub menu: education, then presentations, then courses.
        com.velnevio.mydefaultpname.MenuActivity presentations = Robolectric.buildActivity(com.velnevio.mydefaultpname.MenuActivity.class,
                tapRow(education, "Presentations")).setup().get();
        com.velnevio.mydefaultpname.MenuActivity courses = Robolectric.buildActivity(com.velnevio.mydefaultpname.MenuActivity.class,
                tapRow(presentations, "Courses")).setup().get();
        // The course row opens the presentation search.
        android.content.Intent search = tapRow(courses, "Cardiology 101");
        assertEquals(com.velnevio.mydefaultpname.PresentationSearchActivity.class.getName(), search.getComponent().getClassName());
        android.os.Bundle options = search.getBundleExtra("bundle");
        // The search is started with option 11 and the course name, in a bundle under "bundle", so
        // it lists only that course's talks.
        assertEquals(11, options.getInt("searchOption"));
        assertEquals("Cardiology 101", options.getString("courseName"));
    }

    /** The create-account screen (the intro's Create account button) has a tech-support link that opens the help desk. */
    @Test
    public void techSupportLinkOpensTheHelpDesk() throws Exception {
        app.database.EventDatabaseHelper db = app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The app row gets a create-account style "1", the login style "Create Account" and login
        // labels for the intro.
        db.daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).updateBuilder().updateColumnValue("eventCreateAccStyle", "1")
                .updateColumnValue("eventLoginStyle", "Create Account").updateColumnValue("loginLabels", "Welcome@@@Log in@@@Create account").update();
        // Clears the cached info so the intro reads the new app row.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // The intro is delegated activity 1.
        android.app.Activity intro = Robolectric.buildActivity(com.velnevio.mydefaultpname.activities.DelegatedActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), com.velnevio.mydefaultpname.activities.DelegatedActivity.class)
                        .putExtra("activityDelegateExtraId", 1)).setup().get();
        // The intro's left button, Create account, opens delegated activity 6, the create-account
        // screen.
        intro.findViewById(R.id.leftBtn).performClick();
        android.content.Intent register = org.robolectric.Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(6, register.getIntExtra("activityDelegateExtraId", 0));
        // The create-account screen is built from the intent the intro started.
        android.app.Activity account = Robolectric.buildActivity(com.velnevio.mydefaultpname.activities.DelegatedActivity.class, register)
                .setup().get();
        // The tech-support link opens the help desk in a browser.
        account.findViewById(R.id.technical_support).performClick();
        android.content.Intent help = org.robolectric.Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, help.getAction());
        // The help desk address carries the fixture's event id and aid 0.
        assertEquals("https://www.helpdesk.example/app/support/index.asp?EventID=" + EventFixture.EVENT + "&aid=0", help.getDataString());
    }

    /** The home's settings, then the calendar row: choosing "save and alert" stores calendar sync with reminders. */
    @Test
    public void calendarSyncIsChosenInTheSettings() throws Exception {
        // The hamburger labels are set so the settings screen is reached, without the home version
        // change the log-out test makes.
        app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder()
                .updateColumnValue("hamburgerLabels", "Home@@@Settings").update();
        // Menu action 53 opens the settings screen.
        com.velnevio.mydefaultpname.settings.SettingsActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.settings.SettingsActivity.class,
                        parts.HomeScreen.reach(event, 53, com.velnevio.mydefaultpname.settings.SettingsActivity.class)).setup().get();
        // Waits until the settings rows are loaded.
        parts.HomeScreen.waitFor(() -> screen.getItems() != null && !screen.getItems().isEmpty());
        int calendar = -1;
        // Scans every row for the calendar row's label, as the log-out test does; the last match
        // wins.
        for (int i = 0; i < screen.getItems().size(); i++) {
            Object item = screen.getItems().get(i);
            if (item instanceof xb.SettingsOption
                    && screen.getString(R.string.save_favs_calendar).equals(((xb.SettingsOption) item).title)) {
                calendar = i;
            }
        }
        // -1 means the row was not found, and the assertion fails with its message.
        org.junit.Assert.assertTrue("no calendar row", calendar >= 0);
        // The calendar row opens a dialog of choices.
        screen.onItemClick(null, null, calendar, 0);
        // The latest alert dialog is the one the click opened.
        android.app.AlertDialog choice = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 must be "save and alert", compared with the app's own string.
        assertEquals(screen.getString(R.string.save_and_alert), choice.getListView().getAdapter().getItem(2).toString());
        // Clicking position 2 chooses it.
        choice.getListView().performItemClick(null, 2, 2);
        // The first settings row is read back to check the stored choice.
        com.velnevio.mydefaultpname.settings.SettingsInfo stored = (com.velnevio.mydefaultpname.settings.SettingsInfo)
                app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                        .daoFor(com.velnevio.mydefaultpname.settings.SettingsInfo.class).queryForAll().get(0);
        // Calendar sync is stored as option 2, the same position as the chosen item.
        assertEquals(2, stored.getCalendarFavsOption());
        // The dialog closes once a choice is made.
        org.junit.Assert.assertFalse(choice.isShowing());
    }
}
