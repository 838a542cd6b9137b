package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;

import app.database.EventDatabaseHelper;
import app.model.CountValue;
import app.model.IndexValue;
import app.model.IntValue;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.service.RetrieveData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;
import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * The tile home (BrickWallActivity) with no stored grid starts the download of one data
 * type, the home grid (AppNavigator.startDataRetrieval(23) → RetrieveData), and shows it when stored.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRetrievalTest {
    static final String GRID_FEED = "www.conference.example/app/home/HomeGrid2024-01.json";
    StandInServer server;
    /**
     * Filled by the two subscribers below; both event types are IntValue, so their value field is
     * read the same way.
     */
    final List<IntValue> posted = new ArrayList<>();

    @Subscribe
    public void on(IndexValue v) { posted.add(v); }

    @Subscribe
    public void on(CountValue v) { posted.add(v); }

    @BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @Before
    public void register() { EventBus.getDefault().register(this); }

    @After
    public void stop() throws InterruptedException {
        EventBus.getDefault().unregister(this);
        EventFixture.closeScreens();
        if (server != null) server.stop();
    }

    /** Opens the home as the app does for a tile-home event (homeScreenVersion 2) whose grid is not stored yet. */
    BrickWallActivity homeWithoutGrid(Application app) throws Exception {
        EventFixture f = EventFixture.load(app);
        HomeScreen.profile(f);
        f.config.setHomeScreenVersion("2");
        f.config.setHomeScreenUrl("https://" + GRID_FEED);
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();

        return HomeScreen.openHome(BrickWallActivity.class);
    }

    /** Runs the download the screen started, as its IntentService would. */
    void runStartedDownload(Application app) {
        Intent download = null;
        // Drains every started service and keeps the last RetrieveData intent.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (RetrieveData.class.getName().equals(i.getComponent().getClassName())) download = i;
        }
        assertNotNull("RetrieveData started", download);
        // 23 is the data type the tile home must request; -1 marks a missing extra.
        assertEquals(23, download.getIntExtra("downloadTypeExtra", -1));
        Robolectric.buildService(RetrieveData.class, download).create().get().onHandleIntent(download);
    }

    @Test
    public void homeWithoutGridDownloadsItAndShowsItsTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-grid");
        StandIn.feed(dir, GRID_FEED, HomeScreen.GRID);
        server = HomeScreen.start(dir);
        BrickWallActivity home = homeWithoutGrid(app);

        runStartedDownload(app);

        // Exactly one post is expected: an IndexValue carrying data type 23 marks the grid as
        // stored.
        assertEquals(1, posted.size());
        assertEquals(IndexValue.class, posted.get(0).getClass());
        assertEquals(23, posted.get(0).value);
        // The stored grid's refresh event redraws the wall.
        TableLayout wall = home.findViewById(R.id.brickwall);
        HomeScreen.waitFor(40, () -> wall.getChildCount() > 0);
        ArrayList<View> tiles = new ArrayList<>();
        // The flag matches views whose content description contains the text, so exactly one tile
        // may carry Agenda.
        wall.findViewsWithText(tiles, "Agenda", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, tiles.size());
    }

    @Test
    public void gridTheServerCannotAnswerPostsAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty served directory leaves the server nothing to answer the grid request with.
        server = HomeScreen.start(Files.createTempDirectory("sync-empty"));
        homeWithoutGrid(app);

        runStartedDownload(app);

        // On failure the single post is a CountValue, with the same data type 23.
        assertEquals(1, posted.size());
        assertEquals(CountValue.class, posted.get(0).getClass());
        assertEquals(23, posted.get(0).value);
    }
}
