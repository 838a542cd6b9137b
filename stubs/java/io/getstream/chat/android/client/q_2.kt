// Stand-in for the Stream chat client (the SDK is not served here; its obfuscated name q_2 kept as
// the app calls it). It talks to the stand-in server's chat service (stubs.server.ChatRoutes) at
// the URL in the system property "stubs.chat.url" (default http://localhost): connecting a user
// with the chat token from the token service, creating and listing channels, sending, reading and
// deleting messages, and unread counts. Channels and messages live on that server, so two
// accounts connected to it see each other's messages. Members named as the app calls them
// (i = connect, r = current user, j = create channel, P = send message, h = channel client), the rest plainly
// (subscribeFor keeps event listeners; the stand-in server sends no events); queryUsers
// takes the user ids (the SDK takes a filter request).
package io.getstream.chat.android.client

import channels.CreateChannelRequest
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.result.Result
import io.getstream.result.call.Call
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Instant
import java.util.Date

class q_2(val baseUrl: String = System.getProperty("stubs.chat.url", "http://localhost")) {
    @Volatile
    private var user: User? = null

    @Volatile
    private var token: String? = null

    /** The connected user, or null before a connect succeeds. */
    fun r(): User? = user

    fun getCurrentUser(): User? = user

    /** The client of the channel "type:id" (h as the app calls it). */
    fun h(cid: String): io.getstream.chat.android.client.channel.ChannelClient =
        io.getstream.chat.android.client.channel.ChannelClient(cid)

    /** Creates a channel (an empty id makes one channel per set of members), or returns it. */
    fun j(channelType: String, channelId: String, request: CreateChannelRequest): Call<Channel> = call {
        val fields = mutableMapOf(
            "type" to channelType,
            "id" to channelId,
            "members" to request.members.joinToString(",") { it.userId },
        )
        request.extraData.forEach { (k, v) -> fields["extra_$k"] = v.toString() }
        request("POST", "channels", fields).map { channel(it.getJSONObject("channel")) }
    }

    /**
     * Sends a message to a channel. A message that moderation bounced comes back as a result with
     * the type "error" (not kept by the service); sent again with its id, it is kept.
     */
    fun P(channelType: String, channelId: String, message: Message, isRetrying: Boolean): Call<Message> = call {
        // Only the id, text, reply id and extra data are sent; attachments, parent id, mentions
        // and the message's other fields are dropped, where the SDK sends them.
        val fields = mutableMapOf("id" to message.id, "text" to message.text)
        message.replyMessageId?.let { fields["reply_message_id"] = it }
        // Extra values go out as toString() text and come back from message() as Strings, where
        // the SDK keeps each JSON value's type.
        message.extraData.forEach { (k, v) -> fields["extra_$k"] = v.toString() }
        request("POST", "channels/$channelType/$channelId/message", fields).map { message(it.getJSONObject("message")) }
    }

    /** The connected user's channels, with their members and messages. */
    /** Removes this install's push device; the stand-in keeps no devices and always succeeds. */
    fun deleteDevice(device: io.getstream.chat.android.models.Device): Call<Unit> = call { Result.Success(Unit) }

    /**
     * Takes no filter, sort or paging and returns all the connected user's channels; the SDK's
     * queryChannels takes a request that sets these.
     */
    fun queryChannels(): Call<List<Channel>> = call {
        request("GET", "channels", emptyMap()).map { json ->
            val array = json.getJSONArray("channels")
            (0 until array.length()).map { channel(array.getJSONObject(it)) }
        }
    }

    fun getChannel(channelType: String, channelId: String): Call<Channel> = call {
        request("GET", "channels/$channelType/$channelId", emptyMap()).map { channel(it.getJSONObject("channel")) }
    }

    fun markRead(channelType: String, channelId: String): Call<Channel> = call {
        request("POST", "channels/$channelType/$channelId/read", emptyMap()).map { channel(it.getJSONObject("channel")) }
    }

    fun deleteChannel(channelType: String, channelId: String): Call<Channel> = call {
        request("DELETE", "channels/$channelType/$channelId", emptyMap()).map { channel(it.getJSONObject("channel")) }
    }

    /** Deletes one of the user's own messages; it stays in the channel with its text replaced. */
    fun deleteMessage(messageId: String): Call<Message> = call {
        request("DELETE", "messages/$messageId", emptyMap()).map { message(it.getJSONObject("message")) }
    }

    /** The chat users among [ids] that the chat service knows (those that have connected or been made members). */
    fun queryUsers(ids: List<String>): Call<List<User>> = call {
        request("GET", "users", mapOf("id" to ids.joinToString(","))).map { json ->
            val array = json.getJSONArray("users")
            (0 until array.length()).map { user(array.getJSONObject(it)) }
        }
    }

    /** The connected user's unread message count over all channels. */
    fun getUnreadCount(): Call<Int> = call {
        request("GET", "unread", emptyMap()).map { it.getInt("total_unread_count") }
    }

    /** Registers this install's push device; the stand-in keeps no devices and always succeeds. */
    fun addDevice(device: io.getstream.chat.android.models.Device): Call<Unit> = call { Result.Success(Unit) }

    /**
     * Only forgets the user and token, sending nothing; the SDK's disconnect returns a Call.
     */
    fun disconnect() {
        user = null
        token = null
    }

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<Pair<Array<Class<out events.ChatEvent>>, r_2>>()

    /**
     * Keeps the listener for the client's events of the given types until the returned handle is
     * disposed. The stand-in server sends no events, so a listener kept here is not called.
     */
    fun subscribeFor(eventTypes: Array<Class<out events.ChatEvent>>, listener: r_2): io.getstream.chat.android.client.utils.observable.Disposable {
        val entry = Pair(eventTypes, listener)
        listeners.add(entry)
        return object : io.getstream.chat.android.client.utils.observable.Disposable {
            @Volatile
            override var isDisposed: Boolean = false

            override fun dispose() {
                isDisposed = true
                listeners.remove(entry)
            }
        }
    }

    private fun <T : Any> call(block: () -> Result<T>): Call<T> = StandInCall(block)

    private fun request(method: String, path: String, fields: Map<String, String>): Result<JSONObject> {
        val auth = token ?: return StandInCall.failure("No chat user is connected.")
        return send(method, path, fields, auth)
    }

    private fun send(method: String, path: String, fields: Map<String, String>, auth: String): Result<JSONObject> {
        return try {
            val form = fields.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
            val withQuery = method != "POST" && form.isNotEmpty()
            val url = URL(baseUrl.trimEnd('/') + "/chat/" + path + if (withQuery) "?$form" else "")
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.setRequestProperty("Authorization", auth)
            if (method == "POST") {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(form.toByteArray()) }
            }
            val status = connection.responseCode
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() } ?: "{}"
            val json = JSONObject(body)
            if (status < 400) Result.Success(json) else StandInCall.failure(json.optString("message", "HTTP $status"))
        } catch (e: IOException) {
            StandInCall.failure("The chat service could not be reached: ${e.message}")
        }
    }

    private fun user(json: JSONObject): User {
        val extra = json.optJSONObject("extra") ?: JSONObject()
        return User(
            id = json.getString("id"),
            name = json.optString("name"),
            extraData = extra.keys().asSequence().associateWith { extra.getString(it) as Any },
        )
    }

    private fun message(json: JSONObject): Message {
        val extra = json.optJSONObject("extra") ?: JSONObject()
        return Message(
            id = json.getString("id"),
            cid = json.getString("cid"),
            text = json.optString("text"),
            user = user(json.getJSONObject("user")),
            createdAt = date(json.optString("created_at")),
            deletedAt = date(json.optString("deleted_at")),
            replyMessageId = json.optString("reply_message_id").ifEmpty { null },
            extraData = extra.keys().asSequence().associateWith { extra.getString(it) as Any },
            type = json.optString("type", "regular"),
        )
    }

    private fun channel(json: JSONObject): Channel {
        val members: JSONArray = json.getJSONArray("members")
        val messages: JSONArray = json.getJSONArray("messages")
        val unread = json.optInt("unread_count")
        val me = user
        // The channel never carries a name, the extra data sent at creation or other members' read
        // states, which the SDK's channel holds.
        return Channel(
            id = json.getString("id"),
            type = json.getString("type"),
            members = (0 until members.length()).map { Member(user(members.getJSONObject(it).getJSONObject("user"))) },
            messages = (0 until messages.length()).map { message(messages.getJSONObject(it)) },
            read = if (me == null) emptyList() else listOf(ChannelUserRead(me, null, unread)),
            lastMessageAt = date(json.optString("last_message_at")),
            unreadCount = unread,
        )
    }

    private fun date(iso: String?): Date? = if (iso.isNullOrEmpty()) null else Date.from(Instant.parse(iso))

    companion object {
        /** Connects the user with a chat token; the result carries the user as the service knows it. */
        @JvmStatic
        fun i(client: q_2, user: User, token: String): Call<User> = StandInCall {
            // Sends only the user's id and name, not image, role or extra data, where the SDK
            // sends the whole user when connecting.
            client.send("POST", "connect", mapOf("user_id" to user.id, "name" to user.name), token).map {
                val connected = client.user(it.getJSONObject("user"))
                client.token = token
                client.user = connected
                connected
            }
        }
    }
}
