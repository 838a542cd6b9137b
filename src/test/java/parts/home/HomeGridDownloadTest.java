/*
 * Starts the home with a grid URL set but no grid stored, catches the RetrieveData request the
 * home makes, and runs that service on the test thread. It then checks the wall and grab bag built
 * from the downloaded files. home() must run before runDownload(), because the service intent only
 * exists once the home has asked for it. The last test skips the activity and saves one grid
 * twice, to check that the sticky banners are replaced rather than duplicated.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.database.EventDatabaseHelper;
import app.home.HomeScreenGridSaver;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;
import parts.HomeScreen;
import parts.start.StartData;

/** A home whose grid is not stored yet downloads it (type 23) with its grab bags, then shows the tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridDownloadTest {
    // A host the other home tests' images do not use: a name resolved before the stand-in's hosts
    // file of this run was written stays cached (for 30 s) at the address of the run before.
    static final String GRID_URL = "https://www.appcontent.example/home/Brickwall.json";
    /**
     * The replace needs the exact text "action":30} to appear in HomeWallTest.WALL; it appears
     * once, closing the Goodies tile, which thereby gains a grabBagJsonProd link to bag7.json.
     */
    static final String WALL = HomeWallTest.WALL.replace("\"action\":30}",
            "\"action\":30,\"grabBagJsonProd\":\"https://www.appcontent.example/home/bag7.json\"}");

    /** The home as openHome starts it, with the event's grid at GRID_URL on the stand-in (when wall is given). */
    static BrickWallActivity home(String wall) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Files are laid out under the returned root by host, then path, so the grid below is
        // served at GRID_URL.
        Path data = StartData.write(StartData.serve(Files.createTempDirectory("home-grid")));
        Path grid = data.resolve("www.appcontent.example/home/Brickwall.json");
        Files.createDirectories(grid.getParent());
        // Deleted first so that, when wall is null, nothing is served at GRID_URL and the download
        // finds no grid.
        Files.deleteIfExists(grid);
        if (wall != null) Files.writeString(grid, wall);
        // The bag file is written even when wall is null; with no grid nothing links to it.
        Files.writeString(grid.resolveSibling("bag7.json"), HomeWallTest.BAG);
        EventFixture f = EventFixture.load(app);
        HomeScreen.profile(f);
        // Version "2" and GRID_URL go into the stored config, and the cached info is cleared
        // afterwards so the home reads these values instead of an earlier copy.
        f.config.setHomeScreenVersion("2");
        f.config.setHomeScreenUrl(GRID_URL);
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).update(f.config);
        EventScribeApplication.clearCachedInfo();
        return Robolectric.buildActivity(BrickWallActivity.class, HomeScreen.homeIntent(BrickWallActivity.class)).setup().get();
    }

    /** Runs the download the home asked for, as the service would. */
    static void runDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        // Each poll takes the next started service off the shadow's queue and ignores any that is
        // not RetrieveData; the array holds the match because the lambda cannot assign a local.
        HomeScreen.waitFor(100, () -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && RetrieveData.class.getName().equals(started.getComponent().getClassName())) found[0] = started;
            return found[0] != null;
        });
        Intent download = found[0];
        assertNotNull("the home asked for no download", download);
        // The default of -1 makes a missing extra fail instead of matching.
        assertEquals(23, download.getIntExtra("downloadTypeExtra", -1));
        // Calling onHandleIntent directly runs the whole download on the test thread, so it has
        // finished before the next line.
        Robolectric.buildService(RetrieveData.class, download).create().get().onHandleIntent(download);
    }

    @Test
    public void gridAndGrabBagAreDownloadedAndShown() throws Exception {
        BrickWallActivity home = home(WALL);
        runDownload();
        HomeScreen.tiles(home);
        View root = home.findViewById(R.id.brickwall);
        // tile() asserts the tile exists; the Agenda tile is only looked up, not clicked.
        HomeWallTest.tile(root, "Agenda");
        HomeWallTest.tile(root, "Goodies").performClick();
        Intent bag = shadowOf(home).getNextStartedActivity();
        assertEquals(GrabBagActivity.class.getName(), bag.getComponent().getClassName());
        GrabBagActivity grabBag = Robolectric.buildActivity(GrabBagActivity.class, bag).setup().get();
        // The Coupons tile can only come from bag7.json, which the grid's grabBagJsonProd link
        // pulled in during the download.
        HomeWallTest.tile(grabBag.findViewById(R.id.tiled_wall), "Coupons");
        HomeWallTest.settle();
    }

    @Test
    public void gridMissingOnTheServerLeavesTheWallEmpty() throws Exception {
        BrickWallActivity home = home(null);
        runDownload();
        HomeWallTest.settle();
        // With no grid file on the server the wall gets no child views at all.
        assertEquals(0, ((android.view.ViewGroup) home.findViewById(R.id.brickwall)).getChildCount());
    }

    @Test
    public void gridSavedAgainReplacesItsStickyBanners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture.load(app);
        // A stickyBanners object with one banner, id 3, is inserted just before gridType.
        String wall = WALL.replace("{\"gridType\"", "{\"stickyBanners\":{\"banners\":[{\"id\":3,\"landImage\":\"b.png\"}]},\"gridType\"");
        // The same grid is saved twice; counts of one afterwards show that the second save
        // replaced the first one's banner rows instead of adding to them.
        for (int download = 0; download < 2; download++) {
            HomeScreenGrid grid = new com.google.gson.Gson().fromJson(wall, HomeScreenGrid.class);
            new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, grid).save();
        }
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        assertEquals(1, db.daoFor(StickyBanners.class).countOf());
        assertEquals(1, db.daoFor(StickyBanner.class).countOf());
    }
}
