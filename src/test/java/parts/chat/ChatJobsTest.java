package parts.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.database.EventDatabaseHelper;
import com.velnevio.mydefaultpname.account.AccountDetails;
import parts.EventFixture;
import stubs.server.StandInServer;

/** Jobs of part chat against the stand-in server's token and chat services. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private StandInServer server;
    private EventFixture event;

    /** Before the application builds its HTTP client: the hosts resolve here, the server's key is trusted. */
    @org.junit.BeforeClass
    public static void trust() throws Exception {
        StandInServer.writeHostsFile(Path.of("target/hosts"));
        StandInServer.installTrust();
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
        Path data = temp.newFolder("data").toPath();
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
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(AccountDetails.class).update(event.account);
        EventScribeApplication.clearCachedInfo();
    }

    @After
    public void stop() {
        server.stop();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 80 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Another attendee (account 5001) writes to this user through the stand-in's chat service. */
    private void otherUserWrites(String text) throws Exception {
        String base = "http://localhost:" + server.httpPort();
        String hash = hex(MessageDigest.getInstance("SHA-256").digest(
                (EventFixture.EVENT + "-5001-SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8)));
        String eventToken = field(call(base + "/api/login", "POST", null,
                "eventid=" + EventFixture.EVENT + "&accountid=5001&hash=" + hash), "AccessToken");
        String chatToken = field(call(base + "/api/v1/stream-users/token", "GET", eventToken, null), "UserToken");
        String other = EventFixture.EVENT + "_" + EventFixture.CLIENT + "_5001";
        String me = EventFixture.EVENT + "_" + EventFixture.CLIENT + "_" + EventFixture.ACCOUNT;
        call(base + "/chat/connect", "POST", chatToken, "user_id=" + other + "&name=Ole");
        String channel = call(base + "/chat/channels", "POST", chatToken, "type=messaging&members=" + other + "," + me);
        String cid = field(channel, "id");
        call(base + "/chat/channels/messaging/" + cid + "/message", "POST", chatToken,
                "text=" + URLEncoder.encode(text, "UTF-8"));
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

    /** Job 98: once the app has the chat token, the home's chat icon opens the list with the other attendee's message, unread. */
    @Test
    public void chatListShowsAConversationWithItsUnreadCount() throws Exception {
        otherUserWrites("See you at booth 12?");
        AtomicReference<Object> connected = new AtomicReference<>();
        ChatHelper.initChat(EventScribeApplication.getConference()).subscribe(connected::set, connected::set);
        await(() -> connected.get() != null);
        assertNotNull("the chat user was not connected", connected.get());
        com.velnevio.mydefaultpname.home.BrickWallActivity home = parts.feed.HomeMenu.open(event);
        parts.feed.HomeMenu.icon(home, 0).performClick();
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatListActivity.class.getName(), next.getComponent().getClassName());
        ChatListActivity screen = Robolectric.buildActivity(ChatListActivity.class, next).setup().get();
        await(() -> screen.viewModel.chatListData.getValue() != null);
        List<ChatListItem> items = screen.viewModel.chatListData.getValue();
        assertNotNull(items);
        assertEquals(1, items.size());
        assertEquals("See you at booth 12?", items.get(0).getMessage());
        assertEquals(1, items.get(0).getUnreadCount());
    }

    /** Job 99: confirming the delete of a swiped conversation deletes the channel on the chat service. */
    @Test
    public void deletingAConversationRemovesItsChannel() throws Exception {
        otherUserWrites("Spam");
        AtomicReference<Object> connected = new AtomicReference<>();
        ChatHelper.initChat(EventScribeApplication.getConference()).subscribe(connected::set, connected::set);
        await(() -> connected.get() != null);
        ChatListActivity screen = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        await(() -> screen.viewModel.chatListData.getValue() != null && !screen.viewModel.chatListData.getValue().isEmpty());
        new com.velnevio.mydefaultpname.chat.DeleteConversationClickListener(screen, screen.viewModel, 0)
                .onClick(null, android.content.DialogInterface.BUTTON_POSITIVE);
        await(() -> screen.viewModel.chatListData.getValue() != null && screen.viewModel.chatListData.getValue().isEmpty());
        assertEquals(0, screen.viewModel.chatListData.getValue().size());
    }
}
