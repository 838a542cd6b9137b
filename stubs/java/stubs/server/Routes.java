// Part of the local stand-in for the event platform's servers (see StandInServer): what each
// request path answers, in the shape the app's parser for that path reads.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.Request.Reply;

final class Routes {

    /**
     * An upload whose records a download feed carries. fields maps a record child to the upload
     * field it comes from ("#now" = the time in seconds). owner names the fields (in the upload
     * and in the download's query) that say whose records they are.
     */
    static final class Reflection {
        final String upload, download, root, record;
        final String[] key, owner;
        final boolean create;
        final String[][] fields;

        Reflection(String upload, String download, String root, String record, String[] key,
                   String[] owner, boolean create, String[][] fields) {
            this.upload = upload;
            this.download = download;
            this.root = root;
            this.record = record;
            this.key = key;
            this.owner = owner;
            this.create = create;
            this.fields = fields;
        }
    }

    static final String MEETINGS = "userschedulepush2016-01.asp";
    static final String[] LEAD_OWNER = {"eventID", "exhibitorID"};

    static final List<Reflection> REFLECTIONS = List.of(
        // Meetings: SyncDispatcher case 13 -> AUQ MY_AGENDA, account.XmlSyncHandler (type 2).
        new Reflection(MEETINGS, "userscheduledocking2016-01.asp", "data", "scheduleData", new String[] {"sid"},
            new String[] {"eventID", "accountID"}, true, new String[][] {
                {"title", "title"}, {"notes", "notes"}, {"date", "date"}, {"startTime", "start"},
                {"endTime", "end"}, {"location", "location"}, {"guid", "guid"}}),
        // Slide notes: SyncDispatcher case 14 -> AUQ SESSION_NOTES_ALL (<notes><note>, janus SyncXmlHandler type 3).
        new Reflection("notespushwithimage2019-02.asp", "presentationnotesdocking2019-01.asp", "notes", "note",
            new String[] {"notesPresentationID", "notesSlideNumber"}, new String[] {"eventID", "AccountID"}, true,
            new String[][] {{"notesPresentationID", "presentationID"}, {"notesSlideNumber", "presentationSlideNumber"},
                {"notesText", "presentationSlideNotes"}, {"notesBookmark", "presentationSlideBookmark"},
                {"notesSlideVersion", "presentationSlideVersionNumber"}, {"notesPresenterID", "presenterID"},
                {"notesUNIXstamp", "#now"}}),
        // Poster notes: SyncDispatcher case 11 -> AUQ POSTER_FEEDBACK_SUMMARY, PosterNotesXmlHandler.
        new Reflection("posternotespushwithimage2013-01.asp", "posternotesdocking2013-01.asp", "posterNotes", "notes",
            new String[] {"notesPosterID"}, new String[] {"EventID", "AccountID"}, true,
            new String[][] {{"notesPosterID", "PosterID"}, {"notesText", "PosterNotes"}}),
        // Exhibitor notes: SyncDispatcher default case -> AUQ EXHIBITOR_NOTES, MultiTypeSyncHandler (type 5).
        new Reflection("exnotespush2015-01.asp", "exnotesdocking2013-01.asp", "exNotes", "exNote",
            new String[] {"notesBoothID", "notesCompanyID"}, new String[] {"EventID", "AccountID"}, true,
            new String[][] {{"notesEventID", "EventID"}, {"notesClientID", "ClientID"}, {"notesAccountID", "AccountID"},
                {"notesBoothID", "BoothID"}, {"notesCompanyID", "CompanyID"}, {"notesText", "CompanyNotes"},
                {"notesUNIXstamp", "#now"}}),
        // Lead edits (lead ApiService) -> getLeadList, LeadListResponse (<leadInformation><leadData>).
        lead("notespush2023-03.asp", new String[][] {{"notes", "notes"}}),
        lead("tagpush2023-03.asp", new String[][] {{"tags", "tags"}}),
        lead("ratingpush2023-03.asp", new String[][] {{"stars", "leadStars"}}),
        lead("questionpush2023-03.asp", new String[][] {{"answersJson", "answersJson"}}),
        lead("profilepush2021-01.asp", new String[][] {{"fn", "firstname"}, {"ln", "lastname"}, {"pos", "position"},
            {"org", "org"}, {"city", "city"}, {"state", "state"}, {"country", "country"}, {"cell", "cellphone"},
            {"office", "officephone"}, {"email", "email"}, {"bio", "biography"}, {"lin", "linkedin"},
            {"fb", "facebook"}, {"twitter", "twitter"}, {"web", "website"}}));

    static Reflection lead(String upload, String[][] fields) {
        String[][] all = new String[fields.length + 1][];
        all[0] = new String[] {"id", "leadID"};
        System.arraycopy(fields, 0, all, 1, fields.length);
        return new Reflection(upload, "leaddocking2023-03.asp", "leadInformation", "leadData", new String[] {"id"},
            LEAD_OWNER, false, all);
    }

    /** Bookmark pushes (GET, answer "Thornbeck"): SyncDispatcher cases 3, 5, 6, 7, 10, 12, 17, 18. */
    static final Set<String> BOOKMARKS = Set.of("favpush2016-02.asp", "favpushex2016-01.asp", "posterbookmark2015-01.asp");

    /** Uploads with no feed that carries them: recorded, and answered with the caller's success word. */
    static final Set<String> UPLOADS = Set.of("surveypushwithimage2014-01.asp", "photopush.asp",
        "achievementpush2014-01.asp", "messagepush2015-01.asp", "logpush2014-01.asp", "exhibitorssendmessage.asp",
        "exhibitortrackingupdate.asp", "likepush2017-01.asp", "appuserpush2022-01.asp", "commentpush2017-01.asp",
        "pushconsent2018-01.asp", "photopush2016-01.asp");

    static final Set<String> NOT_ITEMS = Set.of("eventid", "clientid", "accountid", "appeventid");

    final DataFolder data;
    /** Event tokens handed out by /api/login: token to {eventId, accountId}. */
    final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();

    Routes(DataFolder data) {
        this.data = data;
    }

    Reply handle(Request r) throws Exception {
        String n = r.name;
        if (r.path.startsWith("/chat/")) return ChatRoutes.forData(data).handle(r);
        // Lead retrieval: no licence is ever granted, so every licence request and every lead
        // capture (which names a licence) is refused.
        if (n.equals("licensedocking2021-01.asp")) {
            record(r);
            return Reply.json(200, "{\"action\":" + DataFolder.jsonString(r.param("method") == null ? "get" : r.param("method"))
                + ",\"transactionFlag\":0,\"transactionStatus\":\"Failure\",\"transactionMessage\":"
                + "\"No lead retrieval licence is available for this device.\",\"licenseID\":0}");
        }
        if (n.equals("leadpush2021-01.asp")) {
            record(r);
            return Reply.json(200, "{\"action\":\"lead\",\"transactionFlag\":0,\"transactionStatus\":\"Failure\","
                + "\"transactionMessage\":" + DataFolder.jsonString("Licence " + r.param("licenseID") + " was not issued.")
                + ",\"transactionLeadID\":0}");
        }
        for (Reflection refl : REFLECTIONS) {
            if (n.equals(refl.upload) && !r.method.equals("GET")) return upload(refl, r);
        }
        for (Reflection refl : REFLECTIONS) {
            if (n.equals(refl.download)) return download(refl, r);
        }
        if (BOOKMARKS.contains(n)) return bookmark(r);
        switch (n) {
            case "accountquery2019-01.asp": {
                String email = r.param("Email");
                boolean known = data.account("accountEmail", email) != null || data.account("username", email) != null;
                return Reply.text(200, known ? "1" : "0");
            }
            case "accountcreate2019-02.asp":
            case "accountcreatelimited2019-02.asp":
                return createAccount(r);
            case "accountupdate2021-01.asp": {
                Properties acct = data.account("accountID", r.param("aid", "AccountID"));
                return Reply.xml(acct == null ? accountErrors("No account was found.") : accountXml(acct));
            }
            case "accountregister2013-01.asp":
                return registerProfile(r);
            case "appuserpush2022-01.asp": {
                // The profile push keeps its AccountShare* fields on the account (then recorded as an upload).
                Properties acct = data.account("accountID", r.param("accountID"));
                if (acct != null) {
                    r.params().forEach((k, v) -> { if (k.startsWith("AccountShare")) acct.setProperty(k, v); });
                    data.saveAccount(acct);
                }
                break;
            }
            case "accountdeleterequest2022-01.asp":
                record(r);
                return Reply.json(200, "{\"title\":\"Account Deleted\",\"msg\":"
                    + DataFolder.jsonString("The request to delete account " + r.param("accountID") + " was recorded.") + "}");
            case "badging2021-01.asp":
                record(r);
                return Reply.json(200, "{\"action\":\"badging\",\"transactionStatus\":1,\"transactionMessage\":"
                    + DataFolder.jsonString("Badge " + r.param("badging") + " recorded.") + "}");
            case "summarylauncheremail.asp":
                record(r);
                return Reply.text(200, "1");
            default:
        }
        if (UPLOADS.contains(n)) {
            record(r);
            return Reply.text(200, r.isMultipart() ? "Quillmarsh" : r.isForm() ? "Brightwater" : "Thornbeck");
        }
        if (r.path.equals("/api/login") && r.method.equals("POST")) return eventToken(r);
        if (r.path.startsWith("/api/v1/stream-users/")) return chatToken(r);
        if (r.path.startsWith("/lms/")) return portal(r);
        if (r.method.equals("POST") && (r.param("password") != null || r.param("aid") != null)) return login(r);
        if (r.method.equals("GET") || r.method.equals("HEAD")) {
            Reply file = staticFile(r);
            if (file != null) return file;
            if (n.equals("connectioncheck.html")) {
                return new Reply(200, "text/html; charset=utf-8",
                    "<html><body>Brenwick</body></html>".getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.text(404, "Not found in the data folder: " + r.host + r.path);
    }

    // ---------------------------------------------------------------- feeds and files

    Reply staticFile(Request r) throws Exception {
        Path f = data.feed(r.host, r.path, r.params());
        if (f == null) return null;
        byte[] body = Files.readAllBytes(f);
        char first = DataFolder.firstChar(body);
        if (first == '[' && r.path.startsWith("/api/")) return page(r, new String(body, StandardCharsets.UTF_8));
        if (first == '<') {
            String event = r.param("AppEventID", "EventID");
            String account = r.param("AccountID");
            Path log = event == null || account == null ? null : data.log("bookmarks", event, account);
            if (log != null && Files.exists(log)) {
                Map<String, String> marks = new HashMap<>();
                for (Map<String, String> m : data.read(log)) {
                    marks.put(m.get("kind") + "|" + m.get("id"), m.get("bookmarked"));
                }
                return Reply.xml(DataFolder.applyBookmarks(body, marks));
            }
        }
        return new Reply(200, DataFolder.contentType(f, body), body);
    }

    /** A JSON array under /api/ is served a page at a time, as BaseRepository reads it. */
    Reply page(Request r, String json) {
        long since = number(r.param("modifiedsince"), 0);
        int offset = (int) number(r.param("offset"), 0);
        int size = (int) number(r.param("pagesize"), 500);
        List<String> items = new ArrayList<>();
        Pattern modified = Pattern.compile("\"Modified\"\\s*:\\s*(\\d+)");
        for (String item : DataFolder.jsonArrayItems(json)) {
            Matcher m = modified.matcher(item);
            if (since <= 0 || !m.find() || Long.parseLong(m.group(1)) > since) items.add(item);
        }
        int end = Math.min(items.size(), offset + size);
        String link = r.path + "?pagesize=" + size + "&modifiedsince=" + since + "&offset=";
        String next = end < items.size() ? link + end : "";
        String previous = offset > 0 ? link + Math.max(0, offset - size) : "";
        String data = offset < end ? String.join(",", items.subList(offset, end)) : "";
        return Reply.json(200, "{\"Pagination\":{\"Offset\":" + offset + ",\"PageSize\":" + size + ",\"Previous\":"
            + DataFolder.jsonString(previous) + ",\"Next\":" + DataFolder.jsonString(next) + ",\"ModifiedSince\":" + since
            + "},\"Data\":[" + data + "]}");
    }

    static long number(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- uploads a feed carries

    Reply upload(Reflection refl, Request r) throws Exception {
        Map<String, String> rec = new LinkedHashMap<>();
        for (String[] f : refl.fields) {
            String v = f[1].equals("#now") ? String.valueOf(System.currentTimeMillis() / 1000) : r.param(f[1]);
            if (v != null) rec.put(f[0], v);
        }
        for (String k : refl.key) {
            if (!refl.upload.equals(MEETINGS) && !rec.containsKey(k)) return Reply.text(400, "Missing field for " + k);
        }
        Path log = log(refl, r);
        String reply = null;
        if (refl.upload.equals(MEETINGS)) {
            // The meeting keeps the id it was sent with; a new one gets the next id of this log.
            String sid = r.param("scheduleID");
            if (sid == null || !sid.matches("[1-9][0-9]*")) sid = null;
            String guid = r.param("guid");
            for (Map<String, String> old : data.read(log)) {
                if (sid == null && guid != null && !guid.isEmpty() && guid.equals(old.get("guid"))) sid = old.get("sid");
            }
            if (sid == null) sid = String.valueOf(900000 + data.read(log).size() + 1);
            rec.put("sid", sid);
            if ("0".equals(r.param("isScheduled"))) rec.put("_deleted", "1");
            reply = "Thornbeck@1@" + sid;
        }
        data.append(log, rec);
        record(r);
        if (reply != null) return Reply.text(200, reply);
        if (r.isMultipart()) return Reply.text(200, "Quillmarsh");
        // The lead service's form pushes (notes, tags, answers; the rating has its own word): the word the app checks for.
        if (refl.upload.equals("ratingpush2023-03.asp")) return Reply.text(200, "Zephyrwood");
        if (refl.download.equals("leaddocking2023-03.asp")) return Reply.text(200, "Quillfeather");
        return Reply.json(200, "{\"action\":\"update\",\"transactionFlag\":1,\"transactionStatus\":\"Success\","
            + "\"transactionMessage\":\"\",\"transactionLeadID\":" + number(r.param("leadID"), 0) + "}");
    }

    Reply download(Reflection refl, Request r) throws Exception {
        Map<String, Map<String, String>> merged = new LinkedHashMap<>();
        List<String> deleted = new ArrayList<>();
        for (Map<String, String> line : data.read(log(refl, r))) {
            StringBuilder key = new StringBuilder();
            for (String k : refl.key) key.append(key.length() == 0 ? "" : "|").append(line.getOrDefault(k, "").trim());
            String k = key.toString();
            if (line.containsKey("_deleted")) {
                merged.remove(k);
                deleted.add(k);
            } else {
                deleted.remove(k);
                merged.computeIfAbsent(k, x -> new LinkedHashMap<>()).putAll(line);
            }
        }
        Path f = data.feed(r.host, r.path, r.params());
        byte[] base = f == null ? null : Files.readAllBytes(f);
        if (base != null && DataFolder.firstChar(base) != '<') return new Reply(200, DataFolder.contentType(f, base), base);
        return Reply.xml(DataFolder.mergeRecords(base, refl.root, refl.record, refl.key, merged, deleted, refl.create));
    }

    /** dataDir/uploads/FEED/OWNER.log, e.g. uploads/userscheduledocking2016-01/100-5.log. */
    Path log(Reflection refl, Request r) {
        String[] owner = new String[refl.owner.length];
        for (int i = 0; i < owner.length; i++) owner[i] = r.param(refl.owner[i]);
        return data.log(refl.download.replace(".asp", ""), owner);
    }

    /** A bookmark push: the item is the first ...ID field that is not the event, client or account. */
    Reply bookmark(Request r) throws Exception {
        String kind = null, id = null;
        for (Map.Entry<String, String> e : r.params().entrySet()) {
            String k = e.getKey().trim().toLowerCase(Locale.ROOT);
            if (k.length() > 2 && k.endsWith("id") && !NOT_ITEMS.contains(k)) {
                kind = k.substring(0, k.length() - 2);
                id = e.getValue().trim();
                break;
            }
        }
        if (kind != null) {
            String value = r.param("isScheduled", "posterBookmark", "bookmarked", "bookmark");
            Map<String, String> mark = new LinkedHashMap<>();
            mark.put("kind", kind);
            mark.put("id", id);
            mark.put("bookmarked", value == null ? "1" : value.trim());
            data.append(data.log("bookmarks", r.param("eventID"), r.param("accountID")), mark);
        }
        record(r);
        return Reply.text(200, "Thornbeck");
    }

    /** Every upload is also kept, as sent, in dataDir/uploads/requests.log (files in uploads/files/). */
    void record(Request r) throws Exception {
        Map<String, String> line = new LinkedHashMap<>();
        line.put("_time", Instant.now().toString());
        line.put("_method", r.method);
        line.put("_url", r.host + r.path);
        line.putAll(r.params());
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            line.put(f.getKey(), data.saveFile(r.fileNames.get(f.getKey()), f.getValue()).toString());
        }
        data.append(data.root.resolve("uploads").resolve("requests.log"), line);
    }

    // ---------------------------------------------------------------- accounts and login

    /** Login post (username+password, or aid): the AccountDetails XML that XmlSyncHandler reads. */
    Reply login(Request r) {
        Properties acct;
        if (r.param("password") == null) {
            acct = data.account("accountID", r.param("aid"));
        } else {
            acct = data.account("username", r.param("username"));
            if (acct != null && !acct.getProperty("password", "").equals(r.param("password"))) acct = null;
        }
        return Reply.xml(acct == null ? accountErrors("The username or password is incorrect.") : accountXml(acct));
    }

    /**
     * The learning portal (JanusSettings.json's userAccount.externalLogin, the finder's tab 127):
     * /lms/login is a plain login form against the accounts, whose answer leads to the user's page
     * /lms/user/ACCOUNT_ID (LmsLoginActivity's web client reads the id from it).
     */
    Reply portal(Request r) {
        boolean userPage = r.path.startsWith("/lms/user/");
        Properties acct = userPage ? data.account("accountID", r.name) : data.account("username", r.param("username"));
        String page;
        if (userPage) {
            if (acct == null) return Reply.text(404, "No such portal user: " + r.name);
            page = "<h1>" + DataFolder.xmlEscape(acct.getProperty("accountFirstName", "") + " " + acct.getProperty("accountLastName", "")) + "</h1>";
        } else if (r.method.equals("POST") && acct != null && acct.getProperty("password", "").equals(r.param("password"))) {
            Reply signedIn = new Reply(303, "text/html; charset=utf-8", new byte[0]);
            signedIn.location = "/lms/user/" + acct.getProperty("accountID");
            return signedIn;
        } else {
            page = (r.method.equals("POST") ? "<p>The username or password is incorrect.</p>" : "")
                + "<form method=\"post\" action=\"/lms/login\"><input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Log in</button></form>";
        }
        return new Reply(200, "text/html; charset=utf-8", ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static String accountXml(Properties acct) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<accountInformation><AccountDetails>");
        for (String k : new TreeSet<>(acct.stringPropertyNames())) {
            if (k.equals("username") || k.equals("password") || k.startsWith("#")) continue;
            sb.append('<').append(k).append('>').append(DataFolder.xmlEscape(acct.getProperty(k))).append("</").append(k).append('>');
        }
        return sb.append("</AccountDetails></accountInformation>\n").toString();
    }

    static String accountErrors(String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<accountInformation><accountErrors>"
            + DataFolder.xmlEscape(message) + "</accountErrors></accountInformation>\n";
    }

    /** AccountCreate(Limited)2019-02: a new account in dataDir/accounts, answered like a login. */
    Reply createAccount(Request r) throws Exception {
        String email = r.param("Email");
        if (email == null || email.isBlank()) return Reply.xml(accountErrors("An email address is required."));
        if (data.account("username", email) != null || data.account("accountEmail", email) != null) {
            return Reply.xml(accountErrors("An account already exists for " + email + "."));
        }
        String option = r.param("Option");
        String password = "";
        if (option != null && !option.equals("null")) {
            password = new String(Base64.getMimeDecoder().decode(option.replace(' ', '+').trim()), StandardCharsets.UTF_8);
        }
        long next = 1000;
        for (Properties p : data.accounts()) next = Math.max(next, number(p.getProperty("accountID"), 0) + 1);
        Properties acct = new Properties();
        acct.setProperty("username", email);
        acct.setProperty("password", password);
        acct.setProperty("accountID", String.valueOf(next));
        acct.setProperty("accountKey", String.format("%08X", random.nextInt()));
        acct.setProperty("accountEmail", email);
        acct.setProperty("accountFirstName", r.param("FirstName") == null ? "" : r.param("FirstName"));
        acct.setProperty("accountLastName", r.param("LastName") == null ? "" : r.param("LastName"));
        if (r.param("EventID") != null) acct.setProperty("accountEventID", r.param("EventID"));
        if (r.param("ClientID") != null) acct.setProperty("accountClientID", r.param("ClientID"));
        data.saveAccount(acct);
        return Reply.xml(accountXml(acct));
    }

    /** AccountRegister2013-01 (basic profile): the names and email are kept on the account. */
    Reply registerProfile(Request r) throws Exception {
        Properties acct = data.account("accountID", r.param("AccountID"));
        if (acct == null) return Reply.text(200, "0");
        String[][] fields = {{"FirstName", "accountFirstName"}, {"LastName", "accountLastName"}, {"Email", "accountEmail"}};
        for (String[] f : fields) {
            if (r.param(f[0]) != null) acct.setProperty(f[1], r.param(f[0]));
        }
        data.saveAccount(acct);
        record(r);
        return Reply.text(200, "1");
    }

    /** POST /api/login: the event token, when the hash matches and the account exists. */
    Reply eventToken(Request r) throws Exception {
        String eventId = r.param("eventid"), accountId = r.param("accountid"), hash = r.param("hash");
        Properties acct = data.account("accountID", accountId);
        if (acct == null || hash == null || !hash.equalsIgnoreCase(sha256(eventId + "-" + accountId + "-SALT_PLACEHOLDER"))) {
            return Reply.json(401, "{\"error\":\"The event token request was not accepted.\"}");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, new String[] {eventId, accountId});
        return Reply.json(200, "{\"AccessToken\":" + DataFolder.jsonString(token) + ",\"TokenType\":\"Bearer\""
            + ",\"AccountID\":" + DataFolder.jsonString(accountId)
            + ",\"AccountKey\":" + DataFolder.jsonString(acct.getProperty("accountKey"))
            + ",\"EventID\":" + DataFolder.jsonString(eventId)
            + ",\"EventKey\":" + DataFolder.jsonString(acct.getProperty("eventKey"))
            + ",\"AccessLevel\":" + DataFolder.jsonString(acct.getProperty("accountAccessLevel"))
            + ",\"RegType\":" + DataFolder.jsonString(acct.getProperty("regType"))
            + ",\"FirstName\":" + DataFolder.jsonString(acct.getProperty("accountFirstName"))
            + ",\"LastName\":" + DataFolder.jsonString(acct.getProperty("accountLastName")) + "}");
    }

    /** GET /api/v1/stream-users/token|details: a chat user token for a holder of an event token. */
    Reply chatToken(Request r) {
        String auth = r.authorization == null ? "" : r.authorization.trim();
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
        String[] holder = tokens.get(auth);
        if (holder == null) return Reply.json(401, "{\"error\":\"The event token is not known.\"}");
        if (noChat(holder[1])) return Reply.json(404, "{\"error\":\"Chat is not enabled for this attendee.\"}");
        String userToken = Base64.getUrlEncoder().withoutPadding().encodeToString(
            (holder[0] + ":" + holder[1] + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
        return Reply.json(200, "{\"UserToken\":" + DataFolder.jsonString(userToken) + ",\"ExpiresAt\":"
            + DataFolder.jsonString(Instant.now().plus(1, ChronoUnit.DAYS).toString()) + "}");
    }

    /** An account whose properties say chat=0 has no chat user: the token service answers 404. */
    private boolean noChat(String accountId) {
        Properties acct = data.account("accountID", accountId);
        return acct != null && "0".equals(acct.getProperty("chat", "").trim());
    }

    static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
