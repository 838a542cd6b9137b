package parts.sync;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import parts.EventFixture;
import stubs.server.StandInServer;

/** Test setup: the app's hosts resolve to a stand-in server serving a temp data folder. */
final class StandIn {
    /** The server the app's requests go to (also after it stopped: they are then refused). */
    static volatile StandInServer current;

    private StandIn() {
    }

    /** Before the application starts: the hosts file and the stand-in's HTTPS key trusted. */
    static void trust() throws IOException {
        StandInServer.writeHostsFile(Paths.get(System.getProperty("jdk.net.hosts.file", "target/hosts")));
        StandInServer.installTrust();
        System.setProperty("javax.xml.parsers.SAXParserFactory", stubs.xml.AndroidSaxParserFactory.class.getName());
    }

    /**
     * A new database for this test's application: the helper's singleton would otherwise keep the
     * previous test's database open.
     */
    static void freshDatabase() {
        app.database.EventDatabaseHelper.instance = null;
    }

    /** Starts the server on dir; the app's shared client trusts it. */
    static StandInServer start(Path dir) throws IOException {
        trust();
        feed(dir, "accounts/" + EventFixture.ACCOUNT + ".properties", "accountID=" + EventFixture.ACCOUNT
                + "\nusername=tester\npassword=secret\naccountKey=key-" + EventFixture.ACCOUNT
                + "\naccountFirstName=Ada\naccountLastName=Lovelace\n");
        // The app's URLs name no port, and another run may hold 80 and 443: the server takes free
        // ports and the app's shared client is pointed at them, as the hosts file points the names.
        StandInServer server = StandInServer.start(dir, 0, 0);
        current = server;
        EventScribeApplication.sharedHttpClient = EventScribeApplication.sharedHttpClient.newBuilder()
                .sslSocketFactory(StandInServer.trustContext().getSocketFactory(), StandInServer.trustManager())
                .addInterceptor(chain -> {
                    okhttp3.Request r = chain.request();
                    StandInServer s = current;
                    int port = r.url().isHttps() ? s.httpsPort() : s.httpPort();
                    return chain.proceed(r.newBuilder().url(r.url().newBuilder().port(port).build()).build());
                })
                .build();
        // The REST client is made once, on the shared client of its day: made again on this one.
        try {
            java.lang.reflect.Field cached = api.ApiClient.class.getDeclaredField("apiService");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        return server;
    }

    /** Writes a feed file: hostAndPath like "www.conference-portal.example/app/events/EventInfo2021-02.asp". */
    static void feed(Path dir, String hostAndPath, String body) throws IOException {
        Path f = dir.resolve(hostAndPath);
        Files.createDirectories(f.getParent());
        Files.writeString(f, body);
    }

    /** The event config feed (ConfigXmlHandler) with the given app id. */
    static String config(String appId) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eventInfo><appId>" + appId + "</appId>"
                + "<accountUpdateUrl>/app/accounts/AccountUpdate2021-01.asp</accountUpdateUrl><navBgColor>#1E3A5F</navBgColor><navFgColor>#FFFFFF</navFgColor></eventInfo>";
    }

    static final String CONFIG_FEED = "www.conference-portal.example/app/events/EventInfo2021-02.asp";
}
