package parts.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.sync.SyncData;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import app.database.EventDatabaseHelper;
import okhttp3.OkHttpClient;
import parts.EventFixture;
import stubs.server.StandInServer;

/** Jobs 102 and 107: a reply to an event message and a like of a feed post, each pushed to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PushedJobsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StandInServer server;
    private OkHttpClient shared;
    private Path data;
    private EventFixture event;
    private EventDatabaseHelper db;

    @BeforeClass
    public static void hosts() throws Exception {
        StandInServer.writeHostsFile(Path.of("target/hosts"));
        StandInServer.installTrust();
    }

    @Before
    public void start() throws Exception {
        event = EventFixture.load(RuntimeEnvironment.getApplication());
        db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        data = temp.newFolder("data").toPath();
        server = StandInServer.start(data);
        // The app's shared HTTP client is made once a JVM: made again, trusting the server.
        shared = EventScribeApplication.sharedHttpClient;
        EventScribeApplication.sharedHttpClient = shared.newBuilder()
                .sslSocketFactory(StandInServer.trustContext().getSocketFactory(), StandInServer.trustManager()).build();
    }

    /** The event's server, as its container info gives it. */
    private void eventServer() throws Exception {
        event.app.setServerUrl("https://www.conference.example");
        db.daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(event.app);
        EventScribeApplication.clearCachedInfo();
    }

    @After
    public void stop() {
        server.stop();
        EventScribeApplication.sharedHttpClient = shared;
    }

    /** Opens the stored message from the home's messages button and its list's first row. */
    private MessageDetailsActivity openMessage() throws Exception {
        db.daoFor(ConfigInfo.class).updateBuilder().updateColumnValue("labels", "Messages@@@Notifications")
                .updateColumnValue("notifications", "1").update();
        eventServer();
        MessageData m = new MessageData();
        m.setId("m1");
        m.setGuid("m1");
        m.setTitle("Coffee?");
        m.setMsg("Meet at booth 12?");
        m.setType("n");
        m.setFrom("Ole Berg");
        m.setFromId("5001");
        m.setSentUnixTimeStamp("1700000000");
        m.setViewed("0");
        m.setAppEventID(EventFixture.EVENT);
        m.setAppClientID(EventFixture.CLIENT);
        db.daoFor(MessageData.class).create(m);
        MessageSearchActivity list = Robolectric.buildActivity(MessageSearchActivity.class,
                HomeMenu.reach(event, 56, MessageSearchActivity.class)).setup().get();
        FeedJobsTest.await(() -> list.getDataAdapter() != null && list.getDataAdapter().getCount() == 1);
        ListView rows = list.getListView();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        return Robolectric.buildActivity(MessageDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Job 102: a reply, from the home's messages button, the message and its reply button. */
    @Test
    public void replyIsPushedToTheSender() throws Exception {
        event.account.setAccountShareFlag("1");
        MessageDetailsActivity message = openMessage();
        View reply = message.findViewById(R.id.reply);
        assertEquals(View.VISIBLE, reply.getVisibility());
        reply.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).getText().insert(0, "Yes, at 3");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeMenu.idle();

        Path log = data.resolve("uploads/requests.log");
        List<SyncData> queued = db.daoFor(SyncData.class).queryForEq("dataType", "MessageData");
        assertEquals(1, queued.size());
        FeedJobsTest.await(() -> Files.exists(log) && "1".equals(((SyncData) db.daoFor(SyncData.class)
                .queryForId(queued.get(0).getId())).getSynced()));
        String sent = java.net.URLDecoder.decode(Files.readString(log), "UTF-8");
        assertTrue(sent, sent.contains("/app/messages/messagePush2015-01.asp"));
        assertTrue(sent, sent.contains("accountTO=5001"));
        assertTrue(sent, sent.contains("msg=Yes, at 3"));
    }

    /** Without the account's sharing turned on, a message offers no reply. */
    @Test
    public void noReplyWithoutSharing() throws Exception {
        event.account.setAccountShareFlag("0");
        assertEquals(View.INVISIBLE, openMessage().findViewById(R.id.reply).getVisibility());
    }

    /** Job 107: the heart of a feed post likes it: the post is stored liked and the like is pushed. */
    @Test
    public void likeIsPushed() throws Exception {
        eventServer();
        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity screen = FeedJobsTest.feedWithTodaysPost(event, db);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_list);
        FeedJobsTest.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.row_like_iv).performClick();
        com.velnevio.mydefaultpname.feed.FeedData stored = (com.velnevio.mydefaultpname.feed.FeedData)
                db.daoFor(com.velnevio.mydefaultpname.feed.FeedData.class).queryForEq("guid", "f1").get(0);
        assertTrue(stored.isLiked());
        Path log = data.resolve("uploads/requests.log");
        FeedJobsTest.await(() -> Files.exists(log));
        String sent = java.net.URLDecoder.decode(Files.readString(log), "UTF-8");
        assertTrue(sent, sent.contains("/app/activityfeed/likePush2017-01.asp"));
        assertTrue(sent, sent.contains("activityID=901"));
        assertTrue(sent, sent.contains("likeChoice=1"));
    }
}
