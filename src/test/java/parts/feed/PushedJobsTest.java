/*
 * Robolectric tests of user actions that reach the server: each builds a screen from stored rows,
 * performs the action, then waits for the queued SyncData row to be marked synced and checks that
 * the server's recorded requests contain the expected push path and fields. start() writes the
 * event config file into a fresh temp folder, starts the server over it and replaces the shared
 * HTTP client with a trusting one. stop() cancels WorkManager work, stops the server and restores
 * the kept client, in that order, so nothing from one test runs into the next. eventServer points
 * the stored app at the served host.
 */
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
import parts.HomeScreen;
import stubs.server.StandInServer;

/** A reply to an event message, a feed post (text or photo), a comment and a like, each pushed to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PushedJobsTest {
    /**
     * A new folder per test, so requests recorded in one test never appear in another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StandInServer server;
    /**
     * Restored into EventScribeApplication.sharedHttpClient by stop() after every test.
     */
    private OkHttpClient shared;
    private Path data;
    private EventFixture event;
    private EventDatabaseHelper db;

    @BeforeClass
    public static void hosts() throws Exception {
        HomeScreen.trust();
    }

    @Before
    public void start() throws Exception {
        event = EventFixture.load(RuntimeEnvironment.getApplication());
        db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        data = temp.newFolder("data").toPath();
        // The event's config feed, the refresh's first download.
        Path config = data.resolve("www.conference-portal.example/app/events/EventInfo2021-02.asp");
        // The host and request-path directories must exist before the file can be written.
        Files.createDirectories(config.getParent());
        Files.writeString(config, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eventInfo><appId>app-1</appId>"
                + "<accountUpdateUrl>/app/accounts/AccountUpdate2021-01.asp</accountUpdateUrl><navBgColor>#1E3A5F</navBgColor><navFgColor>#FFFFFF</navFgColor></eventInfo>");
        // with the account the event refresh's token is asked for (a post or comment starts the refresh that pushes it)
        server = HomeScreen.start(data);
        // The app's shared HTTP client is made once a JVM: made again, trusting the server.
        shared = HomeScreen.trustingClient();
    }

    /** The event's server, as its container info gives it. */
    private void eventServer() throws Exception {
        // Changes the fixture's own AppInfo and writes it back, then clears the cache so screens
        // read the new server URL.
        event.app.setServerUrl("https://www.conference.example");
        db.daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).update(event.app);
        EventScribeApplication.clearCachedInfo();
    }

    @After
    public void stop() throws Exception {
        // The event refresh a post started is stopped (its chain would post into the next test).
        androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().getResult().get();
        // Stopped only after the cancel has completed.
        server.stop();
        EventScribeApplication.sharedHttpClient = shared;
    }

    /** Opens the stored message from the home's messages button and its list's first row. */
    private MessageDetailsActivity openMessage() throws Exception {
        // Turns on the messages label and the notification flag in every ConfigInfo row before the
        // list is opened.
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
        // The sender's account id; a reply must go back to it as accountTO=5001.
        m.setFromId("5001");
        m.setSentUnixTimeStamp("1700000000");
        m.setViewed("0");
        m.setAppEventID(EventFixture.EVENT);
        m.setAppClientID(EventFixture.CLIENT);
        db.daoFor(MessageData.class).create(m);
        MessageSearchActivity list = Robolectric.buildActivity(MessageSearchActivity.class,
                HomeScreen.reach(event, 56, MessageSearchActivity.class)).setup().get();
        // The list fills after setup, so it waits for the one stored message before clicking its
        // row.
        HomeScreen.waitFor(() -> list.getDataAdapter() != null && list.getDataAdapter().getCount() == 1);
        ListView rows = list.getListView();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The intent the row click started is replayed into a real MessageDetailsActivity.
        return Robolectric.buildActivity(MessageDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** A reply, from the home's messages button, the message and its reply button. */
    @Test
    public void replyIsPushedToTheSender() throws Exception {
        // Share flag "1" is set before the message opens; noReplyWithoutSharing checks the "0"
        // case.
        event.account.setAccountShareFlag("1");
        MessageDetailsActivity message = openMessage();
        View reply = message.findViewById(R.id.reply);
        assertEquals(View.VISIBLE, reply.getVisibility());
        reply.performClick();
        // The latest dialog is the reply prompt; its view is the EditText the reply text goes
        // into.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).getText().insert(0, "Yes, at 3");
        // The positive button sends, which queues a MessageData push.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.idle();

        List<SyncData> queued = db.daoFor(SyncData.class).queryForEq("dataType", "MessageData");
        assertEquals(1, queued.size());
        // Waits for both a recorded request and the row's synced flag "1", since either can come
        // first.
        HomeScreen.waitFor(() -> !HomeScreen.requests(data).isEmpty() && "1".equals(((SyncData) db.daoFor(SyncData.class)
                .queryForId(queued.get(0).getId())).getSynced()));
        // URL-decoded so the form fields read as plain text, such as msg=Yes, at 3.
        String sent = java.net.URLDecoder.decode(HomeScreen.requests(data), "UTF-8");
        assertTrue(sent, sent.contains("/app/messages/messagePush2015-01.asp"));
        assertTrue(sent, sent.contains("accountTO=5001"));
        assertTrue(sent, sent.contains("msg=Yes, at 3"));
    }

    /** Without the account's sharing turned on, a message offers no reply. */
    @Test
    public void noReplyWithoutSharing() throws Exception {
        event.account.setAccountShareFlag("0");
        // The button is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, openMessage().findViewById(R.id.reply).getVisibility());
    }

    /** The heart of a feed post likes it: the post is stored liked and the like is pushed. */
    @Test
    public void likeIsPushed() throws Exception {
        eventServer();
        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity screen = FeedJobsTest.feedWithTodaysPost(event, db);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Waits until the one post's row is laid out before clicking its heart.
        HomeScreen.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.row_like_iv).performClick();
        // Read back by guid: the click must have stored the post as liked before the push is
        // awaited.
        com.velnevio.mydefaultpname.feed.FeedData stored = (com.velnevio.mydefaultpname.feed.FeedData)
                db.daoFor(com.velnevio.mydefaultpname.feed.FeedData.class).queryForEq("guid", "f1").get(0);
        assertTrue(stored.isLiked());
        HomeScreen.waitFor(() -> !HomeScreen.requests(data).isEmpty());
        String sent = java.net.URLDecoder.decode(HomeScreen.requests(data), "UTF-8");
        assertTrue(sent, sent.contains("/app/activityfeed/likePush2017-01.asp"));
        // 901 is the server id feedWithTodaysPost stored; likeChoice=1 marks a like.
        assertTrue(sent, sent.contains("activityID=901"));
        assertTrue(sent, sent.contains("likeChoice=1"));
    }

    /**
     * Waits for the event refresh the screen started on posting (AppNavigator.downloadEventInBackground) to push the
     * one queued feed change, and returns what the stand-in was sent.
     */
    private String pushedFeedChange() throws Exception {
        // Comments and posts are both queued under the FeedComment type, and exactly one must be
        // queued.
        List<SyncData> queued = db.daoFor(SyncData.class).queryForEq("dataType", "FeedComment");
        assertEquals(1, queued.size());
        // Rereads the row on every call, so the loop sees the synced flag as soon as the push
        // completes.
        java.util.concurrent.Callable<Boolean> sent = () -> "1".equals(((SyncData) db.daoFor(SyncData.class)
                .queryForId(queued.get(0).getId())).getSynced());
        // The refresh is WorkManager work that needs the main looper.
        for (long end = System.currentTimeMillis() + 45000; System.currentTimeMillis() < end && !sent.call(); Thread.sleep(100)) {
            // Each pass drains the main looper, then sleeps 100 ms; the loop gives up after 45
            // seconds.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails here instead of returning an empty
        // capture.
        assertTrue(sent.call());
        return java.net.URLDecoder.decode(HomeScreen.requests(data), "UTF-8");
    }

    /** A post's comment icon opens the comment screen; an empty comment is refused, a written one pushed. */
    @Test
    public void commentIsPushed() throws Exception {
        eventServer();
        // The account's own client id is not the event's (the server may send one of its own).
        event.account.setAccountClientID("7");
        // The device's clock shows now (only today's posts take comments).
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity screen = FeedJobsTest.feedWithTodaysPost(event, db);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_list);
        HomeScreen.waitFor(() -> list.getChildCount() == 1);
        // The comment icon starts FeedNewCommentActivity, taken from the feed's started intents by
        // FeedJobsTest.started.
        list.getChildAt(0).findViewById(R.id.row_comment_iv).performClick();
        com.velnevio.mydefaultpname.feed.FeedNewCommentActivity comment = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.feed.FeedNewCommentActivity.class,
                FeedJobsTest.started(screen, com.velnevio.mydefaultpname.feed.FeedNewCommentActivity.class)).setup().get();
        // The first press has no text: a toast must ask for a comment and nothing may be queued.
        comment.findViewById(R.id.post).performClick();
        assertEquals(comment.getString(R.string.add_comment_to_post), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.daoFor(SyncData.class).queryForEq("dataType", "FeedComment").size());
        // Drains pending work before the second, written attempt.
        HomeScreen.idle();
        ((EditText) comment.findViewById(R.id.new_comment)).setText("Agreed");
        comment.findViewById(R.id.post).performClick();
        // A written comment finishes the comment screen; the push is then awaited.
        assertTrue(comment.isFinishing());
        String sent = pushedFeedChange();
        assertTrue(sent, sent.contains("/app/planner/commentPush2017-01.asp"));
        assertTrue(sent, sent.contains("comment=Agreed"));
        // feedID=901 ties the comment to the server id of the post it was written on.
        assertTrue(sent, sent.contains("feedID=901"));
    }

    /** The feed's new-post button, "text only", then post: the text is pushed. */
    @Test
    public void textPostIsPushed() throws Exception {
        eventServer();
        db.daoFor(ConfigInfo.class).updateBuilder().updateColumnValue("eventJson",
                "{\"feedSettings\":{\"startDate\":\"1/1/2020\",\"endDate\":\"12/31/2035\"}}").update();
        event.account.setAccountShareFlag("1");
        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity feed =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity.class,
                        HomeScreen.reach(event, 78, com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity.class)).setup().get();
        // The new-post button starts FeedNewFeedActivity, which shows a choice dialog on setup.
        feed.findViewById(R.id.feed_new_comment).performClick();
        com.velnevio.mydefaultpname.feed.FeedNewFeedActivity post = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.feed.FeedNewFeedActivity.class,
                FeedJobsTest.started(feed, com.velnevio.mydefaultpname.feed.FeedNewFeedActivity.class)).setup().get();
        androidx.appcompat.app.AlertDialog choice =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Item 1 of the choice list must be the text-only entry; clicking position 1 picks it.
        assertEquals(post.getString(R.string.feed_text_only), choice.getListView().getAdapter().getItem(1));
        choice.getListView().performItemClick(null, 1, 1);
        ((EditText) post.findViewById(R.id.new_comment)).setText("Great keynote");
        // Saving finishes the post screen and queues the post as a FeedComment change.
        post.findViewById(R.id.tv_save).performClick();
        assertTrue(post.isFinishing());
        String sent = pushedFeedChange();
        assertTrue(sent, sent.contains("/app/planner/commentPush2017-01.asp"));
        assertTrue(sent, sent.contains("text=Great keynote"));
    }

    /** The feed's camera icon takes a picture into a file; it comes to a new post, and posting pushes it with the photo. */
    @Test
    public void photoFromTheFeedsCameraIsPushed() throws Exception {
        eventServer();
        // Camera permission is granted up front so the camera button starts the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        event.account.setAccountShareFlag("1");
        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity feed = FeedJobsTest.feedWithTodaysPost(event, db);
        feed.findViewById(R.id.feed_take_photo).performClick();
        // The capture request is recorded by the shadow, to be answered below.
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera app writes its picture to the file the app named.
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // An 8 by 8 JPEG is written at the path of ViewUtils.photoUri, the file the capture intent
        // named.
        javax.imageio.ImageIO.write(picture, "jpg", new java.io.File(camera.ViewUtils.photoUri.getPath()));
        // The result comes back OK with null data, so the picture reaches the app only through
        // that file.
        shadowOf(feed).receiveResult(shot.intent, android.app.Activity.RESULT_OK, null);
        android.content.Intent next = FeedJobsTest.started(feed, com.velnevio.mydefaultpname.feed.FeedNewFeedActivity.class);
        // The new-post intent must carry the picture's address in PhotoUriExtra.
        assertTrue(next.getStringExtra("PhotoUriExtra") != null);
        com.velnevio.mydefaultpname.feed.FeedNewFeedActivity post =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.feed.FeedNewFeedActivity.class, next).setup().get();
        ((EditText) post.findViewById(R.id.new_comment)).setText("Booth 12 at opening");
        post.findViewById(R.id.tv_save).performClick();
        String sent = pushedFeedChange();
        assertTrue(sent, sent.contains("/app/planner/commentPush2017-01.asp"));
        assertTrue(sent, sent.contains("text=Booth 12 at opening"));
        // An UploadSlot1 field in the request is the sign that the photo went along with the text.
        assertTrue(sent, sent.contains("UploadSlot1="));
    }
}
