/*
 * Robolectric tests that walk the schedule screens the way a user reaches them. Most tests start
 * from the home tile wall or the presentations menu, follow each started intent into its activity,
 * and then check the visible texts, the stored rows or the server's request log. Before every
 * test, storeEvent writes one config, presentation 1 with its session S1, the account, the
 * settings and the tile wall, then clears the application's cached info. Helpers open and settle
 * activities, click labelled controls and write feed files for the server to answer: slides,
 * check-in answers and a whole event download. A test that edits a stored row after storeEvent
 * writes it back and clears the cached info again before opening a screen.
 */
package parts.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import parts.EventFixture;

/** The schedule screens, each opened as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {
    /**
     * The date text stored on presentation 1 and session S1. The glance and by-day tests expect
     * its short weekday, "Wed", on screen.
     */
    static final String DAY = "Wednesday, March 4, 2026";
    /** The event home's tiles that lead to this part's screens (their action codes). */
    static final String WALL = "{\"gridType\":\"Brickwall\",\"imageBaseUrl\":\"https://www.conference.example/img/\",\"widgets\":["
            + "{\"id\":1,\"type\":\"iconView\",\"heading\":\"Presentations\",\"accessibilityLabel\":\"Presentations\",\"width\":6,\"height\":1,\"action\":126},"
            + "{\"id\":2,\"type\":\"iconView\",\"heading\":\"At a Glance\",\"accessibilityLabel\":\"At a Glance\",\"width\":6,\"height\":1,\"action\":8},"
            + "{\"id\":3,\"type\":\"iconView\",\"heading\":\"My Summary\",\"accessibilityLabel\":\"My Summary\",\"width\":6,\"height\":1,\"action\":60},"
            + "{\"id\":4,\"type\":\"iconView\",\"heading\":\"Settings\",\"accessibilityLabel\":\"Settings\",\"width\":6,\"height\":1,\"action\":53},"
            + "{\"id\":5,\"type\":\"iconView\",\"heading\":\"Scan\",\"accessibilityLabel\":\"Scan\",\"width\":6,\"height\":1,\"action\":116},"
            + "{\"id\":6,\"type\":\"iconView\",\"heading\":\"Download Slides\",\"accessibilityLabel\":\"Download Slides\",\"width\":6,\"height\":1,\"action\":123}]}";
    /** The presentation page's menu: the buttons its actions name. */
    static final String MENU = "{\"hsMenuBtns\":["
            + button(87, "Bookmark") + "," + button(39, "Handout") + "," + button(109, "Evaluate") + ","
            + button(82, "Ask a Question") + "," + button(70, "Watch Video") + "," + button(37, "View Slides") + "," + button(42, "Slides with Audio") + "," + button(63, "Take Notes") + ","
            + button(79, "Attendee Check-In").replace("}", ",\"btnImageTintColorRGBA\":\"255,255,255,1\"}") + ","
            + button(20, "Self Check-In").replace("}", ",\"btnImageTintColorRGBA\":\"255,255,255,1\"}") + "]}";
    /**
     * The Robolectric application, set again before each test. started() falls back to its shadow
     * for intents that were started from a non-activity context.
     */
    Application app;
    /**
     * The fixture returned by EventFixture.load. Its config, account, app and settings objects are
     * edited in storeEvent and by single tests, and each edit is written back through that row's
     * DAO.
     */
    EventFixture event;

    /** The stand-in server, and its key trusted before the app's HTTP clients are made. */
    @org.junit.BeforeClass
    public static void server() throws Exception {
        // The returned data directory is not kept here. Tests that need feed files call serve
        // again and write into the directory that call returns.
        parts.start.StartData.serve(java.nio.file.Files.createTempDirectory("schedule"));
    }

    /**
     * Runs before every test, so each test starts from the same stored event whatever an earlier
     * test changed.
     */
    @Before
    public void storeEvent() throws Exception {
        app = RuntimeEnvironment.getApplication();
        event = EventFixture.load(app);
        ConfigInfo c = event.config;
        // A zero time offset. glanceGridWithoutAnEventOffset sets it to null to cover an event
        // that has none.
        c.setUto("0");
        // Slide format 1 is the unversioned layout whose files serveSlides names with the
        // 10-100-1-%03d pattern. versionedSlides switches the event to format 3.
        c.setSlideFmt("1");
        // Slides are fetched under this base, which is why serveSlides writes its files under the
        // conference host's slides folder.
        c.setSlideURL("https://www.conference.example/slides/");
        c.setShowSessions("1");
        c.setHasSearchByDate("1");
        c.setShowThumbsPage("1");
        // These labels are the exact strings fromPresentationsMenu looks up among the
        // presentations menu's adapter items. A changed label breaks every test that passes the
        // old text.
        c.setLabelSearchByDay("Browse by Day");
        c.setLabelPresentationTitles("Browse by Title");
        c.setLabelSearchBySpeaker("Browse by Speaker");
        c.setLabelSearchByTrack("Browse by Track");
        c.setLabelBrowseByPresentationNumber("Browse by Number");
        // The event-wide check-in rule. The check-in tests also set presentation 1's own rule,
        // Self or Session, before they open its page.
        c.setCheckInRuleSetting("Global");
        // Names the same room that presentation 1 is stored in below.
        c.setGlanceRooms("Hall A");
        c.setByDaySorting("0");
        // The presentation page builds its buttons from this menu. menuWith appends one more entry
        // for the tests that need another action.
        c.setPresentationJson(MENU);
        // Entries in these label strings are separated by @@@.
        c.setHamburgerLabels("Settings@@@Help");
        c.setHomeScreenVersion("2");
        // Forty empty entries joined by @@@, which makes a string of thirty-nine separators and
        // nothing else.
        c.setLabels(String.join("@@@", java.util.Collections.nCopies(40, "")));
        c.setHasPresentations("1");
        // Turns on the tabbed by-day browse and the super sessions, and labels the latter "Super
        // Sessions", the row superSessionsFromThePresentationsMenu taps.
        c.setEventJson("{\"presentationSettings\":{\"tabbedBrowseByDayEnabled\":true,"
                + "\"superSessionsEnabled\":true,\"browseBySuperSessionLabel\":\"Super Sessions\"}}");
        // The config is written before the presentation and session rows that follow, and the
        // cache is cleared once at the end.
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(c);
        // The one presentation most tests reach. Its title, slide count and room give the "Keynote
        // Talk", "3 Slides" and ": Hall A" texts that presentationDisplayFromItsRow expects.
        PresentationData p = new PresentationData();
        p.setId("1");
        p.setAppEventID(EventFixture.EVENT);
        p.setAppClientID(EventFixture.CLIENT);
        p.setTitle("Keynote Talk");
        p.setNumber("12");
        p.setDate(DAY);
        p.setStart("9:00 AM");
        p.setEnd("10:00 AM");
        p.setRoom("Hall A");
        p.setTrackName("Main");
        p.setSlideCount("3");
        // The two Unix times are 3600 seconds apart, matching the 9:00 to 10:00 AM start and end
        // texts.
        p.setStartUNIX("1772614800");
        p.setEndUNIX("1772618400");
        // Links the presentation to session row S1, which is stored further down.
        p.setSessionID("S1");
        p.setScheduleCode("P");
        // The handout test expects the PDF path to end in /H1.pdf, and the staff scanner's intent
        // carries this value as presentationIDExtra.
        p.setHarvPID("H1");
        p.setBookmarked("0");
        // Action codes for the page's buttons. Each one except 0 matches an entry in MENU.
        // videoButtonOpensTheAccountRequestUrl replaces this list with one that holds 54.
        p.setButtons("87,39,109,82,0,70,37,42,63,79,20");
        // With the check-in flag set, the page's check-in buttons come into play; the check-in
        // tests then set the rule the buttons follow.
        p.setCheckinFlag("1");
        // evaluationOpensItsPage expects this URL as the web view extra. The URL on the next line
        // is expected by videoOpensThePresentationsVideoPage.
        p.setUrlEval("https://www.conference.example/eval.html");
        p.setUrlOther("https://www.conference.example/video.html");
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).createOrUpdate(p);
        // The session that the super-sessions and by-day lists are expected to show. Its id, times
        // and date match presentation 1.
        com.velnevio.mydefaultpname.sessions.SessionData s = new com.velnevio.mydefaultpname.sessions.SessionData();
        s.setId("S1");
        s.setName("Opening Session");
        s.setTimeStart("9:00 AM");
        s.setTimeEnd("10:00 AM");
        s.setTimeStartUT("1772614800");
        s.setTimeEndUT("1772618400");
        s.setDate(DAY);
        s.setSsLabel("Opening");
        s.setAppEventID(EventFixture.EVENT);
        s.setAppClientID(EventFixture.CLIENT);
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.sessions.SessionData.class).createOrUpdate(s);
        // The Standard level matches the access level of every MENU button. The video request URL
        // test expects it as the l= value.
        event.account.setAccountAccessLevel("Standard");
        event.account.setAccountFirstName("Pat");
        event.account.setAccountLastName("Lee");
        event.account.setAccountEmail("pat@example.com");
        // Bookmark and notes pushes are expected at this server, in FavPush and NotesPush requests
        // in the server's log.
        event.app.setServerUrl("https://www.conference.example");
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(event.app);
        // The settings row is written back below. downloadSlidesWaitsForWifiWhenTheSettingSaysSo
        // later turns on wifiOnly on this same row.
        event.settings.setWifiDownloadSet(true);
        event.settings.setCalendarOptionSet(true);
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.settings.SettingsInfo.class).update(event.settings);
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).update(event.account);
        // Parses WALL with Gson into the home grid type and saves it for the event, so that the
        // BrickWallActivity opened in fromHome lays out these six tiles.
        new app.home.HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT,
                new com.google.gson.Gson().fromJson(WALL, com.velnevio.mydefaultpname.home.HomeScreenGrid.class)).save();
        // Called after every row is written, as each test that edits a row later does, so the
        // screens read the stored values rather than cached ones.
        EventScribeApplication.clearCachedInfo();
    }

    /** Slides a test downloaded stay in the image loader's caches, which outlive the test: cleared. */
    @org.junit.After
    public void forgetDownloadedSlides() {
        // Runs after each test. isInited guards the two clears, because a test that loaded no
        // image leaves the loader uninitialised.
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
            loader.clearDiskCache();
        }
    }

    /**
     * Builds one hsMenuBtns entry as JSON text. The id is "b" followed by the action, and the
     * label is used as both heading and accessibility label, so clickLabelled finds it either way.
     * For example, button(87, "Bookmark") gives id "b87", action 87 and heading "Bookmark". The
     * label goes in unescaped, so it must hold no quote. MENU adds a tint colour to two entries by
     * replacing their closing brace, which works because each entry has exactly one.
     */
    static String button(int action, String label) {
        return "{\"id\":\"b" + action + "\",\"action\":" + action + ",\"heading\":\"" + label + "\",\"accessibilityLabel\":\""
                + label + "\",\"accessLevel\":\"Standard\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}";
    }

    /** What the activity (or the application, for a non-activity context) started last. */
    Intent started(Activity a) {
        // getNextStartedActivity removes the intent it returns. Calling started twice therefore
        // gives the next intent or null. Intents started through the application context are found
        // on the application's shadow instead.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    /** Opens the event home (its tile wall) and taps the tile with the label. */
    Intent fromHome(String label) throws Exception {
        // setup drives the tile wall activity through creation until it is resumed and visible.
        com.velnevio.mydefaultpname.home.BrickWallActivity home =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.home.BrickWallActivity.class).setup().get();
        ViewGroup wall = home.findViewById(com.velnevio.avacme.R.id.brickwall);
        // The tiles appear after the wall has loaded. This settles up to 40 times, at about 1.2 s
        // each, until the wall has a child.
        for (int i = 0; i < 40 && wall.getChildCount() == 0; i++) settle();
        clickLabelled(wall, label);
        // Lets the tile's click handler start its screen before the started intent is read.
        settle();
        Intent next = started(home);
        assertNotNull("the tile starts a screen", next);
        return next;
    }

    /**
     * Finds views by visible text or by content description and clicks the first match. Labels
     * often sit in a child TextView of the clickable row, so the loop climbs to the first ancestor
     * that has a click listener. If no ancestor has one, the loop stops at the root, whose parent
     * is not a View, and clicks the root.
     */
    static void clickLabelled(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no control " + label, found.size() > 0);
        View v = found.get(0);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Opens whatever activity the intent names. The intent must carry an explicit component, or
     * getComponent returns null and the call fails. The unchecked cast lets the caller assign the
     * result to the type it expects; a wrong expectation shows up as a ClassCastException at that
     * assignment.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        return (T) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Eight rounds, each running the main looper tasks due within one second of the shadow clock
     * and then sleeping 150 ms of real time so background threads can post their results. One call
     * takes about 8 × 150 ms = 1.2 s of wall time.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(150);
        }
    }

    /**
     * Creates, starts and resumes the activity through setup, then settles so that its background
     * loading can finish before the caller reads it.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    /** Opens the presentations menu (MenuActivity 4) from its home tile and taps the row with the label. */
    Intent fromPresentationsMenu(String label) throws Exception {
        Intent i = fromHome("Presentations");
        // The Presentations tile must open the menu screen with menuId 4. Any other id would list
        // different rows.
        assertEquals(MenuActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(4, i.getIntExtra("menuId", -1));
        MenuActivity menu = open(MenuActivity.class, i);
        ListView list = menu.getListView();
        ListAdapter adapter = list.getAdapter();
        List<Object> items = new ArrayList<>();
        // The items are copied into a list so that indexOf can find the label. indexOf compares
        // with equals, so the menu's items must be the label strings themselves.
        for (int k = 0; k < adapter.getCount(); k++) items.add(adapter.getItem(k));
        int pos = items.indexOf(label);
        assertTrue(label + " in " + items, pos >= 0);
        // A click with no row view, passing the position as the item id too. This is enough for a
        // listener that reads only the position.
        list.performItemClick(null, pos, pos);
        settle();
        // Falls back to the application's shadow in the same way started() does.
        Intent next = shadowOf(menu).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row starts a screen", next);
        return next;
    }

    /**
     * Collects the non-empty texts of visible TextViews depth-first, in child order, so the list
     * keeps the layout order that the speaker-order test compares with indexOf. A view that is not
     * VISIBLE cuts off its whole subtree. Buttons are TextViews, so their labels are included.
     */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) found.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static List<String> screen(Activity a) {
        List<String> t = texts(a.getWindow().getDecorView());
        // Prints what each screen showed to the test output, so a failing text check can be read
        // from the log.
        System.out.println(a.getClass().getSimpleName() + " shows " + t);
        return t;
    }

    /** The self check-in scanner, opened by the presentation page's Self Check-In button. */
    com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity selfCheckInScanner() throws Exception {
        // The scanner screen is expected to need the camera permission, so it is granted before
        // the page opens it.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        // The presentation's own rule is Self, so the page's Self Check-In button starts the self
        // mode checked below.
        p.setCheckinRule("Self");
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).update(p);
        Activity page = presentationPage();
        clickLabelled(page.getWindow().getDecorView(), "Self Check-In");
        settle();
        Intent i = started(page);
        // Self mode is 1. The account id is the same 5000 that serveCheckIn's answer carries.
        assertEquals(1, i.getIntExtra("checkInMode", -1));
        assertEquals(5000, i.getIntExtra("accountID", -1));
        assertEquals("Self", i.getStringExtra("checkInOption"));
        return open(i);
    }

    /** The check-in feed's answer (checkIn2019-01.asp for self, checkIn2021-01.asp for the staff scanner). */
    static void serveCheckIn(String feed, String type, String msg) throws Exception {
        // Each call sets up a fresh temporary directory and writes the answer file into it. A test
        // must therefore call this before the scan that reads the answer.
        java.nio.file.Path data = parts.start.StartData.serve(java.nio.file.Files.createTempDirectory("checkin"));
        java.nio.file.Path f = data.resolve("www.app-host.example/app/checkins/" + feed);
        java.nio.file.Files.createDirectories(f.getParent());
        // The answer's msg is the text that the check-in tests read back from the result dialog's
        // response.
        java.nio.file.Files.writeString(f, "{\"name\":\"Pat Lee\",\"type\":\"" + type + "\",\"progress\":\"1\","
                + "\"status\":1,\"msg\":\"" + msg + "\",\"accountID\":5000,\"isImageShown\":false}");
    }

    /**
     * The self check-in answer is served before the scanner opens, the scan is handed in, and the
     * result dialog shows the served message.
     */
    @Test
    public void selfCheckInIsSentAndConfirmed() throws Exception {
        serveCheckIn("checkIn2019-01.asp", "Self", "You are checked in");
        com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity a = selfCheckInScanner();
        a.handleResult(new com.google.zxing.Result("https://www.events.example/checkin?presentation=1",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        // The check-in request runs off the main thread. This polls for up to 20 settles, about 24
        // s, until the dialog exists.
        for (int k = 0; k < 20 && a.getCheckInDialog() == null; k++) settle();
        assertNotNull("the check-in result dialog", a.getCheckInDialog());
        assertEquals("You are checked in", a.getCheckInDialog().checkInResponse.getMsg());
    }

    /**
     * A scanned link that carries no presentation id shows the unrecognised-code error dialog. No
     * check-in dialog is created.
     */
    @Test
    public void aScanThatIsNoPresentationCodeIsRefused() throws Exception {
        com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity a = selfCheckInScanner();
        a.handleResult(new com.google.zxing.Result("https://www.events.example/booth?id=7",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        settle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // The error text is compared with the app's own string resource, so a change to its
        // wording does not break the test.
        assertTrue(texts(d.getWindow().getDecorView()).contains(a.getString(com.velnevio.avacme.R.string.unrecognized_presentation_qr_error)));
        assertEquals(null, a.getCheckInDialog());
    }

    /**
     * The home's Scan tile opens the plain scanner. A scanned web link is handed on as a view
     * intent, and the scanner finishes.
     */
    @Test
    public void aScannedLinkOpensAndTheScannerCloses() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity a = open(fromHome("Scan"));
        a.handleResult(new com.google.zxing.Result("https://www.conference.example/info.html",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The view intent may be started from the application context, so both shadows are
        // checked.
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        assertTrue(a.isFinishing());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.conference.example/info.html", next.getDataString());
    }

    /** A scanned link whose last value is the id of another event's task opens the link, not that task. */
    @Test
    public void aScannedLinkNamingAnotherEventsTaskOpensTheLink() throws Exception {
        // Stored under event 200 rather than the fixture's event, so the scan must not treat the
        // link's item value as a task of the current event.
        com.velnevio.mydefaultpname.tasks.TaskData other = new com.velnevio.mydefaultpname.tasks.TaskData();
        other.setId("T7");
        other.setAppEventID("200");
        other.setAppClientID(EventFixture.CLIENT);
        other.setTitle("Last year's hunt");
        other.setPoints("10");
        // create, not createOrUpdate: the row is new in every test's database.
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.tasks.TaskData.class).create(other);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // The scanner is opened directly by its intent, without going through a tile.
        com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity a =
                open(new Intent(app, com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity.class));
        a.handleResult(new com.google.zxing.Result("https://www.conference.example/info.html?item=T7",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.conference.example/info.html?item=T7", next.getDataString());
    }

    /**
     * The staff scanner opened from the presentation page names the presentation, shows its title,
     * and checks in a scanned badge with the server's answer.
     */
    @Test
    public void staffScannerChecksInAnAttendeeForThePresentation() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        // The Session rule makes the page's Attendee Check-In button open the staff scanner, with
        // presentation 1's harvester id as its extra.
        p.setCheckinRule("Session");
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).update(p);
        Activity page = presentationPage();
        clickLabelled(page.getWindow().getDecorView(), "Attendee Check-In");
        settle();
        Intent next = started(page);
        assertEquals(com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("H1", next.getStringExtra("presentationIDExtra"));
        com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity a = open(next);
        // The scanner shows which presentation it checks attendees into.
        assertTrue(screen(a).contains("Keynote Talk"));
        // Served after the scanner opens but before the scan, because only the scan makes the
        // request.
        serveCheckIn("checkIn2021-01.asp", "Attendant", "Pat Lee is checked in");
        // A plain badge text rather than a link, as a staff scanner reads it.
        a.handleResult(new com.google.zxing.Result("BADGE-5000", null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        for (int k = 0; k < 20 && a.getCheckInDialog() == null; k++) settle();
        assertNotNull("the check-in result dialog", a.getCheckInDialog());
        assertEquals("Pat Lee is checked in", a.getCheckInDialog().checkInResponse.getMsg());
    }

    /**
     * With the three slides served, the Slides with Audio button goes through the downloader and
     * then into the slide show with its Navigate, Draw and Notes tools.
     */
    @Test
    public void slidesAreDownloadedThenShownWithTheirNoteTools() throws Exception {
        serveSlides();
        Activity page = presentationPage();
        clickLabelled(page.getWindow().getDecorView(), "Slides with Audio");
        Activity a = open(started(page));
        assertEquals(com.velnevio.mydefaultpname.SlideDownloader.class, a.getClass());
        // The downloader finishes once its files are in place. This polls for that, then takes the
        // slide show intent it started.
        for (int k = 0; k < 20 && !a.isFinishing(); k++) settle();
        Intent show = started(a);
        assertEquals(com.velnevio.mydefaultpname.SlideShowActivity.class.getName(), show.getComponent().getClassName());
        assertTrue(screen(open(show)).containsAll(java.util.Arrays.asList("Navigate", "Draw", "Notes")));
    }

    /**
     * The Browse by Day row opens the filtered by-date session screen, which shows the stored
     * day's short weekday.
     */
    @Test
    public void browseByDayFromThePresentationsMenu() throws Exception {
        Intent next = fromPresentationsMenu("Browse by Day");
        // The class is loaded from the intent's component name, and the name is then asserted as a
        // string. A renamed screen fails the assertion instead of the class lookup.
        Activity a = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        assertEquals("com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity", next.getComponent().getClassName());
        List<String> t = screen(a);
        assertTrue(t.toString(), t.contains("Wed"));
    }

    /**
     * The Super Sessions row, turned on by the config's eventJson, lists session S1 under its
     * weekday.
     */
    @Test
    public void superSessionsFromThePresentationsMenu() throws Exception {
        Intent next = fromPresentationsMenu("Super Sessions");
        Activity a = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        List<String> t = screen(a);
        assertTrue(t.toString(), t.contains("Opening Session") && t.contains("Wed"));
    }

    /**
     * The Browse by Title row lists presentation 1. The whole text list is searched as one string,
     * so a row that holds the title inside a longer text also passes.
     */
    @Test
    public void titlesSearchListsThePresentation() throws Exception {
        Intent next = fromPresentationsMenu("Browse by Title");
        Activity a = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        List<String> t = screen(a);
        assertTrue(t.toString(), t.toString().contains("Keynote Talk"));
    }

    /**
     * The thumbnails row opens a grid with exactly one cell, since storeEvent stores a single
     * presentation.
     */
    @Test
    public void thumbnailsFromThePresentationsMenu() throws Exception {
        Intent next = fromPresentationsMenu("Presentation Thumbnails");
        Activity a = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        screen(a);
        android.widget.GridView grid = a.findViewById(com.velnevio.avacme.R.id.thumbnail_grid);
        assertEquals(1, grid.getAdapter().getCount());
    }

    /**
     * The At a Glance tile opens the grid on the one stored date.
     */
    @Test
    public void glanceGridFromItsHomeTile() throws Exception {
        Activity a = open(fromHome("At a Glance"));
        List<String> t = screen(a);
        assertTrue(t.toString(), t.contains("Wed"));
        // One entry, because presentation 1 and session S1 share the single DAY.
        assertEquals(1, ((com.velnevio.mydefaultpname.glance.GlanceActivity) a).dates.size());
    }

    /** For an event whose config has no time offset (uto): the grid opens, on the event's local times. */
    @Test
    public void glanceGridWithoutAnEventOffset() throws Exception {
        // A null offset, unlike the "0" set in storeEvent. The config is written back and the
        // cache cleared, so the grid reads the missing value.
        event.config.setUto(null);
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(event.config);
        EventScribeApplication.clearCachedInfo();
        com.velnevio.mydefaultpname.glance.GlanceActivity a = open(com.velnevio.mydefaultpname.glance.GlanceActivity.class,
                new Intent(app, com.velnevio.mydefaultpname.glance.GlanceActivity.class));
        assertEquals(1, a.dates.size());
    }

    /** The presentation query keeps to the schedule codes it is given. */
    @Test
    public void presentationQueryKeepsToItsScheduleFilters() throws Exception {
        // The DAO is used as a raw type so that rows of the entity can be passed without casts.
        com.j256.ormlite.dao.Dao talks = EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class);
        PresentationData keynote = (PresentationData) talks.queryForId("1");
        // The stored row gets schedule code A.
        keynote.setScheduleCode2("A");
        talks.update(keynote);
        // The same object is reused with id 2 and code B. create stores a second row that copies
        // every other field of presentation 1, so the two rows differ only in id and that code.
        keynote.setId("2");
        keynote.setScheduleCode2("B");
        talks.create(keynote);
        com.velnevio.mydefaultpname.presentations.PresentationRepository repository =
                new com.velnevio.mydefaultpname.presentations.PresentationRepository(app, EventScribeApplication.getConference());
        // The list holding only "A" is the schedule filter here, and the remaining filters are
        // null or empty. Only row 1, with code A, may come back, not row 2 with code B.
        List found = new app.presentation.query.PresentationQuery(repository, EventFixture.EVENT, null, new ArrayList(), new ArrayList(),
                java.util.Arrays.asList("A"), 1).getList();
        assertEquals(1, found.size());
        assertEquals("1", ((PresentationData) found.get(0)).getId());
    }

    /** Home, presentations, titles, then the presentation's row: its page. */
    Activity presentationPage() throws Exception {
        // Presentation 1 is the row that storeEvent stores.
        return presentationPage("1");
    }

    /** The same for the presentation with that id. */
    Activity presentationPage(String id) throws Exception {
        // The page is reached as a user reaches it: home tile, presentations menu, Browse by
        // Title, then the presentation's row.
        com.velnevio.mydefaultpname.PresentationSearchActivity titles = open(fromPresentationsMenu("Browse by Title"));
        ListView list = titles.getListView();
        int pos = -1;
        // Rows that are not Presentation items, such as headers, are skipped. The loop stops at
        // the first row whose id matches.
        for (int k = 0; k < list.getAdapter().getCount() && pos < 0; k++) {
            Object item = list.getAdapter().getItem(k);
            if (item instanceof com.velnevio.mydefaultpname.presentations.Presentation
                    && id.equals(((com.velnevio.mydefaultpname.presentations.Presentation) item).getId())) pos = k;
        }
        assertTrue("the presentation's row", pos >= 0);
        // The shadow's item click passes the row's real view and id to the list's listener.
        shadowOf(list).performItemClick(pos);
        Intent next = started(titles);
        // The row must open the presentation display screen. open then settles it, so its buttons
        // exist for clickLabelled.
        assertEquals(com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** A schedule feed value: the feed sends every value Base64-encoded. */
    static String b64(String value) {
        // UTF-8 bytes in standard Base64 with padding. For example, b64("S2") gives "UzI=".
        return java.util.Base64.getEncoder().encodeToString(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A presentation of session S2 on Thursday, as the presentations feed (dockingPres2023-01.asp) sends it. */
    static String talk(String id, String title, String start, long startUnix, long endUnix) {
        // Unlike the schedule feed, these values go in as plain text. The number is "2" followed
        // by the id and the harvester id is "50" followed by the id, so talk 2 becomes number 22
        // with harvester id 502. The title is inserted unescaped.
        return "<presentationData><id>" + id + "</id><title>" + title + "</title><titleSorting>" + title + "</titleSorting><number>2" + id
                + "</number><date>Thursday, March 5, 2026</date><start>" + start + "</start><end>12:00 PM</end><startUNIX>" + startUnix
                + "</startUNIX><endUNIX>" + endUnix + "</endUNIX><room>Hall B</room><trackName>Main</trackName><scheduleCode>P</scheduleCode>"
                + "<harvPID>50" + id + "</harvPID><bookmarked>0</bookmarked><buttons>87,39</buttons><sessionID>S2</sessionID>"
                + "<sessionName>Machines Session</sessionName><sessionStart>11:00 AM</sessionStart><sessionEnd>12:00 PM</sessionEnd>"
                + "<sessionStartUnix>1772708400</sessionStartUnix><sessionEndUnix>1772712000</sessionEndUnix></presentationData>";
    }

    /** A speaker's row in presentation pID of the schedule feed. */
    static String speakerRow(String id, String presentation, String speaker, String order) {
        // Every value is Base64-encoded. For example, speakerRow("r1", "2", "701", "1") puts
        // presenter 701 first on talk 2.
        return "<scheduleData><id>" + b64(id) + "</id><pID>" + b64(presentation) + "</pID><sID>" + b64(speaker) + "</sID><o>" + b64(order)
                + "</o><psc>" + b64("3") + "</psc><pscus>" + b64("1") + "</pscus><pscusu>" + b64("1") + "</pscusu><ssLabel>" + b64("Machines")
                + "</ssLabel><ssOrder>" + b64("1") + "</ssOrder></scheduleData>";
    }

    /**
     * The event's download (AppNavigator.enqueueEventInfoWork, as the login starts it) from the
     * stand-in: this config, two talks of session S2 on Thursday, two speakers, and the schedule
     * feed (dockingSchedule2018-01.asp) with the session and the speakers' rows. Returns once the
     * schedule step has named the talks' authors (or after 40 s).
     */
    void downloadedSchedule() throws Exception {
        // The directory that serve returns here receives every feed file below through
        // StartData.put.
        java.nio.file.Path dir = parts.start.StartData.serve(null);
        // The session number format that makes the by-day list show the session as its number, a
        // dash and its name. With number S7 that is "S7 - Machines Session".
        event.config.setSessionNumberFormat("NUMBER - TITLE");
        // The account's id and key, given to the download as a properties file under the account's
        // name.
        parts.start.StartData.put(dir, "accounts/" + EventFixture.ACCOUNT + ".properties", "accountID=" + EventFixture.ACCOUNT + "\naccountKey=key-" + EventFixture.ACCOUNT);
        StringBuilder config = new StringBuilder("<eventInfo>");
        // Serialises the config into the event info feed. Each non-static String field that is not
        // null becomes an element named after the field. & is escaped before <, so the & of an
        // inserted &lt; is not escaped a second time.
        for (java.lang.reflect.Field f : ConfigInfo.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getType() == String.class && !java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.get(event.config) != null) {
                config.append('<').append(f.getName()).append('>').append(((String) f.get(event.config)).replace("&", "&amp;").replace("<", "&lt;"))
                        .append("</").append(f.getName()).append('>');
            }
        }
        // The event info feed is answered from the portal host, while the schedule feeds below
        // come from the conference host.
        parts.start.StartData.put(dir, "www.conference-portal.example/app/events/EventInfo2021-02.asp", config.append("</eventInfo>").toString());
        // Two talks of session S2 on Thursday, each 1800 seconds long: talk 2 from 11:00 and talk
        // 3 from 11:30.
        parts.start.StartData.put(dir, "www.conference.example/app/schedules/dockingPres2023-01.asp", "<data><eventInformation>"
                + talk("2", "Robot Arms", "11:00 AM", 1772708400L, 1772710200L) + talk("3", "Robot Legs", "11:30 AM", 1772710200L, 1772712000L)
                + "</eventInformation></data>");
        // The two presenters, 701 and 702, with their first, last and full names.
        parts.start.StartData.put(dir, "www.conference.example/app/schedules/Speaker2016-01.asp", "<data><presenterInformation>"
                + "<presenterData><id>701</id><fn>Ada</fn><ln>Byron</ln><fulln>Ada Byron</fulln></presenterData>"
                + "<presenterData><id>702</id><fn>Alan</fn><ln>Turing</ln><fulln>Alan Turing</fulln></presenterData></presenterInformation></data>");
        // Session S2 with number S7 spans 3600 seconds, from 11:00 to 12:00. The three speaker
        // rows put 701 then 702 on talk 2, and 702 alone on talk 3.
        parts.start.StartData.put(dir, "www.conference.example/app/schedules/dockingSchedule2018-01.asp", "<data><eventInformation><sessionData><id>"
                + b64("S2") + "</id><number>" + b64("S7") + "</number><name>" + b64("Machines Session") + "</name><date>" + b64("Thursday, March 5, 2026") + "</date><timeStart>"
                + b64("11:00 AM") + "</timeStart><timeEnd>" + b64("12:00 PM") + "</timeEnd><timeStartUT>" + b64("1772708400") + "</timeStartUT><timeEndUT>"
                + b64("1772712000") + "</timeEndUT><ssLabel>" + b64("Machines") + "</ssLabel><ssOrder>" + b64("1") + "</ssOrder></sessionData></eventInformation>"
                + "<presenterInformation>" + speakerRow("r1", "2", "701", "1") + speakerRow("r2", "2", "702", "2") + speakerRow("r3", "3", "702", "1")
                + "</presenterInformation></data>");
        // Starts the same background download that a login starts, and lets it run against the
        // feeds written above.
        AppNavigator.enqueueEventInfoWork(app, EventFixture.EVENT);
        com.j256.ormlite.dao.Dao talks = EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class);
        // Talk 2 existing is not enough. Its authors display, which the schedule step fills in,
        // must list both presenters in schedule order before the test goes on.
        parts.HomeScreen.waitFor(400, () -> talks.queryForId("2") != null
                && "Ada Byron, Alan Turing".equals(((PresentationData) talks.queryForId("2")).getAuthorsDisplay()));
        // The download's last step waits a minute; it is not needed here.
        androidx.work.WorkManager.getInstance(app).cancelAllWork().getResult().get();
        // The download rewrote stored rows, so cached info is dropped before any screen opens.
        EventScribeApplication.clearCachedInfo();
    }

    /** On the schedule the app's own download stores: the day's session with its number, and the super sessions. */
    @Test
    public void downloadedScheduleIsBrowsedByDayAndBySuperSession() throws Exception {
        // The schedule comes from the app's own download, not from storeEvent's rows, and the test
        // expects it to reach both browse screens.
        downloadedSchedule();
        assertTrue(screen(open(fromPresentationsMenu("Browse by Day"))).containsAll(java.util.Arrays.asList("Thu", "S7 - Machines Session")));
        assertTrue(screen(open(fromPresentationsMenu("Super Sessions"))).containsAll(java.util.Arrays.asList("Thu", "Machines Session")));
    }

    /** On the speakers and schedule rows the app's own download stores: the speakers list, and a talk's page with its speakers in order. */
    @Test
    public void downloadedSpeakersAreListedAndOnTheirTalksPage() throws Exception {
        // The speakers list shows both downloaded presenters. On talk 2's page, presenter 701
        // appears before 702, which follows their order values 1 and 2.
        downloadedSchedule();
        assertTrue(screen(open(fromPresentationsMenu("Browse by Speaker"))).containsAll(java.util.Arrays.asList("Ada Byron", "Alan Turing")));
        List<String> page = screen(presentationPage("2"));
        assertTrue(page.toString(), page.contains("Ada Byron") && page.indexOf("Ada Byron") < page.indexOf("Alan Turing"));
    }

    @Test
    public void presentationDisplayFromItsRow() throws Exception {
        // The page of presentation 1 shows its title, its slide count as "3 Slides" and its room
        // after a colon.
        Activity a = presentationPage();
        List<String> t = screen(a);
        assertTrue(t.toString(), t.contains("Keynote Talk") && t.contains("3 Slides") && t.contains(": Hall A"));
    }

    /**
     * The Bookmark button stores the bookmark and its sync row, and the push then reaches the
     * server's request log.
     */
    @Test
    public void bookmarkIsPushedToTheServer() throws Exception {
        java.nio.file.Path data = parts.start.StartData.serve(java.nio.file.Files.createTempDirectory("bookmark"));
        java.nio.file.Path log = data.resolve("uploads/requests.log");
        // The log is read from the directory that serve returns, and it may already hold earlier
        // requests. The line count before the tap is kept, and only the last line after it is
        // checked.
        long before = java.nio.file.Files.exists(log) ? java.nio.file.Files.readAllLines(log).size() : 0;
        Activity a = presentationPage();
        clickLabelled(a.getWindow().getDecorView(), "Bookmark");
        com.j256.ormlite.dao.Dao dao = EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.sync.SyncData.class);
        // The push runs in the background. This polls for up to 20 settles until the sync row for
        // PresentationData is marked synced. get(0) requires that such a row exists.
        for (int k = 0; k < 20 && !"1".equals(((com.velnevio.mydefaultpname.sync.SyncData) dao.queryForEq("dataType", "PresentationData").get(0)).getSynced()); k++) settle();
        assertEquals("1", ((com.velnevio.mydefaultpname.sync.SyncData) dao.queryForEq("dataType", "PresentationData").get(0)).getSynced());
        assertEquals("1", ((PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1")).getBookmarked());
        List<String> sent = java.nio.file.Files.readAllLines(log);
        // The bookmark push is expected to be the request logged most recently.
        String push = sent.get(sent.size() - 1);
        assertTrue(sent.size() + " > " + before + ": " + push, sent.size() > before && push.contains("FavPush2016-02.asp") && push.contains("presentationID=1") && push.contains("isScheduled=1"));
    }

    /**
     * The Handout button opens the handout PDF, named after the harvester id, in a viewer.
     */
    @Test
    public void handoutOpensItsPdf() throws Exception {
        Activity a = presentationPage();
        clickLabelled(a.getWindow().getDecorView(), "Handout");
        Intent next = started(a);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString(), next.getDataString().endsWith("/H1.pdf"));
    }

    /**
     * A handout that has an unlock code starts nothing and shows the handout access toast.
     */
    @Test
    public void handoutBehindAnUnlockCodeIsRefused() throws Exception {
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        p.setPdfUnlockCodes("GOLD");
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).update(p);
        Activity a = presentationPage();
        clickLabelled(a.getWindow().getDecorView(), "Handout");
        // Only the activity's shadow is checked for a started screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(com.velnevio.avacme.R.string.handout_access_level),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * The Evaluate button opens the stored evaluation URL in the app's web view screen.
     */
    @Test
    public void evaluationOpensItsPage() throws Exception {
        Activity a = presentationPage();
        clickLabelled(a.getWindow().getDecorView(), "Evaluate");
        Intent next = started(a);
        assertEquals("https://www.conference.example/eval.html", next.getStringExtra("webviewUrl"));
    }

    /**
     * The Watch Video button, action 70, opens the presentation's other URL in the web view.
     */
    @Test
    public void videoOpensThePresentationsVideoPage() throws Exception {
        Activity a = presentationPage();
        clickLabelled(a.getWindow().getDecorView(), "Watch Video");
        Intent next = started(a);
        assertEquals("https://www.conference.example/video.html", next.getStringExtra("webviewUrl"));
    }

    /** The presentation page's menu with one more button (the feed's presentationJson). */
    void menuWith(int action, String label) throws Exception {
        // MENU holds "]}" only at its end. replace, which replaces every occurrence, therefore
        // adds the new button as the last entry.
        event.config.setPresentationJson(MENU.replace("]}", "," + button(action, label) + "]}"));
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(event.config);
        // Clears the cache so the page reads the new menu rather than one cached earlier.
        EventScribeApplication.clearCachedInfo();
    }

    /** Through the page's video button (action 54, VideoClickListener): the account request URL, filled with the presentation and the account. */
    @Test
    public void videoButtonOpensTheAccountRequestUrl() throws Exception {
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        // The button list is cut down to end with 54, so the page offers the video action that
        // this test taps.
        p.setButtons("87,39,109,82,0,54");
        // Each @@@@NAME@@@@ marker is expected to be filled in: the presentation id 1, the
        // harvester id H1, the account's first and last names joined by the literal +, and the
        // access level Standard.
        p.setUrlVideo("https://www.conference.example/video.asp?p=@@@@PRESENTATIONID@@@@&h=@@@@HARVESTERID@@@@&n=@@@@FIRSTNAME@@@@+@@@@LASTNAME@@@@&l=@@@@LEVEL@@@@");
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).update(p);
        // The page menu has no action 54 until this adds it with the label tapped below.
        menuWith(54, "Play Video");
        Activity a = presentationPage();
        clickLabelled(a.getWindow().getDecorView(), "Play Video");
        Intent next = started(a);
        assertEquals("https://www.conference.example/video.asp?p=1&h=H1&n=Pat+Lee&l=Standard", next.getStringExtra("webviewUrl"));
    }

    /**
     * The Ask a Question button opens the audience response page. Only the path and the start of
     * its efp parameter are checked.
     */
    @Test
    public void askAQuestionOpensTheAudienceResponsePage() throws Exception {
        Activity a = presentationPage();
        clickLabelled(a.getWindow().getDecorView(), "Ask a Question");
        Intent next = started(a);
        assertTrue(String.valueOf(next.getStringExtra("webviewUrl")), next.getStringExtra("webviewUrl").contains("/app/ars/index.asp?efp="));
    }

    /**
     * Nine slides are asked for, while the server holds no more than the three that serveSlides
     * writes when called. The downloader finishes with the failure toast.
     */
    @Test
    public void slidesTheServerDoesNotHaveFailWithAMessage() throws Exception {
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        p.setSlideCount("9");
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).update(p);
        Activity page = presentationPage();
        clickLabelled(page.getWindow().getDecorView(), "Slides with Audio");
        Intent next = started(page);
        assertEquals(com.velnevio.mydefaultpname.SlideDownloader.class.getName(), next.getComponent().getClassName());
        Activity a = open(next);
        // This polls for up to ten settles, about 12 s, for the downloader to give up.
        for (int k = 0; k < 10 && !a.isFinishing(); k++) settle();
        assertTrue(a.isFinishing());
        assertEquals("Presentation was unable to be downloaded. Please try again.",
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Slides need the Premium level while the account holds Standard, and the presentation also
     * has an unlock code. View Slides starts nothing and shows the slide access toast.
     */
    @Test
    public void slidesAboveTheAccountsLevelAreRefused() throws Exception {
        event.config.setSlideAccessLevel("Premium");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(event.config);
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        p.setPdfUnlockCodes("GOLD");
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).update(p);
        // Clears the cache, because the config's slide level changed after storeEvent.
        EventScribeApplication.clearCachedInfo();
        Activity page = presentationPage();
        clickLabelled(page.getWindow().getDecorView(), "View Slides");
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(com.velnevio.avacme.R.string.slide_access_level),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The presentation's three slides on the stand-in server. */
    static java.nio.file.Path serveSlides() throws Exception {
        // The file name pattern of format 1 slides. String.format fills in the slide number as
        // three digits.
        return serveSlides("10-100-1-%03d.jpg");
    }

    /** The three slides under the file name pattern. */
    static java.nio.file.Path serveSlides(String name) throws Exception {
        // Each call sets up a fresh temporary directory holding only these three files.
        java.nio.file.Path data = parts.start.StartData.serve(java.nio.file.Files.createTempDirectory("slides"));
        for (int i = 1; i <= 3; i++) {
            // The whole path goes through String.format, so it must hold no % other than the
            // pattern's own. For example, "10-100-1-%03d.jpg" with i = 2 gives "10-100-1-002.jpg".
            java.nio.file.Path slide = data.resolve(String.format("www.conference.example/slides/" + name, i));
            java.nio.file.Files.createDirectories(slide.getParent());
            // Black 40 × 30 JPEGs written with the desktop Java image encoder, which the JVM
            // running the tests provides.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", slide.toFile());
        }
        return data;
    }

    /**
     * Versioned slides (format 3): the presentation page asks the slides feed (slides2019-02.asp) for
     * its speakers' slide sets, keyed on its harvester id; the feed names one speaker's three slides.
     */
    PresentationData versionedSlides() throws Exception {
        // Format 3 makes the page look up its speakers' slide sets in the slides feed.
        event.config.setSlideFmt("3");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(event.config);
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        // The harvester id 501 keys both the feed's file name and the slide file names below.
        p.setHarvPID("501");
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).update(p);
        EventScribeApplication.clearCachedInfo();
        // The feed's answer is a file named after the query, presentationid=501, inside a folder
        // named after the feed.
        java.nio.file.Path feed = serveSlides("501-1-001-%03d.jpg").resolve("www.conference.example/app/slides/slides2019-02.asp/presentationid=501");
        java.nio.file.Files.createDirectories(feed.getParent());
        // One speaker, harvester id 1, with three slides in version 1.
        // viewSlidesShowsTheSpeakersSlidesTheFeedNames expects speaker 1 in the intent.
        java.nio.file.Files.writeString(feed, "{\"slides\":[{\"presHarvId\":501,\"speakers\":[{\"speakerHarvId\":1,"
                + "\"slideCount\":3,\"slideVersion\":1,\"handoutVersion\":0}]}]}");
        return p;
    }

    /** The presentation page, once its slides feed has stored the speaker's slide set (the user waits a moment). */
    Activity pageWithItsSlideFeed() throws Exception {
        // The page fetches the slides feed after it opens. This polls for up to 20 settles until
        // the row reports speaker data, then settles once more so the page can show it.
        Activity page = presentationPage();
        com.j256.ormlite.dao.Dao dao = EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class);
        for (int k = 0; k < 20 && !((PresentationData) dao.queryForId("1")).hasSlideSpeakerData(); k++) settle();
        settle();
        return page;
    }

    /**
     * With versioned slides, View Slides names the feed's speaker and ends in the slide show at
     * slide one of three.
     */
    @Test
    public void viewSlidesShowsTheSpeakersSlidesTheFeedNames() throws Exception {
        versionedSlides();
        Activity page = pageWithItsSlideFeed();
        clickLabelled(page.getWindow().getDecorView(), "View Slides");
        Intent next = started(page);
        assertEquals(1, next.getIntExtra("selectedSpeakerIDExtra", -1));
        Activity a = open(next);
        // The slide files may already be cached, in which case the slide show opens at once.
        // Otherwise the downloader runs first and then starts the show.
        if (a instanceof com.velnevio.mydefaultpname.SlideDownloader) {
            for (int k = 0; k < 20 && !a.isFinishing(); k++) settle();
            a = open(started(a));
        }
        assertEquals(com.velnevio.mydefaultpname.SlideShowActivity.class, a.getClass());
        assertTrue(screen(a).contains("1/3"));
    }

    /**
     * Slide sets as the event download stores them: its step 6 runs the slides query
     * (AppUserQuery "0") beside the schedule step (ScheduleDataTask). The slides query stores both
     * talks' sets after the schedule step has read the talks and written back the first: both stay.
     */
    @Test
    public void slideSetsStoredWhileTheScheduleStepRunsStay() throws Exception {
        // Sets up format 3 and presentation 1 with harvester id 501.
        versionedSlides();
        com.j256.ormlite.dao.Dao dao = EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class);
        // The same object is reused with id 2 and harvester id 502. create stores a second talk
        // that otherwise matches the first.
        PresentationData second = (PresentationData) dao.queryForId("1");
        second.setId("2");
        second.setHarvPID("502");
        dao.create(second);
        String set = "{\"presHarvId\":501,\"speakers\":[{\"speakerHarvId\":1,\"slideCount\":3,\"slideVersion\":1,\"handoutVersion\":0}]}";
        // The slides query is answered from presentationid=0 with sets for both talks, the second
        // made by replacing 501 with 502 in the first.
        parts.start.StartData.put(parts.start.StartData.serve(null), "www.conference.example/app/slides/slides2019-02.asp/presentationid=0",
                "{\"slides\":[" + set + "," + set.replace("501", "502") + "]}");
        com.velnevio.mydefaultpname.conference.Conference conference = com.velnevio.mydefaultpname.conference.Conference.getConference(EventFixture.EVENT);
        // An array, so the lambda can set a flag that the test then reads.
        boolean[] met = {false};
        // Runs the slides query on the DAO's first change notification only. Later writes by the
        // schedule step notify again and must not run it twice.
        com.j256.ormlite.dao.Dao.DaoObserver slidesQuery = () -> {
            if (!met[0]) {
                met[0] = true;
                new com.velnevio.mydefaultpname.appusers.AppUserQuery("0", conference).isSuccessful();
            }
        };
        // The observer is registered only while the schedule step runs, and removed right after so
        // no later write triggers it.
        dao.registerObserver(slidesQuery);
        new sync.ScheduleDataTask(conference).onDownloaded();
        dao.unregisterObserver(slidesQuery);
        // Proves the slides query really ran during the schedule step. Without this check, the
        // loop below could pass because nothing was stored at all.
        assertTrue(met[0]);
        // Both talks must still hold their slide sets after the schedule step has written its own
        // copies of the rows.
        for (String id : new String[] {"1", "2"}) assertTrue("talk " + id, ((PresentationData) dao.queryForId(id)).hasSlideSpeakerData());
    }

    /** The authors the schedule step (ScheduleDataTask) names for a talk: its event's presenters only, by order, then last name. */
    @Test
    public void aTalksAuthorsAreItsEventsPresentersByOrderThenLastName() throws Exception {
        // Rows go in as raw SQL, into the tables and columns the app reads. All three schedule
        // rows are for talk 1 with order 1, so the tie is broken by last name. The second
        // presenter stored comes first because its last name sorts first, and the event 200
        // presenter is left out.
        com.j256.ormlite.dao.Dao dao = EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class);
        // Turing stored before Byron with the same order; another event's presenter has a schedule row under the same talk id
        for (String[] who : new String[][] {{"702", "Alan", "Turing", EventFixture.EVENT}, {"701", "Ada", "Byron", EventFixture.EVENT}, {"901", "Grace", "Hopper", "200"}}) {
            dao.executeRaw("insert into PresenterData (presenterID, appEventID, appClientID, presenterFirstName, presenterLastName, presenterFullName)"
                    + " values (?, ?, ?, ?, ?, ?)", who[0], who[3], EventFixture.CLIENT, who[1], who[2], who[1] + " " + who[2]);
            dao.executeRaw("insert into ScheduleData (scheduleID, appEventID, appClientID, schedulePresentationID, schedulePresenterID, schedulePresenterOrder)"
                    + " values (?, ?, ?, '1', ?, '1')", "r" + who[0], who[3], EventFixture.CLIENT, who[0]);
        }
        // The schedule step runs on the already-stored rows, without any download.
        new sync.ScheduleDataTask(com.velnevio.mydefaultpname.conference.Conference.getConference(EventFixture.EVENT)).onDownloaded();
        assertEquals("Ada Byron, Alan Turing", ((PresentationData) dao.queryForId("1")).getAuthorsDisplay());
    }

    /** Through the page's slides slot (action 67 when the presentation has slides, AccessibleSessionClickListener): the updated slides are fetched. */
    @Test
    public void slidesSlotOpensTheUpdatedSlides() throws Exception {
        // The three slides are served for the updated slides download.
        serveSlides();
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        // A nonzero updated slide count is the case in which the page's slides slot uses action
        // 67.
        p.setUpdatedSlideCount("3");
        EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).update(p);
        menuWith(67, "Updated Slides");
        Activity page = presentationPage();
        clickLabelled(page.getWindow().getDecorView(), "Updated Slides");
        Intent next = started(page);
        // The intent marks the updated slides, so the downloader fetches those rather than the
        // first set.
        assertTrue(next.getBooleanExtra("updatedSlides", false));
        Activity a = open(next);
        assertEquals(com.velnevio.mydefaultpname.SlideDownloader.class, a.getClass());
        for (int k = 0; k < 20 && !a.isFinishing(); k++) settle();
        assertTrue(screen(open(started(a))).contains("1/3"));
    }

    /**
     * The Download Slides tile runs the bulk downloader. Afterwards each of presentation 1's three
     * slides is in the file cache.
     */
    @Test
    public void downloadSlidesTileStoresEveryPresentationsSlides() throws Exception {
        serveSlides();
        Intent next = fromHome("Download Slides");
        // Download option 1 is the one this tile is expected to pass.
        assertEquals(1, next.getIntExtra("downloadOption", -1));
        Activity a = open(next);
        assertEquals(com.velnevio.mydefaultpname.ImageDownloaderActivity.class, a.getClass());
        for (int k = 0; k < 20 && !a.isFinishing(); k++) settle();
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        com.velnevio.mydefaultpname.presentations.Presentation presentation = new com.velnevio.mydefaultpname.presentations.Presentation(p, EventFixture.EVENT);
        for (int i = 1; i <= 3; i++) {
            // Each slide's cached file is looked up by the name that Presentation builds for its
            // number, without a speaker.
            assertNotNull("slide " + i, z9.FileUtils.getCachedFile(presentation.getFilenameURL(String.valueOf(i), false)));
        }
    }

    /**
     * With wifi disconnected and the wifi-only setting on, the Download Slides screen finishes at
     * once with a toast.
     */
    @Test
    public void downloadSlidesWaitsForWifiWhenTheSettingSaysSo() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Reports wifi as disconnected through the shadow connectivity manager.
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.DISCONNECTED));
        event.settings.setWifiOnly(true);
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.settings.SettingsInfo.class).update(event.settings);
        // Clears the cache, because the settings row changed after storeEvent.
        EventScribeApplication.clearCachedInfo();
        Activity a = open(fromHome("Download Slides"));
        // The screen decides while it is being created, so it is already finishing when open
        // returns.
        assertTrue(a.isFinishing());
        assertEquals("Cannot download if wifi is not connected.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Notes typed on a slide are stored when the show pauses, and their sync push reaches the
     * server log.
     */
    @Test
    public void notesTakenOnASlideAreStoredAndPushed() throws Exception {
        // The request log belongs to the directory that serveSlides sets up. The notes push is
        // read from it afterwards.
        java.nio.file.Path log = serveSlides().resolve("uploads/requests.log");
        Activity page = presentationPage();
        clickLabelled(page.getWindow().getDecorView(), "Take Notes");
        Intent next = started(page);
        // Option 1 is the Take Notes option that leads into the slide show.
        assertEquals(1, next.getIntExtra("optionExtra", -1));
        Activity downloader = open(next);
        for (int k = 0; k < 20 && !downloader.isFinishing(); k++) settle();
        // The controller is kept, rather than only the activity, so the test can pause the show
        // and trigger the save of the notes.
        org.robolectric.android.controller.ActivityController<com.velnevio.mydefaultpname.SlideShowActivity> show =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.SlideShowActivity.class, started(downloader)).setup();
        settle();
        ((TextView) show.get().findViewById(com.velnevio.avacme.R.id.slide_notes)).setText("Ask about the roadmap");
        show.pause();
        settle();
        // Exactly one stored note must hold the typed text. A second save of the same text would
        // fail the check.
        List<?> notes = EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.presentations.slides.NotesData.class)
                .queryForEq("notesText", "Ask about the roadmap");
        assertEquals(1, notes.size());
        com.j256.ormlite.dao.Dao dao = EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.sync.SyncData.class);
        // This polls for up to 20 settles until the SlideNotesData sync row is marked synced.
        for (int k = 0; k < 20 && !"1".equals(((com.velnevio.mydefaultpname.sync.SyncData) dao.queryForEq("dataType", "SlideNotesData").get(0)).getSynced()); k++) settle();
        assertEquals("1", ((com.velnevio.mydefaultpname.sync.SyncData) dao.queryForEq("dataType", "SlideNotesData").get(0)).getSynced());
        List<String> sent = java.nio.file.Files.readAllLines(log);
        // The last logged request must be the notes push, and it must carry the typed text.
        assertTrue(sent.get(sent.size() - 1), sent.get(sent.size() - 1).contains("NotesPushWithImage2019-02") && sent.get(sent.size() - 1).contains("roadmap"));
    }

    /** An erase swipe on a slide stores no stroke of its own. */
    @Test
    public void erasingOnASlideStoresNoStroke() throws Exception {
        // An erase gesture in the slide show adds no points to the slide's stroke coordinates.
        serveSlides();
        Activity page = presentationPage();
        clickLabelled(page.getWindow().getDecorView(), "Take Notes");
        Activity downloader = open(started(page));
        for (int k = 0; k < 20 && !downloader.isFinishing(); k++) settle();
        com.velnevio.mydefaultpname.SlideShowActivity show = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.SlideShowActivity.class, started(downloader)).setup().get();
        settle();
        // In erase mode a touch is expected to remove strokes rather than draw one.
        show.enterEraseMode();
        var slide = show.slideHolders.get(show.currentSlideIndex);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            // Feeds down, move and up events straight to the slide's touch handler. ACTION_DOWN is
            // 0, ACTION_UP is 1 and ACTION_MOVE is 2, so the y values are 10, 12 and 11.
            slide.imageTask.onTouch(slide.imageTask.getImageView(), android.view.MotionEvent.obtain(0, 0, action, 10, 10 + action, 0));
        }
        assertEquals(0, slide.coords.size());
    }

    /**
     * The My Summary tile opens the notes summary page, with the account key and the event id in
     * its URL.
     */
    @Test
    public void summaryTileOpensTheNotesSummary() throws Exception {
        Intent next = fromHome("My Summary");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString(), next.getDataString().contains("/app/notes/summarylauncher.asp?AccountKey=key-5000&AccountEventID=100"));
    }

    /** Slides downloaded with the speaker row of the slides feed (slides2019-02.asp), deleted from Settings, Manage content. */
    @Test
    public void downloadedSlidesAreDeletedFromTheSettingsContentManager() throws Exception {
        // Versioned slides are cached under speaker 1's file names.
        versionedSlides();
        slidesDeletedFromTheSettingsContentManager(pageWithItsSlideFeed(), 1);
    }

    /** The same with unversioned slides (format 1): no speaker data, the slides named without a speaker. */
    @Test
    public void unversionedSlidesAreDeletedFromTheSettingsContentManager() throws Exception {
        // Unversioned slides have no speaker, which the file name helper is given as -1.
        serveSlides();
        slidesDeletedFromTheSettingsContentManager(presentationPage(), -1);
    }

    /**
     * Computes the cached name of slide 2 for the given speaker. It then downloads the slides
     * through View Slides, deletes presentation 1's content from Settings, Manage content, and
     * checks that both the file and the row are gone.
     */
    void slidesDeletedFromTheSettingsContentManager(Activity page, int speaker) throws Exception {
        PresentationData p = (PresentationData) EventDatabaseHelper.getInstance(app).daoFor(PresentationData.class).queryForId("1");
        String slide = new com.velnevio.mydefaultpname.presentations.Presentation(p, EventFixture.EVENT).getFilenameURL("2", false, speaker);
        clickLabelled(page.getWindow().getDecorView(), "View Slides");
        open(started(page));
        // This polls for up to 20 settles until slide 2 is in the cache.
        for (int k = 0; k < 20 && z9.FileUtils.getCachedFile(slide) == null; k++) settle();
        assertNotNull(slide, z9.FileUtils.getCachedFile(slide));

        Activity settings = open(fromHome("Settings"));
        clickLabelled(settings.getWindow().getDecorView(), settings.getString(com.velnevio.avacme.R.string.manage_content));
        Intent next = started(settings);
        // The content manager must be opened for the fixture's event, or it would list another
        // event's content.
        assertEquals(EventFixture.EVENT, next.getStringExtra("eventIdExtra"));
        com.velnevio.mydefaultpname.managecontent.SearchContentActivity content = open(next);
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) content.getListView();
        // The list's adapter is set once loading finishes, so this waits for it before expanding
        // the first group.
        for (int k = 0; k < 20 && list.getExpandableListAdapter() == null; k++) settle();
        list.expandGroup(0);
        settle();
        assertTrue(screen(content).contains("Keynote Talk"));
        // Flat position 1 is the first child under the expanded group header at position 0, which
        // is the presentation's row.
        list.performItemClick(null, 1, 0);
        settle();
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the dialog performs the delete.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(null, z9.FileUtils.getCachedFile(slide));
        // screen() is called twice here, so the message shows the texts from the same moment as
        // the check.
        assertTrue(screen(content).toString(), !screen(content).contains("Keynote Talk"));
    }

    /**
     * A scanned link with the badging action records the badge and finishes the scanner with a
     * toast naming the badge value.
     */
    @Test
    public void badgeScanIsRecordedByTheServer() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Intent next = fromHome("Scan");
        assertEquals(com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity.class.getName(), next.getComponent().getClassName());
        com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity a = open(next);
        a.handleResult(new com.google.zxing.Result("https://www.events.example/scan?action=badging&badging=B42",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        // This polls for up to 20 settles until the scanner finishes.
        for (int k = 0; k < 20 && !a.isFinishing(); k++) settle();
        assertTrue(a.isFinishing());
        assertEquals("Badge B42 recorded.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A booth row pinned by browse-by-images, bound by the content manager's adapter, shows its logo as a badge. */
    @Test
    public void pinnedBoothRowShowsItsLogoAsABadge() throws Exception {
        // The browse-by-images setting "2" is the case in which booth rows are pinned.
        event.config.setExpoBrowseByImages("2");
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(event.config);
        EventScribeApplication.clearCachedInfo();
        com.velnevio.mydefaultpname.managecontent.SearchContentActivity content = open(
                com.velnevio.mydefaultpname.managecontent.SearchContentActivity.class,
                new Intent(app, com.velnevio.mydefaultpname.managecontent.SearchContentActivity.class).putExtra("eventIdExtra", EventFixture.EVENT));
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) content.getListView();
        for (int k = 0; k < 20 && list.getExpandableListAdapter() == null; k++) settle();
        // The adapter is taken from the list once it is set, so that bindRow can be called
        // directly.
        app.search.SearchResultsAdapter adapter = (app.search.SearchResultsAdapter) list.getExpandableListAdapter();
        com.velnevio.mydefaultpname.booths.BoothData booth = new com.velnevio.mydefaultpname.booths.BoothData();
        booth.setExLogo1("https://www.conference.example/img/logo1.png");
        // A hand-built row holder. Every view the adapter may touch is set, so that binding cannot
        // hit a null field.
        io.getstream.chat.android.offline.repository.domain.channel.internal.SearchResultRowViews row =
                new io.getstream.chat.android.offline.repository.domain.channel.internal.SearchResultRowViews();
        row.title = new TextView(content);
        // -2 is WRAP_CONTENT, in RelativeLayout params, for a title that the binding may lay out
        // beside its badges.
        row.title.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-2, -2));
        row.badgeHolder = new android.widget.RelativeLayout(content);
        row.icon = new android.widget.ImageView(content);
        row.bookmarked = new android.widget.ImageView(content);
        row.visited = new android.widget.ImageView(content);
        row.badge1 = new android.widget.ImageView(content);
        row.badge2 = new android.widget.ImageView(content);
        row.subhead = new TextView(content);
        row.fileSize = new TextView(content);
        row.timestamp = new TextView(content);
        // The booth has only its first logo set, so the first badge must be visible and the second
        // one gone.
        adapter.bindRow(new app.booths.BoothListItem(booth, adapter.conference, 0), row);
        assertEquals(View.VISIBLE, row.badge1.getVisibility());
        assertEquals(View.GONE, row.badge2.getVisibility());
    }
}
