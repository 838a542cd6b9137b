/*
 * Checks that the event download's poster step reads every page of the poster API into the
 * database, and that the stored posters reach the track list. Before each test, a 501-item poster
 * array is written into a temporary folder that a StandInServer serves. The app's HTTP and REST
 * clients are then rebuilt to trust that server. After each test, the server is stopped, the
 * shared client put back, the cached REST service cleared again and the event token dropped, so
 * later tests start from the same state.
 */
package parts.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.posters.SpeakerScreensTest.shows;

import android.app.Activity;
import android.os.Looper;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUserQuery;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;
import parts.HomeScreen;

import stubs.server.StandInServer;

/** The event download's poster step reads the paged poster API into the posters the home's Posters item lists. */
@RunWith(RobolectricTestRunner.class)
public class PosterApiTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Serves the files written under the temporary data folder. It is started in start() and
     * stopped in stop().
     */
    private StandInServer server;
    /**
     * Holds the client that HomeScreen.trustingClient() returns. stop() writes it back into
     * EventScribeApplication.sharedHttpClient.
     */
    private OkHttpClient shared;

    @BeforeClass
    public static void hosts() throws Exception {
        // Runs once per class, before any test opens a connection.
        HomeScreen.trust();
    }

    @Before
    public void start() throws Exception {
        EventFixture.load(RuntimeEnvironment.getApplication());
        // The poster API pages a JSON array: 501 posters are two pages of 500.
        StringBuilder posters = new StringBuilder("[");
        for (int i = 1; i <= 501; i++) {
            // Each poster's TitleSorting is its number plus 1000. That makes every key the same
            // length, so text order matches number order. For example, poster 2 gets "1002" and
            // poster 10 gets "1010", and 1002 sorts first. With the bare numbers, "10" would sort
            // before "2".
            posters.append(i == 1 ? "" : ",").append("{\"PosterID\":\"").append(i).append("\",\"HarvesterID\":\"H").append(i)
                    .append("\",\"Modified\":").append(i).append(",\"IsActive\":true,\"Title\":\"Poster number ").append(i)
                    .append("\",\"TitleSorting\":\"Poster number ").append(1000 + i).append("\",\"Track\":\"Robotics\",\"NumberNumberic\":\"").append(i)
                    .append("\",\"SessionDate\":\"2026-12-15\",\"PresenterFirstName\":\"Ann\",\"PresenterLastName\":\"Lee\"}");
        }
        Path data = temp.newFolder("data").toPath();
        // The feed is written under the event's path inside the data folder that
        // StandInServer.start(data) is given, with parent folders created first.
        Path feed = data.resolve("any/api/v1/event/" + EventFixture.EVENT + "/posters");
        Files.createDirectories(feed.getParent());
        Files.writeString(feed, posters.append("]").toString());
        server = StandInServer.start(data);
        // The app's shared HTTP client and its REST client are made once a JVM: made again, trusting the server.
        shared = HomeScreen.trustingClient();
        resetApiClient();
    }

    @After
    public void stop() throws Exception {
        // Undoes start(), so the app's static HTTP state does not carry over into the next test
        // class.
        server.stop();
        EventScribeApplication.sharedHttpClient = shared;
        resetApiClient();
        // Dropped so the bearer token set by the test does not leak into later tests.
        EventScribeApplication.cachedEventId = null;
    }

    private static void resetApiClient() throws ReflectiveOperationException {
        // Clears the static apiService field through reflection. The next API call then builds a
        // new service with whatever shared client is current.
        java.lang.reflect.Field cached = api.ApiClient.class.getDeclaredField("apiService");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** The screen's texts, for the failure message. */
    private static String texts(android.view.View v) {
        // Walks the view tree and appends each TextView's text in brackets. It is used only as an
        // assertion message.
        String here = v instanceof android.widget.TextView ? " [" + ((android.widget.TextView) v).getText() + "]" : "";
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) here += texts(((android.view.ViewGroup) v).getChildAt(i));
        return here;
    }

    @Test
    public void bothPagesOfThePosterApiAreStoredAndListed() throws Exception {
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        // The config must enable posters, poster tracks and their labels. The menu rows tapped at
        // the end ("Tracks", then the track) are found by these labels.
        config.setHasPosters("1");
        config.setLabelPosterTitle("Poster titles");
        config.setPosterTracks("1");
        config.setLabelPosterTrack("Tracks");
        config.setLabels("Posters@@@Presenters");
        config.setPrivateBuildCode("");
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(ConfigInfo.class).update(config);
        // Cleared after the config row is saved, so the query and the screens read the changed
        // config.
        EventScribeApplication.clearCachedInfo();
        // The event token the app keeps after login.
        EventScribeApplication.cachedEventId = "Bearer token-" + EventFixture.ACCOUNT;

        // isReady() must be true for the query to start. The posters then arrive asynchronously,
        // and the loop below waits for them.
        assertTrue(new AppUserQuery(false, AppUserQuery.POSTER_LIST, EventScribeApplication.getConference()).isReady());
        long stored = 0;
        // Polls up to 100 times, about ten seconds, idling the main looper each time, until all
        // 501 rows are stored. Any count below 501 means a page was missed.
        for (int i = 0; i < 100 && stored < 501; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            stored = db.daoFor(PosterData.class).countOf();
            if (stored < 501) Thread.sleep(100);
        }
        assertEquals(501, stored);

        // Action 120, labelled Posters, is the home menu button tapped next.
        Activity home = HomeMenu.open("120:Posters");
        PosterMenuActivity menu = HomeMenu.tap(home, "Posters", PosterMenuActivity.class);
        PosterMenuActivity tracks = HomeMenu.tapRow(menu, "Tracks", PosterMenuActivity.class);
        PosterSearchActivity list = HomeMenu.tapRow(tracks, "Robotics", PosterSearchActivity.class);
        // "Poster number 1" must appear on the list reached through the Robotics track. The
        // failure message lists every text on the screen.
        assertTrue(texts(list.getWindow().getDecorView()), shows(list, "Poster number 1"));
    }
}
