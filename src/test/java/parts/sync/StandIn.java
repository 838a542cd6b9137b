package parts.sync;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import parts.EventFixture;
import stubs.server.StandInServer;

/**
 * Test set-up for the sync part: the stand-in's account and the event's feeds in a temp data
 * folder, and the screens a test opens (closed after it, so that none stays subscribed to the
 * app's event bus into the next test).
 */
final class StandIn {
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    private StandIn() {
    }

    /** Creates, starts and resumes the screen, as the app's intent would. */
    static <T extends android.app.Activity> T open(Class<T> screen, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller =
                org.robolectric.Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Pauses, stops and destroys the screens the test opened. */
    static void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /**
     * Before the application builds its HTTP client: the app's hosts resolve to the stand-in
     * (target/hosts, on a loopback address of this JVM's own as parts.start.StartData picks it) and
     * its HTTPS key is trusted.
     */
    static void trust() throws IOException {
        if (System.getProperty("standin.loopback") == null) {
            long pid = ProcessHandle.current().pid();
            System.setProperty("standin.loopback", "127.1." + (pid >> 8 & 255) + "." + Math.max(1, pid & 255));
        }
        StandInServer.writeHostsFile(Paths.get(System.getProperty("jdk.net.hosts.file", "target/hosts")));
        StandInServer.installTrust();
    }

    /** Starts the JVM's stand-in server (the default ports) on dir, which holds the test account. */
    static StandInServer start(Path dir) throws IOException {
        feed(dir, "accounts/" + EventFixture.ACCOUNT + ".properties", "accountID=" + EventFixture.ACCOUNT
                + "\nusername=tester\npassword=secret\naccountKey=key-" + EventFixture.ACCOUNT
                + "\naccountFirstName=Ada\naccountLastName=Lovelace\n");
        return StandInServer.start(dir);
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
