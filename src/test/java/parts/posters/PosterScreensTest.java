package parts.posters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static parts.posters.SpeakerScreensTest.shows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.velnevio.avacme.R;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterExoPlayerService;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterShowActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import parts.EventFixture;
import parts.HomeScreen;

import stubs.server.StandInServer;

/** Posters browsed by track, a poster's page and its presenter's page, from the stored posters. */
@RunWith(RobolectricTestRunner.class)
public class PosterScreensTest {

    private ConfigInfo config;

    @Before
    public void event() throws Exception {
        EventFixture.load(RuntimeEnvironment.getApplication());
        config = EventScribeApplication.getConfigInfo();
        config.setLabels("Posters@@@Presenters");
        config.setPrivateBuildCode("");
        config.setSlideFmt("1");
        config.setEventJson(null);
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(SettingsInfo.class)
                .updateBuilder().updateColumnValue("wifiOnly", false).update();
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        EventScribeApplication.clearCachedInfo();
        PosterData p = new PosterData();
        p.setId("900");
        p.setAppEventID(EventFixture.EVENT);
        p.setAppClientID(EventFixture.CLIENT);
        p.setTrack("Robotics");
        p.setNumber("P-12");
        p.setTitle("Walking machines");
        p.setTitleSorting("Walking machines");
        p.setDate("2026-12-14");
        p.setAbstract("Legs beat wheels on stairs.");
        p.setBookmarked("0");
        p.setPosterPresenterID("77");
        p.setPosterPresenterName("Grace Hopper");
        p.setPosterPresenterFirstName("Grace");
        p.setPosterPresenterLastname("Hopper");
        p.setPosterPresenterOrganization("Navy Labs");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(PosterData.class).createOrUpdate(p);
    }

    /** From the home: the menu's Posters item, the track list, the track's posters, the poster's page. */
    @Test
    public void postersMenuItemLeadsByTrackToThePosterPage() throws Exception {
        PosterDisplayActivity page = posterPageFromHome();
        WebView text = page.findViewById(R.id.poster_abstract_wv);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Legs beat wheels"));
    }

    /** From the poster's page: its "Ask a question" button opens the poster's question form for the account. */
    @Test
    public void askAQuestionButtonOpensThePostersQuestionForm() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(PosterData.class).updateBuilder().updateColumnValue("posterButtons", "25").update();
        config.setPosterJson(HomeScreen.menu("Basic", 25, "Ask a question"));
        db.daoFor(ConfigInfo.class).update(config);
        PosterDisplayActivity page = posterPageFromHome();
        WebviewActivity form = HomeMenu.tap(page, "Ask a question", WebviewActivity.class);
        String url = form.getIntent().getStringExtra("webviewUrl");
        assertTrue(url, url.contains("/app/posters/posterQuestion2013-01.asp?EventID=100&ClientID=10&AccountID=5000&PosterID=900"));
    }

    /** From the home: the poster's page starts the audio service with the poster's downloaded audio, which its player loads. */
    @Test
    public void posterPageStartsItsDownloadedAudio() throws Exception {
        java.io.File mp3 = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "H900.mp3");
        java.nio.file.Files.write(mp3.toPath(), new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(PosterData.class).updateBuilder().updateColumnValue("posterHarvesterPID", "H900").update();
        config.setPosterEventId(EventFixture.EVENT);
        config.setPosterClientId(EventFixture.CLIENT);
        db.daoFor(ConfigInfo.class).update(config);
        posterPageFromHome();
        Intent started = HomeMenu.startedService(PosterExoPlayerService.class);
        assertEquals("file://" + mp3.getAbsolutePath(), started.getStringExtra("localMp3UriExtra"));
        org.robolectric.android.controller.ServiceController<PosterExoPlayerService> controller =
                Robolectric.buildService(PosterExoPlayerService.class, started).create().startCommand(0, 1);
        PosterExoPlayerService service = controller.get();
        HomeScreen.waitFor(50, () -> service.getPlayer().getCurrentMediaItem() != null);
        assertEquals("file://" + mp3.getAbsolutePath(), service.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        controller.destroy();
    }

    /** From the home's Posters item by track to the poster's page. */
    private PosterDisplayActivity posterPageFromHome() throws Exception {
        PosterDisplayActivity page = HomeMenu.tapRow(posterListFromHome(), "Walking machines", PosterDisplayActivity.class);
        assertTrue(shows(page, "Walking machines"));
        return page;
    }

    /** From the home's Posters item to the track's list of posters. */
    private PosterSearchActivity posterListFromHome() throws Exception {
        PosterMenuActivity menu = posterMenuFromHome();
        PosterMenuActivity tracks = HomeMenu.tapRow(menu, "Tracks", PosterMenuActivity.class);
        PosterSearchActivity list = HomeMenu.tapRow(tracks, "Robotics", PosterSearchActivity.class);
        assertTrue(shows(list, "Walking machines"));
        return list;
    }

    /** From the home, by session: the Posters item's session list, and a session's posters (and not another session's). */
    @Test
    public void sessionListLeadsToTheSessionsPosters() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(PosterData.class).updateBuilder().updateColumnValue("session", "Legged robots").update();
        PosterData other = (PosterData) db.daoFor(PosterData.class).queryForId("900");
        other.setId("901");
        other.setTitle("Flying drones");
        other.setTitleSorting("Flying drones");
        other.setPosterSessionName("Aerial robots");
        db.daoFor(PosterData.class).createOrUpdate(other);
        config.setShowPosterSessions("1");
        config.setLabelBrowseByPosterSession("Sessions");
        PosterMenuActivity sessions = HomeMenu.tapRow(posterMenuFromHome(), "Sessions", PosterMenuActivity.class);
        PosterSearchActivity list = HomeMenu.tapRow(sessions, "Legged robots", PosterSearchActivity.class);
        assertEquals(8, list.searchOption);
        assertTrue(shows(list, "Walking machines"));
        assertTrue(!shows(list, "Flying drones"));
    }

    /** From the home: the Posters item's title search lists the posters whose title holds the typed text, and no other. */
    @Test
    public void titleSearchListsOnlyTheMatchingPosters() throws Exception {
        PosterData other = (PosterData) EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(PosterData.class).queryForId("900");
        other.setId("901");
        other.setTitle("Flying drones");
        other.setTitleSorting("Flying drones");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(PosterData.class).createOrUpdate(other);
        PosterSearchActivity titles = HomeMenu.tapRow(posterMenuFromHome(), "Poster titles", PosterSearchActivity.class);
        assertEquals(1, titles.searchOption);
        assertTrue(shows(titles, "Flying drones"));
        ((android.widget.EditText) titles.findViewById(R.id.search_box)).setText("walk");
        assertTrue(shows(titles, "Walking machines"));
        // the typed text is searched in the background (ModeSwitchTask): the other row goes when that search is done
        int tries = 0;
        while (shows(titles, "Flying drones") && ++tries < 50) Thread.sleep(100);
        assertTrue(tries < 50);
    }

    /** The home's Posters item: the posters menu (by track, by title). */
    private PosterMenuActivity posterMenuFromHome() throws Exception {
        config.setPosterTracks("1");
        config.setLabelPosterTrack("Tracks");
        config.setLabelPosterTitle("Poster titles");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        return HomeMenu.tap(HomeMenu.open("120:Posters"), "Posters", PosterMenuActivity.class);
    }

    /** From the home: the bookmark icon of the poster's row in the track's list stores the bookmark (the list queues no push). */
    @Test
    public void bookmarkingAPosterRowStoresIt() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        Activity list = posterListFromHome();
        list.findViewById(R.id.row_bookmarked_iv).performClick();
        shows(list, "Walking machines");
        assertEquals("1", ((PosterData) db.daoFor(PosterData.class).queryForId("900")).getBookmarked());
    }

    /** From the poster's page (menu action 87): the bookmark button stores the bookmark and pushes it to the server (SyncDispatcher 5). */
    @Test
    public void bookmarkOnThePosterPageReachesTheServer() throws Exception {
        data = java.nio.file.Files.createTempDirectory("posters");
        server = HomeScreen.start(data);
        shared = HomeScreen.trustingClient();
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(PosterData.class).updateBuilder().updateColumnValue("posterButtons", "87").update();
        config.setPosterJson(HomeScreen.menu("Basic", 87, "Bookmark"));
        db.daoFor(ConfigInfo.class).update(config);
        SpeakerScreensTest.serverUrl();
        HomeMenu.button(posterPageFromHome(), "Bookmark").performClick();
        assertEquals("1", ((PosterData) db.daoFor(PosterData.class).queryForId("900")).getBookmarked());
        String sent = HomeScreen.requests(data, "PosterBookmark2015-01.asp", 50);
        assertTrue(sent, sent.contains("PosterBookmark2015-01.asp") && sent.contains("posterid=900") && sent.contains("posterBookmark=1"));
    }

    /** The event's poster embargo: before its date the abstract stays hidden. */
    @Test
    public void abstractStaysHiddenBeforeTheEmbargo() throws Exception {
        config.setEventJson("{\"posterSettings\":{\"posterEmbargoDate\":\"12/31/2099 09:00 AM\"}}");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        EventScribeApplication.clearCachedInfo();
        Activity a = posterPageFromHome();
        assertEquals(View.GONE, a.findViewById(R.id.poster_abstract_wv).getVisibility());
    }

    /** From the home: the Speakers item lists the poster presenters (posters only), and a row opens the presenter's page. */
    @Test
    public void posterPresenterPageShowsThePresenter() throws Exception {
        Activity a = posterPresenterPageFromHome();
        assertTrue(shows(a, "Grace Hopper"));
    }

    /** From the poster presenter's page (menu action 87): the bookmark button pushes the presenter's bookmark to the server (SyncDispatcher 12). */
    @Test
    public void bookmarkOnThePosterPresentersPageReachesTheServer() throws Exception {
        data = java.nio.file.Files.createTempDirectory("posters");
        server = StandInServer.start(data);
        shared = HomeScreen.trustingClient();
        // The poster presenter page's menu is the feed's presenterJson (ConfigInfo.getSpeakerJson).
        config.setPresenterJson(HomeScreen.menu("Basic", 87, "Bookmark"));
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        SpeakerScreensTest.serverUrl();
        Activity a = posterPresenterPageFromHome();
        assertTrue(shows(a, "Grace Hopper"));
        HomeMenu.button(a, "Bookmark").performClick();
        String sent = HomeScreen.requests(data, "posterpresenterID=77", 50);
        assertTrue(sent, sent.contains("FavPush2016-02.asp") && sent.contains("posterpresenterID=77") && sent.contains("isScheduled=1"));
    }

    /** From the home's Speakers item (posters only) to the poster presenter's row, tapped: the presenter's page. */
    private Activity posterPresenterPageFromHome() throws Exception {
        config.setHasPosters("1");
        config.setHasAttendees("0");
        config.setHasAppUsers("0");
        config.setShowSpeakerBios("0");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        storePresenter();
        Activity home = HomeMenu.open("51:Speakers");
        BrowsePosterSpeakersByBcf list = HomeMenu.tap(home, "Speakers", BrowsePosterSpeakersByBcf.class);
        assertTrue(shows(list, "Hopper, Grace"));
        android.widget.ListView rows = list.getListView();
        int row = 0;
        while (!(rows.getAdapter().getItem(row) instanceof com.velnevio.mydefaultpname.presenters.PosterPresenter)) row++;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        Activity a = HomeScreen.follow(list, PosterSpeakerDetailsActivity.class);
        assertEquals("77", a.getIntent().getStringExtra("posterPresenterID"));
        return a;
    }

    /** The poster's presenter, Grace Hopper (presenter and harvester id 77), stored. */
    private void storePresenter() throws Exception {
        PosterPresenterData who = new PosterPresenterData();
        who.setPresenterId("77");
        who.setHarvesterId("77");
        who.setAppEventID(EventFixture.EVENT);
        who.setAppClientID(EventFixture.CLIENT);
        who.setFn("Grace");
        who.setLn("Hopper");
        who.setFulln("Grace Hopper");
        who.setOrg("Navy Labs");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(PosterPresenterData.class).createOrUpdate(who);
    }

    /** The poster's page gets the speaker bios button (59), and Grace Hopper is stored as its presenter. */
    private void storePostersPresenter(EventDatabaseHelper db) throws Exception {
        db.daoFor(PosterData.class).updateBuilder().updateColumnValue("posterButtons", "59").updateColumnValue("posterHarvesterPID", "H900").update();
        PosterPresenterScheduleData link = new PosterPresenterScheduleData();
        link.setId("1");
        link.setHarvestPID("H900");
        link.setHarvestSID("77");
        link.setRole("Presenter");
        link.setSortOrder("1");
        db.daoFor(PosterPresenterScheduleData.class).createOrUpdate(link);
        storePresenter();
    }

    /** From the poster's page (menu action 59): its speaker bios page shows the presenter with the menu it is gated on (ConfigInfo.getPresenterJson, the feed's speakerJson). */
    @Test
    public void posterSpeakerBiosPageShowsTheGatedPresenterMenu() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        storePostersPresenter(db);
        config.setPosterJson(HomeScreen.menu("Basic", 59, "Authors"));
        // Only the gated field holds the bios menu: getPresenterJson returns the speakerJson field (setSpeakerJson).
        config.setSpeakerJson(HomeScreen.menu("Basic", 87, "Bookmark"));
        db.daoFor(ConfigInfo.class).update(config);
        Activity bios = HomeMenu.tap(posterPageFromHome(), "Authors", PosterSpeakerBiosActivity.class);
        assertTrue(shows(bios, "Grace Hopper"));
        HomeMenu.button(bios, "Bookmark");
    }

    /** The poster's speaker bios page, recreated (turned, or restored after the process ended), shows the presenter again. */
    @Test
    public void posterSpeakerBiosPageShowsThePresenterAfterRecreation() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        storePostersPresenter(db);
        config.setPosterJson(HomeScreen.menu("Basic", 59, "Authors"));
        db.daoFor(ConfigInfo.class).update(config);
        PosterDisplayActivity poster = posterPageFromHome();
        HomeMenu.button(poster, "Authors").performClick();
        org.robolectric.android.controller.ActivityController<PosterSpeakerBiosActivity> bios =
                Robolectric.buildActivity(PosterSpeakerBiosActivity.class, HomeScreen.next(poster)).setup();
        assertTrue(shows(bios.get(), "Grace Hopper"));
        bios.recreate();
        assertTrue(shows(bios.get(), "Grace Hopper"));
    }

    /** The speaker bios page's "add contact", the device's contacts refusing it: the page says so and does not mark the presenter added. */
    @Test
    public void posterSpeakerBiosContactTheDeviceRefusesIsNotMarkedAdded() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        storePostersPresenter(db);
        config.setPosterJson(HomeScreen.menu("Basic", 59, "Authors"));
        config.setSpeakerJson(HomeScreen.menu("Basic", 89, "Add Contact"));
        db.daoFor(ConfigInfo.class).update(config);
        Robolectric.buildContentProvider(parts.people.TeamMemberSearchTest.RefusingContacts.class).create(android.provider.ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CONTACTS);
        Activity bios = HomeMenu.tap(posterPageFromHome(), "Authors", PosterSpeakerBiosActivity.class);
        assertTrue(shows(bios, "Grace Hopper"));
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            HomeMenu.button(bios, "Add Contact").performClick();
            HomeScreen.waitFor(50, () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Contact could not be added.", ShadowToast.getTextOfLatestToast());
        }
    }

    /** From the home: "download all posters" downloads every poster the account has not yet, in its chosen quality, and says so. */
    @Test
    public void downloadAllPostersFetchesThePosters() throws Exception {
        servePoster(true);
        Activity home = HomeMenu.open("3:Download posters");
        ImageDownloaderActivity a = HomeMenu.tap(home, "Download posters", ImageDownloaderActivity.class);
        HomeScreen.waitFor(100, () -> a.isFinishing());
        assertEquals("All posters have been downloaded.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.storage.FileUtils.getFile("https://www.conference.example/posters/H900-2400px.png") != null);
    }

    /** From the home: "download all posters" opens the downloader, which refuses without wifi when set to wifi only. */
    @Test
    public void downloadAllPostersNeedsWifiWhenWifiOnly() throws Exception {
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(SettingsInfo.class)
                .updateBuilder().updateColumnValue("wifiOnly", true).update();
        EventScribeApplication.clearCachedInfo();
        Activity home = HomeMenu.open("3:Download posters");
        ImageDownloaderActivity a = HomeMenu.tap(home, "Download posters", ImageDownloaderActivity.class);
        assertEquals(2, a.getIntent().getIntExtra("downloadOption", 0));
        assertEquals("Cannot download if wifi is not connected.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** From the home: the poster page's picture downloads the poster in the account's quality from the server and shows it. */
    @Test
    public void posterPictureDownloadsAndShowsThePoster() throws Exception {
        PosterShowActivity show = posterShownFromHome(true);
        String html = shadowOf((WebView) show.findViewById(R.id.poster)).getLastLoadDataWithBaseURL().data;
        java.io.File file = new java.io.File(html.replaceAll("(?s).*src=\"file://([^\"]*)\".*", "$1"));
        assertTrue(html, file.isFile() && file.length() > 0);
    }

    /** The poster the server does not have: the page says so and opens nothing. */
    @Test
    public void posterTheServerLacksIsReported() throws Exception {
        posterShownFromHome(false);
    }

    /** On the poster: its bookmark button stores the bookmark; leaving queues the poster's record with it, which the event download pushes to the server (SyncDispatcher 5). */
    @Test
    public void bookmarkOnThePosterReachesTheServer() throws Exception {
        posterShownFromHome(true);
        shown.get().findViewById(R.id.poster_bookmark).performClick();
        shown.pause();
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("1", ((PosterData) db.daoFor(PosterData.class).queryForId("900")).getBookmarked());
        java.util.List<com.velnevio.mydefaultpname.sync.SyncData> queued =
                db.daoFor(com.velnevio.mydefaultpname.sync.SyncData.class).queryForEq("dataType", "PosterData");
        assertEquals(1, queued.size());
        assertEquals("900", queued.get(0).getDataId());
        assertEquals("1", queued.get(0).getPostData().split("@@@")[5]);
        // Leaving the poster starts the event's download, which pushes the queued changes first.
        String sent = HomeScreen.requests(data, "PosterBookmark2015-01.asp", 300);
        assertTrue(sent, sent.contains("PosterBookmark2015-01.asp") && sent.contains("posterid=900") && sent.contains("posterBookmark=1"));
    }

    /** On the poster: notes typed in its Notes tab are pushed to the server when the user leaves (SyncDispatcher 11). */
    @Test
    public void notesOnThePosterReachTheServer() throws Exception {
        posterShownFromHome(true);
        ((android.widget.EditText) shown.get().findViewById(R.id.poster_notes)).setText("Check the knee joint");
        shown.pause();
        String sent = HomeScreen.requests(data, "knee", 50);
        assertTrue(sent, sent.contains("PosterNotesPushWIthImage2013-01.asp") && sent.contains("PosterID=900") && sent.contains("Check+the+knee+joint"));
    }

    private java.nio.file.Path data;
    private StandInServer server;
    private okhttp3.OkHttpClient shared;
    private org.robolectric.android.controller.ActivityController<PosterShowActivity> shown;

    @BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @After
    public void stop() throws Exception {
        if (server == null) return;
        server.stop();
        EventScribeApplication.sharedHttpClient = shared;
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
    }

    /** The stand-in server with the account, the event's config feed and (if served) the poster in quality 2400; the poster and the account set for it. */
    private void servePoster(boolean served) throws Exception {
        data = java.nio.file.Files.createTempDirectory("posters");
        if (served) {
            java.nio.file.Path png = data.resolve("www.conference.example/posters/H900-2400px.png");
            java.nio.file.Files.createDirectories(png.getParent());
            try (java.io.OutputStream out = java.nio.file.Files.newOutputStream(png)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        java.nio.file.Files.createDirectories(data.resolve("accounts"));
        java.nio.file.Files.writeString(data.resolve("accounts/" + EventFixture.ACCOUNT + ".properties"), "accountID=" + EventFixture.ACCOUNT
                + "\nusername=tester\npassword=secret\naccountKey=key-" + EventFixture.ACCOUNT + "\n");
        java.nio.file.Path feed = data.resolve("www.conference-portal.example/app/events/EventInfo2021-02.asp");
        java.nio.file.Files.createDirectories(feed.getParent());
        java.nio.file.Files.writeString(feed, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eventInfo><appId>posters</appId></eventInfo>");
        server = StandInServer.start(data);
        shared = HomeScreen.trustingClient();
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        config.setPosterLocationURL("https://www.conference.example/posters");
        config.setShowPosterImages("1");
        db.daoFor(ConfigInfo.class).update(config);
        db.daoFor(PosterData.class).updateBuilder().updateColumnValue("posterExists", "1").updateColumnValue("posterHarvesterPID", "H900").update();
        db.daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).updateBuilder()
                .updateColumnValue("posterQuality", "2400").updateColumnValue("posterQualitySet", true).update();
    }

    /**
     * From the home to the poster's page, whose picture is tapped: with the poster on the server
     * (in the account's chosen quality, 2400), the poster screen that opens; without it, the
     * page's message and no screen.
     */
    private PosterShowActivity posterShownFromHome(boolean served) throws Exception {
        servePoster(served);
        SpeakerScreensTest.serverUrl();
        PosterDisplayActivity page = posterPageFromHome();
        // The page fetches the poster as it opens; the user taps its picture once that is done.
        HomeScreen.waitFor(50, () -> !(served && app.storage.FileUtils.getFile("https://www.conference.example/posters/H900-2400px.png") == null));
        page.findViewById(R.id.poster_thumbnail_iv).performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null && (served || ShadowToast.getLatestToast() == null); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (Intent s; next == null && (s = shadowOf(page).getNextStartedActivity()) != null; ) {
                if (PosterShowActivity.class.getName().equals(s.getComponent().getClassName())) next = s;
            }
            if (next == null) Thread.sleep(100);
        }
        if (!served) {
            assertEquals(null, next);
            assertEquals("No poster is available.", ShadowToast.getTextOfLatestToast());
            return null;
        }
        assertTrue("the poster screen did not open", next != null);
        shown = Robolectric.buildActivity(PosterShowActivity.class, next).setup();
        return shown.get();
    }
}
