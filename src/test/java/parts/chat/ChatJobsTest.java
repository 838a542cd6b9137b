package parts.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.chat.ChatActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.chat.ChatHelper;
import com.velnevio.mydefaultpname.chat.ChatListActivity;
import com.velnevio.mydefaultpname.chat.ChatListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.database.EventDatabaseHelper;
import com.velnevio.mydefaultpname.account.AccountDetails;
import parts.EventFixture;
import parts.HomeScreen;
import stubs.server.StandInServer;

/** The chat screens against the stand-in server's token and chat services. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private StandInServer server;
    private EventFixture event;
    private Path data;
    /** The other attendee's chat token and the channel they write in. */
    private String otherToken, channelId;

    /** Before the application builds its HTTP client: the hosts resolve here, the server's key is trusted. */
    @org.junit.BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
        // Conscrypt's Platform (for the tests after this one) and Kotlin's Random (the app's
        // coroutine work) read the JVM's own android.os.Build, which fails to initialize outside a
        // sandbox: Platform copes with that failure only when it is the first to meet it.
        try {
            Class.forName("org.conscrypt.Platform", true, ClassLoader.getSystemClassLoader());
        } catch (Throwable notOnThisPath) {
        }
    }

    @Before
    public void start() throws Exception {
        data = temp.newFolder("data").toPath();
        Files.createDirectories(data.resolve("accounts"));
        Files.writeString(data.resolve("accounts/me.properties"), "username=me\npassword=pw\naccountID=5000\n"
                + "accountKey=key-5000\naccountFirstName=Mia\naccountLastName=Moss\n");
        Files.writeString(data.resolve("accounts/other.properties"), "username=ole\npassword=pw\naccountID=5001\n"
                + "accountKey=key-5001\naccountFirstName=Ole\naccountLastName=Berg\n");
        // The app calls the default ports: wait while another run holds them.
        server = StandInServer.start(data);
        for (int i = 0; i < 120 && (server.httpPort() != 80 || server.httpsPort() != 443); i++) {
            server.stop();
            Thread.sleep(1000);
            server = StandInServer.start(data);
        }
        assertEquals("ports 80 and 443 are held by another run", 443, server.httpsPort());
        event = EventFixture.load(RuntimeEnvironment.getApplication());
        // The app's shared client, and the REST client made once on the shared client of its day,
        // may come from a test before the trust above (or on a TLS platform that ignores it).
        EventScribeApplication.sharedHttpClient = EventScribeApplication.sharedHttpClient.newBuilder()
                .sslSocketFactory(StandInServer.trustContext().getSocketFactory(), StandInServer.trustManager()).build();
        java.lang.reflect.Field rest = api.ApiClient.class.getDeclaredField("apiService");
        rest.setAccessible(true);
        rest.set(null, null);
        event.account.setAccountShareFlag("1");
        event.account.setAccountShareFirstName("Mia");
        // a complete profile: the home sends no one to the onboarding screens
        event.account.setAccountFirstName("Mia");
        event.account.setAccountLastName("Moss");
        event.account.setAccountEmail("mia@example.com");
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.daoFor(AccountDetails.class).update(event.account);
        event.settings.setWifiDownloadSet(true);
        event.settings.setCalendarOptionSet(true);
        db.daoFor(com.velnevio.mydefaultpname.settings.SettingsInfo.class).update(event.settings);
        EventScribeApplication.clearCachedInfo();
        ChatHelper.chatClient.disconnect(); // the client outlives the test's application
    }

    @After
    public void stop() throws Exception {
        EventFixture.closeScreens();
        androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().getResult().get();
        server.stop();
    }

    /** Another attendee (account 5001) writes to this user through the stand-in's chat service. */
    private void otherUserWrites(String text) throws Exception {
        String base = base();
        String hash = hex(MessageDigest.getInstance("SHA-256").digest(
                (EventFixture.EVENT + "-5001-SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8)));
        String eventToken = field(call(base + "/api/login", "POST", null,
                "eventid=" + EventFixture.EVENT + "&accountid=5001&hash=" + hash), "AccessToken");
        String chatToken = otherToken = field(call(base + "/api/v1/stream-users/token", "GET", eventToken, null), "UserToken");
        String other = EventFixture.EVENT + "_" + EventFixture.CLIENT + "_5001";
        String me = EventFixture.EVENT + "_" + EventFixture.CLIENT + "_" + EventFixture.ACCOUNT;
        call(base + "/chat/connect", "POST", chatToken, "user_id=" + other + "&name=Ole");
        String channel = call(base + "/chat/channels", "POST", chatToken, "type=messaging&members=" + other + "," + me);
        String cid = channelId = field(channel, "id");
        call(base + "/chat/channels/messaging/" + cid + "/message", "POST", chatToken,
                "text=" + URLEncoder.encode(text, "UTF-8"));
    }

    private String base() {
        return "http://localhost:" + server.httpPort();
    }

    private static String call(String url, String method, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        String body = new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(),
                StandardCharsets.UTF_8);
        if (c.getResponseCode() >= 400) throw new AssertionError(url + ": " + body);
        return body;
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (!m.find()) throw new AssertionError("no " + name + " in " + json);
        return m.group(1);
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }

    /**
     * The home (version 1) with the "Synch event data" button first in its footer, and the server's
     * config, as the event download stores it, with the attendee directory (hasAppUsers) on.
     */
    private com.velnevio.mydefaultpname.home.HomeActivity homeWithSynchButton() throws Exception {
        Path feed = data.resolve("www.conference-portal.example/app/events/EventInfo2021-02.asp");
        Files.createDirectories(feed.getParent());
        Files.writeString(feed, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eventInfo><appId>chat</appId><hasAppUsers>1</hasAppUsers>"
                + "<accountUpdateUrl>/app/accounts/AccountUpdate2021-01.asp</accountUpdateUrl>"
                + "<navBgColor>#1E3A5F</navBgColor><navFgColor>#FFFFFF</navFgColor></eventInfo>");
        event.config.setHomeScreenVersion("1");
        event.config.setSubmenuSpot1("button,datasynch");
        for (String spot : new String[] {"2", "3", "4", "5"}) {
            ConfigInfo.class.getMethod("setSubmenuSpot" + spot, String.class).invoke(event.config, "");
        }
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(event.config);
        EventScribeApplication.clearCachedInfo();
        return EventFixture.open(com.velnevio.mydefaultpname.home.HomeActivity.class, null);
    }

    /** Taps the synch button and waits until the event download has connected the chat user or stored why not. */
    private static void synch(android.app.Activity home) throws Exception {
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        for (int i = 0; i < 300 && ChatHelper.chatClient.r() == null
                && !android.support.v4.media.session.g_2.t("streamChatsErrorReason", EventFixture.EVENT); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The action bar's chat icon (the first badge icon), as the user sees it. */
    private static View chatIcon(android.app.Activity home) {
        ArrayList<View> icons = new ArrayList<>();
        collect(home.getWindow().getDecorView(), icons);
        assertTrue("the action bar shows no chat icon", !icons.isEmpty());
        return icons.get(0);
    }

    private static void collect(View view, ArrayList<View> icons) {
        if (view.findViewById(R.id.badgeIcon) == view) {
            icons.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), icons);
        }
    }

    /** The other attendee writes; the home's event download connects the chat user; the chat icon opens the list. */
    private ChatListActivity chatListWith(String message) throws Exception {
        otherUserWrites(message);
        android.app.Activity home = homeWithSynchButton();
        synch(home);
        assertNotNull("the event download connected no chat user", ChatHelper.chatClient.r());
        chatIcon(home).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatListActivity.class.getName(), next.getComponent().getClassName());
        ChatListActivity list = EventFixture.open(ChatListActivity.class, next);
        HomeScreen.waitFor(80, () -> list.chatList.getChildCount() > 0);
        return list;
    }

    /** A tap on the list's first row opens its conversation, once its messages are shown. */
    private static ChatActivity conversation(ChatListActivity list) throws Exception {
        list.chatList.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity conversation = EventFixture.open(ChatActivity.class, next);
        HomeScreen.waitFor(80, () -> conversation.messages.size() == 1);
        return conversation;
    }

    /** Sends [text] from the conversation's box and waits until it is shown. */
    private static void send(ChatActivity conversation, String text) throws Exception {
        int before = conversation.messages.size();
        conversation.messageInput.setText(text);
        conversation.findViewById(R.id.chat_send).performClick();
        HomeScreen.waitFor(80, () -> conversation.messages.size() == before + 1);
    }

    /** Long-presses the conversation's message at [index]. */
    private static void longPress(ChatActivity conversation, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = conversation.messagesView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(index).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The event download connects the chat user; the chat icon, a row, then a message to the other attendee. */
    @Test
    public void chatAfterTheEventDownloadReceivesAndSends() throws Exception {
        ChatListActivity list = chatListWith("See you at booth 12?");
        View row = list.chatList.getChildAt(0);
        assertEquals("See you at booth 12?", ((TextView) row.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

        ChatActivity conversation = conversation(list);
        conversation.messageInput.setText("Yes, at ten");
        conversation.findViewById(R.id.chat_send).performClick();
        HomeScreen.waitFor(80, () -> conversation.messages.size() == 2);
        assertTrue(call(base() + "/chat/channels/messaging/" + channelId, "GET", otherToken, null).contains("Yes, at ten"));
    }

    /** No chat: the token service has no chat user for the attendee, so the chat icon says why. */
    @Test
    public void withoutAChatTokenTheChatIconExplains() throws Exception {
        Files.writeString(data.resolve("accounts/me.properties"), "chat=0\n", java.nio.file.StandardOpenOption.APPEND);
        android.app.Activity home = homeWithSynchButton();
        synch(home);

        chatIcon(home).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        android.app.AlertDialog alert = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Chat is not enabled for this attendee.",
                shadowOf(alert).getMessage().toString());
    }

    /** A touch on the list at (x, y) of the list, with the window coordinates as the raw ones. */
    private static void touch(RecyclerView list, long downTime, int action, float x, float y) {
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x + origin[0], y + origin[1], 0);
        e.setLocation(x, y);
        e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        list.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Swipes the list's first row left, taps its delete tab, and returns the confirmation. */
    private static android.app.AlertDialog swipeToDelete(ChatListActivity list) {
        RecyclerView rows = list.chatList;
        View row = rows.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(rows, down, MotionEvent.ACTION_DOWN, row.getRight() - 5, y);
        for (int i = 1; i <= 8; i++) {
            ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            touch(rows, down, MotionEvent.ACTION_MOVE, row.getRight() - 5 - i * row.getWidth() / 10f, y);
        }
        // the list draws its swiped row, and the delete tab behind it
        rows.draw(new Canvas(Bitmap.createBitmap(rows.getWidth(), rows.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(rows, down, MotionEvent.ACTION_UP, row.getRight() - 5 - 0.8f * row.getWidth(), y);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        android.graphics.RectF tab = list.chatAdapter.getActions().get(0).getBounds();
        long tap = SystemClock.uptimeMillis();
        touch(rows, tap, MotionEvent.ACTION_DOWN, tab.centerX(), tab.centerY());
        touch(rows, tap, MotionEvent.ACTION_UP, tab.centerX(), tab.centerY());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.string_delete_chats_title), shadowOf(confirm).getTitle().toString());
        return confirm;
    }

    /** A row swiped left shows its delete tab; a tap on it and the confirmation delete the channel. */
    @Test
    public void swipingAConversationAndConfirmingDeletesItsChannel() throws Exception {
        ChatListActivity list = chatListWith("Spam");
        swipeToDelete(list).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        HomeScreen.waitFor(80, () -> list.noChats.getVisibility() == View.VISIBLE);
        assertFalse(call(base() + "/chat/channels", "GET", otherToken, null).contains(channelId));
    }

    /** With the connection lost, the refused delete reconnects the chat user with the stored token and deletes again. */
    @Test
    public void aDeleteRefusedForALostConnectionReconnectsAndDeletes() throws Exception {
        ChatListActivity list = chatListWith("Spam");
        android.app.AlertDialog confirm = swipeToDelete(list);
        ChatHelper.chatClient.disconnect();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        HomeScreen.waitFor(80, () -> list.noChats.getVisibility() == View.VISIBLE);
        assertNotNull(ChatHelper.chatClient.r());
        assertFalse(call(base() + "/chat/channels", "GET", otherToken, null).contains(channelId));
    }

    /** A message of one's own, long-pressed, offers delete; confirmed, the chat service marks it deleted. */
    @Test
    public void deletingOwnMessageFromItsOptions() throws Exception {
        ChatActivity conversation = conversation(chatListWith("Lunch?"));
        send(conversation, "Wrong chat, sorry");
        longPress(conversation, 1);
        android.app.AlertDialog options = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.robolectric.shadows.ShadowAlertDialog shadowOptions = shadowOf(options);
        assertEquals(conversation.getString(R.string.string_delete), shadowOptions.getItems()[1].toString());
        shadowOptions.clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        HomeScreen.waitFor(80, () -> conversation.messages.get(1).getDeletedAt() != null);
        String channel = call(base() + "/chat/channels/messaging/" + channelId, "GET", otherToken, null);
        assertFalse(channel.contains("Wrong chat, sorry"));
        assertTrue(channel.contains("This message was deleted."));
    }

    /** Moderation bounces a message with a blocked word; its dialog's "send anyway" gets it kept. */
    @Test
    public void aBouncedMessageIsSentAnywayFromTheModerationDialog() throws Exception {
        Files.createDirectories(data.resolve("chat"));
        Files.writeString(data.resolve("chat/blocklist.txt"), "idiot\n");
        ChatActivity conversation = conversation(chatListWith("Where are you?"));
        send(conversation, "Stuck with an idiot at the door");
        assertEquals("error", conversation.messages.get(1).getType());
        assertFalse(call(base() + "/chat/channels/messaging/" + channelId, "GET", otherToken, null).contains("idiot"));

        longPress(conversation, 1);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                conversation.getSupportFragmentManager().findFragmentByTag("moderation");
        dialog.requireView().findViewById(R.id.sendAnyway).performClick();

        HomeScreen.waitFor(80, () -> "regular".equals(conversation.messages.get(1).getType()));
        assertTrue(call(base() + "/chat/channels/messaging/" + channelId, "GET", otherToken, null)
                .contains("Stuck with an idiot at the door"));
    }

    /** The contacts screen opens with its own toolbar as the action bar, showing the up button. */
    @Test
    public void theContactsScreenOpensWithItsToolbarAsTheBar() throws Exception {
        com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity contacts =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity.class).setup().get();
        androidx.appcompat.widget.Toolbar toolbar = contacts.findViewById(R.id.chat_toolbar);
        assertNotNull(toolbar.getNavigationIcon());
    }
}
