/*
 * Builds and serves the data the start tests read, writing each response as a file under one
 * folder, at a relative path that begins with a host name. write fills the folder with timestamps
 * taken at call time. serve starts StandInServer on a folder once per JVM and records that folder
 * in system properties, so calling write(serve(dir)) rewrites the running folder in later classes.
 * The tab helpers wait for the finder's tab bar and click a button by its heading text. The XML
 * builders app, appInfo and container produce the list and container records, and eventKey gives
 * the key that both the list and QR codes carry.
 */
package parts.start;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.server.StandInServer;

import parts.HomeScreen;

/**
 * The stand-in server's data for the start tests: the connectivity probe, the event finder's event list
 * (two public events and one behind an unlock code) and the containers it loads (the event list's
 * own container 6276, and one single-event container per event), in the formats of the app's
 * parsers (janus SyncXmlHandler mode 0, ContainerXmlHandler).
 */
public final class StartData {
    /**
     * Every event shares CLIENT as its clientID in both list and container records.
     */
    public static final String EVENT = "1001", CLIENT = "55", EVENT_NAME = "Harbour Summit";
    public static final String EVENT2 = "1002", EVENT2_NAME = "Valley Expo";
    public static final String PRIVATE = "1003", PRIVATE_NAME = "Board Retreat", UNLOCK_CODE = "Tide42";
    /** A listed series: its container shows a tile wall (grid JSON) over the summit events. */
    public static final String SERIES = "1005", SERIES_NAME = "Lakeside Series", SUMMITS_TILE = "Summits";
    /** A listed series whose container has a tile wall for testing only: it lists its buckets, a bucket's search its events, its own left out. */
    public static final String ARCHIVE = "1006", ARCHIVE_NAME = "Delta Archive";
    /** The archive's one bucket, which holds the expo; its other events are in no bucket ("Other Events"). */
    public static final String BUCKET = "Workshops";
    /** A listed event whose container the server does not have. */
    public static final String UNSERVED = "1004", UNSERVED_NAME = "Coast Forum";
    /** An attendee's account on the event platform (the login's user name and password). */
    public static final String USER = "ada", PASSWORD = "secret", ACCOUNT = "7001";
    /** The events' login texts ("@@@"-separated, as the container feed's loginLabels). */
    public static final String LOGIN_LABELS = String.join("@@@", "Welcome", "Log in", "Create account",
            "", "", "", "", "", "", "User name", "Password", "Please log in", "Log in");

    /**
     * Only static helpers and constants; never instantiated.
     */
    private StartData() {}

    /**
     * Writes the data folder under dir and returns dir. The events began within the last two hours
     * and end in days, so the finder lists them with no look-ahead set.
     */
    public static Path write(Path dir) throws Exception {
        put(dir, "status.connectivity.example/ConnectionCheck.html", "<html>Brenwick</html>");
        // Epoch seconds; every list record's times are relative to this moment, so the data is
        // fresh each time write runs.
        long now = System.currentTimeMillis() / 1000L;
        StringBuilder list = new StringBuilder("<superContainer>");
        // Starts are 3600, 7200, 1800, 900, 600 and 300 seconds ago, so all six have begun, and
        // each ends a day after its start.
        list.append(app(EVENT, EVENT_NAME, "Portland", now - 3600L, now, ""));
        list.append(app(EVENT2, EVENT2_NAME, "Boise", now - 7200L, now, ""));
        // Only the private event passes an unlock code; the others get an empty unlockCode
        // element.
        list.append(app(PRIVATE, PRIVATE_NAME, "Aspen", now - 1800L, now, UNLOCK_CODE));
        list.append(app(UNSERVED, UNSERVED_NAME, "Astoria", now - 900L, now, ""));
        list.append(app(SERIES, SERIES_NAME, "Bend", now - 600L, now, ""));
        list.append(app(ARCHIVE, ARCHIVE_NAME, "Salem", now - 300L, now, ""));
        put(dir, "www.agenda-service.example/app/janus/EventList2018-01.asp", list.append("</superContainer>").toString());
        String containers = "www.service.example/app/containers/ContainerInfo2019-01.asp/";
        // The list's own container 6276 holds only the two public events.
        put(dir, containers + "containerid=6276", container("Events", appInfo(EVENT, EVENT_NAME) + appInfo(EVENT2, EVENT2_NAME)));
        // One iconView tile headed Summits, 6 wide and 1 high, with action 43 and filter code
        // summit; appInfo gives that code only to names ending in Summit.
        String wall = "{\"gridType\":\"Brickwall\",\"imageBaseUrl\":\"https://www.conference.example/img/\",\"widgets\":[{\"id\":1,"
                + "\"type\":\"iconView\",\"heading\":\"" + SUMMITS_TILE + "\",\"accessibilityLabel\":\"" + SUMMITS_TILE + "\",\"width\":6,"
                + "\"height\":1,\"action\":43,\"eventFilterCode\":\"summit\"}]}";
        // The replace needs the exact empty filters element that container writes, and the wall
        // goes right after it.
        put(dir, containers + "containerid=" + SERIES, container(SERIES_NAME, appInfo(EVENT, EVENT_NAME) + appInfo(EVENT2, EVENT2_NAME))
                .replace("<filters></filters>", "<filters></filters><json>" + wall + "</json>"));
        // The archive lists itself and the two public events. Only the expo's empty eventBucket is
        // replaced with BUCKET, and the wall goes under jsonTesting after the filters
        // 1,All,2,Year.
        put(dir, containers + "containerid=" + ARCHIVE, container(ARCHIVE_NAME, appInfo(ARCHIVE, ARCHIVE_NAME) + appInfo(EVENT, EVENT_NAME)
                + appInfo(EVENT2, EVENT2_NAME).replace("<eventBucket></eventBucket>", "<eventBucket>" + BUCKET + "</eventBucket>")).replace("<filters></filters>", "<filters>1,All,2,Year</filters><jsonTesting>" + wall + "</jsonTesting>"));
        // Single-event containers for the two public events and the private one; UNSERVED gets
        // none, and SERIES and ARCHIVE were written above.
        for (String[] e : new String[][] {{EVENT, EVENT_NAME}, {EVENT2, EVENT2_NAME}, {PRIVATE, PRIVATE_NAME}}) {
            put(dir, containers + "containerid=" + e[0], container(e[1], appInfo(e[0], e[1])));
        }
        // The account as key=value lines: user name, password, id, key, email and names.
        put(dir, "accounts/" + USER + ".properties", "username=" + USER + "\npassword=" + PASSWORD + "\naccountID=" + ACCOUNT
                + "\naccountKey=key-" + ACCOUNT + "\naccountEmail=ada@example.org\naccountFirstName=Ada\naccountLastName=Byron\n");
        // The event config that the event download (after the login) stores.
        put(dir, "www.conference-portal.example/app/events/EventInfo2021-02.asp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<eventInfo><appId>harbour</appId><navBgColor>#1E3A5F</navBgColor><navFgColor>#FFFFFF</navFgColor></eventInfo>");
        // Returns dir so the call can be chained.
        return dir;
    }

    /** The event finder's tab bar (the secondary menu of the settings it ships): its buttons' headings. */
    public static final String FIND = "Find", MY_EVENTS = "My events", UPCOMING = "Upcoming", SETTINGS = "Settings", ALL = "All";

    /** The finder's tab bar, once it shows it: the finder stores its own settings with its first download. */
    public static android.view.ViewGroup tabBar(android.app.Activity finder) throws Exception {
        android.view.ViewGroup buttons = finder.findViewById(com.velnevio.avacme.R.id.secondary_menu_icons);
        // The result of pump is ignored, so a bar that stays empty is returned empty and tapTab
        // then fails listing no headings.
        EventFinderTest.pump(() -> buttons.getChildCount() > 0);
        return buttons;
    }

    /** Taps the finder's tab bar button with this heading. */
    public static void tapTab(android.app.Activity finder, String heading) throws Exception {
        android.view.ViewGroup buttons = tabBar(finder);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Any text inside a button equal to heading matches; the first match by child index
            // wins.
            if (HomeScreen.texts(buttons.getChildAt(i)).contains(heading)) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        // Lists the headings found, so a mismatch shows the bar's actual buttons.
        throw new AssertionError("no tab " + heading + " in " + HomeScreen.texts(buttons));
    }

    /**
     * Starts the stand-in on dir, with the app's host names (target/hosts) and its key trusted; once a
     * JVM (the app's HTTP client keeps the key it first trusted), on the stand-in's loopback address
     * for this JVM (other runs on this machine may hold 127.0.0.1's ports 80 and 443).
     */
    public static synchronized Path serve(Path dir) throws Exception {
        // Folder already served in this JVM, if any.
        String running = System.getProperty("parts.start.standin");
        // Reused only while the server object recorded at start is the one StandInServer still
        // reports as running; by identity, so any other or absent server forces a fresh start.
        if (running != null && System.getProperties().get(StandInServer.RUNNING)
                == System.getProperties().get("parts.start.standin.server")) return Path.of(running);
        // Written before start, so the host names are in place when the server starts.
        StandInServer.writeHostsFile(new File("target/hosts").toPath());
        StandInServer.start(dir);
        // Records the started server's object for the identity check above.
        System.getProperties().put("parts.start.standin.server", System.getProperties().get(StandInServer.RUNNING));
        StandInServer.installTrust();
        // Set last, so a start that throws above leaves no recorded folder and the next call tries
        // again.
        System.setProperty("parts.start.standin", dir.toString());
        return dir;
    }

    /**
     * One list record: end is start plus 86400, sunRise a day before now, sunSet seven days after
     * start; e.g. start = now - 3600 gives sunSet now + 601200.
     */
    static String app(String id, String name, String city, long start, long now, String unlockCode) {
        return "<app><eventID>" + id + "</eventID><clientID>" + CLIENT + "</clientID><event>" + name
            + "</event><client>Velnevio</client><city>" + city + "</city><state>OR</state><country>US</country>"
            + "<dates>Soon</dates><start>" + start + "</start><end>" + (start + 86400L) + "</end>"
            + "<sunRise>" + (now - 86400L) + "</sunRise><sunSet>" + (start + 7 * 86400L) + "</sunSet>"
            + "<containerFlag>0</containerFlag><sandbox>0</sandbox><iconText>" + name.substring(0, 2).toUpperCase()
            + "</iconText><datesShort>Soon</datesShort><unlockCode>" + unlockCode + "</unlockCode><eventKey>" + eventKey(id)
            + "</eventKey></app>";
    }

    /** The event's key, which its QR code ("afp=") carries. */
    public static String eventKey(String id) {
        // e.g. 1001 gives k1001, the value both the list's eventKey and the afp code carry.
        return "k" + id;
    }

    static String appInfo(String id, String name) {
        // Fixed, clock-free start: 1790000000 plus the numeric id, e.g. 1001 gives 1790001001; a
        // non-numeric id throws NumberFormatException.
        long start = 1790000000L + Long.parseLong(id);
        // eventDate is the start's UTC date in ISO form; the filter code is summit for names
        // ending in Summit, otherwise other.
        return "<appInfo><eventID>" + id + "</eventID><clientID>" + CLIENT + "</clientID><eventName>" + name
            + "</eventName><eventCity>Portland</eventCity><eventSkip>0</eventSkip><startUnixTimeStamp>" + start
            + "</startUnixTimeStamp><eventDate>" + java.time.Instant.ofEpochSecond(start).atZone(java.time.ZoneOffset.UTC).toLocalDate()
            + "</eventDate><eventFilterCode>"
            + (name.endsWith("Summit") ? "summit" : "other") + "</eventFilterCode><eventLoginStyle>Standard</eventLoginStyle>"
            + "<loginTurbo>0</loginTurbo><loginLabels>" + LOGIN_LABELS + "</loginLabels><loginFile>https://www.conference.example/app/login.asp</loginFile>"
            + "<navBgColor>#1E3A5F</navBgColor><navFgColor>#FFFFFF</navFgColor><eventBucket></eventBucket><bannerJson></bannerJson>"
            + "<eventAlbumCover></eventAlbumCover><landBanner></landBanner><portBanner></portBanner><landSponsorSplash></landSponsorSplash>"
            + "<portSponsorSplash></portSponsorSplash><landMenu></landMenu><portMenu></portMenu><landSplash></landSplash>"
            + "<portSplash></portSplash></appInfo>";
    }

    static String container(String title, String apps) {
        // Always writes an empty filters element, which write's replace calls depend on.
        return "<container><containerInfo><title>" + title + "</title><filters></filters><portBanner></portBanner>"
            + "<landBanner></landBanner></containerInfo>" + apps + "</container>";
    }

    public static void put(Path dir, String rel, String text) throws Exception {
        Path f = dir.resolve(rel);
        // Parent folders are created first, so rel may be nested; Files.writeString then
        // overwrites any existing file.
        Files.createDirectories(f.getParent());
        Files.writeString(f, text, StandardCharsets.UTF_8);
    }
}
