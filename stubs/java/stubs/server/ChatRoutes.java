// Part of the local stand-in for the event platform's servers (see StandInServer): the chat
// service that the stand-in chat client (stubs/java/io/getstream/chat/android/client) talks to.
// It keeps users, channels, members, messages and unread counts in memory, per data folder, so two
// accounts connected to one server see each other's messages. Requests carry the chat user token
// (from /api/v1/stream-users/token) in the Authorization header; fields come as form or query
// parameters, extra fields as "extra_<name>". Replies are JSON.
//
//   POST   /chat/connect                      user_id, name: connects the token's user
//   GET    /chat/channels                     the user's channels, with members and messages
//   POST   /chat/channels                     type, id (empty: one channel per member set), members (comma list)
//   GET    /chat/channels/{type}/{id}         one channel
//   POST   /chat/channels/{type}/{id}/message id (optional), text, reply_message_id (optional): a new
//                                             message; moderation bounces it once (see bounce)
//   POST   /chat/channels/{type}/{id}/read    marks the channel read for the user
//   DELETE /chat/channels/{type}/{id}         deletes the channel
//   DELETE /chat/messages/{id}                deletes the user's own message (its text is replaced)
//   GET    /chat/unread                       the user's unread message and channel counts
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.Request.Reply;

final class ChatRoutes {

    /** The text a deleted message keeps, as the app's chat list looks for it. */
    static final String DELETED_TEXT = "This message was deleted.";

    private static final Map<Path, ChatRoutes> BY_DATA = new ConcurrentHashMap<>();

    static ChatRoutes forData(DataFolder data) {
        return BY_DATA.computeIfAbsent(data.root, p -> new ChatRoutes(data));
    }

    static final class User {
        final String id;
        String name = "";
        final Map<String, String> extra = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Message {
        final String id, cid, userId;
        String text, replyTo;
        final Instant createdAt = Instant.now();
        Instant deletedAt;
        final Map<String, String> extra = new LinkedHashMap<>();

        Message(String id, String cid, String userId, String text) {
            this.id = id;
            this.cid = cid;
            this.userId = userId;
            this.text = text;
        }
    }

    static final class Channel {
        final String type, id;
        final Set<String> members = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
        final Map<String, Integer> unread = new ConcurrentHashMap<>();
        final Map<String, String> extra = new LinkedHashMap<>();

        Channel(String type, String id) {
            this.type = type;
            this.id = id;
        }

        String cid() {
            return type + ":" + id;
        }
    }

    private final DataFolder data;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    /** Connected chat tokens: token to user id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Ids of the messages that moderation bounced once. */
    private final Set<String> bounced = ConcurrentHashMap.newKeySet();

    private ChatRoutes(DataFolder data) {
        this.data = data;
    }

    synchronized Reply handle(Request r) throws Exception {
        String token = token(r);
        if (token.isEmpty()) return error(401, "No chat token was sent.");
        String[] parts = r.path.substring("/chat/".length()).split("/");
        if (r.path.equals("/chat/connect") && r.method.equals("POST")) return connect(r, token);
        String userId = sessions.get(token);
        if (userId == null) return error(401, "The chat token is not connected.");
        if (parts[0].equals("unread")) return unread(userId);
        if (parts[0].equals("users") && parts.length == 1) return userList(r);
        if (parts[0].equals("messages") && parts.length == 2 && r.method.equals("DELETE")) {
            return deleteMessage(userId, parts[1]);
        }
        if (!parts[0].equals("channels")) return error(404, "No chat route " + r.path);
        if (parts.length == 1) {
            return r.method.equals("POST") ? createChannel(r, userId) : channelList(userId);
        }
        if (parts.length < 3) return error(404, "No chat route " + r.path);
        Channel c = channels.get(parts[1] + ":" + parts[2]);
        if (c == null || !c.members.contains(userId)) return error(404, "No channel " + parts[1] + ":" + parts[2]);
        if (parts.length == 3) {
            if (r.method.equals("DELETE")) {
                channels.remove(c.cid());
                return Reply.json(200, "{\"channel\":" + channelJson(c, userId) + "}");
            }
            return Reply.json(200, "{\"channel\":" + channelJson(c, userId) + "}");
        }
        switch (parts[3]) {
            case "message":
                return sendMessage(r, c, userId);
            case "read":
                c.unread.put(userId, 0);
                return Reply.json(200, "{\"channel\":" + channelJson(c, userId) + "}");
            default:
                return error(404, "No chat route " + r.path);
        }
    }

    /**
     * The token names the event and account it was made for (see Routes.chatToken); the user id is
     * "event_client_account", so a token connects only its own account's user.
     */
    private Reply connect(Request r, String token) throws Exception {
        String userId = r.param("user_id");
        String[] holder = tokenHolder(token);
        if (userId == null || holder == null) return error(401, "The chat token is not valid.");
        String[] idParts = userId.split("_");
        if (idParts.length < 2 || !idParts[0].equals(holder[0]) || !idParts[idParts.length - 1].equals(holder[1])) {
            return error(403, "The chat token was not made for user " + userId + ".");
        }
        User u = users.computeIfAbsent(userId, User::new);
        if (r.param("name") != null) u.name = r.param("name");
        Properties acct = data.account("accountID", holder[1]);
        if (acct != null) {
            u.extra.put("firstName", acct.getProperty("accountFirstName", ""));
            u.extra.put("lastName", acct.getProperty("accountLastName", ""));
        }
        putExtra(r, u.extra);
        sessions.put(token, userId);
        return Reply.json(200, "{\"user\":" + userJson(userId) + "}");
    }

    private Reply createChannel(Request r, String userId) {
        String type = r.param("type") == null ? "messaging" : r.param("type");
        Set<String> members = new TreeSet<>();
        members.add(userId);
        for (String m : (r.param("members") == null ? "" : r.param("members")).split(",")) {
            if (!m.trim().isEmpty()) members.add(m.trim());
        }
        String id = r.param("id");
        if (id == null || id.isEmpty()) {
            // One channel per set of members: the id is made from the sorted member ids.
            id = "!members-" + UUID.nameUUIDFromBytes(String.join(",", members).getBytes(StandardCharsets.UTF_8));
        }
        Channel c = channels.get(type + ":" + id);
        if (c == null) {
            c = new Channel(type, id);
            channels.put(c.cid(), c);
        } else if (!c.members.contains(userId)) {
            return error(403, "Not a member of " + c.cid() + ".");
        }
        c.members.addAll(members);
        for (String m : members) users.computeIfAbsent(m, User::new);
        putExtra(r, c.extra);
        return Reply.json(200, "{\"channel\":" + channelJson(c, userId) + "}");
    }

    private Reply channelList(String userId) {
        StringBuilder sb = new StringBuilder("{\"channels\":[");
        boolean first = true;
        for (Channel c : channels.values()) {
            if (!c.members.contains(userId)) continue;
            if (!first) sb.append(',');
            sb.append(channelJson(c, userId));
            first = false;
        }
        return Reply.json(200, sb.append("]}").toString());
    }

    private Reply sendMessage(Request r, Channel c, String userId) throws Exception {
        String text = r.param("text") == null ? "" : r.param("text");
        String id = r.param("id") == null || r.param("id").isEmpty() ? UUID.randomUUID().toString() : r.param("id");
        Message m = new Message(id, c.cid(), userId, text);
        m.replyTo = r.param("reply_message_id");
        putExtra(r, m.extra);
        Reply bounce = bounce(m);
        if (bounce != null) return bounce;
        c.messages.add(m);
        for (String member : c.members) {
            if (!member.equals(userId)) c.unread.merge(member, 1, Integer::sum);
        }
        return Reply.json(200, "{\"message\":" + messageJson(m) + "}");
    }

    /**
     * Moderation by the rule "bounce, then flag": a message holding a word of the data folder's
     * chat/blocklist.txt (one a line) is not kept; the reply gives it back as an error message with
     * its moderation details. Sent again with the same id (the sender's "send anyway"), it is kept.
     */
    private Reply bounce(Message m) throws Exception {
        Path blocklist = data.root.resolve("chat/blocklist.txt");
        if (bounced.remove(m.id) || !Files.exists(blocklist)) return null;
        for (String word : Files.readAllLines(blocklist, StandardCharsets.UTF_8)) {
            if (word.isBlank() || !m.text.toLowerCase(Locale.ROOT).contains(word.trim().toLowerCase(Locale.ROOT))) continue;
            bounced.add(m.id);
            return Reply.json(200, "{\"message\":{\"type\":\"error\",\"moderation_details\":{"
                + "\"action\":\"MESSAGE_RESPONSE_ACTION_BOUNCE\",\"original_text\":" + DataFolder.jsonString(m.text)
                + ",\"error_msg\":" + DataFolder.jsonString("The message holds a blocked word: " + word.trim()) + "},"
                + messageJson(m).substring(1) + "}");
        }
        return null;
    }

    private Reply deleteMessage(String userId, String messageId) {
        for (Channel c : channels.values()) {
            for (Message m : c.messages) {
                if (!m.id.equals(messageId)) continue;
                if (!m.userId.equals(userId)) return error(403, "Only its sender can delete message " + messageId + ".");
                m.text = DELETED_TEXT;
                m.deletedAt = Instant.now();
                return Reply.json(200, "{\"message\":" + messageJson(m) + "}");
            }
        }
        return error(404, "No message " + messageId);
    }

    private Reply unread(String userId) {
        int total = 0, unreadChannels = 0;
        for (Channel c : channels.values()) {
            int n = c.members.contains(userId) ? c.unread.getOrDefault(userId, 0) : 0;
            total += n;
            if (n > 0) unreadChannels++;
        }
        return Reply.json(200, "{\"total_unread_count\":" + total + ",\"unread_channels\":" + unreadChannels + "}");
    }

    /** The known users among the comma-separated ids of the "id" field. */
    private Reply userList(Request r) {
        StringBuilder sb = new StringBuilder("{\"users\":[");
        String ids = r.param("id") == null ? "" : r.param("id");
        boolean first = true;
        for (String id : ids.split(",")) {
            if (id.isEmpty() || !users.containsKey(id)) continue;
            if (!first) sb.append(',');
            sb.append(userJson(id));
            first = false;
        }
        return Reply.json(200, sb.append("]}").toString());
    }

    // ---------------------------------------------------------------- JSON

    private String userJson(String id) {
        User u = users.computeIfAbsent(id, User::new);
        return "{\"id\":" + DataFolder.jsonString(u.id) + ",\"name\":" + DataFolder.jsonString(u.name)
            + ",\"extra\":" + mapJson(u.extra) + "}";
    }

    private String messageJson(Message m) {
        return "{\"id\":" + DataFolder.jsonString(m.id) + ",\"cid\":" + DataFolder.jsonString(m.cid)
            + ",\"text\":" + DataFolder.jsonString(m.text) + ",\"user\":" + userJson(m.userId)
            + ",\"created_at\":" + DataFolder.jsonString(m.createdAt.toString())
            + (m.deletedAt == null ? "" : ",\"deleted_at\":" + DataFolder.jsonString(m.deletedAt.toString()))
            + (m.replyTo == null ? "" : ",\"reply_message_id\":" + DataFolder.jsonString(m.replyTo))
            + ",\"extra\":" + mapJson(m.extra) + "}";
    }

    private String channelJson(Channel c, String forUser) {
        StringBuilder sb = new StringBuilder("{\"type\":").append(DataFolder.jsonString(c.type))
            .append(",\"id\":").append(DataFolder.jsonString(c.id))
            .append(",\"cid\":").append(DataFolder.jsonString(c.cid()))
            .append(",\"unread_count\":").append(c.unread.getOrDefault(forUser, 0));
        if (!c.messages.isEmpty()) {
            sb.append(",\"last_message_at\":")
                .append(DataFolder.jsonString(c.messages.get(c.messages.size() - 1).createdAt.toString()));
        }
        sb.append(",\"members\":[");
        boolean first = true;
        for (String m : c.members) {
            if (!first) sb.append(',');
            sb.append("{\"user\":").append(userJson(m)).append('}');
            first = false;
        }
        sb.append("],\"messages\":[");
        for (int i = 0; i < c.messages.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(messageJson(c.messages.get(i)));
        }
        return sb.append("],\"extra\":").append(mapJson(c.extra)).append('}').toString();
    }

    private static String mapJson(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(DataFolder.jsonString(e.getKey())).append(':').append(DataFolder.jsonString(e.getValue()));
        }
        return sb.append('}').toString();
    }

    private static Reply error(int status, String message) {
        return Reply.json(status, "{\"code\":" + status + ",\"message\":" + DataFolder.jsonString(message) + "}");
    }

    // ---------------------------------------------------------------- helpers

    private static void putExtra(Request r, Map<String, String> extra) {
        r.params().forEach((k, v) -> {
            if (k.startsWith("extra_")) extra.put(k.substring("extra_".length()), v);
        });
    }

    private static String token(Request r) {
        String auth = r.authorization == null ? "" : r.authorization.trim();
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
        return auth;
    }

    /** The event id and account id a chat token was made for, or null when it is not one. */
    private static String[] tokenHolder(String token) {
        try {
            String[] parts = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split(":");
            return parts.length == 3 ? new String[] {parts[0], parts[1]} : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
