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
import java.util.List;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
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
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.maps.MapData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import parts.EventFixture;
import parts.posters.HomeMenu;

/** Jobs 71 to 80 and 123: the exhibitor list, a booth's page, the expo hub, the sponsors and the event maps. */
@RunWith(RobolectricTestRunner.class)
public class BoothScreensTest {
    private BoothData booth;

    @Before
    public void event() throws Exception {
        EventFixture.load(RuntimeEnvironment.getApplication());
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

    /** Job 123 from the home: the menu's Maps item shows the event's map under its label. */
    @Test
    public void mapsMenuItemShowsTheMap() throws Exception {
        Activity home = HomeMenu.open("22:Maps");
        MapTraverseActivity maps = HomeMenu.tap(home, "Maps", MapTraverseActivity.class);
        assertTrue(shows(maps, "Hall B floor plan"));
    }

    /** Job 73 from the home: the menu's Expo hall item opens the exhibitor screen on its hub, with the hours and the schedule. */
    @Test
    public void expoHallMenuItemShowsHoursAndSchedule() throws Exception {
        Activity home = HomeMenu.open("7:Expo hall");
        ExhibitorMapActivity expo = HomeMenu.tap(home, "Expo hall", ExhibitorMapActivity.class);
        assertTrue(shows(expo, "Open 9 to 5"));
        assertTrue(shows(expo, "Tuesday"));
    }

    /** Job 79 from the home: the menu's Sponsors item lists the sponsor booth. */
    @Test
    public void sponsorsMenuItemListsTheSponsorBooth() throws Exception {
        Activity home = HomeMenu.open("61:Sponsors");
        Activity a = HomeMenu.tap(home, "Sponsors", BoothSponsorSearchActivity.class);
        assertTrue(shows(a, "Acme Robotics"));
    }

    /** Jobs 71 and 72 from the home: the menu's Exhibitors item lists the booth, whose row shows its page. */
    @Test
    public void exhibitorsMenuItemLeadsToTheBoothsPage() throws Exception {
        boothPageFromTheList();
    }

    /** Job 80 from the booth's page: its Co-exhibitors button lists the booth's co-exhibitors. */
    @Test
    public void coExhibitorsButtonListsTheCoExhibitors() throws Exception {
        booth.setCoExhibitor("{\"coExhibitors\":[{\"name\":\"Bolt Works\",\"link\":\"https://bolt.example\",\"internalLink\":false}]}");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(BoothData.class).update(booth);
        boothMenu("26:Co-exhibitors");
        ExhibitorMapActivity page = boothPageFromTheList();
        Activity list = HomeMenu.tap(page, "Co-exhibitors", CoExhibitorActivity.class);
        assertTrue(shows(list, "Bolt Works"));
    }

    /** Job 74 from the home: the floor plan loads the map page, and a booth picked on it shows the booth's page. */
    @Test
    public void floorPlanBoothPickShowsTheBoothsPage() throws Exception {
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
        for (int i = 0; i < 50 && !"file:///android_asset/exhibitor_map.html".equals(shadowOf(map).getLastLoadedUrl()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("file:///android_asset/exhibitor_map.html", shadowOf(map).getLastLoadedUrl());
        // The map page's script calls the bridge when a booth is tapped.
        ((app.booth.list.MapJsBridge) shadowOf(map).getJavascriptInterface("ExhibitorMapFunction")).boothSelected("300");
        assertTrue(shows(expo, "Robots for every hall."));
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

    /** Job 75 from the home's Booth list: the row's bookmark star stores the bookmark and queues it for the server. */
    @Test
    public void bookmarkingABoothStoresAndQueuesIt() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(SyncData.class).deleteBuilder().delete();
        Activity home = HomeMenu.open("46:Booth list");
        Activity a = HomeMenu.tap(home, "Booth list", BoothSearchActivity.class);
        assertTrue(shows(a, "Acme Robotics"));
        a.findViewById(R.id.bookmarked).performClick();
        assertEquals("1", ((BoothData) db.daoFor(BoothData.class).queryForId("300")).getBookmarked());
        List<SyncData> queued = (List<SyncData>) db.daoFor(SyncData.class).queryForEq("dataType", "BoothSyncable");
        assertEquals(1, queued.size());
        assertEquals("300", queued.get(0).getDataId());
    }

    /** Job 76 from the booth's page: its Take notes button opens the notes; a typed note is stored, queued for the server, and the popup closes. */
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
        assertEquals(1, db.daoFor(SyncData.class).queryForEq("dataType", "ExhibitorNotesData").size());
        assertTrue(a.isFinishing());
    }

    /** Job 77: the "send" action queues the user's message to the exhibitor and closes the screen. */
    @Test
    public void sendingMyInfoQueuesTheMessage() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(SyncData.class).deleteBuilder().delete();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SendExhibitorInfoActivity.class).putExtra("companyID", "30");
        Activity a = Robolectric.buildActivity(SendExhibitorInfoActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_body)).setText("Please send a quote");
        shadowOf(a).clickMenuItem(R.id.send);
        List<SyncData> queued = (List<SyncData>) db.daoFor(SyncData.class).queryForEq("dataType", "SendExhibitorInfo");
        assertEquals(1, queued.size());
        assertEquals("key-5000@@@100@@@30@@@Please+send+a+quote", queued.get(0).getPostData());
        assertTrue(a.isFinishing());
    }

    /** Job 78: a booth staff member's page, from the booth's staff list. */
    @Test
    public void boothStaffPageShowsTheStaffMember() throws Exception {
        booth.setStaffJSON("[{\"id\":41,\"firstName\":\"Linus\",\"lastName\":\"Pauling\",\"position\":\"Sales lead\"}]");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExhibitorStaffDisplayActivity.class)
                .putExtra("booth", booth).putExtra("boothstaffid", 41);
        Activity a = Robolectric.buildActivity(ExhibitorStaffDisplayActivity.class, i).setup().get();
        assertTrue(shows(a, "Linus Pauling"));
        assertTrue(shows(a, "Sales lead"));
    }

    /** Job 80 from the booth's page: its brochure button, for a booth without a brochure, says so. */
    @Test
    public void brochureButtonSaysWhenThereIsNoBrochure() throws Exception {
        boothMenu("17:Brochure");
        ExhibitorMapActivity page = boothPageFromTheList();
        ArrayList<View> button = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(button, "Brochure", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(button.size() > 0);
        View tap = button.get(0);
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        tap.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No brochure available", dialog.getMessage().toString());
    }

    /** The event's booth menu (boothJson) with one button a label ("action:label"). */
    private static void boothMenu(String button) throws Exception {
        String[] b = button.split(":", 2);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setBoothJson("{\"hsMenuBtns\":[{\"id\":\"1\",\"action\":" + b[0] + ",\"heading\":\"" + b[1] + "\",\"accessibilityLabel\":\""
                + b[1] + "\",\"accessLevel\":\"Basic\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        EventScribeApplication.clearCachedInfo();
    }

    @Test
    public void boothPageShowsTheCompany() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BoothDisplayActivity.class).putExtra("boothData", booth);
        Activity a = Robolectric.buildActivity(BoothDisplayActivity.class, i).setup().get();
        assertTrue(shows(a, "Acme Robotics"));
    }
}
