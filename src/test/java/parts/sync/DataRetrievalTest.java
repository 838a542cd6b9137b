package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.database.EventDatabaseHelper;
import app.model.CountValue;
import app.model.IndexValue;
import app.model.IntValue;
import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.config.ConfigInfo;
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
import stubs.server.StandInServer;

/** Job 38: AppNavigator.startDataRetrieval runs RetrieveData for one data type. */
@RunWith(RobolectricTestRunner.class)
public class DataRetrievalTest {
    StandInServer server;
    final List<IntValue> posted = new ArrayList<>();

    @Subscribe
    public void on(IndexValue v) { posted.add(v); }

    @Subscribe
    public void on(CountValue v) { posted.add(v); }

    @BeforeClass
    public static void trust() throws Exception {
        StandIn.trust();
    }

    @Before
    public void register() { EventBus.getDefault().register(this); }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        if (server != null) server.stop();
    }

    Intent startedDownload(Application app, int type) {
        AppNavigator.startDataRetrieval(type, EventFixture.EVENT);
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        assertEquals(RetrieveData.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void configTypeDownloadsAndStoresTheConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dir = Files.createTempDirectory("sync-data");
        StandIn.feed(dir, StandIn.CONFIG_FEED, StandIn.config("retrieved-app"));
        server = StandIn.start(dir);
        freshLoad(app);

        Intent intent = startedDownload(app, 8);
        Robolectric.buildService(RetrieveData.class, intent).create().get().onHandleIntent(intent);

        assertEquals(1, posted.size());
        assertEquals(IndexValue.class, posted.get(0).getClass());
        assertEquals(8, posted.get(0).value);
        List<ConfigInfo> rows = EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).queryForEq("appEventID", EventFixture.EVENT);
        assertEquals("retrieved-app", rows.get(0).getAppId());
    }

    @Test
    public void downloadTheServerCannotAnswerPostsAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StandIn.start(Files.createTempDirectory("sync-empty"));
        freshLoad(app);

        Intent intent = startedDownload(app, 8);
        Robolectric.buildService(RetrieveData.class, intent).create().get().onHandleIntent(intent);

        assertEquals(1, posted.size());
        assertEquals(CountValue.class, posted.get(0).getClass());
        assertEquals(8, posted.get(0).value);
    }

    static EventFixture freshLoad(Application app) throws Exception {
        StandIn.freshDatabase();
        return EventFixture.load(app);
    }
}
