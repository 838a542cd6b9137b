package parts.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.posters.SpeakerScreensTest.shows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.database.EventDatabaseHelper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.maps.MapData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import parts.EventFixture;
import parts.HomeScreen;
import parts.posters.HomeMenu;

/** The exhibitor list, a booth's page, the expo hub, the sponsors and the event maps. */
@RunWith(RobolectricTestRunner.class)
public class BoothScreensTest {
    private static java.nio.file.Path server;
    private EventFixture event;
    private BoothData booth;

    /** The stand-in server (the booth's Send Info message goes there), and its key trusted before the app's HTTP clients are made. */
    @org.junit.BeforeClass
    public static void server() throws Exception {
        server = parts.start.StartData.serve(java.nio.file.Files.createTempDirectory("booths"));
    }

    @Before
    public void event() throws Exception {
        event = EventFixture.load(RuntimeEnvironment.getApplication());
        event.app.setServerUrl("https://www.conference.example");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(event.app);
        booth = new BoothData();
        booth.setBoothID("300");
        booth.setCompanyID("30");
        booth.setAppEventID(EventFixture.EVENT);
        booth.setAppClientID(EventFixture.CLIENT);
        booth.setCompanyName("Acme Robotics");
        booth.setCompanyBoothNumber("1204");
        booth.setCompanyDescriptionLong("Robots for every hall.");
        booth.setIsExhibitor("1");
        booth.setIsSponsor("1");
        booth.setSponsorLevel("1");
        booth.setSponsorLevelLabel("Gold");
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(BoothData.class).createOrUpdate(booth);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setExpoText("<p>Welcome to the expo</p>@@@Open 9 to 5");
        config.setBoothJson(null);
        db.daoFor(ConfigInfo.class).update(config);
        EventScribeApplication.clearCachedInfo();
        db.daoFor(ExpoScheduleData.class).deleteBuilder().delete();
        ExpoScheduleData day = new ExpoScheduleData();
        day.setAppEventID(EventFixture.EVENT);
        day.setAppClientID(EventFixture.CLIENT);
        day.setDay("Tuesday");
        day.setDate("Dec 15");
        day.setStart("9:00 AM");
        day.setEnd("5:00 PM");
        db.daoFor(ExpoScheduleData.class).create(day);
        db.daoFor(MapData.class).deleteBuilder().delete();
        MapData map = new MapData();
        map.setAppEventID(EventFixture.EVENT);
        map.setAppClientID(EventFixture.CLIENT);
        map.setLabel("Hall B floor plan");
        map.setUrl("https://www.conference.example/maps/hallb.png");
        db.daoFor(MapData.class).create(map);
    }

    /** From the home: the menu's Maps item shows the event's map under its label; an event without maps says so. */
    @Test
    public void mapsMenuItemShowsTheMap() throws Exception {
        Activity home = HomeMenu.open("22:Maps");
        MapTraverseActivity maps = HomeMenu.tap(home, "Maps", MapTraverseActivity.class);
        assertTrue(shows(maps, "Hall B floor plan"));

        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(MapData.class).deleteBuilder().delete();
        press(home, "Maps");
        // A screen that finishes in onCreate is not resumed.
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(MapTraverseActivity.class.getName(), again.getComponent().getClassName());
        MapTraverseActivity none = org.robolectric.Robolectric.buildActivity(MapTraverseActivity.class, again).create().get();
        assertTrue(none.isFinishing());
        assertEquals("No maps are currently available.  Please try again later.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** From the home: the menu's Expo hall item opens the exhibitor screen on its hub, with the hours and the schedule. */
    @Test
    public void expoHallMenuItemShowsHoursAndSchedule() throws Exception {
        Activity home = HomeMenu.open("7:Expo hall");
        ExhibitorMapActivity expo = HomeMenu.tap(home, "Expo hall", ExhibitorMapActivity.class);
        assertTrue(shows(expo, "Open 9 to 5"));
        assertTrue(shows(expo, "Tuesday"));
    }

    /** From the home: the menu's Sponsors item lists the sponsor booth. */
    @Test
    public void sponsorsMenuItemListsTheSponsorBooth() throws Exception {
        Activity home = HomeMenu.open("61:Sponsors");
        Activity a = HomeMenu.tap(home, "Sponsors", BoothSponsorSearchActivity.class);
        assertTrue(shows(a, "Acme Robotics"));
    }

    /** From the home: the menu's Exhibitors item lists the booth, whose row shows its page; the view is queued as an exhibitor impression. */
    @Test
    public void exhibitorsMenuItemLeadsToTheBoothsPage() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(SyncData.class).deleteBuilder().delete();
        boothPageFromTheList();
        List<SyncData> seen = (List<SyncData>) db.daoFor(SyncData.class).queryForEq("dataType", "ExhibitorImpressionsData");
        assertEquals(1, seen.size());
        assertEquals(EventFixture.EVENT + "@@@" + EventFixture.CLIENT + "@@@30@@@key-" + EventFixture.ACCOUNT + "@@@" + EventFixture.ACCOUNT,
                seen.get(0).getPostData());
    }

    /** Back from a booth's page shows the list again and lets go of the page, so pages left one after another do not pile up. */
    @Test
    public void backFromTheBoothsPageLetsGoOfThePage() throws Exception {
        ExhibitorMapActivity page = boothPageFromTheList();
        page.onBackPressed();
        assertTrue(shows(page, "Acme Robotics"));
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag(ExhibitorMapActivity.exhibitorDisplayTag));
        assertEquals(0, page.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** An event that browses exhibitors by images ("2") lists the booth with its badge logo, the name left of the badges. */
    @Test
    public void exhibitorListBrowsingByImagesShowsTheBadgeLogo() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        booth.setExLogo1("https://www.conference.example/img/logo1.png");
        db.daoFor(BoothData.class).update(booth);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setNoExHub("1");
        config.setExpoBrowseByImages("2");
        db.daoFor(ConfigInfo.class).update(config);
        Activity home = HomeMenu.open("64:Exhibitors");
        ExhibitorMapActivity expo = HomeMenu.tap(home, "Exhibitors", ExhibitorMapActivity.class);
        assertTrue(shows(expo, "Acme Robotics"));
        ArrayList<View> name = new ArrayList<>();
        expo.getWindow().getDecorView().findViewsWithText(name, "Acme Robotics", View.FIND_VIEWS_WITH_TEXT);
        View row = (View) name.get(0).getParent();
        assertEquals(View.GONE, row.findViewById(R.id.exLogo2).getVisibility());
        assertEquals(R.id.badgeHolder, ((android.widget.RelativeLayout.LayoutParams) name.get(0).getLayoutParams()).getRules()[android.widget.RelativeLayout.LEFT_OF]);
    }

    /** From the booth's page: its Co-exhibitors button lists the booth's co-exhibitors. */
    @Test
    public void coExhibitorsButtonListsTheCoExhibitors() throws Exception {
        booth.setCoExhibitor("{\"coExhibitors\":[{\"name\":\"Bolt Works\",\"link\":\"https://bolt.example\",\"internalLink\":false}]}");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(BoothData.class).update(booth);
        boothMenu("26:Co-exhibitors");
        ExhibitorMapActivity page = boothPageFromTheList();
        Activity list = HomeMenu.tap(page, "Co-exhibitors", CoExhibitorActivity.class);
        assertTrue(shows(list, "Bolt Works"));
    }

    /** From the home: the floor plan loads the map page, and a booth picked on it shows the booth's page. */
    @Test
    public void floorPlanBoothPickShowsTheBoothsPage() throws Exception {
        ExhibitorMapActivity expo = floorPlan();
        android.webkit.WebView map = expo.findViewById(R.id.map);
        // The map page's script calls the bridge when a booth is tapped.
        ((app.booth.list.MapJsBridge) shadowOf(map).getJavascriptInterface("ExhibitorMapFunction")).boothSelected("300");
        assertTrue(shows(expo, "Robots for every hall."));
    }

    /** The loaded map page gets the booths' places, also in an event that sets no floor font. */
    @Test
    public void floorPlanPageGetsTheBoothsWithoutAFloorFont() throws Exception {
        booth.setMapCoords("10,20,110,60");
        booth.setCompanyKeywords("Robots");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(BoothData.class).update(booth);
        android.webkit.WebView map = floorPlan().findViewById(R.id.map);
        shadowOf(map).getWebViewClient().onPageFinished(map, "file:///android_asset/exhibitor_map.html");
        assertEquals("javascript:setCoords()", shadowOf(map).getLastLoadedUrl());
    }

    /** From the home's Floor plan item to the exhibitor screen, once it has loaded the map page. */
    private static ExhibitorMapActivity floorPlan() throws Exception {
        java.io.File png = java.io.File.createTempFile("hall", ".png");
        png.deleteOnExit();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setNoExHub("1");
        config.setExMapImage("file://" + png.getAbsolutePath());
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        Activity home = HomeMenu.open("66:Floor plan");
        ExhibitorMapActivity expo = HomeMenu.tap(home, "Floor plan", ExhibitorMapActivity.class);
        android.webkit.WebView map = expo.findViewById(R.id.map);
        HomeScreen.waitFor(50, () -> "file:///android_asset/exhibitor_map.html".equals(shadowOf(map).getLastLoadedUrl()));
        assertEquals("file:///android_asset/exhibitor_map.html", shadowOf(map).getLastLoadedUrl());
        return expo;
    }

    /** From the home's Exhibitors item to the booth's row, tapped: the booth's page on the exhibitor screen. */
    private ExhibitorMapActivity boothPageFromTheList() throws Exception {
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setNoExHub("1");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        Activity home = HomeMenu.open("64:Exhibitors");
        ExhibitorMapActivity expo = HomeMenu.tap(home, "Exhibitors", ExhibitorMapActivity.class);
        assertTrue(shows(expo, "Acme Robotics"));
        ArrayList<View> row = new ArrayList<>();
        expo.getWindow().getDecorView().findViewsWithText(row, "Acme Robotics", View.FIND_VIEWS_WITH_TEXT);
        View tap = row.get(0);
        while (!(tap.getParent() instanceof android.widget.AdapterView)) tap = (View) tap.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) tap.getParent();
        list.performItemClick(tap, list.getPositionForView(tap), 0);
        assertTrue(shows(expo, "Robots for every hall."));
        return expo;
    }

    /** From the home's Booth list: the row's bookmark star and visited mark are stored, queued, and pushed to the server by the refresh the taps start. */
    @Test
    public void bookmarkingABoothStoresAndQueuesIt() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(SyncData.class).deleteBuilder().delete();
        // Each tap also starts the event's background refresh, which pushes the queued changes once the
        // server has given the account its event token and the event's config.
        parts.start.StartData.put(server, "accounts/" + EventFixture.ACCOUNT + ".properties",
                "accountID=" + EventFixture.ACCOUNT + "\naccountKey=key-" + EventFixture.ACCOUNT + "\n");
        parts.start.StartData.put(server, "www.conference-portal.example/app/events/EventInfo2021-02.asp",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eventInfo><appId>acme</appId></eventInfo>");
        Activity home = HomeMenu.open("46:Booth list");
        Activity a = HomeMenu.tap(home, "Booth list", BoothSearchActivity.class);
        assertTrue(shows(a, "Acme Robotics"));
        a.findViewById(R.id.bookmarked).performClick();
        assertEquals("1", ((BoothData) db.daoFor(BoothData.class).queryForId("300")).getBookmarked());
        a.findViewById(R.id.visited).performClick();
        assertEquals("1", ((BoothData) db.daoFor(BoothData.class).queryForId("300")).getVisited());
        List<SyncData> queued = (List<SyncData>) db.daoFor(SyncData.class).queryForEq("dataType", "BoothSyncable");
        assertEquals(2, queued.size());
        assertEquals("300", queued.get(1).getDataId());
        String sent = java.net.URLDecoder.decode(HomeScreen.requests(server, "FavPushEx2016-01", 600), "UTF-8");
        assertTrue(sent, sent.contains("/app/planner/FavPushEx2016-01.asp"));
        assertTrue(sent, sent.contains("boothId=300"));
        androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().getResult().get();
    }

    /** From the home's Booth list: a keyword typed in the search box keeps the booths that name it. */
    @Test
    public void boothListSearchKeepsTheMatchingBooths() throws Exception {
        BoothData other = new BoothData();
        other.setBoothID("301");
        other.setCompanyID("31");
        other.setAppEventID(EventFixture.EVENT);
        other.setAppClientID(EventFixture.CLIENT);
        other.setCompanyName("Food Hall Co");
        other.setCompanyBoothNumber("1300");
        other.setCompanyDescriptionLong("Lunch for the expo.");
        other.setIsExhibitor("1");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(BoothData.class).createOrUpdate(other);
        Activity home = HomeMenu.open("46:Booth list");
        BoothSearchActivity a = HomeMenu.tap(home, "Booth list", BoothSearchActivity.class);
        assertEquals(Arrays.asList("Acme Robotics", "Food Hall Co"), listed(a));
        ((EditText) a.findViewById(R.id.search_box)).setText("robots");
        assertEquals(Arrays.asList("Acme Robotics"), listed(a));
    }

    /** From the home's Booth list: its Category tab lists the booths' categories. */
    @Test
    public void boothListCategoryTabListsTheCategories() throws Exception {
        booth.setCompanyKeywords("Robotics|Automation");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(BoothData.class).update(booth);
        Activity home = HomeMenu.open("46:Booth list");
        BoothSearchActivity a = HomeMenu.tap(home, "Booth list", BoothSearchActivity.class);
        ArrayList<View> tab = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(tab, "Category", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        assertTrue(shows(a, "Automation"));
    }

    /** The booths the booth list shows, once the list has settled. */
    private static List<String> listed(BoothSearchActivity a) throws Exception {
        List<String> names = new ArrayList<>();
        for (int k = 0; k < 20; k++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        android.widget.ListAdapter adapter = a.listFragment.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BoothData) names.add(((BoothData) adapter.getItem(i)).getCompanyName());
        }
        java.util.Collections.sort(names);
        return names;
    }

    /** From the booth's page: Locate booth, for an event without a floor plan image, says the feature is unavailable. */
    @Test
    public void locateBoothWithoutAFloorPlanSaysSo() throws Exception {
        boothMenu("12:Locate booth");
        press(boothPageFromTheList(), "Locate booth");
        assertEquals("This feature unavailable for this conference.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** From the booth's page: its Take notes button opens the notes; a typed note is stored and pushed to the stand-in server, and the popup closes. */
    @Test
    public void savingABoothNoteStoresAndQueuesIt() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(SyncData.class).deleteBuilder().delete();
        db.daoFor(ExhibitorNotesData.class).deleteBuilder().delete();
        boothMenu("63:Take notes");
        Activity a = HomeMenu.tap(boothPageFromTheList(), "Take notes", ExhibitorNoteTakingActivity.class);
        ((EditText) a.findViewById(R.id.exNoteET)).setText("Ask about the demo");
        a.findViewById(R.id.exNoteSave).performClick();
        List<ExhibitorNotesData> notes = (List<ExhibitorNotesData>) db.daoFor(ExhibitorNotesData.class).queryForEq("notesBoothID", "300");
        assertEquals(1, notes.size());
        assertEquals("Ask about the demo", notes.get(0).getNotesText());
        assertTrue(a.isFinishing());
        String sent = sentToServer("exNotesPush2015-01.asp");
        assertTrue(sent, sent.contains("exNotesPush2015-01.asp") && sent.contains("CompanyNotes=Ask+about+the+demo") && sent.contains("BoothID=300"));
    }

    /** From a task's booth page: its Send Info item opens the message form, whose send reaches the stand-in server. */
    @Test
    public void sendInfoFromTheBoothPageReachesTheExhibitor() throws Exception {
        BoothDisplayActivity page = boothPageFromATask();
        android.view.Menu menu = shadowOf(page).getOptionsMenu();
        page.onOptionsItemSelected(menu.findItem(R.id.sendInfo));
        SendExhibitorInfoActivity form = HomeScreen.follow(page, SendExhibitorInfoActivity.class);
        ((EditText) form.findViewById(R.id.et_body)).setText("Please send a quote");
        form.onOptionsItemSelected(shadowOf(form).getOptionsMenu().findItem(R.id.send));
        assertTrue(form.isFinishing());
        String sent = sentToServer("ExhibitorsSendMessage.asp");
        assertTrue(sent, sent.contains("ExhibitorsSendMessage.asp") && sent.contains("companyID=30") && sent.contains("exhibitorMessage=Please%2Bsend%2Ba%2Bquote"));
    }

    /** From the booth's page: a staff row shows the staff member's page. */
    @Test
    public void boothStaffRowShowsTheStaffMember() throws Exception {
        booth.setStaffJSON("[{\"id\":41,\"firstName\":\"Linus\",\"lastName\":\"Pauling\",\"position\":\"Sales lead\"}]");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(BoothData.class).update(booth);
        ExhibitorMapActivity page = boothPageFromTheList();
        Activity staff = HomeMenu.tapRow(page, "Pauling", ExhibitorStaffDisplayActivity.class);
        assertTrue(shows(staff, "Linus Pauling"));
        assertTrue(shows(staff, "Sales lead"));
    }

    /** A staff page opened with a staff id that none of the booth's staff has shows an empty profile under the booth. */
    @Test
    public void staffPageForAnUnknownStaffIdShowsTheBooth() throws Exception {
        booth.setStaffJSON("[{\"id\":41,\"firstName\":\"Linus\",\"lastName\":\"Pauling\",\"position\":\"Sales lead\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExhibitorStaffDisplayActivity.class)
                .putExtra("booth", booth).putExtra("boothstaffid", 42);
        Activity staff = org.robolectric.Robolectric.buildActivity(ExhibitorStaffDisplayActivity.class, intent).setup().get();
        assertTrue(shows(staff, "Acme Robotics"));
    }

    /** From the booth's page: its Contact button shows the booth's speaker; without one it says there is none. */
    @Test
    public void contactButtonShowsTheBoothSpeaker() throws Exception {
        boothMenu("14:Contact");
        press(boothPageFromTheList(), "Contact");
        assertEquals("No contacts for this organization", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        boothSpeaker();
        Activity speaker = HomeMenu.tap(boothPageFromTheList(), "Contact", BoothSpeakerDisplayActivity.class);
        assertTrue(shows(speaker, "Grace Hopper"));
    }

    /** From the booth's page: its Request information button writes the request to the booth's speaker. */
    @Test
    public void requestInformationButtonWritesToTheBoothSpeaker() throws Exception {
        boothSpeaker();
        boothMenu("13:Request information");
        ExhibitorMapActivity page = boothPageFromTheList();
        press(page, "Request information");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("grace@acme.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Information Request"));
    }

    /** What the app sent to the stand-in server, once a request to this endpoint is among it (waiting for it a while). */
    private static String sentToServer(String endpoint) throws Exception {
        return HomeScreen.requests(server, endpoint, 50);
    }

    /** Presses the screen's button with this label. */
    private static void press(Activity screen, String label) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ArrayList<View> button = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(button, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View tap = button.get(0);
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        tap.performClick();
    }

    /** The booth's speaker (contact), as the exhibitor feed stores it. */
    private void boothSpeaker() throws Exception {
        com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData speaker = new com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData();
        speaker.setSID("s1");
        speaker.setAppEventID(EventFixture.EVENT);
        speaker.setAppClientID(EventFixture.CLIENT);
        speaker.setBoothId("300");
        speaker.setFirstName("Grace");
        speaker.setLastName("Hopper");
        speaker.setFullName("Grace Hopper");
        speaker.setPosition("Sales director");
        speaker.setOrganization("Acme Robotics");
        speaker.setCity("Portland");
        speaker.setState("OR");
        speaker.setEmail("grace@acme.example");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData.class).createOrUpdate(speaker);
    }

    /** From the booth's page: its brochure button opens the booth's brochure; for a booth without one, it says so. */
    @Test
    public void brochureButtonOpensTheBrochure() throws Exception {
        boothMenu("17:Brochure");
        press(boothPageFromTheList(), "Brochure");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No brochure available", dialog.getMessage().toString());

        booth.setBoothFile("https://www.conference.example/brochures/acme.pdf");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(BoothData.class).update(booth);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setExButtons("");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        ExhibitorMapActivity page = boothPageFromTheList();
        press(page, "Brochure");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.conference.example/brochures/acme.pdf", opened.getDataString());
        assertEquals("application/pdf", opened.getType());
    }

    /** The event's booth menu (boothJson) with one button a label ("action:label"). */
    private static void boothMenu(String button) throws Exception {
        String[] b = button.split(":", 2);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setBoothJson(HomeScreen.menu("Basic", b[0], b[1]));
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        EventScribeApplication.clearCachedInfo();
    }

    /** From the home's scavenger hunt: a task at a booth has the booth's icon, which shows the booth's page. */
    @Test
    public void taskBoothIconShowsTheBoothsPage() throws Exception {
        assertTrue(shows(boothPageFromATask(), "Acme Robotics"));
    }

    /** A booth's page, from a task and from the list, lists each of its staff, also one whose position is not given. */
    @Test
    public void boothPageListsStaffWithoutAPosition() throws Exception {
        booth.setStaffJSON("[{\"id\":41,\"firstName\":\"Linus\",\"lastName\":\"Pauling\"},"
                + "{\"id\":42,\"firstName\":\"Ada\",\"lastName\":\"Lovelace\",\"position\":\"Engineer\"}]");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(BoothData.class).update(booth);
        BoothDisplayActivity page = boothPageFromATask();
        assertEquals(2, ((android.view.ViewGroup) page.findViewById(R.id.staffLayout)).getChildCount());
        assertEquals(2, ((android.view.ViewGroup) boothPageFromTheList().findViewById(R.id.staffLayout)).getChildCount());
    }

    /** From the home's Scavenger hunt item to a task at the booth, whose booth icon is tapped: the booth's page. */
    private BoothDisplayActivity boothPageFromATask() throws Exception {
        com.velnevio.mydefaultpname.tasks.TaskData task = new com.velnevio.mydefaultpname.tasks.TaskData();
        task.setId("t30");
        task.setAppEventID(EventFixture.EVENT);
        task.setAppClientID(EventFixture.CLIENT);
        task.setTitle("Visit Acme Robotics");
        task.setOrder("1");
        task.setPoints("10");
        task.setTType("1");
        task.setTaskType("1");
        task.setExid("300");
        task.setQRScanMode("0");
        task.setBgColorHex("#ffffff");
        task.setQuestionColorHex("#000000");
        task.setTitleColorHex("#000000");
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(com.velnevio.mydefaultpname.tasks.TaskData.class).deleteBuilder().delete();
        db.daoFor(com.velnevio.mydefaultpname.tasks.TaskData.class).create(task);
        Activity home = HomeMenu.open("4:Scavenger hunt");
        com.velnevio.mydefaultpname.tasks.TaskSearchActivity hunt =
                HomeMenu.tap(home, "Scavenger hunt", com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class);
        HomeScreen.waitFor(50, () -> !(hunt.getDataAdapter() == null || hunt.getDataAdapter().getCount() == 0));
        android.widget.ListView list = hunt.listView;
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        com.velnevio.mydefaultpname.tasks.TaskDisplayActivity shown = HomeScreen.follow(hunt, com.velnevio.mydefaultpname.tasks.TaskDisplayActivity.class);
        android.view.ViewGroup icons = shown.findViewById(R.id.task_icons);
        View icon = null;
        for (int i = 0; i < icons.getChildCount(); i++) if (icons.getChildAt(i).getVisibility() == View.VISIBLE) icon = icons.getChildAt(i);
        icon.performClick();
        return HomeScreen.follow(shown, BoothDisplayActivity.class);
    }
}
